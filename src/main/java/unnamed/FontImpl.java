package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A bitmap font registered with Font.registerFont: the glyph of characters.charAt(i) is the strip
 * of the bitmap that starts at positions[i] and is widths[i] wide, as tall as the bitmap.
 * Characters it does not hold take no room and draw nothing.
 */
final class FontImpl extends Font {
    private final String characters;
    private final int[] widths;
    private final Bitmap[] glyphs;
    private final int height;

    FontImpl(final Bitmap bitmap, final int[] positions, final int[] widths, final String characters) {
        this.characters = characters;
        this.widths = widths;
        this.height = bitmap.getHeight();
        this.glyphs = new Bitmap[characters.length()];
        final Image strip = (Image) bitmap.getNativeImage();
        for (int i = 0; i < glyphs.length; i++) {
            if (widths[i] > 0) {
                glyphs[i] = new Bitmap(Image.createImage(strip, positions[i], 0, widths[i], height, 0));
            }
        }
    }

    void drawChars(final TranslatedGraphics graphics, final char[] chars, final int offset, final int length, int x, final int y) {
        for (int i = offset; i < offset + length; i++) {
            final int index = characters.indexOf(chars[i]);
            if (index >= 0 && glyphs[index] != null) {
                graphics.drawImage(glyphs[index], x, y);
            }
            x += charWidth(chars[i]);
        }
    }

    public int charWidth(final char c) {
        final int index = characters.indexOf(c);
        return index < 0 ? 0 : widths[index];
    }

    public int charsWidth(final char[] chars, final int offset, final int length) {
        int width = 0;
        for (int i = offset; i < offset + length; i++) {
            width += charWidth(chars[i]);
        }
        return width;
    }

    public int stringWidth(final String text) {
        return charsWidth(text.toCharArray(), 0, text.length());
    }

    public int substringWidth(final String text, final int offset, final int length) {
        return charsWidth(text.toCharArray(), offset, length);
    }

    public int getHeight() {
        return height;
    }
}
