/*
 * Wraps an opaque platform font handle and delegates every metric and attribute query to
 * Platform's font support, passing that handle. Static state holds a default font with a null
 * handle, a name-to-font table that only registerFont fills, and a supported flag. Fonts made by
 * face, style and size get a handle from the platform. Fonts made by name get a null handle.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Font
{
    private static Font defaultFont;
    /**
     * Holds only fonts added by registerFont; getFont returns null for a name never registered.
     */
    private static Hashtable fontCache;
    private static boolean supported;
    /**
     * Passed back to the platform font support on every query; null for the default font and for
     * fonts from createFont(String).
     */
    private Object handle;
    
    static {
        Font.defaultFont = new Font(null);
        Font.fontCache = new Hashtable();
        Font.supported = true;
    }
    
    Font() {
    }
    
    private Font(final Object handle) {
        super();
        this.handle = handle;
    }
    
    private Font(final int face, final int style, final int size) {
        super();
        this.handle = Platform.getInstance().getFontSupport().createFont(face, style, size);
    }
    
    public static Font getFont(final String name) {
        return (Font)Font.fontCache.get(name);
    }
    
    public static boolean isTrueTypeSupported() {
        return false;
    }
    
    public static boolean isKerningEnabled() {
        return false;
    }
    
    public static Font loadFont(final InputStream inputStream) throws IOException {
        throw new IOException("Unsupported operation");
    }
    
    /**
     * Ignores the name and does not consult the table; each call returns a new font with a null
     * handle.
     */
    public static Font createFont(final String name) {
        return new Font(null);
    }
    
    public void setStyle(final byte style) {
    }
    
    /**
     * Stores a FontImpl under the name, replacing any earlier entry with the same name; Hashtable
     * rejects a null name or value with NullPointerException.
     */
    public static Font registerFont(final String name, final Bitmap bitmap, final int[] positions, final int[] widths, final String characters) {
        final FontImpl fontImpl = new FontImpl(bitmap, positions, widths, characters);
        Font.fontCache.put(name, fontImpl);
        return fontImpl;
    }
    
    public static Font createFont(final int face, final int style, final int size) {
        return new Font(face, style, size);
    }
    
    /**
     * A system font of the given MIDP style, italic when asked, bold from weight 700 on.
     */
    public static Font create(final int style, final boolean italic, final int weight) {
        // Example: style 0, italic true, weight 700 gives 0 | 2 | 1 = 3, requested with face 0 and
        // size 0.
        return createFont(0, style | (italic ? 2 : 0) | (weight >= 700 ? 1 : 0), 0);
    }
    
    void drawChars(final TranslatedGraphics translatedGraphics, final char[] chars, final int offset, final int length, final int x, final int y) {
    }
    
    public int charsWidth(final char[] chars, final int offset, final int length) {
        return Platform.getInstance().getFontSupport().charsWidth(this.handle, chars, offset, length);
    }
    
    public int substringWidth(final String text, final int offset, final int length) {
        // substring throws StringIndexOutOfBoundsException when offset or offset + length falls
        // outside the text.
        return Platform.getInstance().getFontSupport().stringWidth(this.handle, text.substring(offset, offset + length));
    }
    
    public int stringWidth(final String text) {
        return Platform.getInstance().getFontSupport().stringWidth(this.handle, text);
    }
    
    public int charWidth(final char c) {
        return Platform.getInstance().getFontSupport().charWidth(this.handle, c);
    }
    
    public int getHeight() {
        return Platform.getInstance().getFontSupport().getHeight(this.handle);
    }
    
    public static Font getDefault() {
        return Font.defaultFont;
    }
    
    public int getFace() {
        return Platform.getInstance().getFontSupport().getFace(this.handle);
    }
    
    public int getStyle() {
        return Platform.getInstance().getFontSupport().getStyle(this.handle);
    }
    
    public int getSize() {
        return Platform.getInstance().getFontSupport().getSize(this.handle);
    }
    
    public static boolean isSupported() {
        return Font.supported;
    }
    
    final Object getHandle() {
        return this.handle;
    }
    
    /**
     * Compares face, style and size as reported by the platform, so two fonts with different
     * handles but the same attributes are equal; the exact-class check keeps a FontImpl from
     * equalling a plain Font.
     */
    public boolean equals(final Object o) {
        if (o != null && o.getClass() == this.getClass()) {
            final Font font = (Font)o;
            return font.getFace() == this.getFace() && font.getStyle() == this.getStyle() && font.getSize() == this.getSize();
        }
        return false;
    }
}
