package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A component holding others. Its layout lives in its style: none lays the children out in a row
 * from left to right, a Layout by regions, a GridLayout one under another. A scrollable container
 * whose children need more height than it has scrolls to keep the focused one in view.
 */
public class Container extends Component2 {
    private final Vector children = new Vector();
    private final Hashtable regions = new Hashtable();
    private boolean scrollable;
    int scrollY;

    public Container() {
        super();
    }

    public Container(final Layout layout) {
        this();
        setLayout(layout);
    }

    public final void setLayout(final Layout layout) {
        getStyle().setLayout(layout);
        invalidate();
    }

    public final void setScrollable(final boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void addComponent(final Component2 component) {
        children.addElement(component);
        component.parent = this;
        invalidate();
    }

    /**
     * Adds the component to a region of the Layout: "North", "South", "West", "East" or "Center".
     */
    public void addRegion(final Object region, final Component2 component) {
        regions.put(component, region);
        addComponent(component);
    }

    final Object getRegion(final Component2 component) {
        return regions.get(component);
    }

    final void removeAll() {
        for (int i = 0; i < children.size(); i++) {
            ((Component2) children.elementAt(i)).parent = null;
        }
        children.removeAllElements();
        regions.clear();
        invalidate();
    }

    public final Component2 getButton(final int index) {
        return (Component2) children.elementAt(index);
    }

    public final int getComponentCount() {
        return children.size();
    }

    protected Dimension computePreferredSize() {
        final Layout layout = getStyle().getLayout();
        final Dimension content = layout != null ? layout.preferredSize(this) : rowSize();
        return new Dimension(content.getWidth() + insetLeft() + insetRight(), content.getHeight() + insetTop() + insetBottom());
    }

    private Dimension rowSize() {
        int width = 0;
        int height = 0;
        for (int i = 0; i < children.size(); i++) {
            final Component2 child = getButton(i);
            if (child.isVisible()) {
                width += outerWidth(child);
                height = Math.max(height, child.getLayoutHeight());
            }
        }
        return new Dimension(width, height);
    }

    static int outerWidth(final Component2 child) {
        return child.getPreferredSize().getWidth() + child.getStyle().getMarginAt(1) + child.getStyle().getMarginAt(3);
    }

    /**
     * Places the child inside the given cell, less its margins.
     */
    static void place(final Component2 child, final int x, final int y, final int width, final int height) {
        final BackgroundStyle s = child.getStyle();
        child.setBounds(x + s.getMarginAt(1), y + s.getMarginAt(0), Math.max(0, width - s.getMarginAt(1) - s.getMarginAt(3)), Math.max(0, height - s.getMarginAt(0) - s.getMarginAt(2)));
    }

    /**
     * Lays the children out inside this container's bounds, then their own children.
     */
    void doLayout() {
        final Layout layout = getStyle().getLayout();
        if (layout != null) {
            layout.layoutContainer(this);
        } else {
            int left = insetLeft();
            final int height = getHeight() - insetTop() - insetBottom();
            for (int i = 0; i < children.size(); i++) {
                final Component2 child = getButton(i);
                if (child.isVisible()) {
                    place(child, left, insetTop(), outerWidth(child), height);
                    left += outerWidth(child);
                }
            }
        }
        for (int i = 0; i < children.size(); i++) {
            if (children.elementAt(i) instanceof Container) {
                ((Container) children.elementAt(i)).doLayout();
            }
        }
        final int extent = contentHeight();
        scrollY = scrollable ? Math.max(0, Math.min(scrollY, extent - getHeight())) : 0;
    }

    /**
     * How far down the children reach, with this container's bottom inset.
     */
    final int contentHeight() {
        int bottom = 0;
        for (int i = 0; i < children.size(); i++) {
            final Component2 child = getButton(i);
            if (child.isVisible()) {
                bottom = Math.max(bottom, child.getY() + child.getHeight() + child.getStyle().getMarginAt(2));
            }
        }
        return bottom + insetBottom();
    }

    /**
     * Scrolls the nearest scrollable container that holds the component so that it is in view.
     */
    public final void scrollTo(final Component2 component) {
        int top = component.getY();
        Container outer = component.parent;
        while (outer != null && !(outer.scrollable && outer.contentHeight() > outer.getHeight())) {
            top += outer.getY() - outer.scrollY;
            outer = outer.parent;
        }
        if (outer == null) {
            return;
        }
        final int bottom = top + component.getHeight();
        if (top < outer.scrollY) {
            outer.scrollY = Math.max(0, top);
        } else if (bottom > outer.scrollY + outer.getHeight()) {
            outer.scrollY = Math.min(bottom - outer.getHeight(), outer.contentHeight() - outer.getHeight());
        }
        repaint();
    }

    /**
     * Scrolls by a quarter of the height, up for a negative direction; false when it cannot move.
     */
    final boolean scrollBy(final int direction) {
        final int max = Math.max(0, contentHeight() - getHeight());
        final int next = Math.max(0, Math.min(max, scrollY + direction * Math.max(1, getHeight() / 4)));
        if (!scrollable || next == scrollY) {
            return false;
        }
        scrollY = next;
        repaint();
        return true;
    }

    final void collectFocusable(final Vector out) {
        for (int i = 0; i < children.size(); i++) {
            final Component2 child = getButton(i);
            if (!child.isVisible()) {
                continue;
            }
            if (child.isFocusable()) {
                out.addElement(child);
            }
            if (child instanceof Container) {
                ((Container) child).collectFocusable(out);
            }
        }
    }

    public void paint(final TranslatedGraphics g) {
        super.paint(g);
        paintChildren(g);
    }

    final void paintChildren(final TranslatedGraphics g) {
        g.translate(getX(), getY() - scrollY);
        for (int i = 0; i < children.size(); i++) {
            final Component2 child = getButton(i);
            if (child.isVisible()) {
                child.paint(g);
            }
        }
        g.translate(-getX(), scrollY - getY());
    }
}
