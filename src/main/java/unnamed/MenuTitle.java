/*
 * textPosition chooses one arrangement for both measuring and painting. The text and icon are
 * stacked when it is 0 or 2, and side by side otherwise. Each setter calls refresh so the label
 * can be measured and drawn again. fit trims the painted text to the room left beside or under the
 * icon.
 */
package unnamed;

/**
 * A label: one line of text and an icon. The text sits on the side of the icon that
 * setTextPosition names, with the side numbers of BackgroundStyle: 0 above, 1 left, 2 below,
 * 3 right (the default). Text wider than the label is cut short with "..".
 */
public class MenuTitle extends Component2 {
    private static final int GAP = 2;
    private String text;
    private Bitmap icon;
    private int textPosition = 3;

    public MenuTitle() {
        this("");
    }

    public MenuTitle(final String text) {
        super();
        this.text = text;
    }

    public MenuTitle(final Bitmap icon) {
        this("");
        this.icon = icon;
    }

    public final void setText(final String text) {
        // Null becomes "", so the length checks in sizing and painting never meet null.
        this.text = text == null ? "" : text;
        refresh();
    }

    public final String getText() {
        return text;
    }

    public final void setIcon(final Bitmap icon) {
        this.icon = icon;
        refresh();
    }

    public final void setTextPosition(final int textPosition) {
        this.textPosition = textPosition;
        refresh();
    }

    private boolean stacked() {
        return textPosition == 0 || textPosition == 2;
    }

    protected Dimension computePreferredSize() {
        final Font font = getStyle().getFont();
        final int tw = text.length() > 0 ? font.stringWidth(text) : 0;
        final int th = text.length() > 0 ? font.getHeight() : 0;
        final int iw = icon != null ? icon.getWidth() : 0;
        final int ih = icon != null ? icon.getHeight() : 0;
        // The gap only counts when text and icon both take room. Example: text 30 wide and an icon
        // 16 wide side by side give 30 + 2 + 16 = 48.
        final int gap = tw > 0 && iw > 0 ? GAP : 0;
        final int width = stacked() ? Math.max(tw, iw) : tw + gap + iw;
        // Stacked, the heights add up with the gap between them; side by side, the taller one
        // decides.
        final int height = stacked() ? th + gap + ih : Math.max(th, ih);
        return new Dimension(width + insetLeft() + insetRight(), height + insetTop() + insetBottom());
    }

    public void paint(final TranslatedGraphics g) {
        super.paint(g);
        final BackgroundStyle style = getCurrentStyle();
        final Font font = style.getFont();
        final int left = getX() + insetLeft();
        final int top = getY() + insetTop();
        final int width = getWidth() - insetLeft() - insetRight();
        final int height = getHeight() - insetTop() - insetBottom();
        final int iw = icon != null ? icon.getWidth() : 0;
        final int ih = icon != null ? icon.getHeight() : 0;
        final int gap = text.length() > 0 && iw > 0 ? GAP : 0;
        int textX = left;
        int textY = top + (height - font.getHeight()) / 2;
        int room = width;
        if (icon != null) {
            int iconX = left;
            int iconY = top + (height - ih) / 2;
            // At position 1 the text keeps the left edge and the icon moves to the right edge.
            if (textPosition == 1) {
                iconX = left + width - iw;
            } else if (textPosition == 3) {
                textX = left + iw + gap;
            } else {
                // Stacked, the icon is centred across. At 0 the text is on top and the icon sits
                // one font height plus the gap lower; at 2 the icon is on top and the text comes
                // below it.
                iconX = left + (width - iw) / 2;
                iconY = textPosition == 0 ? top + font.getHeight() + gap : top;
                textY = textPosition == 0 ? top : top + ih + gap;
            }
            // Side by side, the text may only use what the icon and gap leave; stacked, it keeps
            // the full width.
            if (!stacked()) {
                room = width - iw - gap;
            }
            g.drawImage(icon, iconX, iconY);
        }
        if (text.length() > 0) {
            g.setColor(style.getFgColor());
            g.setPaint(font);
            g.drawString(fit(font, text, room), textX, textY);
        }
    }

    /**
     * The text, or as much of it as fits the width followed by "..".
     */
    static String fit(final Font font, final String text, final int width) {
        if (font.stringWidth(text) <= width) {
            return text;
        }
        int length = text.length();
        // One character is dropped at a time until the prefix plus ".." fits. If nothing fits, the
        // result is ".." alone, even when that is wider than width.
        while (length > 0 && font.stringWidth(text.substring(0, length) + "..") > width) {
            length--;
        }
        return text.substring(0, length) + "..";
    }
}
