package unnamed;

/**
 * The source that a string event carries: a style hands itself on with the name of what changed.
 */
public interface EventCallback {
}
