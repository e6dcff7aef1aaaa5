package unnamed;

/**
 * Gets the status events of commands and list selections.
 */
public interface StatusListener {

    void onStatusEvent(Event event);
}
