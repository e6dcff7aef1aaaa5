package unnamed;

/**
 * The base UI component: a style, bounds relative to the parent container, a preferred size,
 * focus, and painting of the background and border. A new component's style inherits the theme's
 * colours (Environment.getDefaultStyle); what it sets itself stays its own. A component listens to
 * its own style: a change lays the screen out again and repaints it.
 */
public class Component2 implements Animatable, Listener {
    Container parent;
    private BackgroundStyle style;
    private BackgroundStyle selectionStyle;
    private int x;
    private int y;
    private int width;
    private int height;
    private Dimension preferred;
    private boolean focusable;
    private boolean focused;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean editable;
    boolean success;

    public Component2() {
        style = new BackgroundStyle();
        style.inheritFrom(Environment.getInstance().getDefaultStyle());
        style.addListener(this);
    }

    public final BackgroundStyle getStyle() {
        return style;
    }

    public final void setStyle(final BackgroundStyle style) {
        this.style.removeListener(this);
        this.style = style;
        style.addListener(this);
        invalidate();
    }

    /**
     * The style used instead of the plain one while the component has the focus.
     */
    public final void setSelectionStyle(final BackgroundStyle selectionStyle) {
        this.selectionStyle = selectionStyle;
    }

    final BackgroundStyle getCurrentStyle() {
        return focused && selectionStyle != null ? selectionStyle : style;
    }

    public void onStringEvent(final String key, final EventCallback source) {
        refresh();
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    final void setBounds(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        setWidth(width);
        this.height = height;
    }

    public final Dimension getPreferredSize() {
        if (preferred == null) {
            preferred = computePreferredSize();
        }
        return preferred;
    }

    /**
     * The room the padding and border take; subclasses add their content.
     */
    protected Dimension computePreferredSize() {
        return new Dimension(insetLeft() + insetRight(), insetTop() + insetBottom());
    }

    /**
     * The preferred height with the top and bottom margins.
     */
    public final int getLayoutHeight() {
        return getPreferredSize().getHeight() + style.getMarginAt(0) + style.getMarginAt(2);
    }

    private int border() {
        return style.getBorder() == null ? 0 : style.getBorder().getThickness();
    }

    final int insetTop() {
        return style.getPaddingAt(0) + border();
    }

    final int insetLeft() {
        return style.getPaddingAt(1) + border();
    }

    final int insetBottom() {
        return style.getPaddingAt(2) + border();
    }

    final int insetRight() {
        return style.getPaddingAt(3) + border();
    }

    /**
     * Drops the preferred size of this component and its containers and asks for a new layout.
     */
    void invalidate() {
        preferred = null;
        if (parent != null) {
            parent.invalidate();
        }
        LayoutContext.getInstance().invalidate();
    }

    public void refresh() {
        invalidate();
        repaint();
    }

    public void repaint() {
        Platform.getInstance().repaint();
    }

    public void paint(final TranslatedGraphics g) {
        paintStyle(g, getCurrentStyle(), x, y, width, height);
    }

    /**
     * Paints a style's background and border over a rectangle. Transparency 0 paints no colour,
     * 255 paints it solid and anything between blends it with what is below.
     */
    static void paintStyle(final TranslatedGraphics g, final BackgroundStyle style, final int x, final int y, final int width, final int height) {
        final int transparency = style.getTransparency() & 0xFF;
        if (style.getBgImage() != null) {
            g.drawImage(style.getBgImage(), x, y);
        } else if (transparency != 0) {
            g.setColor(style.getBgColor());
            g.setClipState(transparency);
            g.fillRect(x, y, width, height);
            g.setClipState(255);
        }
        if (style.getBorder() != null) {
            style.getBorder().paint(g, x, y, width, height);
        }
    }

    /**
     * Handles a game action while this component has the focus; true when it used it.
     */
    boolean handleKey(final int action) {
        return false;
    }

    public final boolean isShowing() {
        if (!visible) {
            return false;
        }
        if (parent != null) {
            return parent.isShowing();
        }
        return this instanceof App && Platform.getInstance().isShowing((App) this);
    }

    /**
     * The outcome of the last edit of this component.
     */
    public final boolean isSuccess() {
        return success;
    }

    /**
     * The screen this component is on, which ticks what registers with it while it shows.
     */
    public final App getAnimator() {
        Component2 root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root instanceof App ? (App) root : null;
    }

    public boolean advanceFrame() {
        return false;
    }

    public final void setFocusable(final boolean focusable) {
        this.focusable = focusable;
    }

    public final boolean isFocusable() {
        return focusable && visible && enabled;
    }

    public final void setFocus(final boolean focused) {
        this.focused = focused;
        repaint();
    }

    public final boolean hasFocus() {
        return focused;
    }

    /**
     * Moves the focus of its screen to this component.
     */
    public final void setFocused(final boolean focused) {
        final App screen = getAnimator();
        if (focused && screen != null) {
            screen.setFocusedComponent(this);
        } else {
            setFocus(focused);
        }
    }

    public final void setVisible(final boolean visible) {
        this.visible = visible;
        invalidate();
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public final boolean isEditable() {
        return editable;
    }
}
