/*
 * Static helpers for M3G rendering: the maximum texture size, power-of-two rounding, binding
 * Graphics3D to a target around a render callback, and turning a Bitmap into an Image2D. The
 * static initializer probes for the Graphics3D class and ignores any failure.
 */
package unnamed;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;

public final class GraphicsUtil
{
    private static final GraphicsUtil instance;
    
    static {
        instance = new GraphicsUtil();
        try {
            Class.forName("javax.microedition.m3g.Graphics3D");
        }
        catch (Throwable t) {}
    }
    
    private GraphicsUtil() {
        super();
    }
    
    public static int getMaxTextureSize() {
        // Graphics3D.getProperties returns a Hashtable; the cast unboxes the Integer stored under
        // this key.
        return (int)Graphics3D.getProperties().get("maxTextureDimension");
    }
    
    // returns half of the smallest power of two that is not below the value
    public static int nextPowerOfTwo(final int value) {
        // Example: 100 gives 99, the shifts fill every lower bit to reach 127, then +1 is 128 and
        // >> 1 returns 64.
        final int bits1 = value - 1 | value - 1 >> 1;
        final int bits2 = bits1 | bits1 >> 2;
        final int bits4 = bits2 | bits2 >> 4;
        final int bits8 = bits4 | bits4 >> 8;
        return (bits8 | bits8 >> 16) + 1 >> 1;
    }
    
    public static void renderTo(final TranslatedGraphics translatedGraphics, final boolean depthBuffer, final int hints, final RenderTask task) {
        final Graphics3D graphics3D = Graphics3D.getInstance();
        // releaseTarget runs in finally, so the target is released even when the render task
        // throws.
        graphics3D.bindTarget(translatedGraphics.getTarget(), depthBuffer, hints);
        try {
            task.render(graphics3D);
        }
        finally {
            graphics3D.releaseTarget();
        }
    }
    
    public static Image2D toImage2D(final int format, Bitmap bitmap) {
        // Without a native image, the bitmap is drawn onto a new one of the same size and that
        // copy's native image is used.
        if (bitmap.getNativeImage() == null) {
            final Bitmap copy = Bitmap.create(bitmap.getWidth(), bitmap.getHeight(), -1);
            copy.getGraphics().drawImage(bitmap, 0, 0);
            bitmap = copy;
        }
        return new Image2D(format, bitmap.getNativeImage());
    }
}
