package unnamed;

/**
 * Makes styles from the theme: the colours of the environment, plain or selected.
 */
public final class Style {

    private Style() {
    }

    /**
     * A style whose colours come from the theme and count as inherited, so the style of a
     * container it is put in may still replace them. The id names the style for its callers.
     */
    public static BackgroundStyle create(final int id, final boolean selected) {
        final Environment environment = Environment.getInstance();
        final BackgroundStyle style = new BackgroundStyle();
        style.setBgColor(environment.getColor(selected ? "bgSelectionColor" : "bgColor", 0xFFFFFF), true);
        style.setFgColor(environment.getColor(selected ? "fgSelectionColor" : "fgColor", 0x000000), true);
        return style;
    }
}
