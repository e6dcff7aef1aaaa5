package unnamed;

import com.peltalio.ui.SectionScreen;

/**
 * The bar of the Search page: the text to search for. open() runs the search through the portal
 * into the "SearchDetails" page.
 */
public final class SearchBar extends Container {
    private final EditField field = new EditField("");

    public SearchBar() {
        super(new GridLayout(1));
        final MenuTitle label = new MenuTitle("Search for:");
        label.getStyle().setTransparency(0);
        label.getStyle().setFgColor(0xFFFFFF);
        field.getStyle().setBgColor(0xFFFFFF);
        field.getStyle().setFgColor(0x000000);
        field.getStyle().setTransparency(255);
        addComponent(label);
        addComponent(field);
    }

    public final String getSearchText() {
        return field.getText();
    }

    public final void open() {
        final SectionScreen results = AppContext.getInstance().getScreen("SearchDetails");
        final Dialog2 controller = results.getController();
        controller.setUrl(AppContext.getInstance().getFeatureUrl("Search") + "?q=" + AppContext.encodeSpaces(getSearchText()));
        controller.reset();
        results.show();
    }
}
