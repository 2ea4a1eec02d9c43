package app.jallatia;

import static app.jallatia.Views.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.jallatia.mac.MacServer;
import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BiometricUnlockHelper;
import unnamed.ClarityLevel;
import unnamed.ClipboardStatus;
import unnamed.ImageCursors;
import unnamed.PixelFrame;
import unnamed.RemoteScreenView;
import unnamed.SavedHost;
import unnamed.SessionController;
import unnamed.VirtualDisplayRequest;

/**
 * Sessions with a Mac over RFB 003.889 against the stand-in Mac (stubs/app/jallatia/mac/MacServer)
 * on 127.0.0.1, opened through MainActivity's open-host action: the logins, the encrypted
 * channel, the Mac's displays and state messages, observe and control, and unlocking the Mac.
 */
@RunWith(RobolectricTestRunner.class)
public class MacSessionTest {
    private JallaTiaApp app;
    private MacServer mac;
    private ActivityController<SessionActivity> session;

    @Before
    public void setUp() throws Exception {
        app = Views.sessionApp();
        mac = new MacServer();
    }

    @After
    public void tearDown() {
        Views.endSession(session);
        mac.close();
        // the stand-in understood everything the client sent
        assertTrue(mac.errors.toString(), mac.errors.isEmpty());
    }

    /** Saves a host for the stand-in Mac and opens it as MainActivity's open-host action does. */
    private SessionController open(String user, String password, boolean askToConnect) {
        mac.start();
        SavedHost host = new SavedHost("Mac", "127.0.0.1", mac.port(), user, null, null, askToConnect, "", "", 0);
        app.getHosts().saveWithPassword(host, password);
        return open(host.id);
    }

    private SessionController open(String hostId) {
        session = Views.open(hostId);
        return session.get().controller;
    }

    private String log() {
        try {
            return new String(Files.readAllBytes(new File(app.getFilesDir(), "session.log").toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the decoded framebuffer is w x h and all of it in this colour. */
    private static boolean shows(SessionController controller, int w, int h, int colour) {
        PixelFrame frame = controller.frameState.framebuffer;
        if (frame == null || frame.width != w || frame.height != h) {
            return false;
        }
        synchronized (frame.lock) {
            return Arrays.stream(frame.pixels).allMatch(pixel -> (pixel & 0xFFFFFF) == colour);
        }
    }

    // The view that shows the text, or whose content description it is
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) || text.equals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Taps the control that shows the text: the view itself or the row around it
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private View screen() {
        return session.get().getWindow().getDecorView();
    }

    // The window of the open menu, sheet or dialog
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for the session to end and returns the message its status card shows. */
    private static String failure(SessionController controller) throws InterruptedException {
        await(() -> {
            ClipboardStatus status = (ClipboardStatus) controller.sessionState.status.getValue();
            return status != null && !status.inProgress;
        });
        assertFalse(controller.sessionState.isConnected());
        return ((ClipboardStatus) controller.sessionState.status.getValue()).message;
    }

    @Test
    public void diffieHellmanLoginShowsAVirtualDisplaySizedToThePhone() throws Exception {
        SessionController controller = open("alice", "secret", false);
        VirtualDisplayRequest wanted = controller.computeStreamSize();
        await(() -> shows(controller, wanted.width * wanted.scale, wanted.height * wanted.scale, mac.virtualColour));
        assertTrue(controller.sessionState.isConnected());
        assertEquals(30, mac.loginType);
        assertEquals("alice", mac.loginUser);
        assertEquals("secret", mac.loginPassword);
        assertArrayEquals(new int[]{wanted.width, wanted.height, wanted.scale}, mac.displayRequests.get(0));
        assertTrue(mac.encrypted);
        String log = log();
        assertTrue(log, log.contains("encrypted channel active"));
        assertTrue(log, log.contains("vendor keysyms (8 bytes): 1008ff131008ff11"));

        // the Mac drops the virtual display: the session asks for it again
        mac.removeVirtualDisplay();
        String resized = "desktop resized to " + wanted.width * wanted.scale + "x" + wanted.height * wanted.scale;
        await(() -> log().split(resized, -1).length == 3);
        await(() -> shows(controller, wanted.width * wanted.scale, wanted.height * wanted.scale, mac.virtualColour));
        assertEquals(2, mac.displayRequests.size());
        assertTrue(log(), log().contains("our virtual display is gone (layout [64x48]): asking for it again"));

        // the phone turns: the virtual display takes its new shape
        RuntimeEnvironment.setQualifiers("+land");
        session.configurationChange();
        await(() -> mac.displayRequests.size() == 3);
        VirtualDisplayRequest turned = controller.computeStreamSize();
        assertTrue(turned.width > turned.height);
        assertArrayEquals(new int[]{turned.width, turned.height, turned.scale}, mac.displayRequests.get(2));
        await(() -> shows(controller, turned.width * turned.scale, turned.height * turned.scale, mac.virtualColour));
    }

    @Test
    public void refusedLoginsShowTheMacsReason() throws Exception {
        mac.password = "other";
        assertEquals(app.getString(R.string.error_auth_rejected, "Authentication failed"), failure(open("alice", "secret", false)));
        session.pause().stop().destroy();

        // RSA1 reports a refusal without a reason
        mac.securityTypes = new byte[]{30, 33};
        assertEquals(app.getString(R.string.error_auth_failed), failure(open("alice", "secret", false)));
        assertEquals(33, mac.loginType);
        session.pause().stop().destroy();

        // someone else is logged in at the Mac
        mac.password = "secret";
        mac.otherUser = "bob";
        assertEquals(app.getString(R.string.error_other_user, "bob"), failure(open("alice", "secret", false)));
    }

    @Test
    public void rsaLoginIsChosenWhenOfferedAndCarriesTheSession() throws Exception {
        mac.securityTypes = new byte[]{30, 33};
        SessionController controller = open("alice", "secret", false);
        VirtualDisplayRequest wanted = controller.computeStreamSize();
        await(() -> shows(controller, wanted.width * wanted.scale, wanted.height * wanted.scale, mac.virtualColour));
        assertEquals(33, mac.loginType);
        assertEquals("alice", mac.loginUser);
        assertEquals("secret", mac.loginPassword);

        // new keys mid-session: keys typed afterwards still arrive, and frames still decode
        mac.rekey();
        await(() -> log().contains("record layer re-keyed"));
        RemoteScreenView view = session.get().screenView;
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Q, 0, 0, 1, 0));
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Q, 0, 0, 1, 0));
        await(() -> mac.typedText().equals("q"));
        // a message the client does not know is skipped with its record; a frame in Raw spans
        // many records, which the client joins again
        mac.send(new byte[]{99, 1, 2, 3});
        mac.virtualColour = 0x224466;
        mac.rawFrames = true;
        mac.repaint();
        await(() -> shows(controller, wanted.width * wanted.scale, wanted.height * wanted.scale, 0x224466));
        assertTrue(log(), log().contains("skipping unknown message 0x63 (3 bytes: 010203)"));
        mac.rawFrames = false;

        // a record that fails its check ends the connection, and the session connects again
        mac.sendTampered(new byte[]{2});
        await(() -> mac.connections == 2 && controller.sessionState.isConnected());
        assertTrue(log(), log().contains(app.getString(R.string.error_crypto, "encrypted record failed verification")));
    }

    @Test
    public void askingThePersonAtTheMacWaitsForTheAnswer() throws Exception {
        mac.securityTypes = new byte[]{30, 32};
        SessionController controller = open("", "", true);
        await(() -> controller.sessionState.isConnected());
        assertEquals(32, mac.loginType);
        assertTrue(mac.loginUser, mac.loginUser.startsWith("Mirra \u00b7 "));
        assertEquals("", mac.loginPassword);
        assertTrue(log().contains("auth types offered [30, 32], selected 32"));
        session.pause().stop().destroy();

        mac.refusal = "busy";
        SessionController refused = open("", "", true);
        await(() -> {
            ClipboardStatus status = (ClipboardStatus) refused.sessionState.status.getValue();
            return status != null && status.message.equals(app.getString(R.string.session_status_waiting_approval, "Mac"));
        });
        assertEquals(app.getString(R.string.error_approval_denied_reason, "busy"), failure(refused));
        session.pause().stop().destroy();
        mac.refusal = "";
        assertEquals(app.getString(R.string.error_approval_denied), failure(open("", "", true)));
        session.pause().stop().destroy();

        // a Mac that does not let anyone ask
        mac.securityTypes = new byte[]{30};
        assertEquals(app.getString(R.string.error_approval_not_offered), failure(open("", "", true)));
    }

    @Test
    public void displaysOfTheMacAreListedAndSelected() throws Exception {
        app.getSettings().displayMode.setValue(ClarityLevel.MIRROR);
        mac.secondDisplay = new int[]{32, 40};
        SessionController controller = open("alice", "secret", false);
        await(() -> ((List) controller.sessionState.monitorList.getValue()).size() == 2 && shows(controller, 64, 48, mac.mainColour));
        assertTrue(mac.displayRequests.isEmpty());

        tap(screen(), app.getString(R.string.overlay_show_toolbar));
        tap(screen(), app.getString(R.string.overlay_displays));
        tap(dialog(), app.getString(R.string.overlay_display_numbered, 2));
        await(() -> shows(controller, 32, 40, mac.secondColour));
        assertEquals(Long.valueOf(MacServer.SECOND_DISPLAY), mac.shownDisplay);

        tap(screen(), app.getString(R.string.overlay_displays));
        tap(dialog(), app.getString(R.string.overlay_display_all));
        await(() -> mac.shownDisplay == null && controller.frameState.framebuffer.width == 96);
    }

    @Test
    public void cursorImagesAndTheEndOfSharingComeFromTheMac() throws Exception {
        SessionController controller = open("alice", "secret", false);
        await(() -> controller.sessionState.isConnected() && mac.encrypted);
        int[] arrow = {0xff102030, 0x80405060, 0x00000000, 0xffa0b0c0};
        mac.sendCursor(1000, 1, 0, 2, 2, arrow);
        await(() -> controller.frameState.cursorImage != null && controller.frameState.cursorImage.width == 2);
        assertArrayEquals(arrow, controller.frameState.cursorImage.pixels);
        assertEquals(1, controller.frameState.cursorImage.hotX);

        // a built-in cursor by its number, then the cached image by its id alone
        mac.sendCursor(1, 0, 0, 0, 0, null);
        await(() -> controller.frameState.cursorImage == ImageCursors.forId(1));
        mac.sendCursor(1000, 1, 0, 2, 2, null);
        await(() -> controller.frameState.cursorImage != null && controller.frameState.cursorImage.width == 2);
        assertArrayEquals(arrow, controller.frameState.cursorImage.pixels);

        // the person at the Mac ends screen sharing
        mac.sendStateChange(1);
        assertEquals(app.getString(R.string.error_sharing_ended), failure(controller));
    }

    @Test
    public void keysReachTheMacOnlyInControlAndAltAsMeta() throws Exception {
        SessionController controller = open("alice", "secret", false);
        await(() -> controller.sessionState.isConnected() && mac.framesSent > 0);
        tap(screen(), app.getString(R.string.overlay_show_toolbar));
        tap(screen(), app.getString(R.string.overlay_settings));
        tap(dialog(), app.getString(R.string.overlay_observe));
        await(() -> !mac.control);
        RemoteScreenView view = session.get().screenView;
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Q, 0, 0, 1, 0));
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Q, 0, 0, 1, 0));

        tap(dialog(), app.getString(R.string.overlay_observe));
        await(() -> mac.control);
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W, 0, 0, 1, 0));
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_W, 0, 0, 1, 0));
        await(() -> mac.typedText().contains("w"));
        // no key went down while observing
        assertEquals("w", mac.typedText());

        // Alt reaches a Mac as Meta, the Option key of its keyboard
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ALT_LEFT, 0, 0, 1, 0));
        await(() -> mac.keyEvents.stream().anyMatch(key -> key[0] == 0xffe7 && key[1] == 1));
        assertFalse(mac.keyEvents.stream().anyMatch(key -> key[0] == 0xffe9));
    }

    @Test
    public void theLockedMacIsUnlockedAfterThePhonesOwnCheck() throws Exception {
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        BiometricUnlockHelper.resetPrompt();
        mac.password = "Se cret!";
        SessionController controller = open("alice", "Se cret!", false);
        await(() -> controller.sessionState.isConnected() && mac.framesSent > 0);

        // the Mac shows its lock screen and the session asks what to do; a phone without a screen
        // lock types nothing, and "just this time" is not kept
        mac.sendStateChange(11);
        await(() -> (Boolean) controller.sessionState.unlockPrompt.getValue() && find(dialog(), app.getString(R.string.overlay_unlock_once)) != null);
        tap(dialog(), app.getString(R.string.overlay_unlock_once));
        assertEquals(app.getString(R.string.session_unlock_no_phone_lock), ((Pair) controller.sessionState.notice.getValue()).getFirst());
        assertNull(((SavedHost) app.getHosts().hosts.get(0)).autoUnlock);

        // with a screen lock, Always is kept for the host and the password follows the phone's check
        biometrics.setCanAuthenticate(true);
        mac.sendStateChange(11);
        await(() -> (Boolean) controller.sessionState.unlockPrompt.getValue() && find(dialog(), app.getString(R.string.overlay_unlock_always)) != null);
        tap(dialog(), app.getString(R.string.overlay_unlock_always));
        assertEquals(Boolean.TRUE, ((SavedHost) app.getHosts().hosts.get(0)).autoUnlock);
        assertTrue(mac.keyEvents.isEmpty());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(() -> typedReturn());
        assertEquals("Se cret!", mac.typedText());
        session.pause().stop().destroy();

        // the next session unlocks at once after the phone's check
        mac.keyEvents.clear();
        SessionController next = open(controller.config.id);
        await(() -> next.sessionState.isConnected() && mac.framesSent > 0);
        mac.sendStateChange(11);
        await(() -> BiometricUnlockHelper.promptShowing);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(() -> typedReturn());
        assertEquals("Se cret!", mac.typedText());
    }

    // Whether the last key the Mac got is the release of Return, which ends the typed password
    private boolean typedReturn() {
        List<int[]> keys = mac.keyEvents;
        return !keys.isEmpty() && Arrays.equals(new int[]{0xff0d, 0}, keys.get(keys.size() - 1));
    }
}
