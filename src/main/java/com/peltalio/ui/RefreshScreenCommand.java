/*
 * Shows and then repaints the screen given at construction. The owner argument is not kept, so the
 * command acts on that screen alone.
 */
package com.peltalio.ui;

import unnamed.App;
import unnamed.Callback;
import unnamed.Event;

final class RefreshScreenCommand extends Callback {
    private final App screen;

    RefreshScreenCommand(SectionScreen owner, String command, App screen) {
        super(command);
        this.screen = screen;
    }

    public final void actionPerformed(Event e) {
        screen.show();
        screen.repaint();
    }
}
