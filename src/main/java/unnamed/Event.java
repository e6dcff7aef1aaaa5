package unnamed;

/**
 * What a command or a list selection hands to its listeners: the source, the command (null for a
 * list selection) and whether a listener has consumed it.
 */
public final class Event {
    private final Object source;
    private final Callback command;
    private boolean consumed;

    public Event(final Object source, final Callback command) {
        this.source = source;
        this.command = command;
    }

    public final Object getSource() {
        return source;
    }

    public final Callback getCommand() {
        return command;
    }

    public final boolean isConsumed() {
        return consumed;
    }

    /**
     * Listeners after the one that consumes the event do not get it.
     */
    public final void consume() {
        consumed = true;
    }

    public final String toString() {
        return command != null ? command.getLabel() : String.valueOf(source);
    }
}
