/*
 * Paints the loading screen: a black oval filling the panel, the logo centred horizontally with
 * its bottom at mid-height, then stacked below it a "Created by:" caption, a banner image and a
 * "Please Wait.." line.
 */
package com.peltalio.ui;

import unnamed.App;
import unnamed.TranslatedGraphics;

final class LoadingPanel extends App
{
   private Bollywoodji midlet;

   LoadingPanel(Bollywoodji midlet)
   {
      super();
      this.midlet = midlet;
   }
   public final void paint(TranslatedGraphics graphics)
   {
      super.paint(graphics);
      graphics.setColor(0x000000);
      int width=this.getWidth();
      int height=this.getHeight();
      
      // Without a logo only the base paint is drawn, since every position below is measured from
      // the logo.
      if(Bollywoodji.getLogoImage(midlet)==null)
      {
         return;
      }
         
      int leftMargin=(width - Bollywoodji.getLogoImage(midlet).getWidth()) /2;
      // The logo's bottom edge lands on the vertical centre; height 320 and a logo 100 high give
      // topMargin 60.
      int topMargin=(height/2 - Bollywoodji.getLogoImage(midlet).getHeight());
      
      graphics.fillOval(0,0, width, height);
      graphics.drawImage(Bollywoodji.getLogoImage(midlet),leftMargin, topMargin);
      graphics.setColor(0xFFFFFF);
      graphics.setPaint(Bollywoodji.boldFont);
      // Both text lines use the x that centres "Please Wait..", so "Created by:" starts at that
      // column rather than being centred itself.
      leftMargin=(width -graphics.getPaint().stringWidth("Please Wait..")) /2;
      
      graphics.drawString("Created by:",leftMargin, topMargin+Bollywoodji.getLogoImage(midlet).getHeight());
      graphics.drawImage(Bollywoodji.getBannerImage(midlet),(width -Bollywoodji.getBannerImage(midlet).getWidth()) /2, topMargin+Bollywoodji.getLogoImage(midlet).getHeight()+5+(graphics.getPaint().getHeight()));
      graphics.drawString("Please Wait..",leftMargin, topMargin+Bollywoodji.getLogoImage(midlet).getHeight()+5+2*(graphics.getPaint().getHeight())+Bollywoodji.getBannerImage(midlet).getHeight());
   }

}
