/*
 * Supplies tab headers and a footer for a tab bar. The constructor styles one shared MenuTitle and
 * loads six icon bitmaps. Each buildTabView call then rewrites that same MenuTitle's text, icon
 * and style to match the tab label and selection, and returns it. getFooterView returns a second
 * bordered MenuTitle with transparency set to 100.
 */
package unnamed;

import com.peltalio.ui.Bollywoodji;

import java.io.IOException;

public final class TabContentFactory implements TabProvider {

	/**
	 * A single instance is mutated and returned for every tab. Whatever one call sets stays in
	 * place until a later call overwrites it.
	 */
	private MenuTitle contentPanel = new MenuTitle("");
	private MenuTitle footerPanel = new MenuTitle("");
	
	private Bitmap iconGossip, iconReviews, iconUpdates, iconVideos, iconMusic, iconPhotos;
	
    public TabContentFactory() {
	    contentPanel.getStyle().setFont(Bollywoodji.homeFont);
	    contentPanel.getStyle().setFgColor(0x262A6A);

         // The icons load in sequence inside one try. An IOException on one image leaves that icon
         // and all later ones null, and construction still completes.
         try {
            iconGossip = Bitmap.load(AppContext.resourcePath + "images/icon_gossip.png");
            iconReviews = Bitmap.load(AppContext.resourcePath + "images/icon_reviews.png");
            iconUpdates = Bitmap.load(AppContext.resourcePath + "images/icon_updates.png");
            iconVideos = Bitmap.load(AppContext.resourcePath + "images/icon_videos.png");
            iconPhotos = Bitmap.load(AppContext.resourcePath + "images/icon_photos.png");
            iconMusic = Bitmap.load(AppContext.resourcePath + "images/icon_music.png");            
            
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        
        footerPanel.getStyle().setBorder(Border.createDefault());
    }

     public final Component2 buildTabView(TabEvent tabEvent, Object content, int index, boolean currentTab) {
        String value = content.toString();
        contentPanel.setText(value);
        
        // These are separate ifs, not else-ifs, but the six labels differ, so at most one matches.
        // An unknown label sets no icon, and the shared panel keeps the icon from the previous
        // call.
        if (value.equals("Filmy Gupshup")) {
           contentPanel.setIcon(iconGossip);  
        }
         if (value.equals("Reviews")) {
           contentPanel.setIcon(iconReviews);  
        }
         if (value.equals("Star Talk")) {
           contentPanel.setIcon(iconUpdates);  
        }
          if (value.equals("Videos")) {
           contentPanel.setIcon(iconVideos);  
        }
           if (value.equals("Photos")) {
           contentPanel.setIcon(iconPhotos);  
        }
          if (value.equals("Music")) {
           contentPanel.setIcon(iconMusic);  
        }
        // The selected tab gets the footer bar font with transparency 100 and white text; the
        // others revert to the header bar font, transparency 0 and the constructor's text colour.
        if (currentTab) {
            contentPanel.setFocus(true);
            contentPanel.setText(content.toString());
            contentPanel.getStyle().setBgColor(0, true);
            contentPanel.getStyle().setFgColor(0xFFFFFF, true);
            contentPanel.getStyle().setFont(AppContext.getInstance().getFooterBar());
            contentPanel.getStyle().setTransparency(100);
        } else {
            contentPanel.setText(content.toString());
            contentPanel.getStyle().setFont(AppContext.getInstance().getHeaderBar());
      		contentPanel.getStyle().setFgColor(0x262A6A, true);
            contentPanel.getStyle().setTransparency(0);
        }
        return contentPanel;
    }

    public final Component2 getFooterView() {
        footerPanel.getStyle().setTransparency(100);
        return footerPanel;
    }
}
