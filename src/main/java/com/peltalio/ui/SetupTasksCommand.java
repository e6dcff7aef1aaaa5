package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;
import unnamed.Platform;

/**
 * Queues a Refresher with callSerially and starts a FeedbackSender with runInBackground.
 */
final class SetupTasksCommand extends Callback {

    private SectionScreen owner;

    SetupTasksCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event event) {
        // No order is enforced between these two tasks.
        Platform.getInstance().callSerially(new Refresher(this));
        Platform.getInstance().runInBackground(new FeedbackSender(this));
    }
}
