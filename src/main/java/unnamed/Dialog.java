package unnamed;

/**
 * A screen shown over the current one, inside margins from the edges of the display. A modal
 * dialog blocks its caller until it is dismissed and returns the command chosen in it, whether
 * that caller is the event thread (which goes on taking keys and painting meanwhile) or another
 * thread. Choosing one of the dialog's own commands runs it and dismisses the dialog; selecting an
 * item of a list in it (the command menu) dismisses it with that item.
 */
public class Dialog extends App implements StatusListener {
    private Callback result;
    private boolean modal;
    /**
     * From showAt until the dialog is dismissed or, when it is not modal, something else shows.
     */
    boolean open;
    private Animatable entryTransition;
    private Animatable exitTransition;

    /**
     * The components of a dialog stand one under another.
     */
    public Dialog() {
        super();
        setLayout(new GridLayout(0));
        getStyle().setBorder(Border.createDefault());
    }

    public final BackgroundStyle getDialogStyle() {
        return getStyle();
    }

    public final void setTitle(final MenuTitle title) {
        this.title = title;
        refresh();
    }

    public final MenuTitle getTitle() {
        return title;
    }

    public final MenuTitle getTitleBar() {
        return title;
    }

    public final void setTitleFont(final Font font) {
        title.getStyle().setFont(font);
    }

    /**
     * Puts the component in place of what the dialog held.
     */
    public final void setContent(final Component2 content) {
        removeAll();
        addComponent(content);
    }

    /**
     * The command of the right soft key.
     */
    public final void setCommand(final Callback command) {
        setSoftKey(command, 1);
    }

    /**
     * The pane that holds the dialog's components; in the command menu its first one is the list
     * of the commands.
     */
    public final Container getCommandBar() {
        return this;
    }

    /**
     * An animation registered when the dialog shows; null for none.
     */
    public final void setEntryTransition(final Animatable transition) {
        entryTransition = transition;
    }

    /**
     * An animation registered with the screen below when the dialog is dismissed; null for none.
     */
    public final void setExitTransition(final Animatable transition) {
        exitTransition = transition;
    }

    public final Callback showAt(final int top, final int bottom, final int left, final int right, final boolean includeTitle) {
        return showAt(top, bottom, left, right, includeTitle, true);
    }

    /**
     * Shows the dialog with the given margins; a modal one returns the command chosen, a
     * non-modal one returns null at once.
     */
    public final Callback showAt(final int top, final int bottom, final int left, final int right, final boolean includeTitle, final boolean modal) {
        final Platform platform = Platform.getInstance();
        setTitleVisible(includeTitle);
        setFrame(left, top, platform.getDisplayWidth() - left - right, platform.getScreenHeight() - top - bottom);
        this.modal = modal;
        result = null;
        open = true;
        if (entryTransition != null) {
            register(entryTransition);
        }
        platform.showDialog(this);
        if (!modal) {
            return null;
        }
        platform.waitFor(this);
        return result;
    }

    final boolean isModal() {
        return modal;
    }

    public void dismiss() {
        final Platform platform = Platform.getInstance();
        if (exitTransition != null && platform.getCurrent() != null) {
            platform.getCurrent().register(exitTransition);
        }
        platform.dismiss(this);
    }

    /**
     * Dismisses this dialog and shows the screen.
     */
    public final void show(final App screen) {
        dismiss();
        screen.show();
    }

    void dispatchCommand(final Callback command) {
        result = command;
        super.dispatchCommand(command);
        dismiss();
    }

    public void onStatusEvent(final Event event) {
        result = (Callback) ((TabEvent) event.getSource()).getSelectedItem();
        dismiss();
    }

    /**
     * Shows a modal message with an OK command (and a cancel one when its label is not null) and
     * returns the command chosen.
     */
    public static Callback show(final String title, final String text, final String okLabel, final String cancelLabel) {
        final ErrorMessage message = new ErrorMessage(text);
        message.setFocusable(false);
        final Callback ok = new Callback(okLabel);
        return show(title, message, cancelLabel == null ? new Callback[] { ok } : new Callback[] { ok, new Callback(cancelLabel) });
    }

    /**
     * Shows a modal dialog with the title, the body and the commands, in the middle of the display
     * and as high as it needs, and returns the command chosen.
     */
    public static Callback show(final String title, final Component2 body, final Callback[] commands) {
        final Dialog dialog = new Dialog();
        dialog.title.setText(title);
        dialog.addComponent(body);
        for (int i = 0; i < commands.length; i++) {
            dialog.addCommand(commands[i]);
        }
        final Platform platform = Platform.getInstance();
        final int margin = platform.getDisplayWidth() / 10;
        dialog.setFrame(margin, 0, platform.getDisplayWidth() - 2 * margin, platform.getScreenHeight());
        dialog.layoutScreen();
        // the title and the soft key bar take what the content does not
        final int height = Math.min(platform.getScreenHeight(), dialog.contentHeight() + platform.getScreenHeight() - dialog.getHeight());
        final int top = (platform.getScreenHeight() - height) / 2;
        return dialog.showAt(top, platform.getScreenHeight() - top - height, margin, margin, true);
    }
}
