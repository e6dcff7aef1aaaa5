package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

/**
 * Opens the static search bar. The owner argument is not kept.
 */
final class ShowMenuCommand extends Callback {

    /**
     * Instantiates a new show menu command.
     * 
     * @param owner
     *            the owner
     * @param command
     *            the command
     */
    ShowMenuCommand(SectionScreen owner, String command) {
        super(command);
    }

    public final void actionPerformed(Event event) {
        SectionScreen.getSearchBar().open();
    }
}
