/*
 * Runnable that asks the current screen to show a wait state for this runnable itself. Any
 * Throwable is logged to the analytics agent, and the owner argument is not stored.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;

import unnamed.AppContext;

final class ShowWaitTask implements Runnable {

    ShowWaitTask(SectionScreen owner) {
    }

    public final void run() {
        try {
            AppContext.getInstance().getCurrentScreen()
                .showWaitFor(this);
        } catch (Throwable t) {
            Agent.doLogException(t, 3529L);
        }
    }

}
