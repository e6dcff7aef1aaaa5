package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * An image: either a native lcdui Image or, for rotated copies, soft ARGB pixels that are drawn
 * with drawPixels.
 */
public final class Bitmap {
    private final Image image;
    private final int[] pixels;
    private final int width;
    private final int height;

    Bitmap(final Image image) {
        this.image = image;
        this.pixels = null;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    private Bitmap(final int[] pixels, final int width, final int height) {
        this.image = null;
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    /**
     * Loads an image resource of the application, e.g. "/com/peltalio/images/header_logo.png".
     */
    public static Bitmap load(final String path) throws IOException {
        return new Bitmap(Image.createImage(path));
    }

    public static Bitmap fromStream(final InputStream in) throws IOException {
        return new Bitmap(Image.createImage(in));
    }

    /**
     * A mutable image of the given size filled with the colour.
     */
    public static Bitmap create(final int width, final int height, final int color) {
        final Image image = Image.createImage(width, height);
        final javax.microedition.lcdui.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return new Bitmap(image);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * The lcdui Image, or null for a bitmap of soft pixels.
     */
    public final Object getNativeImage() {
        return image;
    }

    /**
     * Graphics that draw into this bitmap; only bitmaps made by create can be drawn into.
     */
    public final TranslatedGraphics getGraphics() {
        return new TranslatedGraphics(image.getGraphics());
    }

    private int[] argb() {
        if (pixels != null) {
            return pixels;
        }
        final int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, 0, 0, width, height);
        return rgb;
    }

    /**
     * True when some pixel is not fully opaque.
     */
    public final boolean hasAlpha() {
        final int[] rgb = argb();
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] >>> 24) != 0xFF) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some pixel is partly transparent, neither fully opaque nor fully clear.
     */
    public final boolean isTranslucent() {
        final int[] rgb = argb();
        for (int i = 0; i < rgb.length; i++) {
            final int a = rgb[i] >>> 24;
            if (a != 0 && a != 0xFF) {
                return true;
            }
        }
        return false;
    }

    /**
     * A copy turned clockwise about its centre. Quarter turns keep every pixel and swap width and
     * height on odd quarters; other angles keep the size and leave the cut corners clear.
     */
    public final Bitmap rotate(final int degrees) {
        final int turn = ((degrees % 360) + 360) % 360;
        final boolean swap = turn == 90 || turn == 270;
        final int w = swap ? height : width;
        final int h = swap ? width : height;
        final double rad = Math.toRadians(turn);
        final double cos = Math.cos(rad);
        final double sin = Math.sin(rad);
        final int[] src = argb();
        final int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                final double dx = x - (w - 1) / 2.0;
                final double dy = y - (h - 1) / 2.0;
                final int sx = (int) Math.floor(cos * dx + sin * dy + (width - 1) / 2.0 + 0.5);
                final int sy = (int) Math.floor(-sin * dx + cos * dy + (height - 1) / 2.0 + 0.5);
                if (sx >= 0 && sx < width && sy >= 0 && sy < height) {
                    dst[y * w + x] = src[sy * width + sx];
                }
            }
        }
        return new Bitmap(dst, w, h);
    }

    final void draw(final TranslatedGraphics graphics, final Object target, final int x, final int y) {
        if (image != null) {
            graphics.drawObject(image, x, y, 0);
        } else {
            graphics.drawPixels(pixels, 0, x, y, width, height, true);
        }
    }
}
