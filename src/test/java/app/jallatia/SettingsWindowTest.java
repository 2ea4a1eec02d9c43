/*
 * Tests the settings window end to end under Robolectric. Each test starts MainActivity, taps
 * Settings, taps rows by their text, and then reads the result from a new AppSettings, the dialog
 * that opens next, or the home screen. latestWindow takes the newest dialog, so a menu, chooser or
 * editor opened from a row is reached the same way as the window itself. One test carries a new
 * shortcut and a gesture chord into a live session against Xvnc and checks the keys xev records;
 * another reads the launcher shortcuts built from saved hosts. Some static state, such as the
 * window's open flag and the update manager's values, is reset in tearDown or a finally block.
 */
package app.jallatia;

import static app.jallatia.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.jallatia.feedback.FeedbackActivity;
import app.jallatia.session.SessionActivity;
import app.jallatia.update.UpdateServer;
import app.mirra.android.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppSettings;
import unnamed.AppSettingsScreen;
import unnamed.ClarityLevel;
import unnamed.GestureBinding;
import unnamed.KeyCombo;
import unnamed.KeysGesture;
import unnamed.SessionController;
import unnamed.Shortcut;
import unnamed.TapGesture;
import unnamed.KeyAction;
import unnamed.MappedKey;
import unnamed.BiometricUnlockHelper;
import unnamed.SavedHost;
import unnamed.UpdateManager;

/** The rows of the app's settings window, each reached from the home screen's Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWindowTest {
    private JallaTiaApp app;

    @Before
    public void setUp() throws Exception {
        // The Robolectric application, cast so the tests can reach getHosts and getSettings.
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        closeUpdates();
    }

    @After
    public void tearDown() {
        // AppSettingsScreen.open is static and outlives each test, so it is set back to FALSE
        // afterwards.
        AppSettingsScreen.open.setValue(Boolean.FALSE);
    }

    private static View openSettings(MainActivity activity) {
        tap(screen(activity), "Settings");
        // The settings window is a dialog, so its root is the latest dialog's decor view, not the
        // activity's.
        return latestWindow();
    }

    private static View latestWindow() {
        // Whichever dialog was shown last, which is the settings window itself or a menu, chooser
        // or editor opened from it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void checkForUpdatesOffersTheUpdateItFinds() throws Exception {
        try (UpdateServer server = new UpdateServer()) {
            // Points the update check at the local test server.
            UpdateManager.manifestUrl = server.url("/update.json");
            // The manifest offers version 0.25 with code 7. Its sha256 is "ab" repeated 32 times,
            // 64 hex characters, the length of a SHA-256 digest written in hex.
            server.setManifest("{\"versionCode\":7,\"versionName\":\"0.25\",\"url\":\"files/app-7.apk\",\"sha256\":\""
                    + "ab".repeat(32) + "\",\"size\":100}");
            MainActivity activity = start();
            tap(openSettings(activity), app.getString(R.string.settings_check_updates));
            // Each of the three rounds waits for an empty task on the update executor and then
            // drains the main looper, so the work that passes between the two can finish before
            // the offer dialog is looked for.
            for (int i = 0; i < 3; i++) {
                UpdateManager.executor.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            View offer = latestWindow();
            assertNotNull(find(offer, app.getString(R.string.update_available, "0.25")));
        } finally {
            // Static update state is cleared even when an assertion fails, so later tests start
            // with no offer and no denied permission.
            UpdateManager.updateInfo.setValue(null);
            UpdateManager.setPermissionDenied(false);
        }
    }

    @Test
    public void sendFeedbackOpensTheForm() {
        MainActivity activity = start();
        tap(openSettings(activity), app.getString(R.string.feedback_open));
        // Robolectric records a started activity without launching it, so the intent is taken here
        // and the form is built from it by hand.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), opened.getComponent().getClassName());
        View form = Robolectric.buildActivity(FeedbackActivity.class, opened).setup().get().getWindow().getDecorView();
        settle();
        assertNotNull(find(form, app.getString(R.string.feedback_description_label)));
    }

    @Test
    public void theLockTurnedOnInSettingsIsPassedWithTheUnlockButton() {
        // Resets the prompt, turns the lock on and makes the shadowed biometric manager report
        // that it can authenticate; one host is saved so there is a list for the lock to hide.
        BiometricUnlockHelper.resetPrompt();
        BiometricUnlockHelper.unlockRequired.setValue(Boolean.TRUE);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        app.getHosts().saveWithPassword(new SavedHost("Studio", "127.0.0.1", 5901, "anna", null, null, false, "", "", 0), null);
        MainActivity activity = start();
        // the lock holds at once: the list gives way to the unlock prompt
        tap(openSettings(activity), app.getString(R.string.settings_app_lock));
        View root = screen(activity);
        // With the lock on, the saved host is no longer on screen.
        assertNull(find(root, "Studio"));
        // Cancelling the first prompt leaves the unlock button; the prompt that button opens then
        // succeeds, and the host shows again.
        ShadowBiometricPrompt.cancelCurrentSession();
        settle();
        tap(root, app.getString(R.string.hosts_unlock_button));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertNotNull(find(root, "Studio"));
    }

    @Test
    public void displayModeIsChosenFromItsSegments() {
        View settings = openSettings(start());
        tap(settings, app.getString(R.string.overlay_display_more_space));
        // A new AppSettings is made for each check, so the value stored after the tap is the one
        // read.
        assertEquals(ClarityLevel.MORE_SPACE, new AppSettings(app).getDisplayMode());
        tap(settings, app.getString(R.string.overlay_display_mirror));
        assertEquals(ClarityLevel.MIRROR, new AppSettings(app).getDisplayMode());
    }

    @Test
    public void aKeyIsGivenAnActionFromItsMenu() {
        View settings = openSettings(start());
        // the key's label is its Android name, which Robolectric gives as the key code
        tap(settings, " " + android.view.KeyEvent.keyCodeToString(MappedKey.CAPS_LOCK.keyCode).replaceFirst("^KEYCODE_", ""));
        // The action menu lists actions by their enum names.
        tap(latestWindow(), KeyAction.ESCAPE.name());
        // Read back from the stored map of key bindings.
        assertEquals(KeyAction.ESCAPE, ((Map<MappedKey, KeyAction>) new AppSettings(app).keyBindings.getValue()).get(MappedKey.CAPS_LOCK));
        // The key's row now shows the chosen action.
        assertNotNull(find(settings, KeyAction.ESCAPE.name()));
    }

    @Test
    public void aGesturesBindingIsPickedFromItsChooser() {
        View settings = openSettings(start());
        // the three-finger tap's row, as the session's help words it, opens the chooser
        tap(settings, app.getString(R.string.overlay_gesture_line, app.getString(R.string.overlay_gesture_three_tap), app.getString(R.string.gesture_keyboard)));
        View chooser = latestWindow();
        // KeyCombo(8, ' ') is Command with space, since the shortcut test below shows the Command
        // chip giving 8. The chooser offers it as the Spotlight preset.
        tap(chooser, app.getString(R.string.shortcut_named_combo, app.getString(R.string.shortcut_spotlight), new KeyCombo(8, ' ').describe()));
        assertEquals(new KeysGesture(new KeyCombo(8, ' ')), ((Map<TapGesture, GestureBinding>) new AppSettings(app).gestures.getValue()).get(TapGesture.THREE_TAP));
        // Choosing a binding closes the chooser.
        assertFalse(chooser.isAttachedToWindow());
        // The three-finger tap's row now shows the preset's name instead of the keyboard.
        assertNotNull(find(settings, app.getString(R.string.overlay_gesture_line, app.getString(R.string.overlay_gesture_three_tap), app.getString(R.string.shortcut_spotlight))));
    }

    // In the open chord editor: its modifier chip, then the key from the menu of keys, then Save
    private void chord(View editor, String modifier, String field, String key) {
        tap(editor, modifier);
        tap(editor, field);
        tap(latestWindow(), key);
        tap(editor, app.getString(R.string.hosts_save));
    }

    /**
     * Searches depth first in child order and returns the first EditText found, or null when the
     * tree holds none.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds a touchscreen event with count finger pointers, ids 0 to count-1, at y 100 and x 100,
     * 150, 200 and so on, with down time down and event time down + after; for count 3 the fingers
     * sit at x 100, 150 and 200.
     */
    private static MotionEvent fingers(long down, long after, int action, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 50 * i;
            coords[i].y = 100;
        }
        // The other arguments are meta and button state 0, precision 1, device 0, edge flags 0 and
        // flags 0.
        return MotionEvent.obtain(down, down + after, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void aShortcutAddedAndEditedAndAGesturesChordAreSentInTheSession() throws Exception {
        // The session view reads its display, which Robolectric gives only to activity contexts
        System.setProperty("robolectric.createActivityContexts", "true");
        View settings = openSettings(start());
        // a new shortcut: its name, Command and Z
        tap(settings, app.getString(R.string.settings_add_shortcut));
        View editor = latestWindow();
        // The name goes into the editor's first EditText, and settle runs posted work before the
        // chips are tapped.
        field(editor).setText("Undo all");
        settle();
        chord(editor, "\u2318 Command", app.getString(R.string.settings_choose_key), "Z");
        // edited from its row: a new name, and Control too
        tap(settings, "Undo all");
        editor = latestWindow();
        field(editor).setText("Redo all");
        settle();
        // The key field now reads Z, so it is tapped by that text; Control is added to the Command
        // kept from before.
        chord(editor, "\u2303 Control", "Z", "Z");
        List<Shortcut> shortcuts = (List<Shortcut>) new AppSettings(app).shortcuts.getValue();
        // Saved with modifiers 9, Command's 8 plus Control's 1, and the key in lower case. The
        // edit replaced the shortcut, because its old name is gone from the window.
        assertEquals(new Shortcut("Redo all", new KeyCombo(9, 'z'), null), shortcuts.get(shortcuts.size() - 1));
        assertNull(find(settings, "Undo all"));
        // the three-finger tap (the first gesture row) gets Option-X
        tap(settings, app.getString(R.string.settings_gesture_chord));
        chord(latestWindow(), "\u2325 Option", app.getString(R.string.settings_choose_key), "X");
        // Option alone gives 2; this time the value is read through the app's own settings.
        assertEquals(new KeysGesture(new KeyCombo(2, 'x')), ((Map<TapGesture, GestureBinding>) app.getSettings().gestures.getValue()).get(TapGesture.THREE_TAP));
        // a chord that no preset names reads as its keys
        assertNotNull(find(settings, app.getString(R.string.overlay_gesture_line, app.getString(R.string.overlay_gesture_three_tap), new KeyCombo(2, 'x').describe())));
        // Done closes the window before the session opens.
        tap(settings, app.getString(R.string.settings_done));

        Xvnc xvnc = new Xvnc();
        ActivityController<SessionActivity> session = null;
        Process xev = null;
        try {
            // Started with no options, so open passes no password.
            xvnc.start();
            session = open(new SavedHost("Xvnc", "127.0.0.1", xvnc.port, "", null, null, false, "", "", 0), null);
            SessionController controller = session.get().controller;
            // Waits only for a connection and a framebuffer, not for any particular content.
            await(() -> controller.sessionState.isConnected() && controller.frameState.framebuffer != null);
            // Started directly on the server's display and destroyed in the finally block.
            xev = new ProcessBuilder("xev", "-display", xvnc.display, "-root", "-event", "keyboard").start();
            Thread.sleep(300);

            // the shortcut from the toolbar's shortcuts menu
            View window = session.get().getWindow().getDecorView();
            // Shows the toolbar, opens its shortcuts menu and then picks the saved shortcut. Each
            // text's view is climbed to its first clickable ancestor, because the label itself may
            // not take clicks.
            for (String text : new String[]{app.getString(R.string.overlay_show_toolbar), app.getString(R.string.overlay_shortcuts), "Redo all"}) {
                View view = shown(window, text);
                assertNotNull(text, view);
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                settle();
            }
            // The modifiers are pressed Control first, then Super, and released in reverse around
            // z; Command's bit 8 reaches the server as Super_L.
            assertEquals(Arrays.asList("KeyPress Control_L", "KeyPress Super_L", "KeyPress z", "KeyRelease z", "KeyRelease Super_L", "KeyRelease Control_L"),
                    Xvnc.awaitKeys(xev.getInputStream(), 6));

            // the gesture: three fingers tapped on the screen
            View screen = session.get().screenView;
            // Moves the main looper's clock a second ahead before the gesture.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            long t = android.os.SystemClock.uptimeMillis();
            // The fingers go down at 0, 10 and 20 ms and lift in reverse at 100, 110 and 120 ms;
            // each pointer's index is shifted into the action bits.
            screen.dispatchTouchEvent(fingers(t, 0, MotionEvent.ACTION_DOWN, 1));
            screen.dispatchTouchEvent(fingers(t, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
            screen.dispatchTouchEvent(fingers(t, 20, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 3));
            screen.dispatchTouchEvent(fingers(t, 100, MotionEvent.ACTION_POINTER_UP | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 3));
            screen.dispatchTouchEvent(fingers(t, 110, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
            screen.dispatchTouchEvent(fingers(t, 120, MotionEvent.ACTION_UP, 1));
            // Option reaches the server as Alt_L around x.
            assertEquals(Arrays.asList("KeyPress Alt_L", "KeyPress x", "KeyRelease x", "KeyRelease Alt_L"), Xvnc.awaitKeys(xev.getInputStream(), 4));
        } finally {
            // Cleanup runs even when an assertion fails, and clearing the property stops later
            // tests from getting activity contexts.
            if (session != null) {
                session.pause().stop().destroy();
            }
            if (xev != null) {
                xev.destroy();
            }
            xvnc.stop();
            System.clearProperty("robolectric.createActivityContexts");
        }
    }

    @Test
    public void theLaunchersHostShortcutsShowTheirMacsPicture() throws Exception {
        // Two hosts that differ only in name, port and model id; the second model id is the one
        // expected to get no picture.
        SavedHost air = new SavedHost("Air", "127.0.0.1", 5901, "anna", null, "Mac14,2", false, "", "", 0);
        SavedHost unknown = new SavedHost("Other", "127.0.0.1", 5902, "anna", null, "Mac99,9", false, "", "", 0);
        app.getHosts().saveWithPassword(air, null);
        app.getHosts().saveWithPassword(unknown, null);
        start();
        android.content.pm.ShortcutManager manager = app.getSystemService(android.content.pm.ShortcutManager.class);
        // Polls for up to 10 seconds until both dynamic shortcuts exist, without idling the main
        // looper.
        long deadline = System.currentTimeMillis() + 10000;
        while (manager.getDynamicShortcuts().size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Map<String, android.graphics.drawable.Icon> icons = new java.util.HashMap<>();
        for (android.content.pm.ShortcutInfo shortcut : manager.getDynamicShortcuts()) {
            // Each shortcut's icon is read through reflection and stored under the shortcut's id.
            icons.put(shortcut.getId(), ReflectionHelpers.callInstanceMethod(shortcut, "getIcon"));
        }
        // the MacBook Air's picture, in the Air family's colour; a model the table lacks gets the app icon
        android.graphics.drawable.Icon picture = icons.get("host-" + air.id);
        assertEquals(android.graphics.drawable.Icon.TYPE_BITMAP, picture.getType());
        android.graphics.Bitmap bitmap = ReflectionHelpers.callInstanceMethod(picture, "getBitmap");
        // Only the bitmap's centre pixel is checked against the colour.
        assertEquals(0xffd9b36c, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        assertEquals(android.graphics.drawable.Icon.TYPE_RESOURCE, icons.get("host-" + unknown.id).getType());
    }
}
