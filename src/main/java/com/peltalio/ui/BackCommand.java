/*
 * Labelled callback that, when fired, shows the screen held in SectionScreen.current.
 */
package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

final class BackCommand extends Callback {

    BackCommand(SectionScreen owner, String label) {
        super(label);
    }

    public void actionPerformed(Event evt) {
    	SectionScreen.current.show();
    }
}
