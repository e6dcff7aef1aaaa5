/*
 * A form screen with a header (a header logo, plus a bold white title between two spacers)
 * followed by labelled edit fields for a name and for feedback, on a scrollable grid. The two
 * EditFields are public and static, so each construction replaces them and other classes read the
 * latest ones. The screen listens to both fields but ignores their outcomes. showMenuDialog places
 * the menu dialog near the bottom of the screen.
 */
package com.peltalio.ui;

import java.io.IOException;

import unnamed.App;
import unnamed.AppContext;
import unnamed.Bitmap;
import unnamed.Border;
import unnamed.BackgroundStyle;
import unnamed.Callback;
import unnamed.Component2;
import unnamed.Container;
import unnamed.Dialog;
import unnamed.EditField;
import unnamed.GridLayout;
import unnamed.MenuTitle;
import unnamed.OutcomeListener;

public final class FeedbackScreen extends App implements OutcomeListener{
	/**
	 * Overwritten by every constructor call; setupUi builds one instance.
	 */
	public static EditField nameField;
	public static EditField feedbackField;

	private Bitmap headerLogo = null;
	private MenuTitle headerItem;
	private MenuTitle titleItem;
	private String title;

	public FeedbackScreen(String title) {
		this.title = title;
		setLayout(new GridLayout(2));
		getStyle().setMarginAll(1, 1, 1, 1);
		getStyle().setPadding(1, 1, 1, 1);
		getStyle().setBgColor(0x717daa);
		// Reads Bollywoodji.plainFont, which is null if the theme failed to load.
		getStyle().setFont(Bollywoodji.plainFont);
		setScrollable(true);
		
		getStyle().setBorder(Border.createDefault());
		nameField = new EditField("");
		nameField.getStyle().setTransparency(99);
		nameField.getStyle().setFgColor(0x000000);
		nameField.getStyle().setBgColor(0xffffff);
		nameField.getStyle().setBorder(null);
		nameField.setListener(this);
		feedbackField = new EditField();
		feedbackField.getStyle().setTransparency(99);
		feedbackField.getStyle().setFgColor(0x000000);
		feedbackField.getStyle().setBgColor(0xffffff);
		feedbackField.getStyle().setBorder(null);
		feedbackField.setListener(this);
		MenuTitle space = new MenuTitle();
		space.getStyle().setBorder(null);
		space.getStyle().setTransparency(0);
		space.getStyle().setFgColor(0);
		
		BackgroundStyle selectionStyle = new BackgroundStyle();
		selectionStyle.setBgColor(0xffffff);
		selectionStyle.setTransparency(40);
		selectionStyle.setFgColor(0);
		
		MenuTitle itemTitle = new MenuTitle("Enter Name");
		itemTitle.setSelectionStyle(selectionStyle);
		MenuTitle feedbackTitle = new MenuTitle("Enter Feedback");
		feedbackTitle.setSelectionStyle(selectionStyle);

		// The path is built from AppContext.resourcePath; on IOException headerLogo stays null and
		// the header item is built without an image.
		try {
			headerLogo = Bitmap.load(
					AppContext.resourcePath + "images/header_logo.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		headerItem = new MenuTitle(headerLogo);
		headerItem.getStyle().setMarginAll(0, 0, 2, 2);
		headerItem.getStyle().setBgColor(0x515e81, true);
		headerItem.getStyle().setBorder(Border.createEmpty());
		
		
		
		
		Container headerContainer = new Container();
		// Two-column header: the logo goes first, then the title container.
		headerContainer.setLayout(new GridLayout(2));
		headerContainer.getStyle().setMarginAll(0, 0, 2, 2);
		headerContainer.addComponent(headerItem);
		titleItem = new MenuTitle(this.title);
		titleItem.getStyle().setMarginAll(0, 0, 2, 2);
		titleItem.getStyle().setFont(Bollywoodji.boldFont);
		titleItem.getStyle().setTransparency(0);
		titleItem.getStyle().setFgColor(0xffffff, true);
		Container titleContainer = new Container();
		titleContainer.getStyle().setMarginAll(0, 0, 2, 2);
		titleContainer.getStyle().setBorder(Border.createEmpty());
		titleContainer.getStyle().setBgColor(0x3a415b,
				true);
		titleContainer.getStyle().setTransparency(100);
		space = new MenuTitle();
		space.getStyle().setMarginAll(0, 0, 2, 2);
		space.getStyle().setTransparency(0);
		titleContainer.addComponent(space);
		
		titleContainer.addComponent(titleItem);
		
		space = new MenuTitle();
		space.getStyle().setTransparency(0);
		titleContainer.addComponent(space);
		headerContainer.addComponent(titleContainer);
		addComponent(headerContainer);

		// After the header, each label is added just before its field.
		addComponent(itemTitle);
		addComponent(nameField);
		addComponent(feedbackTitle);
		addComponent(feedbackField);

	}

	

	/**
	 * Both callbacks are empty, so field outcomes have no effect.
	 */
	public void onSuccess(Component2 ui) {
	}

	public void onFailure(Component2 ui) {
	}

	/**
	 * Shows the menu dialog with a side margin of a quarter of the screen
	 * width, or none when the wide layout is active
	 */
	protected final Callback showMenuDialog(Dialog d) {

		// A width of 240 gives a side margin of 60.
		int sidebarWidth = (int) (getWidth() * 0.25f);
		if (isWideLayout()) {
			sidebarWidth = 0;
		}
		// getCommandCount() must be above zero.
		int noColms = getCommandCount();
		// Integer division happens before the multiplication. With a button 40 wide and two
		// commands: 40/2=20, 20*3=60, plus 5 gives 65.
		int menuHeight = (d.getCommandBar().getButton(0).getPreferredSize().getWidth()
				/ noColms * (noColms + 1)) + 5;
		// Screen height 320 minus 65 gives y 255. Values below zero are clamped to 0.
		int y = getHeight() - menuHeight;
		if (y < 0)
			y = 0;

		return d.showAt(y, 0, sidebarWidth, 30, false);
	}

}
