/*
 * Task that loads one photo for a gallery item and places it in the owner's photo navigator.
 */
package com.peltalio.ui;

import com.flurry.agent.Agent;

import unnamed.AppContext;
import unnamed.Bitmap;
import unnamed.IconLoader;

final class PhotoLoadTask implements Runnable {

    private final String path;

    private final IconLoader item;

    private SectionScreen owner;

    PhotoLoadTask(SectionScreen owner, IconLoader item, String path) {
        this.owner = owner;
        this.item = item;
        this.path = path;
    }

    public final void run() {
        try {
            // Loads from the given path through the item. Any Throwable from here to the end is
            // caught and logged to the analytics agent, so run never throws.
            Bitmap photo = item.loadIcon(path);
            // The current screen is refreshed before the icon is set, and the photo navigator is
            // shown last.
            AppContext.getInstance().getCurrentScreen().refresh();
            SectionScreen.photoNavigatorOf(owner).logoItem.setIcon(photo);
            AppContext.getInstance().getCurrentScreen()
                .show(SectionScreen.photoNavigatorOf(owner));
        } catch (Throwable t) {
            Agent.doLogException(t, 3516L);
        }
    }
}
