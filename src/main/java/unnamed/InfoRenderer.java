package unnamed;

/**
 * Renders a row of a section list: the item's icon (the waiting frames turn until the icon is
 * fetched) and its headline; the footer tells which page of the controller's feed shows.
 */
public final class InfoRenderer implements TabProvider {
    private final Dialog2 controller;
    private final MenuTitle cell = new MenuTitle();
    private final MenuTitle footer = new MenuTitle();

    public InfoRenderer(final Dialog2 controller) {
        this.controller = controller;
        footer.getStyle().setTransparency(0);
    }

    public final Component2 buildTabView(final TabEvent list, final Object item, final int index, final boolean selected) {
        final IconLoader loader = (IconLoader) item;
        cell.setIcon(loader.nextIcon());
        cell.setText(loader.headline);
        return list.styleRow(cell, selected);
    }

    /**
     * "Page 2 of 3" while the feed has more than one page.
     */
    public final Component2 getFooterView() {
        if (controller.pages <= 1) {
            return null;
        }
        footer.setText("Page " + controller.pageNumber + " of " + controller.pages);
        return footer;
    }
}
