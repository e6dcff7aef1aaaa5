/*
 * Command whose action opens the owner's SMS form through showSmsForm. The event is ignored and no
 * other state changes.
 */
package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

final class HelpCommand extends Callback {
    private SectionScreen owner;

    HelpCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event event) {
        owner.showSmsForm();
    }
}
