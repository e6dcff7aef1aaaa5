/*
 * Loads a theme resource from the classpath, reads it into memory and parses it once into named
 * fonts and named themes. Parsing goes line by line and keeps the current theme, so each "KEY =
 * VALUE" line fills the table of the nearest "theme" line above it. Font lines go into one shared
 * table whatever theme they follow. Lookups of unknown names return null, and getThemeNames keeps
 * the order of the file.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A theme file of the application, plain text, a line each:
 * "font NAME = FACE STYLE SIZE" (MIDP font constants), "theme NAME" starting a theme, and
 * "KEY = VALUE" for a property of the theme above it. Lines starting with '#' are comments.
 */
public final class ThemeResource {
    private final Hashtable fonts = new Hashtable();
    private final Hashtable themes = new Hashtable();
    private final Vector themeNames = new Vector();

    private ThemeResource() {
    }

    public static ThemeResource open(final String path) throws IOException {
        final InputStream in = ThemeResource.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("no resource " + path);
        }
        final StringBuffer text = new StringBuffer();
        try {
            int c;
            while ((c = in.read()) != -1) {
                // Each byte is cast to one char on its own, so characters encoded in more than one
                // byte are not decoded as a unit.
                text.append((char) c);
            }
        } finally {
            in.close();
        }
        final ThemeResource resource = new ThemeResource();
        resource.parse(text.toString());
        return resource;
    }

    private void parse(final String text) throws IOException {
        Hashtable theme = null;
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            final String line = text.substring(start, end).trim();
            // On the last line without a newline, end equals the length, so start goes past it and
            // the loop ends; a trailing '\r' is removed by the trim above.
            start = end + 1;
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("theme ")) {
                final String name = line.substring(6).trim();
                theme = new Hashtable();
                // A repeated theme name replaces the earlier table but is appended again, so
                // getThemeNames may list it twice.
                themes.put(name, theme);
                themeNames.addElement(name);
                continue;
            }
            final int eq = line.indexOf('=');
            if (eq < 0) {
                throw new IOException("bad theme line: " + line);
            }
            final String key = line.substring(0, eq).trim();
            final String value = line.substring(eq + 1).trim();
            // Font lines are key lines whose key starts with "font ", so they may come before any
            // theme; e.g. "font title = 0 1 8" stores the font under "title".
            if (key.startsWith("font ")) {
                fonts.put(key.substring(5).trim(), parseFont(value));
            } else if (theme != null) {
                theme.put(key, value);
            } else {
                // A non-font property before the first theme line makes the whole load fail.
                throw new IOException("property outside a theme: " + line);
            }
        }
    }

    private static Font parseFont(final String value) throws IOException {
        final int[] v = new int[3];
        int from = 0;
        for (int i = 0; i < 3; i++) {
            // Skipping spaces allows several between numbers; e.g. "0  1 8" gives 0, 1 and 8. Text
            // after the third number is ignored, and fewer than three numbers parse an empty
            // string and throw.
            while (from < value.length() && value.charAt(from) == ' ') {
                from++;
            }
            int to = value.indexOf(' ', from);
            if (to < 0) {
                to = value.length();
            }
            try {
                v[i] = Integer.parseInt(value.substring(from, to));
            } catch (NumberFormatException e) {
                throw new IOException("bad font: " + value);
            }
            from = to;
        }
        return Font.createFont(v[0], v[1], v[2]);
    }

    public final Font getFont(final String name) {
        return (Font) fonts.get(name);
    }

    public final String[] getThemeNames() {
        // A new array is built on each call, so callers cannot change the stored order.
        final String[] names = new String[themeNames.size()];
        themeNames.copyInto(names);
        return names;
    }

    public final Hashtable getTheme(final String name) {
        return (Hashtable) themes.get(name);
    }
}
