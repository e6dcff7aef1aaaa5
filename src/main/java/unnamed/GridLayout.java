package unnamed;

/**
 * Stacks the children one under another, each as wide as the container, with the given gap in
 * pixels between them.
 */
public class GridLayout extends Layout {
    private final int gap;

    public GridLayout(final int gap) {
        this.gap = gap;
    }

    Dimension preferredSize(final Container container) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < container.getComponentCount(); i++) {
            final Component2 child = container.getButton(i);
            if (child.isVisible()) {
                width = Math.max(width, Container.outerWidth(child));
                height += child.getLayoutHeight() + (height > 0 ? gap : 0);
            }
        }
        return new Dimension(width, height);
    }

    void layoutContainer(final Container container) {
        final int left = container.insetLeft();
        final int width = container.getWidth() - left - container.insetRight();
        int top = container.insetTop();
        for (int i = 0; i < container.getComponentCount(); i++) {
            final Component2 child = container.getButton(i);
            if (child.isVisible()) {
                // the width first, so that wrapped text gives its height for it
                child.setWidth(width - child.getStyle().getMarginAt(1) - child.getStyle().getMarginAt(3));
                final int height = child.getLayoutHeight();
                Container.place(child, left, top, width, height);
                top += height + gap;
            }
        }
    }
}
