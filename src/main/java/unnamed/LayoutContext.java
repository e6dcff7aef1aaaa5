package unnamed;

/**
 * Keeps whether the screens need laying out again, after a change of size, text or content.
 * validate() lays them out at once when it runs on the event thread, something is pending and no
 * layout is already under way.
 */
public final class LayoutContext {
    private static final LayoutContext instance = new LayoutContext();
    private boolean pending = true;
    private boolean validating;

    private LayoutContext() {
    }

    public static LayoutContext getInstance() {
        return instance;
    }

    final void invalidate() {
        pending = true;
    }

    public final void validate() {
        if (pending && !validating && Platform.getInstance().isMainThread()) {
            validating = true;
            pending = false;
            try {
                Platform.getInstance().layoutScreens();
            } finally {
                validating = false;
            }
        }
    }
}
