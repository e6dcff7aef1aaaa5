/*
 * Runnable that opens the current screen's wait dialog, registering itself as that dialog's
 * onDone, and reports failures to Agent.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;

import unnamed.AppContext;

final class Refresher implements Runnable {

    Refresher(SubmitCommand owner) {

    }

    public void run() {
        try {
            AppContext.getInstance().getCurrentScreen().showWaitFor(this);
        } catch (Throwable t) {
            Agent.doLogException(t, 3510);
        }
    }
}
