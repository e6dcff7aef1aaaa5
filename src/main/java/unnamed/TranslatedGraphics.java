/*
 * Wraps the platform graphics Component for one drawing target and adds an accumulated
 * translation, a current colour and a current Font. Most drawing methods add offsetX and offsetY
 * to the position and forward the call with the target. A FontImpl is never handed to the
 * platform; drawString passes this wrapper to the font's own drawChars. drawImage passes it to the
 * Bitmap.
 */
package unnamed;

public final class TranslatedGraphics {
    private int offsetX, offsetY;
    private int color;
    private Font paint;
    private Component graphics;
    private Object target;

    TranslatedGraphics(final Object target) {
        this.paint = Font.getDefault();
        this.target = target;
        graphics = Platform.getInstance().getGraphics();
    }

    final void setTarget(final Object target) {
        this.target = target;
    }

    final Object getTarget() {
        return target;
    }

    /**
     * Offsets add up rather than replace. For example, translate(5, 3) followed by translate(-5,
     * -3) returns to the origin.
     */
    public final void translate(final int offsetX, final int offsetY) {
        this.offsetX += offsetX;
        this.offsetY += offsetY;
    }

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final int getColor() {
        return color;
    }

    public final void setColor(final int rgb) {
        // The mask drops the alpha byte, so 0x80FF0000 is stored and sent as 0xFF0000.
        color = (rgb & 0xFFFFFF);
        graphics.setColor(target, color);
    }

    public final Font getPaint() {
        return paint;
    }

    public final void setPaint(final Font paint) {
        this.paint = paint;
        // The FontImpl is kept as paint but not pushed to the platform, because drawString renders
        // it through drawChars instead.
        if (paint instanceof FontImpl) {
            return;
        }
        graphics.setFont(target, paint.getHandle());
    }

    public final int getAvailableWidth() {
        // Both values are the platform clip origin minus the current offset, not a width or
        // height.
        return graphics.getClipX(target) - offsetX;
    }

    public final int getAvailableHeight() {
        return graphics.getClipY(target) - offsetY;
    }

    public final int getTargetWidth() {
        return graphics.getClipWidth(target);
    }

    public final int getTargetHeight() {
        return graphics.getClipHeight(target);
    }

    /**
     * Only the position is shifted; width and height pass through unchanged. The other shape
     * methods below follow the same rule.
     */
    public final void fillRect(final int x, final int y, final int width, final int height) {
        graphics.fillRect(target, x + offsetX, y + offsetY, width, height);
    }

    public final void drawRect(final int x, final int y, final int width, final int height) {
        graphics.drawRect(target, x + offsetX, y + offsetY, width, height);
    }

    public final void drawLine(final int x1, final int y1, final int x2, final int y2) {
        graphics.drawLine(target, x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY);
    }

    public final void fillOval(final int x, final int y, final int width, final int height) {
        graphics.fillOval(target, x + offsetX, y + offsetY, width, height);
    }

    public final void drawOval(final int x, final int y, final int width, final int height) {
        graphics.drawOval(target, x + offsetX, y + offsetY, width, height);
    }

    public final void fillGradient(final int x, final int y, final int width, final int height, final int rgb0, final int rgb1) {
        graphics.fillGradient(target, x + offsetX, y + offsetY, width, height, rgb0, rgb1);
    }

    public final void drawArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle) {
        graphics.drawArc(target, x + offsetX, y + offsetY, width, height, startAngle, arcAngle);
    }

    /**
     * Despite the parameter name, this adds a fixed amount to each channel and caps it at 255. For
     * example, 0x20F040 lightened by 32 becomes 0x40FF60.
     */
    public final void lighten(final int percents) {
        int red = (color >> 16) & 255;
        int green = (color >> 8) & 255;
        int blue = color & 255;
        red = Math.min(255, red + percents);
        green = Math.min(255, green + percents);
        blue = Math.min(255, blue + percents);
        red = (red << 16) & 0xFF0000;
        green = (green << 8) & 0xFF00;
        blue &= 0xFF;
        setColor(red | green | blue);
    }

    /**
     * Subtracts a fixed amount from each channel with a floor of 0. For example, 0x20F040 darkened
     * by 0x30 becomes 0x00C010.
     */
    public final void darken(final int percents) {
        int red = (color >> 16) & 255;
        int green = (color >> 8) & 255;
        int blue = color & 255;
        red = Math.max(0, red - percents);
        green = Math.max(0, green - percents);
        blue = Math.max(0, blue - percents);
        red = (red << 16) & 0xFF0000;
        green = (green << 8) & 0xFF00;
        blue &= 0xFF;
        setColor(red | green | blue);
    }

    public final void drawString(final String text, final int x, final int y) {
        if (!(paint instanceof FontImpl)) {
            graphics.drawString(target, text, x + offsetX, y + offsetY);
            return;
        }
        // The coordinates go in untranslated together with this wrapper, so any offset is left to
        // the font's drawing code.
        final char[] data = text.toCharArray();
        paint.drawChars(this, data, 0, data.length, x, y);
    }

    public final void drawImage(final Bitmap image, final int x, final int y) {
        image.draw(this, target, x, y);
    }

    final void drawObject(final Object object, final int x, final int y, final int anchor) {
        // An anchor of 0 picks the platform overload that takes no anchor.
        if (anchor != 0) {
            graphics.drawImage(target, object, x + offsetX, y + offsetY, anchor);
            return;
        }
        graphics.drawImage(target, object, x + offsetX, y + offsetY);
    }

    final void drawPixels(final int[] soft, final int offset, final int x, final int y, final int width, final int height, final boolean alpha) {
        graphics.drawPixels(target, soft, offset, x + offsetX, y + offsetY, width, height, alpha);
    }

    public final void drawTransformed(final int x, final int y, final int width, final int height, final int quad, final int offset, final float widthRate, final float heightRate, final float delta) {
        graphics.drawTransformed(target, x + offsetX, y + offsetY, width, height, quad, offset, widthRate, heightRate, delta);
    }

    public final void drawFlipped(final int x, final int y, final int angle, final int distance, final int width, final int height, final boolean scaleX) {
        graphics.drawFlipped(target, x + offsetX, y + offsetY, angle, distance, width, height, scaleX);
    }

    public final void drawClipped(final int x, final int y, final int width, final int height, final byte opacity) {
        // A zero opacity draws nothing. Otherwise the signed byte is widened to 0–255, for example
        // byte -1 to 255. The previous alpha is restored after the fill, so later drawing is
        // unaffected.
        if (opacity == 0) {
            return;
        }
        final int previousAlpha = graphics.getAlpha();
        graphics.setAlpha(opacity & 255);
        graphics.fillOval(target, x + offsetX, y + offsetY, width, height);
        graphics.setAlpha(previousAlpha);
    }

    /**
     * Unlike drawClipped, this changes the platform alpha and leaves it changed for all later
     * drawing.
     */
    public final void setClipState(final int state) {
        graphics.setAlpha(state);
    }
}
