package unnamed;

/**
 * A border drawn around a component inside its bounds: none, a line of some thickness, or a
 * one-pixel line with rounded corners.
 */
public final class Border {
    private static final int DEFAULT_COLOR = 0x3A415B;

    private final int thickness;
    private final int color;
    private final int arcWidth;
    private final int arcHeight;

    private Border(final int thickness, final int color, final int arcWidth, final int arcHeight) {
        this.thickness = thickness;
        this.color = color;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public static Border createEmpty() {
        return new Border(0, 0, 0, 0);
    }

    public static Border createLine(final int thickness, final int color) {
        return new Border(thickness, color, 0, 0);
    }

    /**
     * A one-pixel line in the dark blue of the title strips.
     */
    public static Border createDefault() {
        return createLine(1, DEFAULT_COLOR);
    }

    /**
     * A one-pixel line whose corners are arcs of the given width and height.
     */
    public static Border create(final int arcWidth, final int arcHeight, final int color) {
        return new Border(1, color, arcWidth, arcHeight);
    }

    /**
     * The room the border takes on each side.
     */
    public final int getThickness() {
        return thickness;
    }

    final void paint(final TranslatedGraphics g, final int x, final int y, final int width, final int height) {
        if (thickness == 0) {
            return;
        }
        g.setColor(color);
        if (arcWidth > 0 || arcHeight > 0) {
            final int r = x + width - 1;
            final int b = y + height - 1;
            g.drawLine(x + arcWidth / 2, y, r - arcWidth / 2, y);
            g.drawLine(x + arcWidth / 2, b, r - arcWidth / 2, b);
            g.drawLine(x, y + arcHeight / 2, x, b - arcHeight / 2);
            g.drawLine(r, y + arcHeight / 2, r, b - arcHeight / 2);
            g.drawArc(x, y, arcWidth, arcHeight, 90, 90);
            g.drawArc(r - arcWidth, y, arcWidth, arcHeight, 0, 90);
            g.drawArc(r - arcWidth, b - arcHeight, arcWidth, arcHeight, 270, 90);
            g.drawArc(x, b - arcHeight, arcWidth, arcHeight, 180, 90);
            return;
        }
        for (int i = 0; i < thickness; i++) {
            g.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
    }
}
