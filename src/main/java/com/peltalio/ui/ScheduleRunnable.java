/*
 * Runnable that asks the current screen to show a wait state for this runnable itself. Failures
 * are logged, not rethrown, and the owner argument is ignored.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;

import unnamed.AppContext;

final class ScheduleRunnable implements Runnable {

    ScheduleRunnable(ScheduleTaskCommand owner) {
    }

    public final void run() {
        try {
            AppContext.getInstance().getCurrentScreen()
                .showWaitFor(this);
        } catch (Throwable t) {
            Agent.doLogException(t, 3619L);
        }
    }
}
