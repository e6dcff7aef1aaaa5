/*
 * A scrollable grid screen that shows one framed image under the same logo-and-title header that
 * FeedbackScreen builds. logoItem is public and starts with the app logo, a one-pixel 0xffffff
 * (white) border, and no focus. showMenuDialog places the menu dialog near the bottom, using the
 * same formula as FeedbackScreen.
 */
package com.peltalio.ui;

import java.io.IOException;

import unnamed.App;
import unnamed.AppContext;
import unnamed.Bitmap;
import unnamed.Border;
import unnamed.Callback;
import unnamed.Container;
import unnamed.Dialog;
import unnamed.GridLayout;
import unnamed.MenuTitle;

public final class PhotoViewScreen extends App {
	public MenuTitle logoItem;
	private Bitmap headerLogo;
	private MenuTitle headerItem;
	private MenuTitle titleItem;
	private String title;

	public PhotoViewScreen(String title) {
		
		logoItem = new MenuTitle(" ");
		
		setLayout(new GridLayout(2));
		getStyle().setMarginAll(1, 1, 1, 1);
		getStyle().setPadding(1, 1, 1, 1);
		getStyle().setBgColor(0x717daa);
		getStyle().setFont(Bollywoodji.plainFont);
		setScrollable(true);
		
		this.title = title;
		
		try {
			// If loading fails, logoItem keeps only its single-space label.
			logoItem.setIcon( Bitmap.load("/com/peltalio/images/logo_110by110.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		logoItem.getStyle().setMarginAll(1, 1, 1, 1);
		logoItem.getStyle().setPadding(1, 1, 1, 1);
		logoItem.getStyle().setBgColor(0x717daa);
		logoItem.getStyle().setTransparency(0);
		logoItem.getStyle().setBorder(Border.createLine(1, 16777215));
		// Not focusable, so focus moves past the image.
		logoItem.setFocusable(false);
		// initializing top header
		
		try {
			// headerLogo stays null on IOException and the header item is built without an image.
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
		MenuTitle space = new MenuTitle();
		space.getStyle().setMarginAll(0, 0, 2, 2);
		space.getStyle().setTransparency(0);
		titleContainer.addComponent(space);
		
		titleContainer.addComponent(titleItem);
		
		space = new MenuTitle();
		space.getStyle().setTransparency(0);
		titleContainer.addComponent(space);
		headerContainer.addComponent(titleContainer);
		addComponent(headerContainer);

		addComponent(logoItem);

	}

	/**
	 * Shows the menu dialog with a side margin of a quarter of the screen
	 * width, or none when the wide layout is active
	 */
	protected final Callback showMenuDialog(Dialog d) {

		// A width of 240 gives 60; the wide layout uses no margin.
		int sidebarWidth = (int) (getWidth() * 0.25f);
		if (isWideLayout()) {
			sidebarWidth = 0;
		}
		// getCommandCount() must be above zero.
		int noColms = getCommandCount();
		// With a button 60 wide and three commands: 60/3=20, 20*4=80, plus 5 gives 85.
		int menuHeight = (d.getCommandBar().getButton(0).getPreferredSize().getWidth()
				/ noColms * (noColms + 1)) + 5;
		// Screen height 320 minus 85 gives y 235. Values below zero are clamped to 0.
		int y = getHeight() - menuHeight;
		if (y < 0)
			y = 0;

		return d.showAt(y, 0, sidebarWidth, 30, false);
	}

}
