/*
 * Builds a screen in a blue palette, stacked in a GridLayout(2): a title bar, an optional
 * logo-and-text row, and a footer text area. The title bar pairs the header image with a darker
 * strip holding the mode string between two empty labels. When mode is "Update" the logo row is
 * left out. As an outcome listener it scrolls to a component that reports success while showing.
 * showMenuDialog places a menu dialog measured up from the bottom edge.
 */
package com.peltalio.ui;

import java.io.IOException;

import unnamed.App;
import unnamed.AppContext;
import unnamed.BackgroundStyle;
import unnamed.Border;
import unnamed.Layout;
import unnamed.Callback;
import unnamed.Component2;
import unnamed.Container;
import unnamed.Dialog;
import unnamed.ErrorMessage;
import unnamed.GridLayout;
import unnamed.Bitmap;
import unnamed.MenuTitle;
import unnamed.OutcomeListener;

public final class SplashScreen extends App implements OutcomeListener
{
   /**
    * Public fields; contentPanel shares the logo row with logoImage, and footerPanel is added last
    * in every mode.
    */
   public ErrorMessage contentPanel = new ErrorMessage("");
   public ErrorMessage footerPanel = new ErrorMessage("");
   public MenuTitle logoImage = new MenuTitle(" ");
   /**
    * Only stored and returned by setListener and getListener; nothing in this class calls it.
    */
   private SectionScreen listener;
   private Bitmap headerImage = null;
   MenuTitle headerItem;
   private MenuTitle titleLabel;
   private String mode;
   
   public SplashScreen(String mode)
   {
      setLayout(new GridLayout(2));
      
      getStyle().setMarginAll(1, 1, 1, 1);
      getStyle().setPadding(1, 1, 1, 1);
      getStyle().setBgColor(0x717DAA);
      getStyle().setFont(Bollywoodji.plainFont);
      setOpaque(true);
      this.mode=mode;
      // A missing logo resource is only printed, leaving logoImage with its initial " " text and
      // no icon.
      try
      {
         logoImage.setIcon(Bitmap.load("/com/peltalio/images/logo_110by110.png"));
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
      logoImage.getStyle().setMarginAll(1, 1, 1, 1);
      logoImage.getStyle().setPadding(1, 1, 1, 1);
      logoImage.getStyle().setBgColor(0x717DAA);
      logoImage.getStyle().setTransparency(0);
      logoImage.getStyle().setBorder(Border.createLine(1, 0xFFFFFF));
      logoImage.setEditable(false);
      
      contentPanel.setEnabled(false);
      contentPanel.setEditable(true);
      contentPanel.getStyle().setMarginAll(1, 1, 1, 1);
      contentPanel.getStyle().setPadding(1, 1, 1, 1);
      contentPanel.getStyle().setFgColor(0x000000);
      contentPanel.getStyle().setBgColor(0x717DAA);
      contentPanel.setBordered(false);
      contentPanel.getStyle().setTransparency(0);
      contentPanel.getStyle().setBorder(null);
      contentPanel.getStyle().setFont(Bollywoodji.boldFont);
      contentPanel.setRows(5);
      contentPanel.setColumns(3);
      contentPanel.setTextStyle(contentPanel.getStyle());
      // Copies logoImage's width as it reads at this point in construction, before this screen has
      // been laid out.
      contentPanel.setWidth(logoImage.getWidth());
      contentPanel.setSpacing(0);
      
      // footerPanel gets a separate BackgroundStyle configured here and set in one call, rather
      // than having its own style edited in place.
      BackgroundStyle style=new BackgroundStyle();
      footerPanel.setEnabled(false);
      footerPanel.setEditable(false);
      style.setMarginAll(0, 0, 0, 0);
      style.setPadding(1, 1, 1, 1);
      style.setFgColor(0x000000, true);
      style.setBgColor(0x717DAA);
      footerPanel.setBordered(true);
      style.setTransparency(0);
      style.setBorder(null);
      style.setFont(Bollywoodji.plainFont);
      footerPanel.setStyle(style);
      
      Container container=new Container(new Layout());
      container.getStyle().setBgColor(0x717DAA);
      container.getStyle().setTransparency(0);
      container.addRegion("West",logoImage);
      container.addRegion("Center",contentPanel);
      
      
   
      // If the header image fails to load, headerImage stays null and headerItem below is built
      // from null.
      try
      {
         headerImage = Bitmap.load(AppContext.resourcePath + "images/header_logo.png");
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
      headerItem = new MenuTitle(headerImage);
      headerItem.getStyle().setMarginAll(0, 0, 2, 2);
      headerItem.getStyle().setBgColor(0x515E81, true);
      headerItem.getStyle().setBorder(Border.createEmpty());
      
      Container screenTitle = new Container();
      screenTitle.setLayout(new GridLayout(2));
      screenTitle.getStyle().setMarginAll(0, 0, 2, 2);
      
      screenTitle.addComponent(headerItem);
      
      titleLabel = new MenuTitle(mode);
      titleLabel.getStyle().setMarginAll(0, 0, 2, 2);
      titleLabel.getStyle().setFont(Bollywoodji.boldFont);
      titleLabel.getStyle().setTransparency(0);
      titleLabel.getStyle().setFgColor(0xFFFFFF, true);
      
      Container middleCont = new Container();
      middleCont.getStyle().setMarginAll(0, 0, 2, 2);
      middleCont.getStyle().setBorder(Border.createEmpty());
      middleCont.getStyle().setBgColor(0x3A415B, true);
      middleCont.getStyle().setTransparency(100);
      
      // Empty labels on each side of titleLabel pad the middle strip; mid is reassigned for the
      // second label after the first has been added.
      MenuTitle mid = new MenuTitle();
      mid.getStyle().setMarginAll(0, 0, 2, 2);
      mid.getStyle().setTransparency(0);
      
      middleCont.addComponent(mid);
      middleCont.addComponent(titleLabel);
      
      mid = new MenuTitle();
      mid.getStyle().setTransparency(0);
      middleCont.addComponent(mid);
      
      screenTitle.addComponent(middleCont);
      
      this.addComponent(screenTitle);
      
      // In "Update" mode the logo-and-content row is omitted, leaving only the title bar and
      // footer; a null mode throws NullPointerException here.
      if (!mode.equals("Update"))
      {
         this.addComponent(container);
      }
      this.addComponent(footerPanel);
   }
   public final void setListener(SectionScreen sectionScreen)
   {
      this.listener = sectionScreen;
   }
   public final SectionScreen getListener()
   {
      return this.listener;
   }
   public final void onSuccess(Component2 component)
   {
      // Only a component that is currently showing is scrolled to; onFailure ignores the outcome.
      if (component.isShowing())
      {
         this.scrollTo(component);
      }
   }
   public final void onFailure(Component2 component)
   {
   }
   /**
    * freeSpace is a quarter of the width (240 px gives 60), or 0 in the wide layout.
    */
   protected final Callback showMenuDialog(Dialog dialog)
   {
      int freeSpace = (int) (this.getWidth() * 0.25f);
      if (isWideLayout())
      {
         freeSpace = 0;
      }
      int count = this.getCommandCount();
      // rows is the first item's width divided by the command count, so no commands throws ArithmeticException.
      int rows = (dialog.getCommandBar().getButton(0).getPreferredSize().getWidth() / count);
      // Example: 4 commands and a width of 20 give 5 rows and a height of 5*5+5 = 30.
      int height = ((count + 1) * rows) + 5;
      // The dialog's top is height above the bottom edge, clamped to 0 when the dialog is taller
      // than the screen; a 320 screen and height 30 give 290.
      int y = this.getHeight() - height;
      if(y < 0)
      {
         y = 0;
      }
      return dialog.showAt(y, 0, freeSpace, 30, false);
   }

}
