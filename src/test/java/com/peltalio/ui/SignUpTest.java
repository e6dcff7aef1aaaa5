/*
 * Starts the app on a first run and drives the sign-up form through its checks and one good entry.
 * The results are read back from record stores and the portal's users file. Tests run in name
 * order on the same form. b ends each refused entry by moving focus back up to the name field, so
 * c types from there too. The form is the third button of the first button of the Sign Up section.
 */
package com.peltalio.ui;

import static com.peltalio.ui.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Container;
import unnamed.EditField;
import unnamed.Environment;
import unnamed.SignUpForm;

/**
 * The start of a first run and the sign-up form.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SignUpTest {

    @BeforeClass
    public static void startApp() throws Exception {
        start();
    }

    @Test
    public void a_firstRunAppliesTheThemeStoresTheVersionAndAsksToSignUp() throws Exception {
        // A first run has already set both app fonts and the theme's bgColor, with 0 passed as
        // getColor's default.
        assertNotNull(Bollywoodji.boldFont);
        assertNotNull(Bollywoodji.textFont);
        assertEquals(0x717DAA, Environment.getInstance().getColor("bgColor", 0));
        // Passing false means the store must already exist, so the first run created it.
        final RecordStore version = RecordStore.openRecordStore("Version", false);
        assertEquals("1.0.1", new String(version.getRecord(1)));
        version.closeRecordStore();
    }

    private static void enter(String name, String email, String mobile) throws Exception {
        type(name);
        type(email);
        type(mobile);
        choose("Enter");
    }

    /**
     * Waits until submit has put the focus on the field it names, then goes up to the name.
     */
    private static void backFrom(String field, int ups) throws Exception {
        // The field is looked up on SignUpForm by name and opened with setAccessible.
        final Field f = SignUpForm.class.getDeclaredField(field);
        f.setAccessible(true);
        final SignUpForm form = (SignUpForm) ((Container) section("Sign Up").getButton(0)).getButton(2);
        waitFor(field + " focused", () -> {
            try {
                return ((EditField) f.get(form)).hasFocus();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Fields go name, email, mobile, so ups is 2 from mobile, 1 from email and 0 from the
        // name.
        for (int i = 0; i < ups; i++) {
            key(UP);
        }
    }

    @Test
    public void b_eachMissingOrBadFieldIsToldInTurn() throws Exception {
        // Faults are reported one at a time in a fixed order: missing name, missing mobile,
        // missing email, bad mobile, then bad email.
        enter("", "", "");
        assertEquals("Please enter your name", dialogText());
        answer();
        backFrom("nameField", 0);
        enter("Ann Lee", "", "");
        assertEquals("Please enter mobile number", dialogText());
        answer();
        backFrom("mobileField", 2);
        enter("Ann Lee", "", "12345");
        assertEquals("Please enter email address", dialogText());
        answer();
        backFrom("emailField", 1);
        // With every field present, the five-digit 12345 is refused as a mobile number before the
        // email is judged.
        enter("Ann Lee", "ann@mail.example", "12345");
        assertEquals("Please enter a valid mobile number", dialogText());
        answer();
        backFrom("mobileField", 2);
        enter("Ann Lee", "ann at mail", "9876543210");
        assertEquals("Please enter a valid email address", dialogText());
        answer();
        backFrom("emailField", 1);
    }

    @Test
    public void c_aGoodEntryRegistersStoresTheUidAndGoesHome() throws Exception {
        enter("Ann Lee", "ann@mail.example", "9876543210");
        // The success dialog's text is a single space.
        assertEquals(" ", dialogText());
        answer();
        waitFor("Home", () -> page("Home"));
        // The portal records the new user under uid 1001, with underscores for spaces in the name.
        assertEquals("1001\tAnn_Lee\t9876543210\tann@mail.example\n", read(state.resolve("users.tsv")));
        final RecordStore store = RecordStore.openRecordStore("Bollywoodji", false);
        // Record 1 holds the uid as a DataOutput int, and record 2 holds the email as bytes.
        assertEquals(1001, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt());
        assertEquals("ann@mail.example", new String(store.getRecord(2)));
        store.closeRecordStore();
    }
}
