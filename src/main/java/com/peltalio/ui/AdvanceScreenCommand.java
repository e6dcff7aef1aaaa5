/*
 * Shows the owner's navigator on the current screen, then moves the owner's list to its next item
 * and shows it. It reads and writes the owner's current count and controller items through
 * SectionScreen's static accessors.
 */
package com.peltalio.ui;

import unnamed.AppContext;
import unnamed.Callback;
import unnamed.Event;
import unnamed.IconLoader;

final class AdvanceScreenCommand extends Callback {

    private SectionScreen owner;

    AdvanceScreenCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event event) {
        AppContext.getInstance()
                .getCurrentScreen().show(
                    SectionScreen.navigatorOf(owner));
        // The count advances only while a next element exists. With 5 items, count 3 becomes 4 and
        // count 4 wraps to 0.
        if (SectionScreen.currentCountOf(owner) <= SectionScreen
                .controllerOf(owner).items.size() - 2)
            SectionScreen.setCurrentCount(owner, SectionScreen
                    .currentCountOf(owner) + 1);
        else
            SectionScreen.setCurrentCount(owner, 0);
        IconLoader item = (IconLoader) SectionScreen.controllerOf(owner).items
                .elementAt(SectionScreen.currentCountOf(owner));
        SectionScreen.showItem(owner, item);
    }
}
