package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

/**
 * Runs the base Callback action, then shows the navigator's screen and repaints its list.
 */
final class RefreshCommand extends Callback {

    private SectionScreen owner;

    /**
     * Instantiates a new refresh command.
     *
     * @param owner the owner
     * @param command the command
     */
    RefreshCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event event) {
        // The base behaviour runs before the screen is shown.
        super.actionPerformed(event);
        SectionScreen section = SectionScreen.navigatorOf(owner).getListener();
        section.show();
        section.getList().repaint();
    }
}
