/*
 * Steps the owner's current item forward and shows it, using the same wrap rule as the
 * screen-advancing command but without showing the navigator first.
 */
package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;
import unnamed.IconLoader;

final class NextItemCommand extends Callback {
    private SectionScreen owner;

    NextItemCommand(SectionScreen owner, String command) {
        super(command);
        this.owner = owner;
    }

    public final void actionPerformed(Event event) {
        // Increments only while count is at most size minus 2. With 3 items, count 1 becomes 2 and
        // count 2 resets to 0.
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
