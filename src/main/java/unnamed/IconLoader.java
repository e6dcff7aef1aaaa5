/*
 * Holds one app listing's text fields and produces its icon bitmap. While the icon is still a
 * waiting image, nextIcon cycles through the context's waiting images. fetchIcon starts a
 * FetchThread, then looks up base URL plus iconPath in IconCache and, on a miss, downloads a 60x60
 * version through loadSizedIcon and caches it. loadIcon downloads any URL and refreshes the
 * current screen. Failed downloads fall back to a bundled image, and the loading flag and the
 * conn/is fields are shared across these calls.
 */
package unnamed;

import com.flurry.agent.WrappedHttpConnection;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;

public final class IconLoader {

   public String content;
   public String category;
   public String iconPath;
   public String rating;
   public String price;
   public String appName;
   public String pageCount;
   public String headline;


   public final String toString() {
      return appName + " : " + headline + " : " + content + " : " + category + " : " + iconPath + " : " + rating + " : " + price + " : " + pageCount;
   }
   private Bitmap icon;
   private String iconUrl;
   private boolean closed = false;
   private final Object lock = new Object();

   public boolean loading = true;
   int iconIndex = 0;
   Bitmap[] icons;

   private HttpConnection conn = null;
   private InputStream is = null;

   public IconLoader() {
      icons = AppContext.getInstance().getWaitingImages();
      icon = icons[iconIndex];
   }

   // While the icon is still one of the first four waiting images, cycle through the waiting images
   public final Bitmap nextIcon() {
      // Needs at least four waiting images. The index wraps after the last one, so with six images
      // index 5 goes back to 0.
      if (icon == icons[0] || icon == icons[1] || icon == icons[2] || icon == icons[3]) {
         iconIndex++;
         if (iconIndex == icons.length) {
            iconIndex = 0;
         }
         return icons[iconIndex];

      }
      return icon;

   }

   public final Bitmap loadIcon(final String url) {
      // These locals shadow the conn and is fields, so this download leaves alone the connection
      // that closeConnections closes.
      HttpConnection conn = null;
      InputStream is = null;
      Bitmap icon = null;
      try {

         conn = (HttpConnection) WrappedHttpConnection.open(url);
         is = conn.openInputStream();
         synchronized (lock) {
            if (is != null) {
               icon = Bitmap.fromStream(is);
            }
         }
         loading = false;
         AppContext.getInstance().getCurrentScreen().refresh();

         return icon;
      } catch (Exception e) {
         try {
            icon = Bitmap.load("/com/peltalio/images/icon_app2.png");
         } catch (IOException e2) {
            e2.printStackTrace();
         }
         e.printStackTrace();
         AppContext.getInstance().getCurrentScreen().refresh();

         return icon;
      } finally {
         // The stream is closed before its connection, and loading is cleared on both the success
         // path and the fallback path.
         try {
            if (is != null) {
               is.close();
            }
            if (conn != null) {
               conn.close();
            }
            loading = false;
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }

   public final Bitmap fetchIcon() {
      loading = true;

      new FetchThread(this).start();

      final String baseUrl = AppContext.getInstance().getBaseUrl();
      if (iconPath != null) {
         // loadSizedIcon appends "&size=60x60" to this URL, so base URL plus iconPath must already
         // contain a query string.
         this.iconUrl = baseUrl + iconPath;
         IconCache.init();
         final Bitmap img = IconCache.get(iconUrl);
         if (img != null) {
            icon = img;
            loading = false;

            return icon;
         } else {
            icon = loadSizedIcon(iconUrl);
            // On a failed download loadSizedIcon returns the bundled fallback image, so that image
            // is cached under iconUrl as well.
            if (icon != null) {
               IconCache.put(iconUrl, icon);
            }
         }
      } else {
         // With no iconPath, the default image comes from AppContext and no request is made.
         icon = AppContext.loadIconImage();
      }
      loading = false;
      return icon;
   }

   private Bitmap loadSizedIcon(final String url) {
      final String sizedUrl = url + "&size=60x60";

      try {
         conn = (HttpConnection) WrappedHttpConnection.open(sizedUrl);
         is = conn.openInputStream();
         synchronized (is) {
            if (is != null) {
               icon = Bitmap.fromStream(is);
            }
         }

         return icon;
      } catch (Exception e) {
         closeConnections();

         try {
            icon = Bitmap.load("/com/peltalio/images/icon_app2.png");
         } catch (IOException e2) {
            e2.printStackTrace();
         }
         e.printStackTrace();
      } finally {
         // This runs after the catch block has already called it, so closed is true after every
         // attempt, whether or not close threw.
         closeConnections();
      }
      return icon;
   }

   private void closeConnections() {
      try {
         if (is != null) {
            is.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      try {
         if (conn != null) {
            conn.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      closed = true;
   }

   public final boolean isClosed() {
      return closed;
   }

   public final void close2() {
      closeConnections();
   }
}
