package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

/**
 * Opens the owner's feedback form. The event is ignored.
 */
final class ReloadCommand extends Callback {
    private SectionScreen owner;

    ReloadCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event e) {
        owner.showFeedbackForm();
    }
}
