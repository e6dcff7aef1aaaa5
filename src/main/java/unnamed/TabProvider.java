package unnamed;

/**
 * Renders the cells of a TabEvent list: one component for each item, and an optional footer.
 */
public interface TabProvider {

    Component2 buildTabView(TabEvent list, Object item, int index, boolean selected);

    Component2 getFooterView();
}
