/*
 * A labelled command that, when fired, asks the navigator of its parent page for its listener
 * page, shows it, and refreshes that page's list.
 */
package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

final class ParentLinkCommand extends Callback {
	private SectionScreen parentPage;

	ParentLinkCommand(SectionScreen page, String lbl) {
		super(lbl);
		parentPage = page;
	}

	public final void actionPerformed(Event ev) {
		super.actionPerformed(ev);
		SectionScreen section = SectionScreen.navigatorOf(parentPage).getListener();
		section.show();
		section.getList().refresh();
	}
}
