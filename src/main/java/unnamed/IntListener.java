package unnamed;

/**
 * Gets int events: the modifiers first, then the key.
 */
public interface IntListener {

    void onIntEvent(int modifiers, int key);
}
