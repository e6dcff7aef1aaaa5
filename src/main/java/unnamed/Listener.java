package unnamed;

/**
 * Gets the named changes of a style, with the style that changed.
 */
public interface Listener {

    void onStringEvent(String key, EventCallback source);
}
