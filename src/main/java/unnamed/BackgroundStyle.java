/*
 * Holds the visual properties of one component's style: colours, font, background image, type,
 * alignment and gradient, padding, margin, transparency, border and layout. Most setters act only
 * when the value differs. They then set one bit in dirtyFlags, clear the cache reference and pass
 * the property name to any registered listeners. inheritFrom copies from a parent style only the
 * properties whose bits are clear, then restores the flags so that inherited values never count as
 * explicit. Each constructor ends with the flags at zero, so defaults and copies count as
 * unmodified. Gradient values live in a lazily created Object array, and their getters fall back
 * to the same defaults when it is absent.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class BackgroundStyle implements EventCallback
{
    /**
     * Foreground defaults to black (0x000000) and background to white (0xffffff); the copy
     * constructors overwrite both.
     */
    private int fgColor = 0x000000;
    private int bgColor = 0xffffff;
    private Font font = Font.getDefault();
    private Bitmap bgImage;

    /**
     * Four sides indexed 0 to 3, for both padding and margin: setPadding and setMarginAll store
     * their top, bottom, left and right arguments at indexes 0, 2, 1 and 3, and
     * getPadding/getMargin swap indexes 1 and 3 when mirrored.
     */
    private int[] padding;
    private int[] margin;
    /**
     * Holds a value 0..255 in a signed byte, so 255 is stored as -1, which is also the default;
     * 200 would be held here as -56.
     */
    private byte transparency;
    private Layout layout;
    private byte bgType;
    private byte bgAlign;
    // gradient start color, end color, center x, center y and radius
    private Object[] values;

    private Border border;
    // one bit for every property that was set explicitly
    private short dirtyFlags;
    private EventDispatcher listeners;
    /**
     * Set to null by fireChange on every property change.
     */
    WeakReference cache;
    
    /**
     * Fills padding and margin through the setters, which raise their flags and clear cache, then
     * zeroes dirtyFlags so the default padding 3 and margin 2 do not count as explicitly set.
     */
    public BackgroundStyle()
    {
        super();
        this.border = null;
        this.padding = new int[] { 0, 0, 0, 0 };
        this.margin = new int[] { 0, 0, 0, 0 };
        this.transparency = -1;
        this.bgType = 1;
        this.bgAlign = -95;
        this.values = null;
        setPadding(3, 3, 3, 3);
        setMarginAll(2, 2, 2, 2);
        // Without this reset a fresh style would report isModified true, and inheritFrom would
        // skip padding and margin.
        this.dirtyFlags = 0;
    }
    
    /**
     * Goes through the private constructor, so transparency comes from getTransparency: a
     * translucent or alpha background image in the source gives -1 rather than the stored byte.
     */
    public BackgroundStyle(final BackgroundStyle backgroundStyle) {
        this(backgroundStyle.fgColor, backgroundStyle.bgColor, backgroundStyle.font, backgroundStyle.getTransparency(), backgroundStyle.bgImage);
        // Arguments are read from indexes 0, 2, 1, 3 to match setPadding's parameter order, so
        // each side lands at the same index it had in the source.
        this.setPadding(backgroundStyle.padding[0], backgroundStyle.padding[2], backgroundStyle.padding[1], backgroundStyle.padding[3]);
        this.setMarginAll(backgroundStyle.margin[0], backgroundStyle.margin[2], backgroundStyle.margin[1], backgroundStyle.margin[3]);
        this.setBorder(backgroundStyle.border);
        // The setters above marked flags; the copy starts with none set.
        this.dirtyFlags = 0;
        // Assigned directly rather than through setters, so no flag or event follows.
        this.bgType = backgroundStyle.bgType;
        this.bgAlign = backgroundStyle.bgAlign;
        if (backgroundStyle.values != null) {
            this.values = new Object[backgroundStyle.values.length];
            // A new array holding the same element references, so replacing an entry in one
            // style's array does not touch the other's.
            System.arraycopy(backgroundStyle.values, 0, this.values, 0, this.values.length);
        }
    }
    
    /**
     * Runs the default constructor first for padding 3, margin 2 and zero flags, then assigns the
     * five fields directly, firing no events and setting no flags.
     */
    private BackgroundStyle(final int fgColor, final int bgColor, final Font font, final byte transparency, final Bitmap bgImage) {
        this();
        this.fgColor = fgColor;
        this.bgColor = bgColor;
        this.font = font;
        this.transparency = transparency;
        this.bgImage = bgImage;
    }
    
    // takes over every property that was not set explicitly on this style; the flags stay as they were
    public final void inheritFrom(final BackgroundStyle backgroundStyle) {
        // The setters called below raise flags; restoring the saved value at the end keeps
        // inherited properties unmarked, so a later inheritFrom from another parent can replace
        // them again.
        final short savedFlags = this.dirtyFlags;
        if ((this.dirtyFlags & 0x1) == 0x0) {
            // Passing false still sets the fgColor bit, but each later check tests a different
            // bit, so this does not affect them.
            this.setFgColor(backgroundStyle.fgColor, false);
        }
        if ((this.dirtyFlags & 0x2) == 0x0) {
            this.setBgColor(backgroundStyle.bgColor, false);
        }
        if ((this.dirtyFlags & 0x20) == 0x0) {
            this.setBgImage(backgroundStyle.bgImage, false);
        }
        if ((this.dirtyFlags & 0x800) == 0x0) {
            this.setBgType(backgroundStyle.bgType);
        }
        if ((this.dirtyFlags & 0x1000) == 0x0) {
            this.setBgAlign(backgroundStyle.bgAlign);
        }
        if ((this.dirtyFlags & 0x2000) == 0x0) {
            // gradientValues creates the default array if this style has none, so this block can
            // compare against it. Each entry that differs fires its own bgGradient event, up to
            // five per call.
            final int startColor = backgroundStyle.getGradientStartColor();
            // Example: a parent with no gradient array returns 16777215, equal to the default
            // entry, so nothing changes or fires for the start colour.
            if (((Integer)this.gradientValues()[0]).intValue() != startColor) {
                this.gradientValues()[0] = new Integer(startColor);
                this.dirtyFlags |= (short)8192;
                this.fireChange("bgGradient");
            }
            final int endColor = backgroundStyle.getGradientEndColor();
            if (((Integer)this.gradientValues()[1]).intValue() != endColor) {
                this.gradientValues()[1] = new Integer(endColor);
                this.dirtyFlags |= (short)8192;
                this.fireChange("bgGradient");
            }
            final float centerX = backgroundStyle.getGradientCenterX();
            if (((Float)this.gradientValues()[2]).floatValue() != centerX) {
                this.gradientValues()[2] = new Float(centerX);
                this.dirtyFlags |= (short)8192;
                this.fireChange("bgGradient");
            }
            final float centerY = backgroundStyle.getGradientCenterY();
            if (((Float)this.gradientValues()[3]).floatValue() != centerY) {
                this.gradientValues()[3] = new Float(centerY);
                this.dirtyFlags |= (short)8192;
                this.fireChange("bgGradient");
            }
            final float radius = backgroundStyle.getGradientRadius();
            if (((Float)this.gradientValues()[4]).floatValue() != radius) {
                this.gradientValues()[4] = new Float(radius);
                this.dirtyFlags |= 0x2000;
                this.fireChange("bgGradient");
            }
        }
        if ((this.dirtyFlags & 0x10) == 0x0) {
            this.setFont(backgroundStyle.font);
        }
        if ((this.dirtyFlags & 0x80) == 0x0) {
            this.setTransparency(backgroundStyle.getTransparency());
        }
        if ((this.dirtyFlags & 0x100) == 0x0) {
            // Same argument order as in the copy constructor, so each side keeps its index.
            this.setPadding(backgroundStyle.padding[0], backgroundStyle.padding[2], backgroundStyle.padding[1], backgroundStyle.padding[3]);
        }
        if ((this.dirtyFlags & 0x200) == 0x0) {
            this.setMarginAll(backgroundStyle.margin[0], backgroundStyle.margin[2], backgroundStyle.margin[1], backgroundStyle.margin[3]);
        }
        if ((this.dirtyFlags & 0x400) == 0x0) {
            this.setBorder(backgroundStyle.border);
        }
        this.dirtyFlags = savedFlags;
    }
    
    /**
     * Bits: 0x1 fgColor, 0x2 bgColor, 0x10 font, 0x20 bgImage, 0x80 transparency, 0x100 padding,
     * 0x200 margin, 0x400 border, 0x800 bgType, 0x1000 bgAlign, 0x2000 gradient. True when any was
     * set since construction or resetFlags; inheritFrom leaves them as they were.
     */
    public final boolean isModified() {
        return this.dirtyFlags != 0;
    }
    
    public final int getBgColor() {
        return this.bgColor;
    }
    
    public final Bitmap getBgImage() {
        return this.bgImage;
    }
    
    public final byte getBgType() {
        return this.bgType;
    }
    
    public final byte getBgAlign() {
        return this.bgAlign;
    }
    
    /**
     * Reads values without creating it; with no array the result is 16777215, the same default
     * gradientValues stores. The cast unboxes an Integer and throws ClassCastException if another
     * type sits at that index.
     */
    public final int getGradientStartColor() {
        int intValue;
        if (this.values != null && this.values.length > 1) {
            intValue = (int)this.values[0];
        }
        else {
            intValue = 16777215;
        }
        return intValue;
    }
    
    public final int getGradientEndColor() {
        int intValue;
        if (this.values != null && this.values.length > 1) {
            intValue = (int)this.values[1];
        }
        else {
            intValue = 0;
        }
        return intValue;
    }
    
    /**
     * Default 0.5 for both centre coordinates and 1.0 for the radius, matching gradientValues;
     * each getter checks that the array is long enough for its own index.
     */
    public final float getGradientCenterX() {
        float floatValue;
        if (this.values != null && this.values.length > 2) {
            floatValue = (float)this.values[2];
        }
        else {
            floatValue = 0.5f;
        }
        return floatValue;
    }
    
    public final float getGradientCenterY() {
        float floatValue;
        if (this.values != null && this.values.length > 3) {
            floatValue = (float)this.values[3];
        }
        else {
            floatValue = 0.5f;
        }
        return floatValue;
    }
    
    public final float getGradientRadius() {
        float floatValue;
        if (this.values != null && this.values.length > 4) {
            floatValue = (float)this.values[4];
        }
        else {
            floatValue = 1.0f;
        }
        return floatValue;
    }
    
    public final int getFgColor() {
        return this.fgColor;
    }
    
    public final Font getFont() {
        return this.font;
    }
    
    public final void setBgColor(final int color) {
        this.setBgColor(color, false);
    }
    
    public final void setBgImage(final Bitmap bitmap) {
        this.setBgImage(bitmap, false);
    }
    
    /**
     * Only a differing value sets bit 0x800 and fires bgType; setting the same value changes
     * nothing.
     */
    public final void setBgType(final byte type) {
        if (this.bgType != type) {
            this.bgType = type;
            this.dirtyFlags |= 0x800;
            this.fireChange("bgType");
        }
    }
    
    public final void setBgAlign(final byte align) {
        if (this.bgAlign != align) {
            this.bgAlign = align;
            this.dirtyFlags |= 0x1000;
            this.fireChange("bgAlign");
        }
    }
    
    public final void setFgColor(final int color) {
        this.setFgColor(color, false);
    }
    
    public final void setFont(final Font font) {
    // Counts as a change when the current font is null and the new one is not, or when Font.equals
    // (face, style, size) says they differ; null over a non-null font is a change, null over null
    // is not.
    if (this.font == null && font != null || this.font != null && !this.font.equals(font)) {
            this.font = font;
            this.dirtyFlags |= 0x10;
            this.fireChange("font");
        }
    }
    
    /**
     * A background image that is translucent or has alpha overrides the stored value with -1 (255
     * unsigned); the stored byte is kept and comes back once the image is removed.
     */
    public final byte getTransparency() {
        if (this.bgImage != null && (this.bgImage.isTranslucent() || this.bgImage.hasAlpha())) {
            return -1;
        }
        return this.transparency;
    }
    
    public final void setTransparency(final byte value) {
        // Masks to 0..255 so a byte such as -1 becomes 255 and passes the range check; cast back
        // to byte it is stored as -1 again.
        this.setTransparency(value & 0xFF, false);
    }
    
    public final void setTransparency(final int value) {
        this.setTransparency(value, false);
    }
    
    /**
     * All four values are checked before any write, so a negative one leaves the array untouched;
     * one flag and one padding event cover the whole change.
     */
    public final void setPadding(final int top, final int bottom, final int left, final int right) {
    if (top < 0 || left < 0 || right < 0 || bottom < 0) {
            throw new IllegalArgumentException("padding cannot be negative");
        }
    if (this.padding[0] != top || this.padding[2] != bottom || this.padding[1] != left || this.padding[3] != right) {
            this.padding[0] = top;
            this.padding[2] = bottom;
            this.padding[1] = left;
            this.padding[3] = right;
            this.dirtyFlags |= 0x100;
            this.fireChange("padding");
        }
    }
    
    // sets the padding of one side, indexed as setPadding stores them
    public final void setPaddingAt(final int side, final int value) {
    // Only 0..3 are accepted, the same indexes getPadding reads.
    if (side < 0 || side > 3) {
            throw new IllegalArgumentException("wrong orientation " + side);
        }
    if (value < 0) {
            throw new IllegalArgumentException("padding cannot be negative");
        }
    if (this.padding[side] != value) {
            this.padding[side] = value;
            this.dirtyFlags |= 0x100;
            this.fireChange("padding");
        }
    }

    public final void setMarginAll(final int top, final int bottom, final int left, final int right) {
    if (top < 0 || left < 0 || right < 0 || bottom < 0) {
            throw new IllegalArgumentException("margin cannot be negative");
        }
    if (this.margin[0] != top || this.margin[2] != bottom || this.margin[1] != left || this.margin[3] != right) {
            this.margin[0] = top;
            this.margin[2] = bottom;
            this.margin[1] = left;
            this.margin[3] = right;
            this.dirtyFlags |= 0x200;
            this.fireChange("margin");
        }
    }
    
    public final void setMarginAt(final int orientation, final int value) {
        this.setMarginAt(orientation, value, false);
    }
    
    // when mirrored, the sides 1 and 3 are swapped
    public final int getPadding(final boolean mirrored, int orientation) {
        if (orientation < 0 || orientation > 3) {
            throw new IllegalArgumentException("wrong orientation " + orientation);
        }
        // Example: getPadding(true, 1) returns padding[3], while getPadding(true, 0) still returns
        // padding[0]; the stored array itself is never reordered.
        if (mirrored) {
            switch (orientation) {
                case 1:
                    orientation = 3;
                    break;
                case 3:
                    orientation = 1;
                    break;
                default:
                    break;
            }
        }
        return this.padding[orientation];
    }
    
    public final int getPaddingAt(final int orientation) {
        // Runs LayoutContext validation first, then reads without mirroring; getPadding and
        // getMargin skip that call.
        LayoutContext.getInstance().validate();
        return this.getPadding(false, orientation);
    }
    
    public final int getMarginAt(final int orientation) {
        LayoutContext.getInstance().validate();
        return this.getMargin(false, orientation);
    }
    
    // when mirrored, the sides 1 and 3 are swapped
    public final int getMargin(final boolean mirrored, int orientation) {
        if (orientation < 0 || orientation > 3) {
            throw new IllegalArgumentException("wrong orientation " + orientation);
        }
        if (mirrored) {
            switch (orientation) {
                case 1:
                    orientation = 3;
                    break;
                case 3:
                    orientation = 1;
                    break;
                default:
                    break;
            }
        }
        return this.margin[orientation];
    }
    
    /**
     * With inherited true the value still changes and bgColor still fires, but bit 0x2 stays clear
     * so a later inheritFrom can overwrite it; the one-argument form passes false.
     */
    public final void setBgColor(final int color, final boolean inherited) {
    if (this.bgColor != color) {
            this.bgColor = color;
            if (!inherited) {
                this.dirtyFlags |= 0x2;
            }
            this.fireChange("bgColor");
        }
    }

    /**
     * Compared by reference, so a different Bitmap object with the same content still counts as a
     * change. A new image can change what getTransparency returns.
     */
    public final void setBgImage(final Bitmap bgImage, final boolean inherited) {
    if (this.bgImage != bgImage) {
            this.bgImage = bgImage;
            if (!inherited) {
                this.dirtyFlags |= 0x20;
            }
            this.fireChange("bgImage");
        }
    }
    
    /**
     * Creates the default array on first use: start 16777215, end 0, centre 0.5 and 0.5 (one
     * shared Float box), radius 1.0.
     */
    private Object[] gradientValues() {
    if (this.values == null) {
            final Float value = new Float(0.5f);
            this.values = new Object[] { new Integer(16777215), new Integer(0), value, value, new Float(1.0f) };
        }
        return this.values;
    }
    
    /**
     * Replaces the array reference with no flag, no event and no cache clearing; with a shorter
     * array the getters return defaults for the missing indexes.
     */
    final void setValues(final Object[] array) {
        this.values = array;
    }
    
    public final void setFgColor(final int fgColor, final boolean inherited) {
        if (this.fgColor != fgColor) {
            this.fgColor = fgColor;
            if (!inherited) {
                this.dirtyFlags |= 0x1;
            }
            this.fireChange("fgColor");
        }
    }
    
    private void setTransparency(final int value, final boolean inherited) {
        // Rejects values outside 0..255 before any change; the byte cast then keeps the low eight
        // bits.
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException("valid values are between 0-255");
        }
        if (this.transparency != (byte)value) {
            this.transparency = (byte)value;
            this.dirtyFlags |= 0x80;
            this.fireChange("transparency");
        }
    }
    
    /**
     * Same checks as setPaddingAt; with inherited true bit 0x200 stays clear.
     */
    public final void setMarginAt(final int orientation, final int value, final boolean inherited) {
    if (orientation < 0 || orientation > 3) {
            throw new IllegalArgumentException("wrong orientation " + orientation);
        }
    if (value < 0) {
            throw new IllegalArgumentException("margin cannot be negative");
        }
    if (this.margin[orientation] != value) {
            this.margin[orientation] = value;
            if (!inherited) {
                this.dirtyFlags |= 0x200;
            }
            this.fireChange("margin");
        }
    }
    
    /**
     * Clears cache on every change even with no listeners; the dispatcher receives the property
     * name and this style as the source.
     */
    private void fireChange(final String property) {
        this.cache = null;
    if (this.listeners == null) {
            return;
        }
        this.listeners.fireStringEvent(property, this);
    }
    
    /**
     * The dispatcher is created on the first addListener; until then fireChange only clears cache.
     */
    public final void addListener(final Listener listener) {
        if (this.listeners == null) {
            this.listeners = new EventDispatcher();
        }
        this.listeners.addListener(listener);
    }
    
    /**
     * Does nothing when no listener was ever added.
     */
    public final void removeListener(final Listener listener) {
    if (this.listeners != null) {
            this.listeners.removeListener(listener);
        }
    }
    
    /**
     * After this isModified is false and inheritFrom may overwrite every property.
     */
    final void resetFlags() {
        this.dirtyFlags = 0;
    }
    
    /**
     * Same null-aware equality rule as setFont, using Border.equals.
     */
    public final void setBorder(final Border border) {
    if (this.border == null && border != null || this.border != null && !this.border.equals(border)) {
            this.border = border;
            this.dirtyFlags |= 0x400;
            this.fireChange("border");
        }
    }
    
    public final Border getBorder() {
        return this.border;
    }
    
    public final Layout getLayout() {
        return this.layout;
    }
    
    /**
     * Stores the layout with no flag, event or cache change, and inheritFrom does not copy it.
     */
    public final void setLayout(final Layout layout) {
        this.layout = layout;
    }
}
