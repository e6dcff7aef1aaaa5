package com.peltalio.ui;

import unnamed.Callback;
import unnamed.Event;

final class ParentLinkCommand extends Callback {
	private SectionScreen parentPage;

	ParentLinkCommand(SectionScreen page, String lbl) {
		super(lbl);
		parentPage = page;
	}

	public final void onCommand(Event ev) {
		super.onCommand(ev);
		// Shows the page held by the parent's navigator, then refreshes its list.
		SectionScreen section = SectionScreen.navigatorOf(parentPage).getPage();
		section.show();
		section.getList().refresh();
	}
}
