/*
 * Each region gets at most one child, found by a scan of all children. An absent region counts as
 * zero in both sizes, so the sizing and placing sums need no null checks. preferredSize adds the
 * middle row's widths and the outer rows' heights. layoutContainer places the children inside the
 * container's insets.
 */
package unnamed;

/**
 * Lays out a container by regions: "North" and "South" take the full width at their preferred
 * height, "West" and "East" their preferred width between them, and "Center" (or a child added
 * without a region) the rest.
 */
public class Layout {

    public Layout() {
    }

    /**
     * The last visible child with the region wins, so an earlier child in the same region is
     * neither sized nor placed. Hidden children are skipped.
     */
    private static Component2 find(final Container container, final String region) {
        Component2 found = null;
        for (int i = 0; i < container.getComponentCount(); i++) {
            final Component2 child = container.getButton(i);
            final Object r = container.getRegion(child);
            if (child.isVisible() && (region.equals(r) || (r == null && region.equals("Center")))) {
                found = child;
            }
        }
        return found;
    }

    private static int w(final Component2 c) {
        return c == null ? 0 : Container.outerWidth(c);
    }

    private static int h(final Component2 c) {
        return c == null ? 0 : c.getLayoutHeight();
    }

    Dimension preferredSize(final Container container) {
        final Component2 north = find(container, "North");
        final Component2 south = find(container, "South");
        final Component2 west = find(container, "West");
        final Component2 east = find(container, "East");
        final Component2 center = find(container, "Center");
        // Example: north 50, west 20, center 40, east 10 gives max(50, 20 + 40 + 10) = 70.
        final int width = Math.max(Math.max(w(north), w(south)), w(west) + w(center) + w(east));
        // The middle row is as tall as its tallest child.
        final int height = h(north) + h(south) + Math.max(Math.max(h(west), h(east)), h(center));
        return new Dimension(width, height);
    }

    void layoutContainer(final Container container) {
        final int left = container.insetLeft();
        final int top = container.insetTop();
        final int width = container.getWidth() - left - container.insetRight();
        final int height = container.getHeight() - top - container.insetBottom();
        final Component2 north = find(container, "North");
        final Component2 south = find(container, "South");
        final Component2 west = find(container, "West");
        final Component2 east = find(container, "East");
        final Component2 center = find(container, "Center");
        final int northHeight = h(north);
        final int southHeight = h(south);
        // Clamped to 0 when north and south together are taller than the inner height, so no child
        // gets a negative height.
        final int middle = Math.max(0, height - northHeight - southHeight);
        if (north != null) {
            Container.place(north, left, top, width, northHeight);
        }
        if (south != null) {
            // South is anchored to the bottom inner edge, not stacked under north.
            Container.place(south, left, top + height - southHeight, width, southHeight);
        }
        if (west != null) {
            Container.place(west, left, top + northHeight, w(west), middle);
        }
        if (east != null) {
            Container.place(east, left + width - w(east), top + northHeight, w(east), middle);
        }
        if (center != null) {
            // Center fills the gap between west and east. Example: width 100, west 20, east 30
            // puts center at left + 20, 50 wide, and the width is clamped to 0 if the sides
            // overflow.
            Container.place(center, left + w(west), top + northHeight, Math.max(0, width - w(west) - w(east)), middle);
        }
    }
}
