package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The theme and the properties that the toolkit reads while it paints: colours are six hex digits
 * ("bgColor", "fgColor", "fgSelectionColor", "bgSelectionColor", the "Menu." ones for the command
 * menu), flags are "true" or "false" (the "...DefaultListCellRenderer.showNumbers" ones).
 * Properties applied later replace earlier ones of the same key.
 */
public final class Environment {
    private static Environment instance;
    private final Hashtable properties = new Hashtable();
    private final SystemOptions settings = new SystemOptions(false);

    private Environment() {
    }

    public static synchronized Environment getInstance() {
        if (instance == null) {
            instance = new Environment();
        }
        return instance;
    }

    public final void applyTheme(final Hashtable theme) {
        applyProperties(theme);
    }

    public final void applyProperties(final Hashtable values) {
        for (final Enumeration keys = values.keys(); keys.hasMoreElements();) {
            final Object key = keys.nextElement();
            properties.put(key, values.get(key));
        }
        Platform.getInstance().repaint();
    }

    /**
     * The style new components inherit: the theme's colours on no background of their own.
     */
    public final BackgroundStyle getDefaultStyle() {
        final BackgroundStyle style = new BackgroundStyle();
        style.setBgColor(getColor("bgColor", 0xFFFFFF));
        style.setFgColor(getColor("fgColor", 0x000000));
        style.setTransparency(0);
        return style;
    }

    public final SystemOptions getSettings() {
        return settings;
    }

    public final int getColor(final String key, final int defaultColor) {
        final String value = (String) properties.get(key);
        try {
            return value == null ? defaultColor : Integer.parseInt(value, 16);
        } catch (NumberFormatException e) {
            return defaultColor;
        }
    }

    public final boolean isSet(final String key, final boolean defaultValue) {
        final String value = (String) properties.get(key);
        return value == null ? defaultValue : value.equals("true");
    }
}
