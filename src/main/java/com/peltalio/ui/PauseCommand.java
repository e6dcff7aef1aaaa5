/*
 * Shows whatever screen SectionScreen.current holds at the time of the action. The owner argument
 * is not stored and the event is ignored.
 */
package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

final class PauseCommand extends Callback {

    PauseCommand(SectionScreen owner, String command) {
        super(command);
    }

    public final void actionPerformed(Event e) {
        SectionScreen.current.show();
    }
}
