/*
 * Drives the running app through the feedback form, the SMS invite and alert forms, a portal that
 * stops answering, and the app's end. It checks the results in the portal's feedback file, the SMS
 * outbox and the console. Methods run in name order. a and b each return to the Filmy Gupshup page
 * that startApp opens. y stops the portal and z ends the MIDlet, so both must come last.
 */
package com.peltalio.ui;

import static com.peltalio.ui.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.Dialog;

/**
 * Feedback, the SMS forms, a portal that stops answering, and the end of the app.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FormsTest {
    /**
     * The outbox line for an invite must be exactly the number, a tab, this text and a newline.
     */
    private static final String INVITE = "Hi, I am using Bollywoodji and love it! To get it for ur mobile, click the link http://get.example/app";

    @BeforeClass
    public static void startApp() throws Exception {
        // Firing on Home opens the selected tab, and every test here starts from the resulting
        // Filmy Gupshup page.
        startHome();
        key(FIRE);
        loaded("Filmy Gupshup");
    }

    @Test
    public void a_feedbackIsSentWithTheStoredEmailAndUid() throws Exception {
        choose("Feedback");
        waitFor("the form", () -> top() instanceof FeedbackScreen);
        // Submitting before anything is typed must give the prompt dialog, which answer then
        // dismisses.
        choose("Submit");
        assertEquals("Please enter your name and feedback...", dialogText());
        answer();
        type("Ann Lee");
        // DOWN moves from the name field to the feedback field between the two typed values.
        key(DOWN);
        type("Great songs & dance");
        choose("Submit");
        assertEquals("Successfully sent", dialogText());
        answer();
        waitFor("the page", () -> page("Filmy Gupshup"));
        final String kept = read(state.resolve("feedback.tsv"));
        // The stored line ends with the uid and email that sign-up stored. Spaces in the typed
        // name and text arrive as underscores, while the & is kept.
        assertTrue(kept, kept.endsWith("\t1001\tann@mail.example\tAnn_Lee\tGreat_songs_&_dance\n"));
        // Opening the form again and leaving by Back checks that Back also returns to the page.
        choose("Feedback");
        waitFor("the form", () -> top() instanceof FeedbackScreen);
        choose("Back");
        waitFor("the page", () -> page("Filmy Gupshup"));
    }

    /**
     * The SMS screens show up on the LCDUI display rather than as the toolkit's top screen, so
     * this waits there and casts.
     */
    private static Form smsForm() {
        waitFor("the SMS form", () -> lcdui() instanceof Form);
        return (Form) lcdui();
    }

    @Test
    public void b_invitesAndAlertsGoOutBySms() throws Exception {
        command("Home");
        waitFor("Home", () -> page("Home"));
        choose("Invite friends");
        Form form = smsForm();
        ((TextField) form.get(0)).setString("5551234567");
        command(form, "Send SMS");
        // equals, not endsWith: the outbox must hold only this one message at this point.
        waitFor("the invite", () -> read(outbox).equals("5551234567\t" + INVITE + "\n"));
        command(form, "Back");
        // Waiting for the Form to go as well as for Home stops the next FIRE from reaching the
        // form.
        waitFor("Home", () -> page("Home") && !(lcdui() instanceof Form));
        key(FIRE);
        loaded("Filmy Gupshup");
        choose("Free SMS Alerts");
        waitFor("the alerts", () -> top() instanceof SmsAlertScreen);
        choose("Start alerts");
        form = smsForm();
        // The alert form arrives with its number filled in, whereas the invite form needed one
        // typed.
        assertEquals("5550100100", ((TextField) form.get(0)).getString());
        command(form, "Send SMS");
        // endsWith, since the invite line from earlier in this test is still in the outbox.
        waitFor("the alert request", () -> read(outbox).endsWith("5550100100\tON BOLLYWOODJI\n"));
        command(form, "Back");
        waitFor("the alerts again", () -> top() instanceof SmsAlertScreen && !(lcdui() instanceof Form));
        choose("Back");
        waitFor("the page", () -> page("Filmy Gupshup"));
    }

    @Test
    public void y_aStoppedPortalGivesTheConnectionError() {
        // With the portal stopped, opening Star Talk must fail with the connection dialog titled
        // Error 303 and then show the page with no items.
        portal.stop(0);
        command("Star Talk");
        assertEquals("Problem in connection", dialogText());
        assertEquals("Error 303", ((Dialog) top()).getTitle().getText());
        answer();
        waitFor("the empty page", () -> page("Star Talk"));
        assertEquals(0, section("Star Talk").getController().items.size());
    }

    @Test
    public void z_pauseExitAndDestroyReachTheAnalytics() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintStream console = System.out;
        // Autoflush makes the analytics lines the app prints reach the buffer. The finally block
        // restores System.out even if the wait fails.
        System.setOut(new PrintStream(out, true));
        try {
            // pauseApp is called directly so that the pause line is printed before the exit.
            midlet.pauseApp();
            // Exit is the left soft key of a page
            key(SOFT_LEFT);
            // The app has ended once the emulator's current MIDlet is no longer a Bollywoodji.
            waitFor("the end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof Bollywoodji));
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString(), out.toString().contains("[analytics] pause app"));
        assertTrue(out.toString(), out.toString().contains("[analytics] end app"));
    }
}
