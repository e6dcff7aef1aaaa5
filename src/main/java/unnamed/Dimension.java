package unnamed;

/**
 * A width and a height, as components report their preferred size.
 */
public final class Dimension {
    private final int width;
    private final int height;

    public Dimension(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
