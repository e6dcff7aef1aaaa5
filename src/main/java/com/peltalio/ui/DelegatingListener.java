/*
 * Forwards every status event unchanged to the owning screen's onItemSelected, so selection
 * handling stays in SectionScreen.
 */
package com.peltalio.ui;

import unnamed.Event;
import unnamed.StatusListener;

final class DelegatingListener implements StatusListener {
    private SectionScreen owner;

    DelegatingListener(SectionScreen owner) {
        this.owner = owner;
    }

    public final void onStatusEvent(Event e) {
        owner.onItemSelected(e);
    }
}
