package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * Owns the display: one lcdui Canvas on the MIDlet's Display, showing the current screen and the
 * dialogs over it. One event thread runs what is queued with postLater, the keys, the animations
 * of the screens shown and the painting, which goes through TranslatedGraphics and the drawing
 * peer into an off-screen image that the Canvas shows.
 */
public final class Platform implements Runnable {
    private static final int TICK = 100;
    private static Platform instance;
    private final Component peer = ComponentFactory.create();
    private final Vector queue = new Vector();
    private final Vector dialogs = new Vector();
    private final Object paintLock = new Object();
    private App current;
    private Thread eventThread;
    private MIDlet midlet;
    private Display display;
    private Screen screen;
    private Image buffer;
    private volatile boolean dirty;
    private boolean painting;
    private boolean flag;
    private boolean fullScreen;
    private long lastTick;

    private Platform() {
    }

    public static synchronized Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    /**
     * Puts the Canvas on the MIDlet's display and starts the event thread.
     */
    public static void init(final MIDlet midlet) {
        final Platform platform = getInstance();
        platform.midlet = midlet;
        platform.display = Display.getDisplay(midlet);
        platform.screen = platform.new Screen();
        platform.fullScreen = !systemOptions().isEnabled();
        platform.screen.setFullScreenMode(platform.fullScreen);
        platform.display.setCurrent(platform.screen);
        platform.eventThread = new Thread(platform, "event thread");
        platform.eventThread.start();
    }

    private static SystemOptions systemOptions() {
        return (SystemOptions) Environment.getInstance().getSettings().getSystemOptions();
    }

    public final Component getGraphics() {
        return peer;
    }

    public final Component getFontSupport() {
        return peer;
    }

    /**
     * The screen shown, under any dialogs.
     */
    public final synchronized App getCurrent() {
        return current;
    }

    /**
     * The dialog on top, or the current screen when no dialog shows.
     */
    public final synchronized App getDialog() {
        return dialogs.isEmpty() ? current : (App) dialogs.lastElement();
    }

    /**
     * The MIDP game action of a key code (Canvas.LEFT is 2, Canvas.RIGHT 5), 0 for none.
     */
    public final int getKeyAction(final int keyCode) {
        try {
            return screen.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public final int getDisplayWidth() {
        return screen == null ? 0 : screen.getWidth();
    }

    public final int getScreenHeight() {
        return screen == null ? 0 : screen.getHeight();
    }

    public final boolean isMainThread() {
        return Thread.currentThread() == eventThread;
    }

    public final boolean isFlagSet() {
        return flag;
    }

    public final void setFlag(final boolean flag) {
        this.flag = flag;
    }

    /**
     * Runs the task on the event thread, after what is queued before it.
     */
    public final void postLater(final Runnable task) {
        synchronized (queue) {
            queue.addElement(task);
            queue.notifyAll();
        }
    }

    /**
     * Starts the task on a thread of its own and returns at once.
     */
    public final void runInBackground(final Runnable task) {
        new Thread(task).start();
    }

    /**
     * Runs the task on a thread of its own and returns when it is done. Called on the event
     * thread, that thread goes on with the queue, the keys and the painting meanwhile. A failure
     * of the task comes back as a LoadException.
     */
    public final void startTask(final Runnable task) {
        if (isMainThread()) {
            // what was queued before the task (the wait screen) runs before it
            final Runnable[] queued;
            synchronized (queue) {
                queued = new Runnable[queue.size()];
                queue.copyInto(queued);
                queue.removeAllElements();
            }
            for (int i = 0; i < queued.length; i++) {
                queued[i].run();
            }
        }
        final Throwable[] failure = new Throwable[1];
        final Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    wake();
                }
            }
        });
        worker.start();
        if (isMainThread()) {
            while (worker.isAlive()) {
                step();
            }
        } else {
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new LoadException(e);
            }
        }
        if (failure[0] != null) {
            throw new LoadException(failure[0]);
        }
    }

    private void wake() {
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    /**
     * Asks for the screens to be painted again. What painting itself changes (the cells of a list
     * take each item in turn) asks for nothing.
     */
    public final void repaint() {
        if (painting && isMainThread()) {
            return;
        }
        dirty = true;
        wake();
    }

    /**
     * True when the call came from another thread than the event thread, which then runs the task
     * in its turn: screens change in the order they were asked for.
     */
    private boolean deferred(final Runnable task) {
        if (eventThread == null || isMainThread()) {
            return false;
        }
        postLater(task);
        return true;
    }

    final void show(final App app) {
        if (deferred(new Runnable() {
            public void run() {
                show(app);
            }
        })) {
            return;
        }
        synchronized (this) {
            dropTransientDialogs();
            current = app;
        }
        showCanvas();
        app.onShow();
    }

    final void showDialog(final Dialog dialog) {
        if (deferred(new Runnable() {
            public void run() {
                showDialog(dialog);
            }
        })) {
            return;
        }
        synchronized (this) {
            dropTransientDialogs();
            dialogs.removeElement(dialog);
            dialogs.addElement(dialog);
        }
        showCanvas();
        dialog.onShow();
    }

    /**
     * A non-modal dialog stays only until something else shows.
     */
    private void dropTransientDialogs() {
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            final Dialog dialog = (Dialog) dialogs.elementAt(i);
            if (!dialog.isModal()) {
                dialogs.removeElementAt(i);
                dialog.open = false;
            }
        }
    }

    private void showCanvas() {
        if (midlet != null) {
            // asked again each time: the host may have given the MIDlet another Display since
            display = Display.getDisplay(midlet);
        }
        if (display != null && display.getCurrent() != screen) {
            display.setCurrent(screen);
        }
        LayoutContext.getInstance().invalidate();
        repaint();
    }

    final void dismiss(final Dialog dialog) {
        if (deferred(new Runnable() {
            public void run() {
                dismiss(dialog);
            }
        })) {
            return;
        }
        synchronized (this) {
            dialogs.removeElement(dialog);
        }
        synchronized (dialog) {
            dialog.open = false;
            dialog.notifyAll();
        }
        LayoutContext.getInstance().invalidate();
        repaint();
    }

    final synchronized boolean isShowing(final App app) {
        return app == current || dialogs.contains(app);
    }

    /**
     * Returns when the dialog is dismissed.
     */
    final void waitFor(final Dialog dialog) {
        if (isMainThread()) {
            while (dialog.open) {
                step();
            }
            return;
        }
        synchronized (dialog) {
            while (dialog.open) {
                try {
                    dialog.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private synchronized App[] screens() {
        final App[] apps = new App[dialogs.size() + (current == null ? 0 : 1)];
        int i = 0;
        if (current != null) {
            apps[i++] = current;
        }
        for (int j = 0; j < dialogs.size(); j++) {
            apps[i++] = (App) dialogs.elementAt(j);
        }
        return apps;
    }

    /**
     * Edits the text of the field in an lcdui TextBox; the field gets the outcome on the event
     * thread.
     */
    final void edit(final ErrorMessage field) {
        final TextBox box = new TextBox("Edit", field.getText(), Math.max(256, field.getText().length()), field.constraints());
        final Command ok = new Command("OK", Command.OK, 1);
        box.addCommand(ok);
        box.addCommand(new Command("Cancel", Command.CANCEL, 1));
        box.setCommandListener(new CommandListener() {
            public void commandAction(final Command command, final Displayable displayable) {
                display.setCurrent(screen);
                postLater(new Runnable() {
                    public void run() {
                        field.finishEdit(command == ok, box.getString());
                    }
                });
            }
        });
        display.setCurrent(box);
    }

    final void layoutScreens() {
        final App[] apps = screens();
        for (int i = 0; i < apps.length; i++) {
            if (!(apps[i] instanceof Dialog)) {
                apps[i].setFrame(0, 0, getDisplayWidth(), getScreenHeight());
            }
            apps[i].layoutScreen();
        }
    }

    public final void run() {
        while (true) {
            step();
        }
    }

    /**
     * One turn of the event thread: the next queued task, the animations every tick, then the
     * painting when something asked for it.
     */
    private void step() {
        Runnable task = null;
        synchronized (queue) {
            if (queue.isEmpty() && !dirty) {
                try {
                    queue.wait(TICK);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (!queue.isEmpty()) {
                task = (Runnable) queue.elementAt(0);
                queue.removeElementAt(0);
            }
        }
        try {
            if (task != null) {
                task.run();
            }
            final long now = System.currentTimeMillis();
            if (now - lastTick >= TICK) {
                lastTick = now;
                tick();
            }
            if (dirty) {
                paintScreens();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void tick() {
        final boolean full = !systemOptions().isEnabled();
        if (full != fullScreen) {
            fullScreen = full;
            screen.setFullScreenMode(full);
            LayoutContext.getInstance().invalidate();
            dirty = true;
        }
        final App[] apps = screens();
        for (int i = 0; i < apps.length; i++) {
            if (apps[i].animate()) {
                dirty = true;
            }
        }
    }

    private void paintScreens() {
        dirty = false;
        final int width = getDisplayWidth();
        final int height = getScreenHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        painting = true;
        try {
            LayoutContext.getInstance().validate();
            synchronized (paintLock) {
                if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
                    buffer = Image.createImage(width, height);
                }
                final Graphics g = buffer.getGraphics();
                g.setColor(0);
                g.fillRect(0, 0, width, height);
                final TranslatedGraphics graphics = new TranslatedGraphics(g);
                final App[] apps = screens();
                peer.setSurface(buffer);
                try {
                    for (int i = 0; i < apps.length; i++) {
                        apps[i].paintScreen(graphics);
                    }
                } finally {
                    peer.setSurface(null);
                }
            }
        } finally {
            painting = false;
        }
        screen.repaint();
    }

    /**
     * The key to the dialog on top, or to the current screen.
     */
    private final class KeyTask implements Runnable {
        private final int keyCode;
        private final boolean repeated;

        KeyTask(final int keyCode, final boolean repeated) {
            this.keyCode = keyCode;
            this.repeated = repeated;
        }

        public void run() {
            final App target = getDialog();
            if (target == null || !Environment.getInstance().getSettings().isEnabled()) {
                return;
            }
            if (repeated) {
                target.keyRepeated(keyCode, getKeyAction(keyCode));
            } else {
                target.keyPressed(keyCode);
            }
        }
    }

    private final class Screen extends Canvas {

        protected void paint(final Graphics g) {
            synchronized (paintLock) {
                if (buffer != null) {
                    g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        protected void keyPressed(final int keyCode) {
            postLater(new KeyTask(keyCode, false));
        }

        protected void keyRepeated(final int keyCode) {
            postLater(new KeyTask(keyCode, true));
        }

        protected void sizeChanged(final int width, final int height) {
            LayoutContext.getInstance().invalidate();
            Platform.this.repaint();
        }
    }
}
