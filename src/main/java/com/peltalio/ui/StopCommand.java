/*
 * Command whose action opens the owner's alerts view through showAlerts. The event is ignored and
 * nothing else changes.
 */
package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

final class StopCommand extends Callback {
    private SectionScreen owner;

    StopCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event e) {
        owner.showAlerts();
    }
}
