package com.peltalio.ui;

import unnamed.AppContext;
import unnamed.Callback;
import unnamed.Event;

/**
 * Leaves the photo view: resets the index and loading flag, shows the recorded page, then goes
 * back.
 */
final class PhotoHomeCommand extends Callback {
    private SectionScreen owner;

    /**
     * Instantiates a new photo home command.
     * 
     * @param owner
     *            the owner
     * @param command
     *            the command
     */
    PhotoHomeCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event event) {
        // Resetting both values first means the next LoadMenuCommand starts from photo 0.
        SectionScreen.setPhotoIndex(owner, 0);
        SectionScreen.loading = false;
       AppContext.getInstance()
                .getCurrentScreen().show(SectionScreen.current);
        owner.showPrevious();
    }
}
