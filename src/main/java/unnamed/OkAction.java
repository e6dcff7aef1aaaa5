package unnamed;

/**
 * The OK of the connection error dialog: choosing it closes the dialog.
 */
final class OkAction extends Callback {

    OkAction(final AppContext context, final String label) {
        super(label);
    }
}
