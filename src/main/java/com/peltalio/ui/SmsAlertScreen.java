/*
 * Builds a scrollable, static screen that promotes free SMS alerts. It has a header with a logo
 * and the title "Free SMS Alerts", then a heading, a description, a courtesy label with an image,
 * and an availability note. All widgets are created and styled once in the constructor, and each
 * body widget is made non-focusable. The single override places the menu dialog near the bottom
 * edge, with a height derived from the first command button's preferred height.
 */
package com.peltalio.ui;

import java.io.IOException;

import unnamed.App;
import unnamed.AppContext;
import unnamed.Bitmap;
import unnamed.Border;
import unnamed.Callback;
import unnamed.Component2;
import unnamed.Container;
import unnamed.Dialog;
import unnamed.ErrorMessage;
import unnamed.GridLayout;
import unnamed.MenuTitle;

public final class SmsAlertScreen extends App {
    private Bitmap headerLogo;

    private Bitmap wordmark;

    private MenuTitle headerPanel;

    private MenuTitle titleLabel;

    public SmsAlertScreen() {
        setLayout(new GridLayout(2));
        getStyle().setPadding(1, 1, 1, 1);
        getStyle().setMarginAll(1, 1, 1, 1);
        getStyle().setBgColor(0x717DAA);
        getStyle().setFont(Bollywoodji.textFont);
        setScrollable(true);
        // Both images load from the app's resource path. An IOException on the first also skips
        // the second; the trace is printed and the fields not yet loaded stay null. The header and
        // the courtesy label may then be built without an image.
        try {
            this.headerLogo = Bitmap.load(AppContext.resourcePath
                + "images/header_logo.png");
            this.wordmark = Bitmap.load(AppContext.resourcePath
                + "images/Google_wordmark.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The header panel holds the logo and goes first into container1. container2, which
        // follows it, holds the title between two empty MenuTitles.
        headerPanel = new MenuTitle(headerLogo);
        headerPanel.getStyle().setPadding(0, 0, 2, 2);
        headerPanel.getStyle().setBgColor(0x515E81, true);
        headerPanel.getStyle().setBorder(Border.createEmpty());
        Container container1 = new Container();
        container1.setLayout(new GridLayout(2));
        container1.getStyle().setPadding(0, 0, 2, 2);
        container1.addComponent(headerPanel);
        titleLabel = new MenuTitle("Free SMS Alerts");
        titleLabel.getStyle().setPadding(0, 0, 2, 2);
        titleLabel.getStyle().setFont(Bollywoodji.titleFont);
        titleLabel.getStyle().setTransparency(0);
        titleLabel.getStyle().setFgColor(0xFFFFFF, true);
        Container container2 = new Container();
        container2.getStyle().setPadding(0, 0, 2, 2);
        container2.getStyle().setBorder(Border.createEmpty());
        container2.getStyle().setBgColor(0x3A415B, true);
        container2.getStyle().setTransparency(100);

        Component2 menuTitle = new MenuTitle();
        menuTitle.getStyle().setPadding(0, 0, 2, 2);

        menuTitle.getStyle().setTransparency(0);
        container2.addComponent(menuTitle);
        container2.addComponent(titleLabel);
        MenuTitle menuTitle1 = new MenuTitle();
        menuTitle1.getStyle().setTransparency(0);
        container2.addComponent(menuTitle1);
        container1.addComponent(container2);
        addComponent(container1);
        // The body widgets share the screen's background colour 0x717DAA, foreground 0 and no
        // border. The font is set both before and after the margin step.
        ErrorMessage button1 = new ErrorMessage("Get free SMS alerts!");
        button1.getStyle().setFont(Bollywoodji.titleFont);
        button1.setFocusable(false);
        button1.getStyle().setPadding(1, 1, 1, 1);
        button1.getStyle().setMarginAll(1, 1, 1, 1);
        button1.getStyle().setFgColor(0);
        button1.getStyle().setBgColor(0x717DAA);
        button1.getStyle().setTransparency(0);
        // centre the text horizontally
        button1.getStyle().setMarginAt(1, getWidth() / 2 - button1.getStyle().getFont().stringWidth(button1.getText()) / 2);
        button1.getStyle().setBorder(null);
        button1.getStyle().setFont(Bollywoodji.titleFont);
        Component2 smsList = new ErrorMessage(
            "Get latest bollywood news, gossip & movie reviews on SMS. Click on Start alerts to get free smses");
        smsList.getStyle().setFont(Bollywoodji.textFont);
        smsList.setFocusable(false);
        smsList.getStyle().setPadding(1, 1, 1, 1);
        smsList.getStyle().setMarginAll(1, 1, 1, 1);
        smsList.getStyle().setFgColor(0);
        smsList.getStyle().setBgColor(0x717DAA);
        smsList.getStyle().setTransparency(0);
        smsList.getStyle().setBorder(null);
        smsList.getStyle().setFont(Bollywoodji.textFont);
        MenuTitle courtesyLabel = new MenuTitle("FREE SMSES COURTESY : ");
        courtesyLabel.setFocusable(false);
        courtesyLabel.getStyle().setFont(Bollywoodji.titleFont);
        // Uses the same centring formula as the heading, based on the courtesy text width only.
        // The image is attached after the margin is computed, so its width is not counted.
        courtesyLabel.getStyle().setMarginAt(1, getWidth() / 2 - courtesyLabel.getStyle().getFont().stringWidth(courtesyLabel.getText()) / 2);
        courtesyLabel.setIcon(wordmark);
        courtesyLabel.setTextPosition(0);
        courtesyLabel.getStyle().setPadding(1, 1, 1, 1);
        courtesyLabel.getStyle().setFgColor(0);
        courtesyLabel.getStyle().setBgColor(0x717DAA);
        courtesyLabel.getStyle().setTransparency(0);
        courtesyLabel.getStyle().setBorder(null);
        courtesyLabel.getStyle().setFont(Bollywoodji.titleFont);
        Component2 availabilityNote = new ErrorMessage(
            "*currently only available to users in India");
        availabilityNote.getStyle().setFont(Bollywoodji.textFont);
        availabilityNote.setFocusable(false);
        availabilityNote.getStyle().setPadding(1, 1, 1, 1);
        availabilityNote.getStyle().setMarginAll(1, 1, 1, 1);
        availabilityNote.getStyle().setFgColor(0);
        availabilityNote.getStyle().setBgColor(0x717DAA);
        availabilityNote.getStyle().setTransparency(0);
        availabilityNote.getStyle().setBorder(null);
        availabilityNote.getStyle().setFont(Bollywoodji.textFont);
        // The four body widgets are added after container1, in this order, so they sit below the
        // header.
        addComponent(button1);
        addComponent(smsList);
        addComponent(courtesyLabel);
        addComponent(availabilityNote);

    }

    // Anchors the menu dialog to the bottom of the screen.
    protected final Callback showMenuDialog(Dialog dialog) {
        // maxSize is a quarter of the width, truncated to int; width 240 gives 60.
        int maxSize = (int) (getWidth() * 0.25f);
        // In the wide layout this value is forced to 0.
        if (isWideLayout())
            maxSize = 0;
        int count = getCommandCount();
        // The row height comes from the first command bar button, so the dialog must have at least
        // one button.
        int baseHeight = dialog.getCommandBar().getButton(0).getPreferredSize().getHeight();
        // Integer arithmetic: baseHeight=40, count=4 gives 40/4*5 = 50. With no commands count is 0
        // and this throws ArithmeticException.
        int menuHeight = baseHeight / count * (count + 1);
        menuHeight += 5;
        // The top edge is the screen height minus the menu height, clamped to 0 when the menu is
        // taller than the screen. For example, height 320 and menuHeight 55 give 265.
        int startY = getHeight() - menuHeight;
        startY = startY < 0 ? 0 : startY;
        return dialog.showAt(startY, 0, maxSize, 30, false);
    }
}
