package com.peltalio.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import filmportal.PortalServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import unnamed.App;
import unnamed.Callback;
import unnamed.Dialog;
import unnamed.ErrorMessage;
import unnamed.Event;
import unnamed.Platform;
import unnamed.TabEvent;

/**
 * Starts the MIDlet once per JVM in MicroEmulator (Headless, memory record stores) against the
 * portal stand-in on a loopback port, reached through the JVM's proxy settings, and drives it with
 * the phone's keys.
 */
public final class AppRun {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final List<String> requests = new Vector<>();
    static HttpServer portal;
    static Path data, state, outbox;
    static Bollywoodji midlet;

    private AppRun() {
    }

    public static synchronized void start() throws Exception {
        if (portal != null) {
            return;
        }
        final Path tmp = Files.createTempDirectory("bollywoodji");
        data = tmp.resolve("data");
        state = tmp.resolve("state");
        outbox = tmp.resolve("sms.txt");
        try (Stream<Path> files = Files.walk(Paths.get("stubs/portal"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                final Path to = data.resolve(Paths.get("stubs/portal").relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(to);
                } else if (!f.toString().contains("state")) {
                    Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        System.setProperty("portal.state", state.toString());
        portal = PortalServer.start(0, data.toString());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
        System.setProperty("sms.outbox", outbox.toString());
        Message.addListener((level, title, text, t) -> {
            if (text.startsWith("MIDlet requests")) {
                requests.add(text.substring(text.indexOf("URL: ") + 5));
            }
        });
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", Bollywoodji.class.getName() });
        midlet = (Bollywoodji) MIDletBridge.getCurrentMIDlet();
        waitFor("the Sign Up page", () -> page("Sign Up") && lcdui() != null);
    }

    /**
     * Starts the MIDlet and signs up, so that it shows Home.
     */
    static void startHome() throws Exception {
        start();
        type("Ann Lee");
        type("ann@mail.example");
        type("9876543210");
        choose("Enter");
        dialogText();
        answer();
        waitFor("Home", () -> page("Home"));
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                final Object content = contentOf(top());
                fail("waited for " + what + ", showing " + top() + " " + (content instanceof ErrorMessage ? ((ErrorMessage) content).getText() : content) + " " + lcdui());
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static void key(int... codes) {
        for (int code : codes) {
            display().keyPressed(code);
        }
    }

    /**
     * The section page shown, with no dialog over it.
     */
    static boolean page(String name) {
        final App top = Platform.getInstance().getDialog();
        return top instanceof SectionScreen && ((SectionScreen) top).getSectionName().equals(name);
    }

    public static App top() {
        return Platform.getInstance().getDialog();
    }

    /**
     * The first component of a dialog (its message, or the list of a menu), else null.
     */
    static Object contentOf(App screen) {
        return screen instanceof Dialog && screen.getComponentCount() > 0 ? screen.getButton(0) : null;
    }

    /**
     * The text of the dialog on top, once one shows.
     */
    static String dialogText() {
        waitFor("a dialog", () -> !(top() instanceof WaitScreen) && contentOf(top()) instanceof ErrorMessage);
        return ((ErrorMessage) contentOf(top())).getText();
    }

    /**
     * Answers the message dialog on top with its only command and waits until it is gone.
     */
    static void answer() {
        final App dialog = top();
        key(SOFT_LEFT);
        waitFor("the dialog to go", () -> top() != dialog);
    }

    /**
     * Opens the screen's menu with the soft key that shows it and returns its list.
     */
    private static TabEvent openMenu() {
        final App screen = top();
        key(SOFT_RIGHT);
        TabEvent list = menuWithin(screen, 1500);
        if (list == null) {
            key(SOFT_LEFT);
            list = menuWithin(screen, 20000);
        }
        assertTrue("a menu over " + screen, list != null);
        return list;
    }

    /**
     * Chooses the command of the screen's menu by its label.
     */
    static void choose(String label) {
        final TabEvent list = openMenu();
        final App menu = top();
        for (int i = 0; i < 20 && !label.equals(String.valueOf(list.getSelectedItem())); i++) {
            down(list);
        }
        assertTrue("menu holds " + label, label.equals(String.valueOf(list.getSelectedItem())));
        key(FIRE);
        waitFor("the menu to go", () -> top() != menu);
    }

    /**
     * Moves the list's selection down and waits until it has moved.
     */
    static void down(TabEvent list) {
        final int index = list.getIndex();
        key(DOWN);
        waitFor("the list to move", () -> list.getIndex() != index);
    }

    /**
     * The list of a menu dialog that shows over the screen within the time, or null.
     */
    private static TabEvent menuWithin(App screen, long millis) {
        final long end = System.currentTimeMillis() + millis;
        do {
            final App top = top();
            if (top != screen && contentOf(top) instanceof TabEvent) {
                return (TabEvent) contentOf(top);
            }
            Thread.yield();
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /**
     * Runs the command of an lcdui screen (the text box of a field, the SMS form) by its label.
     */
    static void command(Displayable screen, String label) throws Exception {
        final Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                display().commandAction((Command) c, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    static Displayable lcdui() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Edits the focused field: FIRE opens its text box, the text goes in, OK.
     */
    static void type(String text) throws Exception {
        key(FIRE);
        waitFor("the text box", () -> lcdui() instanceof javax.microedition.lcdui.TextBox);
        final javax.microedition.lcdui.TextBox box = (javax.microedition.lcdui.TextBox) lcdui();
        box.setString(text);
        command(box, "OK");
        waitFor("the screen again", () -> !(lcdui() instanceof javax.microedition.lcdui.TextBox));
    }

    /**
     * Runs a command of the MIDlet the way its pages hand them on.
     */
    static void command(String label) {
        Platform.getInstance().postLater(() -> midlet.onStatusEvent(new Event(top(), new Callback(label))));
    }

    static SectionScreen section(String name) {
        return unnamed.AppContext.getInstance().getScreen(name);
    }

    /**
     * Waits until the page shows its loaded list, with no wait screen over it.
     */
    static void loaded(String name) {
        waitFor(name + " loaded", () -> page(name) && section(name).getList().getSelectedItem() != null);
    }

    /**
     * The ids (appName) of the items of the page's list, in order.
     */
    static String ids(String name) {
        final StringBuilder ids = new StringBuilder();
        for (Object item : section(name).getController().items) {
            ids.append(ids.length() > 0 ? " " : "").append(((unnamed.IconLoader) item).appName);
        }
        return ids.toString();
    }

    /**
     * The labels of the screen's menu, which is opened and cancelled.
     */
    static String menuLabels() {
        final App screen = top();
        final TabEvent list = openMenu();
        final StringBuilder labels = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            labels.append(labels.length() > 0 ? ", " : "").append(list.getSelectedItem());
            down(list);
            if (list.getIndex() == 0) {
                break;
            }
        }
        key(SOFT_RIGHT);
        waitFor("the menu to go", () -> top() == screen);
        return labels.toString();
    }

    static String read(Path file) {
        try {
            return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
