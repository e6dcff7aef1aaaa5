package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

/**
 * Opens the owner's SMS form. This is the same action as HelpCommand.
 */
final class SecondActionCommand extends Callback {
    private SectionScreen owner;

    /**
     * Instantiates a new second action command.
     * 
     * @param owner
     *            the owner
     * @param command
     *            the command
     */
    SecondActionCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event event) {
        owner.showSmsForm();
    }
}
