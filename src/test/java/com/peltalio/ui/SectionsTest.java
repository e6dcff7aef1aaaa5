/*
 * Walks the app from Home into each section page and the screens its items open, with one MIDlet
 * started for the whole class. Before each test the Home command brings Home back. open then steps
 * the Home tab list to the named tab, so each test is independent of where the previous one
 * stopped. Name order puts z, which stops the portal, after every other test. The shared details,
 * photo view and section screens are reached through SectionScreen's static accessors.
 */
package com.peltalio.ui;

import static com.peltalio.ui.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.App;
import unnamed.AppContext;
import unnamed.Bitmap;
import unnamed.IconLoader;

/**
 * Home, the section pages and the screens their items open.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SectionsTest {

    @BeforeClass
    public static void startApp() throws Exception {
        startHome();
    }

    @Before
    public void home() {
        command("Home");
        waitFor("Home", () -> page("Home"));
    }

    /**
     * Selects the tab of the page on Home and waits for the page.
     */
    private static void open(String name) {
        final unnamed.TabEvent list = section("Home").getList();
        // The loop stops after at most four steps, one per tab, so a name that is not there cannot
        // loop for ever. open then fires on whatever is selected.
        for (int i = 0; i < 4 && !name.equals(list.getSelectedItem()); i++) {
            down(list);
        }
        key(FIRE);
        loaded(name);
    }

    /**
     * Longer than the 50 ms within which a page ignores a second key.
     */
    private static void pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The details screen that every page shares.
     */
    private static SplashScreen details() {
        return SectionScreen.navigatorOf(section("Home"));
    }

    private static boolean showing(App screen) {
        return top() == screen;
    }

    @Test
    public void a_homeTabsOpenTheirPages() {
        // tabs walks all four tabs and ends back where it began, so open starts from the same
        // selection.
        assertEquals("[Filmy Gupshup, Reviews, Star Talk, Photos]", tabs());
        open("Photos");
        assertEquals("g01 g02 g03 g04 g05", ids("Photos"));
    }

    private static String tabs() {
        final StringBuilder tabs = new StringBuilder("[");
        final unnamed.TabEvent list = section("Home").getList();
        // Each tab is read and DOWN pressed. The wait compares against (index + 1) % 4 so that the
        // wrap counts: after the tab at index 3, the wait is for index 0.
        for (int i = 0; i < 4; i++) {
            tabs.append(i > 0 ? ", " : "").append(list.getSelectedItem());
            key(DOWN);
            final int index = i;
            waitFor("the next tab", () -> list.getIndex() == (index + 1) % 4);
        }
        return tabs.append("]").toString();
    }

    @Test
    public void b_sectionPagesPageWithMoreAndTheArrowKeysAndFetchTheIcons() {
        open("Filmy Gupshup");
        assertEquals("n01 n02 n03 n04 n05", ids("Filmy Gupshup"));
        final Bitmap[] waiting = AppContext.getInstance().getWaitingImages();
        // The icons count as done when no item is loading and none shows any of the four waiting
        // images, which are compared by identity.
        waitFor("the icons", () -> {
            for (Object item : section("Filmy Gupshup").getController().items) {
                final Bitmap icon = ((IconLoader) item).nextIcon();
                if (((IconLoader) item).loading || icon == waiting[0] || icon == waiting[1] || icon == waiting[2] || icon == waiting[3]) {
                    return false;
                }
            }
            return true;
        });
        // Items page five at a time. RIGHT gives n06 to n10, and More on page 2 gives the last
        // two, n11 and n12.
        key(RIGHT);
        waitFor("page 2", () -> ids("Filmy Gupshup").equals("n06 n07 n08 n09 n10") && page("Filmy Gupshup"));
        choose("More");
        waitFor("page 3", () -> ids("Filmy Gupshup").equals("n11 n12") && page("Filmy Gupshup"));
        // The last page drops More from the menu.
        assertFalse(menuLabels().contains("More"));
        // The pause after RIGHT on the last page lets the following LEFT fall outside the key
        // guard. LEFT then returns to page 2.
        key(RIGHT);
        pause();
        key(LEFT);
        waitFor("page 2 again", () -> ids("Filmy Gupshup").equals("n06 n07 n08 n09 n10") && page("Filmy Gupshup"));
        // Once a next page exists again, More is back at the head of the menu.
        assertTrue(menuLabels().startsWith("More, Feedback, Free SMS Alerts, Home"));
    }

    @Test
    public void c_aStoryOpensWithNextStoryReadMoreAndSectionHome() {
        open("Filmy Gupshup");
        key(FIRE);
        final SplashScreen details = details();
        waitFor("the story", () -> showing(details));
        assertEquals("Monsoon Melody wraps its final schedule", details.headerItem.getText());
        assertTrue(details.contentPanel.getText().startsWith("The crew of Monsoon Melody finished shooting in the hill town of Varsapur after ninety days. Director"));
        choose("Read More");
        // Read More must reach the portal as a request for the story's own page.
        waitFor("the link", () -> requests.contains("http://www.filmportal.example/news/n01.html"));
        choose("Next Story");
        waitFor("the next story", () -> details.headerItem.getText().equals("Star Arjun Devraj signs a sports drama"));
        choose("Section Home");
        waitFor("the page", () -> page("Filmy Gupshup"));
    }

    @Test
    public void d_starTalkAndSingleReviewsOpenDetailsWithTheirNextCommand() {
        open("Star Talk");
        key(FIRE);
        final SplashScreen details = details();
        waitFor("the details", () -> showing(details));
        assertEquals("Arjun Devraj", details.headerItem.getText());
        assertTrue(details.contentPanel.getText().startsWith("Kabaddi training at six in the morning is harder than any dance number.  "));
        choose("Next Star");
        waitFor("the next star", () -> details.headerItem.getText().equals("Meera Kashyap"));
        choose("Section Home");
        waitFor("the page", () -> page("Star Talk"));
        home();
        open("Reviews");
        // DOWN then FIRE picks the second entry, family. It opens straight into details with a
        // Next Review command instead of a list.
        key(DOWN, FIRE);
        waitFor("the review", () -> showing(details));
        assertEquals("Family films", details.headerItem.getText());
        assertTrue(menuLabels().startsWith("Next Review, Section Home"));
    }

    @Test
    public void e_aReviewCategoryListsItsReviewsAndBackReturns() {
        open("Reviews");
        assertEquals("new family action romance classic", ids("Reviews"));
        key(FIRE);
        // Opening the first category swaps the list for four review ids that no longer start with
        // new.
        waitFor("the category", () -> ids("Reviews").split(" ").length == 4 && !ids("Reviews").startsWith("new") && page("Reviews"));
        final String reviews = ids("Reviews");
        key(FIRE);
        final SplashScreen details = details();
        waitFor("the review", () -> showing(details));
        // Next Review is chosen without waiting, and Section Home must still lead back to the same
        // category list.
        choose("Next Review");
        choose("Section Home");
        waitFor("the category again", () -> page("Reviews") && ids("Reviews").equals(reviews));
        choose("Back");
        waitFor("the categories", () -> page("Reviews") && ids("Reviews").equals("new family action romance classic"));
    }

    private static Bitmap photo(PhotoViewScreen screen) {
        try {
            // The shown Bitmap is read from MenuTitle's icon field on the view's logoItem through
            // reflection.
            final java.lang.reflect.Field icon = unnamed.MenuTitle.class.getDeclaredField("icon");
            icon.setAccessible(true);
            return (Bitmap) icon.get(screen.logoItem);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void f_aGalleryShowsItsPhotosSizedToTheScreenInTurn() throws Exception {
        open("Photos");
        final SectionScreen photos = section("Photos");
        final PhotoViewScreen view = SectionScreen.photoNavigatorOf(photos);
        key(FIRE);
        waitFor("the photo", () -> showing(view));
        // The photo takes the section's full width.
        assertEquals(photos.getWidth(), photo(view).getWidth());
        // the photo leaves room for the header logo (20 high), the title and a margin of 10
        final java.lang.reflect.Field title = SectionScreen.class.getDeclaredField("titleItem");
        title.setAccessible(true);
        // For example, a 320-high screen with a 20-high title gives 320 - 20 - 20 - 10 = 270.
        assertEquals(photos.getHeight() - 20 - ((unnamed.MenuTitle) title.get(photos)).getHeight() - 10, photo(view).getHeight());
        // the gallery holds four photos: Next Photo steps through the three after the cover, then wraps
        final int[] indexes = { 0, 1, 2, 0 };
        for (int i = 0; i < indexes.length; i++) {
            final Bitmap before = photo(view);
            choose("Next Photo");
            // Each press must change the Bitmap, so a photo that did not change would stall the
            // wait. The index is then checked against the expected sequence.
            waitFor("the next photo", () -> showing(view) && photo(view) != before);
            assertEquals(indexes[i], SectionScreen.photoIndexOf(photos));
        }
        choose("Section Home");
        waitFor("the page", () -> page("Photos"));
    }

    @Test
    public void z_aGalleryThatFailsToLoadLeavesThePhotoViewItsCommands() {
        open("Photos");
        key(FIRE);
        final PhotoViewScreen view = SectionScreen.photoNavigatorOf(section("Photos"));
        waitFor("the photo", () -> showing(view));
        // The portal stops while the photo view is up, so fetching the next photo fails.
        portal.stop(0);
        choose("Next Photo");
        assertEquals("Problem in connection", dialogText());
        answer();
        // After the failure the static loading flag must clear, and both commands must stay on the
        // menu.
        waitFor("the photo view, loading no more", () -> showing(view) && !SectionScreen.loading);
        assertEquals("Next Photo, Section Home", menuLabels());
    }

    @Test
    public void g_videosHandTheirMediaToTheHost() {
        command("Videos");
        loaded("Videos");
        key(FIRE);
        // The video counts as handed over once its media file appears among the recorded requests.
        waitFor("the video", () -> requests.contains("http://apps.filmportal.example/media/v01.3gp"));
    }

    @Test
    public void h_searchFindsResultsAndANewsResultOpensItsStory() throws Exception {
        command("Search");
        // the page's own list loads first (an empty search)
        waitFor("Search", () -> unnamed.Dialog2.current.getName().equals("Search") && page("Search"));
        type("News");
        choose("Find");
        // Results open on a separate SearchDetails page, and the first five are n01 to n05.
        loaded("SearchDetails");
        assertEquals("n01 n02 n03 n04 n05", ids("SearchDetails"));
        // The second result, n02, opens as the same story that Next Story led to in test c.
        key(DOWN, FIRE);
        final SplashScreen details = details();
        waitFor("the story", () -> showing(details));
        assertEquals("Star Arjun Devraj signs a sports drama", details.headerItem.getText());
    }
}
