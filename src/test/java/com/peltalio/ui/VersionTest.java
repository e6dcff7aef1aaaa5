/*
 * Starts the app again, so the version check runs with a version already stored, and tests its two
 * outcomes. a writes a newer version into the portal's version file. It calls checkForUpdate on
 * its own thread, because the check shows screens and waits for answers. b stops the portal, so it
 * must run after a.
 */
package com.peltalio.ui;

import static com.peltalio.ui.AppRun.*;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The version check against the portal, as a start after the first one runs it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VersionTest {

    @BeforeClass
    public static void startApp() throws Exception {
        start();
    }

    @Test
    public void a_aNewerVersionIsOfferedAndYesStoresItAndOpensItsUrl() throws Exception {
        Files.write(data.resolve("version.properties"),
                "VERSION=1.0.2\nVERSION_URL=http://get.example/app/v2.jad\n".getBytes(StandardCharsets.US_ASCII));
        new Thread(midlet::checkForUpdate).start();
        waitFor("the Update screen", () -> top() instanceof SplashScreen);
        assertEquals("Updated application is available! do you want to download it now?", ((SplashScreen) top()).footerPanel.getText());
        // SOFT_LEFT answers yes, which requests the new descriptor and stores 1.0.2.
        key(SOFT_LEFT);
        waitFor("the download", () -> requests.contains("http://get.example/app/v2.jad"));
        final RecordStore version = RecordStore.openRecordStore("Version", false);
        assertEquals("1.0.2", new String(version.getRecord(1)));
        version.closeRecordStore();
    }

    @Test
    public void b_noPortalEndsTheAppAfterSayingSo() {
        portal.stop(0);
        new Thread(midlet::checkForUpdate).start();
        // With no portal, the check reports the failure in a dialog. Answering it ends the MIDlet.
        assertEquals("Unable to connect please try after some time..", dialogText());
        answer();
        waitFor("the end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof Bollywoodji));
    }
}
