/*
 * Exercises the toolkit classes the screens rest on, inside a started MIDlet so that the event
 * thread, display and fonts exist. It covers event dispatch, the list widget, modal dialogs,
 * fonts, and drawing on bitmaps. Events are delivered on the event thread, so results collect in
 * Vectors and are checked after waitFor. Drawing also runs there through onEventThread, and the
 * pixels are read afterwards.
 */
package unnamed;

import static com.peltalio.ui.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The toolkit calls the screens rest on, with the MIDlet running in the emulator.
 */
public class ToolkitTest {

    @BeforeClass
    public static void startApp() throws Exception {
        com.peltalio.ui.AppRun.start();
    }

    @Test
    public void eventsFiredOffTheEventThreadArriveOnItInOrder() {
        final List<String> got = new Vector<>();
        final BackgroundStyle style = new BackgroundStyle();
        // Each style event records its key, whether the source is the style itself, and whether it
        // ran on the main thread.
        style.addListener((key, source) -> got.add(key + (source == style) + Platform.getInstance().isMainThread()));
        style.setFgColor(0x010203);
        // The second, equal value fires nothing, so two entries are expected, not three.
        style.setFgColor(0x010203);
        final EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.addListener((IntListener) (modifiers, key) -> got.add("int " + modifiers + " " + key));
        dispatcher.fireIntEvent(5, 1);
        waitFor("the events", () -> got.size() == 2);
        // fireIntEvent(5, 1) reaches the listener as modifiers 1 and key 5.
        assertEquals("[fgColortruetrue, int 1 5]", got.toString());
        final EventDispatcher status = new EventDispatcher();
        // The first status listener consumes the event, so the second is never called and the
        // count stays at 2.
        status.addListener((StatusListener) Event::consume);
        status.addListener((StatusListener) event -> got.add("late"));
        final Event event = new Event(this, null);
        status.fireStatusEvent(event);
        waitFor("the status event", event::isConsumed);
        assertEquals(2, got.size());
        // two events fired while the event thread is busy each reach the listener, in turn
        final Object busy = new Object();
        // While busy is held, the posted task blocks the event thread, so both int events are
        // fired while it is occupied.
        synchronized (busy) {
            Platform.getInstance().postLater(() -> {
                synchronized (busy) {
                }
            });
            dispatcher.fireIntEvent(6, 2);
            dispatcher.fireIntEvent(7, 3);
        }
        final EventDispatcher strings = new EventDispatcher();
        final EventCallback source = new EventCallback() {
        };
        strings.addListener((Listener) (key, from) -> got.add(key + (from == source)));
        strings.fireStringEvent("url", source);
        waitFor("the string event", () -> got.size() == 5);
        // subList from 2 skips the two entries from the first part.
        assertEquals("[int 2 6, int 3 7, urltrue]", got.subList(2, 5).toString());
    }

    @Test
    public void aListMovesItsSelectionWrapsOnlyWhenAskedAndFiresIt() {
        final TabEvent list = new TabEvent();
        list.addItem("a");
        list.addItem("b");
        list.addItem("c");
        // Without wrap-around, UP at the first item and DOWN at the last return false and stay
        // put.
        assertFalse(list.handleKey(Canvas.UP));
        assertTrue(list.handleKey(Canvas.DOWN) && list.handleKey(Canvas.DOWN));
        assertFalse(list.handleKey(Canvas.DOWN));
        assertEquals("c", list.getSelectedItem());
        list.setWrapAround(true);
        // With wrap-around, DOWN from c goes to index 0 and UP from 0 goes back to c.
        assertTrue(list.handleKey(Canvas.DOWN));
        assertEquals(0, list.getIndex());
        assertTrue(list.handleKey(Canvas.UP));
        assertEquals("c", list.getSelectedItem());
        // Shortening to 2 while index 2 is selected leaves no selected item. UP then moves to
        // index 1, b.
        list.setLength(2);
        assertNull(list.getSelectedItem());
        final List<Object> fired = new Vector<>();
        list.addCommandListener(e -> fired.add(((TabEvent) e.getSource()).getSelectedItem()));
        assertTrue(list.handleKey(Canvas.UP));
        // FIRE is posted to the event thread, and the command listener records b.
        Platform.getInstance().postLater(() -> list.handleKey(Canvas.FIRE));
        waitFor("the selection", () -> fired.size() == 1);
        assertEquals("b", fired.get(0));
        // An empty list does not take FIRE.
        assertFalse(new TabEvent().handleKey(Canvas.FIRE));
    }

    @Test
    public void aModalDialogBlocksItsCallerWhileTheEventThreadGoesOn() throws Exception {
        final List<String> got = new Vector<>();
        // Dialog.show is called off the event thread and blocks its caller until answered.
        final Thread caller = new Thread(() -> got.add(Dialog.show("Note", "From a task", "OK", null).getLabel()));
        caller.start();
        waitFor("the dialog", () -> top() instanceof Dialog);
        // While the dialog waits, posted tasks still run and the caller is still alive.
        Platform.getInstance().postLater(() -> got.add("queue runs"));
        waitFor("the queue", () -> got.contains("queue runs"));
        assertTrue(caller.isAlive());
        // SOFT_LEFT picks OK, which becomes show's return value.
        key(SOFT_LEFT);
        caller.join(5000);
        assertEquals("[queue runs, OK]", got.toString());
        // The second dialog is shown from the event thread itself, yet the queue must keep running
        // while it is up.
        Platform.getInstance().postLater(() -> {
            got.add("before");
            got.add(Dialog.show("Note", "From the event thread", "Fine", null).getLabel());
        });
        waitFor("the second dialog", () -> got.size() == 3);
        Platform.getInstance().postLater(() -> got.add("meanwhile"));
        waitFor("the queue", () -> got.contains("meanwhile"));
        key(SOFT_LEFT);
        waitFor("the answer", () -> got.contains("Fine"));
    }

    /**
     * Draws on the event thread, the thread that paints, since the drawing peer is shared.
     */
    private static void onEventThread(Runnable drawing) {
        // A one-element array lets the lambda set the flag.
        final boolean[] done = new boolean[1];
        Platform.getInstance().postLater(() -> {
            drawing.run();
            done[0] = true;
        });
        waitFor("the drawing", () -> done[0]);
    }

    @Test
    public void systemFontsMeasureLikeThePhoneAndBitmapFontsByTheirStrips() {
        final Font bold = Font.createFont(0, 1, 0);
        final javax.microedition.lcdui.Font phone = javax.microedition.lcdui.Font.getFont(0, 1, 0);
        assertEquals(phone.getHeight(), bold.getHeight());
        assertEquals(phone.stringWidth("Bollywood"), bold.stringWidth("Bollywood"));
        assertEquals(phone.stringWidth("WWW"), bold.substringWidth("iiiWWW", 3, 3));
        assertTrue(bold.equals(Font.createFont(0, 1, 0)));
        assertFalse(bold.equals(Font.createFont(0, 0, 0)));
        // The red strip gets its middle ten columns painted green. Glyph 0 is red at x 0, glyph 1
        // green at x 10, and glyph 2 is five columns of red at x 20.
        final Bitmap strip = Bitmap.create(30, 10, 0xFF0000);
        final Bitmap target = Bitmap.create(20, 10, 0xFFFFFF);
        final Font[] digits = new Font[1];
        onEventThread(() -> {
            final TranslatedGraphics paint = strip.getGraphics();
            paint.setColor(0x00FF00);
            paint.fillRect(10, 0, 10, 10);
            digits[0] = Font.registerFont("digits", strip, new int[] { 0, 10, 20 }, new int[] { 10, 10, 5 }, "012");
            final TranslatedGraphics g = target.getGraphics();
            g.setPaint(digits[0]);
            g.drawString("x1", 0, 0);
        });
        assertSame(digits[0], Font.getFont("digits"));
        // 0122 measures 10 + 10 + 5 + 5 = 30.
        assertEquals(30, digits[0].stringWidth("0122"));
        // x is outside the set and has width 0, so drawing x1 puts 1's green glyph at x 0.
        assertEquals(0, digits[0].charWidth('x'));
        assertEquals(10, digits[0].getHeight());
        // (5,5) lies in glyph 1's green, while (15,5) lies beyond its ten columns and stays white.
        assertEquals(0x00FF00, pixel(target, 5, 5));
        assertEquals(0xFFFFFF, pixel(target, 15, 5));
    }

    private static int pixel(Bitmap bitmap, int x, int y) {
        final int[] rgb = new int[1];
        ((Image) bitmap.getNativeImage()).getRGB(rgb, 0, 1, x, y, 1, 1);
        // getRGB gives ARGB, and the mask drops the alpha.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void graphicsLightenDarkenAndDrawClippedAtAnOpacity() {
        final Bitmap target = Bitmap.create(20, 20, 0xFFFFFF);
        final TranslatedGraphics g = target.getGraphics();
        g.setColor(0xFF10F0FF);
        // lighten adds 32 to each channel, capped at 255, and returns the colour without the
        // alpha: 0x10 becomes 0x30, 0xF0 becomes 0xFF, and 0xFF stays.
        g.lighten(32);
        assertEquals(0x30FFFF, g.getColor());
        g.setColor(0x10F0FF);
        // darken subtracts 32, floored at 0: 0x10 becomes 0x00, 0xF0 becomes 0xD0, and 0xFF
        // becomes 0xDF.
        g.darken(32);
        assertEquals(0x00D0DF, g.getColor());
        g.setColor(0x000000);
        // At opacity 0 the target stays white.
        onEventThread(() -> g.drawClipped(0, 0, 20, 20, (byte) 0));
        assertEquals(0xFFFFFF, pixel(target, 10, 10));
        g.translate(5, 5);
        // Byte -1 is 0xFF, full opacity. After translate(5, 5), (10,10) turns black and (1,1)
        // stays white.
        onEventThread(() -> g.drawClipped(0, 0, 10, 10, (byte) -1));
        assertEquals(0x000000, pixel(target, 10, 10));
        assertEquals(0xFFFFFF, pixel(target, 1, 1));
        assertEquals(0xFFFFFF, pixel(target, 6, 6));
    }

    @Test
    public void translatedDrawingLandsAtTheOffsetAndReadsPixelsFromTheirOffset() {
        final Bitmap target = Bitmap.create(30, 30, 0xFFFFFF);
        final TranslatedGraphics g = target.getGraphics();
        g.setColor(0x000000);
        g.translate(10, 10);
        final int[] pixels = { 0xFFFF0000, 0xFF0000FF };
        // With the translation of 10, drawing at 0,0 lands at 10,10 and drawing at 10,10 lands at
        // 20,20. drawPixels at -10,-10 writes the corner from the array entry at offset 1, which
        // is blue.
        onEventThread(() -> {
            g.drawTransformed(0, 0, 5, 5, 0, 0, 1f, 1f, 0f);
            g.drawFlipped(10, 10, 0, 10, 5, 5, true);
            g.drawPixels(pixels, 1, -10, -10, 1, 1, false);
        });
        assertEquals(0x000000, pixel(target, 12, 12));
        assertEquals(0x000000, pixel(target, 22, 22));
        assertEquals(0xFFFFFF, pixel(target, 2, 2));
        assertEquals(0xFFFFFF, pixel(target, 16, 16));
        assertEquals(0x0000FF, pixel(target, 0, 0));
    }

    @Test
    public void encodeSpacesReplacesEachSpaceOnly() {
        // Only spaces change: each becomes %20, two in a row give two, and ? and = stay as they
        // are.
        assertEquals("a%20b%20%20c?d=e", AppContext.encodeSpaces("a b  c?d=e"));
        assertEquals("", AppContext.encodeSpaces(""));
    }

    @Test
    public void graphicsUtilSizesTexturesAndReleasesItsTarget() {
        // The result is the largest power of two below the argument: 5 and 8 give 4, 9 gives 8,
        // and 1 gives 0.
        assertEquals(4, GraphicsUtil.nextPowerOfTwo(5));
        assertEquals(4, GraphicsUtil.nextPowerOfTwo(8));
        assertEquals(8, GraphicsUtil.nextPowerOfTwo(9));
        assertEquals(0, GraphicsUtil.nextPowerOfTwo(1));
        final TranslatedGraphics g = Bitmap.create(4, 4, 0).getGraphics();
        try {
            // A failure in the render task reaches the caller unchanged.
            GraphicsUtil.renderTo(g, false, 0, graphics -> {
                throw new IllegalStateException("task failed");
            });
            fail("the task's failure");
        } catch (IllegalStateException expected) {
            assertEquals("task failed", expected.getMessage());
        }
        final List<Object> rendered = new Vector<>();
        // After that failure the same target can be rendered to again, and the task runs once.
        GraphicsUtil.renderTo(g, false, 0, rendered::add);
        assertEquals(1, rendered.size());
    }
}
