package unnamed;

/**
 * Keeps whether the screens need laying out again, after a change of size, text or content.
 * validate() lays them out at once when it runs on the event thread and something is pending.
 */
public final class LayoutContext {
    private static final LayoutContext instance = new LayoutContext();
    private boolean pending = true;

    private LayoutContext() {
    }

    public static LayoutContext getInstance() {
        return instance;
    }

    final void invalidate() {
        pending = true;
    }

    public final void validate() {
        if (pending && Platform.getInstance().isMainThread()) {
            pending = false;
            Platform.getInstance().layoutScreens();
        }
    }
}
