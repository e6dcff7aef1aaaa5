package unnamed;

/**
 * Thrown by Platform.startTask when the task it runs fails, so that a feed load reports it.
 */
public class LoadException extends RuntimeException {

    public LoadException(final Throwable cause) {
        super(String.valueOf(cause));
    }
}
