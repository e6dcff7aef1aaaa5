package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * A one-line text field. After an edit it tells its OutcomeListeners, and an accepted edit moves
 * the focus to the next field unless this is the last one.
 */
public class EditField extends ErrorMessage {
    private final EventDispatcher listeners = new EventDispatcher();
    private int constraints = TextField.ANY;
    private EditField nextFocus;
    private EditField previousFocus;
    private boolean lastField;

    public EditField() {
        this("");
    }

    public EditField(final String text) {
        super(text);
        setWrapText(false);
    }

    /**
     * "123" takes a phone number (digits of any length); any other mode takes any text.
     */
    public final void setInputMode(final String mode) {
        constraints = "123".equals(mode) ? TextField.PHONENUMBER : TextField.ANY;
    }

    int constraints() {
        return constraints;
    }

    public final void setListener(final OutcomeListener listener) {
        listeners.addListener(listener);
    }

    public final void setNextFocus(final EditField nextFocus) {
        this.nextFocus = nextFocus;
    }

    public final void setPreviousFocus(final EditField previousFocus) {
        this.previousFocus = previousFocus;
    }

    final EditField getNextFocus() {
        return nextFocus;
    }

    final EditField getPreviousFocus() {
        return previousFocus;
    }

    public final void setLastField(final boolean lastField) {
        this.lastField = lastField;
    }

    void finishEdit(final boolean accepted, final String value) {
        super.finishEdit(accepted, value);
        listeners.fireResultEvent(this);
        if (accepted && !lastField && nextFocus != null) {
            nextFocus.setFocused(true);
        }
    }
}
