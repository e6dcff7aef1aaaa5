package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;
import unnamed.IconLoader;

/**
 * Steps to the next photo in the owner's gallery, wrapping back to 0.
 */
final class NextPhotoCommand extends Callback {

    private SectionScreen owner;

    /** The gallery's item. */
    private final IconLoader item;

    /**
     * Instantiates a new next photo command.
     * 
     * @param owner
     *            the owner
     * @param command
     *            the command
     * @param item
     *            the gallery's item
     */
    NextPhotoCommand(SectionScreen owner, String command, IconLoader item) {
        super(command);
        this.owner = owner;
        this.item = item;
    }

    public final void actionPerformed(Event event) {

        // The index only advances while it is at most size() - 3; beyond that it resets to 0.
        if (SectionScreen.photoIndexOf(owner) <= SectionScreen
                .feedOf(owner).urls.size() - 3)
            SectionScreen.setPhotoIndex(owner,
                SectionScreen.photoIndexOf(owner) + 1);
        else
            SectionScreen.setPhotoIndex(owner, 0);
        // The photo is reloaded after every index change, including a wrap.
        SectionScreen.showNextPhoto(owner, item);
    }

}
