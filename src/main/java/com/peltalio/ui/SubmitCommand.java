package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;
import unnamed.Platform;

/**
 * Queues a Refresher with postLater and starts a FeedbackSender with runInBackground.
 */
final class SubmitCommand extends Callback {

    private SectionScreen owner;

    SubmitCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event event) {
        // No order is enforced between these two tasks.
        Platform.getInstance().postLater(new Refresher(this));
        Platform.getInstance().runInBackground(new FeedbackSender(this));
    }
}
