/*
 * Ends a pause: it clears the shared Dialog2.paused flag, resumes the owner's controller and
 * repaints the owner, in that order.
 */
package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Dialog2;
import unnamed.Event;

final class ReturnCommand extends Callback {
    private SectionScreen owner;

    ReturnCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event e) {
        Dialog2.paused=false;
        SectionScreen.controllerOf(owner).resume();
        owner.repaint();
    }
}
