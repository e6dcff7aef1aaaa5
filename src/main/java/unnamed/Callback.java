package unnamed;

/**
 * A command with a label. Its action runs when the user chooses it; subclasses override
 * actionPerformed, whose base does nothing.
 */
public class Callback {
    private final String label;

    public Callback(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public void actionPerformed(final Event event) {
    }

    public String toString() {
        return String.valueOf(label);
    }
}
