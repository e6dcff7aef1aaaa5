/*
 * Sets the menu title to the event's text, then opens the owner's current item's category through
 * the platform. When there is no current item it shows a dialog instead.
 */
package com.peltalio.ui;

import unnamed.AppContext;
import unnamed.Callback;
import unnamed.Dialog;
import unnamed.Event;
import unnamed.IconLoader;

final class OpenLinkCommand extends Callback {

    private SectionScreen owner;

    /**
     * Instantiates a new open link command.
     *
     * @param owner the owner
     * @param command the command
     */
    OpenLinkCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event e) {
        // The title is set before the null check, so it changes even when no link is opened.
        AppContext.getInstance().createMenu().getTitle().setText(e.toString());
        IconLoader link = owner.getCurrentItem();
        if(link!=null)
        AppContext.openPlatformUrl( link.category);
        else
            Dialog.show("Sorry","Link not availbale","OK",null);
    }
}
