package unnamed;

import java.util.Hashtable;

/**
 * The icons fetched so far, by URL, so that an icon is requested once.
 */
public final class IconCache {
    private static Hashtable icons;

    private IconCache() {
    }

    public static synchronized void init() {
        if (icons == null) {
            icons = new Hashtable();
        }
    }

    public static synchronized Bitmap get(final String url) {
        return icons == null ? null : (Bitmap) icons.get(url);
    }

    static synchronized void put(final String url, final Bitmap icon) {
        init();
        icons.put(url, icon);
    }
}
