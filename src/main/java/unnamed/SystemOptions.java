package unnamed;

/**
 * A switch of the toolkit. Environment.getSettings() is the application's: while it is off the
 * toolkit takes no keys. Its getSystemOptions() is the phone's own: while that is on, the phone
 * keeps its status and soft key area and the screen is not full screen.
 */
public final class SystemOptions {
    private boolean enabled;
    private SystemOptions system;

    SystemOptions(final boolean enabled) {
        this.enabled = enabled;
    }

    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Object getSystemOptions() {
        if (system == null) {
            system = new SystemOptions(false);
        }
        return system;
    }
}
