/*
 * Stand-in for the 3D API's 2D image (javax.microedition.m3g): it keeps the format and the image it
 * is made from.
 */
package javax.microedition.m3g;

public class Image2D {

    private final int format;

    private final Object image;

    public Image2D(int format, Object image) {
        if (image == null) {
            throw new NullPointerException("image");
        }
        this.format = format;
        this.image = image;
    }
}
