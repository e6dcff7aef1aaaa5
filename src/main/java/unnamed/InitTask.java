package unnamed;

/**
 * Shows the wait screen while a feed loads.
 */
final class InitTask implements Runnable {
    private final AppContext context;

    InitTask(final AppContext context) {
        this.context = context;
    }

    public final void run() {
        context.getCurrentScreen().showWait();
    }
}
