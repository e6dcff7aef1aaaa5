package unnamed;

/**
 * Gets events where coordinates are relevant.
 */
public interface CoordsListener {

    void onCoordsEvent(int x, int y);
}
