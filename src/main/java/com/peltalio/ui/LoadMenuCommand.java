package com.peltalio.ui;

import unnamed.App;
import unnamed.Callback;
import unnamed.Event;
import unnamed.IconLoader;
import unnamed.AppContext;
import unnamed.LoadException;

/**
 * Opens a category page: clears the current gallery, loads the category's feature, records the
 * page, then shows the first photo.
 */
final class LoadMenuCommand extends Callback {

    private SectionScreen owner;

    private final IconLoader link;

    private final App page;

    /**
     * Instantiates a new load menu command.
     *
     * @param owner the owner
     * @param command the command
     * @param link the link
     * @param page the page
     */
    LoadMenuCommand(SectionScreen owner, String command,
        IconLoader link, App page) {
        super(command);
        this.owner = owner;
        this.link = link;
        this.page = page;
    }

    public final void actionPerformed(Event event) {
        try {
            // Set before loading starts. A failed load clears it; otherwise PhotoHomeCommand does.
            SectionScreen.loading = true;
            // The gallery is cleared first, so a failed load leaves it null rather than showing
            // the previous category.
            SectionScreen.setFeed(owner, null);
            // The feature URL is the base URL plus "/m/" plus the category, e.g. category "x"
            // gives "<base>/m/x".
            SectionScreen.setFeed(owner, AppContext.getInstance()
                .loadFeature( AppContext.getBaseUrl() + "/m/"+link.category));
            SectionScreen.current = page;
            // A failed load has shown its error; the photo view keeps its commands.
            if (SectionScreen.feedOf(owner) == null) {
                SectionScreen.loading = false;
                return;
            }
            SectionScreen.showNextPhoto(owner, link);
        } catch (LoadException e) {
            SectionScreen.loading = false;
            e.printStackTrace();
        }
    }
}
