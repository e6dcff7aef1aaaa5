package unnamed;

import java.util.Vector;

import com.peltalio.ui.SectionScreen;
import com.peltalio.ui.WaitScreen;

/**
 * The controller of one section page and the model of its list. It loads the feed of its feature
 * (AppContext.getFeatureUrl of its name) a page at a time, "page=N", when the list first needs
 * its items, and again after it has been switched to another page or feed. Each loaded page gets
 * its icons fetched in the background (ItemUpdateTask); a page it drops has the fetches still
 * open closed (ItemClearTask). As the controller of its page it tells the page whether there are
 * earlier and later pages.
 */
public final class Dialog2 {
    /**
     * The controller that loaded last.
     */
    public static Dialog2 current;
    public static boolean showing;
    /**
     * A list whose items open directly (a category of reviews), not paged.
     */
    public static boolean singlePage;
    /**
     * True while a controller shows another feed than its own (setUrl) until it resumes.
     */
    public static boolean paused;
    public Vector items = new Vector();
    public Vector loaders = new Vector();
    Object component;
    private final String name;
    private final String featureUrl;
    private String url;
    private SectionScreen page;
    int pageNumber = 1;
    int pages = 1;
    private int resumePage = 1;
    private boolean loaded;

    public Dialog2(final String name) {
        this.name = name;
        this.featureUrl = AppContext.getInstance().getFeatureUrl(name);
        this.url = featureUrl;
    }

    public final String getName() {
        return name;
    }

    public final void setPage(final SectionScreen page) {
        this.page = page;
    }

    /**
     * The items of the page; the first call after a switch queues the load of the page.
     */
    final Vector entries() {
        if (!loaded) {
            loaded = true;
            Platform.getInstance().postLater(new Runnable() {
                public void run() {
                    load();
                }
            });
        }
        return items;
    }

    private void load() {
        current = this;
        showing = true;
        new ItemClearTask(this).run();
        final WaitScreen wait = AppContext.getInstance().getCurrentScreen();
        wait.setReturnScreen(page);
        FeedHandler feed = null;
        try {
            feed = AppContext.getInstance().loadFeature(url + (url.indexOf('?') < 0 ? "?" : "&") + "page=" + pageNumber);
        } catch (LoadException e) {
            e.printStackTrace();
        }
        items = feed != null ? feed.entries : new Vector();
        pages = feed != null ? feed.pages : pageNumber;
        final IconLoader[] fetch = new IconLoader[items.size()];
        items.copyInto(fetch);
        for (int i = 0; i < fetch.length; i++) {
            loaders.addElement(fetch[i]);
        }
        Platform.getInstance().runInBackground(new ItemUpdateTask(this, fetch));
        if (page.getController() == this) {
            page.setLeftArrowVisible(pageNumber > 1);
            page.setRightArrowVisible(pageNumber < pages);
        }
        ((TabEvent) component).reset();
        if (feed != null) {
            wait.dismissWait();
        }
    }

    private void reload() {
        loaded = false;
        refresh();
    }

    /**
     * Loads the next page, when there is one.
     */
    public final void next() {
        if (pageNumber < pages) {
            pageNumber++;
            reload();
        }
    }

    public final void previous() {
        if (pageNumber > 1) {
            pageNumber--;
            reload();
        }
    }

    /**
     * Switches to another feed, such as a category of reviews or the results of a search; the
     * page of its own feed is kept for resume.
     */
    public final void setUrl(final String url) {
        if (!paused) {
            resumePage = pageNumber;
        }
        this.url = url;
        paused = true;
    }

    /**
     * Starts again from the first page.
     */
    public final void reset() {
        pageNumber = 1;
        items = new Vector();
        reload();
    }

    /**
     * Goes back from another feed to its own, at the page it was on.
     */
    public final void resume() {
        url = featureUrl;
        pageNumber = resumePage;
        singlePage = false;
        items = new Vector();
        reload();
    }

    /**
     * Closes the icon fetches still open and leaves single-page mode; the page stays.
     */
    public final void dispose() {
        new ItemClearTask(this).run();
        singlePage = false;
    }

    /**
     * Leaves the page: the next time it shows it loads the first page of its own feed anew.
     */
    public final void dismiss() {
        url = featureUrl;
        paused = false;
        showing = false;
        items = new Vector();
        pageNumber = 1;
        dispose();
        loaded = false;
    }

    public final void refresh() {
        if (component != null) {
            ((Component2) component).refresh();
        }
    }
}
