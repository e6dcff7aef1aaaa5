package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The drawing peer: draws on an lcdui Graphics target for TranslatedGraphics and gives Font the
 * lcdui font metrics. A font handle is an lcdui Font; a null handle is the default font. An alpha
 * below 255 makes fills translucent.
 */
public final class Component {
    private int alpha = 255;
    private Image surface;

    Component() {
    }

    private static Graphics g(final Object target) {
        return (Graphics) target;
    }

    private static javax.microedition.lcdui.Font font(final Object handle) {
        return handle == null ? javax.microedition.lcdui.Font.getDefaultFont() : (javax.microedition.lcdui.Font) handle;
    }

    final void setColor(final Object target, final int rgb) {
        g(target).setColor(rgb);
    }

    final void setFont(final Object target, final Object handle) {
        g(target).setFont(font(handle));
    }

    final int getClipX(final Object target) {
        return g(target).getClipX();
    }

    final int getClipY(final Object target) {
        return g(target).getClipY();
    }

    final int getClipWidth(final Object target) {
        return g(target).getClipWidth();
    }

    final int getClipHeight(final Object target) {
        return g(target).getClipHeight();
    }

    final int getAlpha() {
        return alpha;
    }

    final void setAlpha(final int alpha) {
        this.alpha = alpha & 0xFF;
    }

    /**
     * The image that the targets drawn on next belong to, so that translucent fills can mix
     * with what it already shows; null when that is not known.
     */
    final void setSurface(final Image surface) {
        this.surface = surface;
    }

    final void fillRect(final Object target, final int x, final int y, final int width, final int height) {
        if (alpha == 255) {
            g(target).fillRect(x, y, width, height);
        } else {
            blend(target, x, y, width, height, false);
        }
    }

    final void fillOval(final Object target, final int x, final int y, final int width, final int height) {
        if (alpha == 255) {
            g(target).fillArc(x, y, width, height, 0, 360);
        } else {
            blend(target, x, y, width, height, true);
        }
    }

    /**
     * Fills a rectangle or the oval inside it with the current colour at the current alpha, one
     * row of ARGB pixels at a time through drawPixels, which clips them and mixes them with the
     * screen below.
     */
    private void blend(final Object target, final int x, final int y, final int width, final int height, final boolean oval) {
        if (alpha == 0 || width <= 0 || height <= 0) {
            return;
        }
        final int argb = (alpha << 24) | (g(target).getColor() & 0xFFFFFF);
        final int[] row = new int[width];
        for (int j = 0; j < height; j++) {
            int from = 0;
            int to = width;
            if (oval) {
                // half width of the ellipse at the centre of this row
                final double dy = (j + 0.5 - height / 2.0) / (height / 2.0);
                final int half = (int) (width / 2.0 * Math.sqrt(Math.max(0, 1 - dy * dy)));
                from = width / 2 - half;
                to = width / 2 + half;
            }
            for (int i = 0; i < width; i++) {
                row[i] = i >= from && i < to ? argb : 0;
            }
            drawPixels(target, row, 0, x, y + j, width, 1, true);
        }
    }

    final void drawRect(final Object target, final int x, final int y, final int width, final int height) {
        g(target).drawRect(x, y, width, height);
    }

    final void drawLine(final Object target, final int x1, final int y1, final int x2, final int y2) {
        g(target).drawLine(x1, y1, x2, y2);
    }

    final void drawOval(final Object target, final int x, final int y, final int width, final int height) {
        g(target).drawArc(x, y, width, height, 0, 360);
    }

    final void drawArc(final Object target, final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle) {
        g(target).drawArc(x, y, width, height, startAngle, arcAngle);
    }

    /**
     * A vertical gradient from rgb0 at the top to rgb1 at the bottom; the colour is left at rgb1.
     */
    final void fillGradient(final Object target, final int x, final int y, final int width, final int height, final int rgb0, final int rgb1) {
        final Graphics graphics = g(target);
        for (int j = 0; j < height; j++) {
            final int step = height > 1 ? j * 255 / (height - 1) : 255;
            graphics.setColor(mix(rgb0 >> 16, rgb1 >> 16, step) << 16 | mix(rgb0 >> 8, rgb1 >> 8, step) << 8 | mix(rgb0, rgb1, step));
            graphics.drawLine(x, y + j, x + width - 1, y + j);
        }
    }

    /**
     * The colour rgb laid with the given alpha over the opaque colour below.
     */
    private static int over(final int below, final int rgb, final int alpha) {
        return 0xFF000000 | mix(below >> 16, rgb >> 16, alpha) << 16 | mix(below >> 8, rgb >> 8, alpha) << 8 | mix(below, rgb, alpha);
    }

    private static int mix(final int from, final int to, final int step) {
        return ((from & 0xFF) * (255 - step) + (to & 0xFF) * step) / 255;
    }

    final void drawString(final Object target, final String text, final int x, final int y) {
        g(target).drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    final void drawImage(final Object target, final Object image, final int x, final int y, final int anchor) {
        g(target).drawImage((Image) image, x, y, anchor);
    }

    final void drawImage(final Object target, final Object image, final int x, final int y) {
        drawImage(target, image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws width x height ARGB pixels, a row every width entries; only the part inside the clip.
     */
    final void drawPixels(final Object target, final int[] rgb, final int offset, final int x, final int y, final int width, final int height, final boolean processAlpha) {
        final Graphics graphics = g(target);
        final int left = Math.max(x, graphics.getClipX());
        final int right = Math.min(x + width, graphics.getClipX() + graphics.getClipWidth());
        final int top = Math.max(y, graphics.getClipY());
        final int bottom = Math.min(y + height, graphics.getClipY() + graphics.getClipHeight());
        if (left >= right || top >= bottom) {
            return;
        }
        if (surface == null || !processAlpha) {
            graphics.drawRGB(rgb, offset + (top - y) * width + (left - x), width, left, top, right - left, bottom - top, processAlpha);
            return;
        }
        // each pixel laid over what the screen shows, at its own alpha
        final int[] row = new int[right - left];
        for (int j = top; j < bottom; j++) {
            surface.getRGB(row, 0, row.length, left, j, row.length, 1);
            final int start = offset + (j - y) * width + (left - x);
            for (int i = 0; i < row.length; i++) {
                row[i] = over(row[i], rgb[start + i], rgb[start + i] >>> 24);
            }
            graphics.drawRGB(row, 0, row.length, left, j, row.length, 1, false);
        }
    }

    /**
     * Fills the rectangle at (x, y) scaled by the two rates, its corner shifted by offset and
     * delta; quad picks the corner that stays in place (0 top left, 1 top right, 2 bottom right,
     * 3 bottom left).
     */
    final void drawTransformed(final Object target, final int x, final int y, final int width, final int height, final int quad, final int offset, final float widthRate, final float heightRate, final float delta) {
        final int w = (int) (width * widthRate);
        final int h = (int) (height * heightRate);
        final int dx = quad == 1 || quad == 2 ? width - w : 0;
        final int dy = quad == 2 || quad == 3 ? height - h : 0;
        fillRect(target, x + dx + offset, y + dy + (int) delta, w, h);
    }

    /**
     * Fills a card of width x height turned by angle degrees about its vertical (scaleX) or
     * horizontal axis, seen from distance: the turned side shrinks by the cosine of the angle.
     */
    final void drawFlipped(final Object target, final int x, final int y, final int angle, final int distance, final int width, final int height, final boolean scaleX) {
        final double scale = Math.abs(Math.cos(Math.toRadians(angle))) * distance / Math.max(1, distance + Math.abs(angle) / 10);
        final int w = scaleX ? (int) (width * scale) : width;
        final int h = scaleX ? height : (int) (height * scale);
        fillRect(target, x + (width - w) / 2, y + (height - h) / 2, w, h);
    }

    final Object createFont(final int face, final int style, final int size) {
        return javax.microedition.lcdui.Font.getFont(face, style, size);
    }

    final int charsWidth(final Object handle, final char[] chars, final int offset, final int length) {
        return font(handle).charsWidth(chars, offset, length);
    }

    final int stringWidth(final Object handle, final String text) {
        return font(handle).stringWidth(text);
    }

    final int charWidth(final Object handle, final char c) {
        return font(handle).charWidth(c);
    }

    final int getHeight(final Object handle) {
        return font(handle).getHeight();
    }

    final int getFace(final Object handle) {
        return font(handle).getFace();
    }

    final int getStyle(final Object handle) {
        return font(handle).getStyle();
    }

    final int getSize(final Object handle) {
        return font(handle).getSize();
    }
}
