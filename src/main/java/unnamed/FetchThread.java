package unnamed;

/**
 * Runs while an icon is fetched: it repaints a few times a second so that the waiting frames of
 * the icon turn until it is there.
 */
final class FetchThread extends Thread {
    private static final int FRAME = 200;
    private final IconLoader loader;

    FetchThread(final IconLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        while (loader.loading) {
            Platform.getInstance().repaint();
            try {
                Thread.sleep(FRAME);
            } catch (InterruptedException e) {
                return;
            }
        }
        Platform.getInstance().repaint();
    }
}
