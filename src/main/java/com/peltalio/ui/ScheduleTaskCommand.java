package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;
import unnamed.Platform;
import unnamed.SignUpForm;

/**
 * Queues a screen update with postLater and submits the form with runInBackground.
 */
final class ScheduleTaskCommand extends Callback {

    private final SignUpForm task;

    ScheduleTaskCommand(SectionScreen owner, String command, SignUpForm task) {
        super(command);
        this.task = task;
    }

    public final void actionPerformed(Event event) {
        // No order is enforced between this queued update and the background submit.
        Platform.getInstance().postLater(new ScheduleRunnable(this));
        Platform.getInstance().runInBackground(new RunTaskRunnable(this, task));
    }
}
