package unnamed;

/**
 * Ticked by the screen it is registered with while that screen shows; returns true when it needs a repaint.
 */
public interface Animatable {

    boolean advanceFrame();
}
