package app.jallatia;

import static app.jallatia.Views.await;
import static app.jallatia.Xvnc.awaitKeys;
import static app.jallatia.Xvnc.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.SystemClock;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BiometricUnlockHelper;
import unnamed.KeyCombo;
import unnamed.KeysGesture;
import unnamed.NoGesture;
import unnamed.SavedHost;
import unnamed.SessionCommand;
import unnamed.SessionController;
import unnamed.TapGesture;

/**
 * The session overlay over a real session against Debian's Xvnc on 127.0.0.1: the toolbar (its
 * place on its edge, dragged and snapped) and its shortcuts menu, the keyboard bar, the settings
 * sheet and the dialogs it opens, the status card and the status line, each driven by tapping or
 * dragging the views the overlay shows and checked by what the server received (xev on its root
 * window) or what the session stores.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionOverlayTest {
    private JallaTiaApp app;
    private Xvnc xvnc;
    private final List<Process> clients = new ArrayList<>();
    private ActivityController<SessionActivity> session;
    private SessionController controller;

    @Before
    public void setUp() throws Exception {
        app = Views.sessionApp();
        xvnc = new Xvnc();
    }

    @After
    public void tearDown() throws Exception {
        Views.endSession(session);
        for (Process client : clients) {
            client.destroy();
        }
        xvnc.stop();
    }

    /** Starts Xvnc (security None unless given) and opens a saved host for it as MainActivity's open-host action does. */
    private void connect(String password, String... security) throws Exception {
        xvnc.start(security);
        session = Views.open(new SavedHost("Xvnc", "127.0.0.1", xvnc.port, "", null, null, false, "", "", 0), password);
        controller = session.get().controller;
    }

    private void awaitConnected() throws Exception {
        await(() -> controller.sessionState.isConnected() && controller.frameState.framebuffer != null);
    }

    /** Starts xev on the server's root window for the given event mask; its output is what the server received. */
    private InputStream xev(String mask) throws Exception {
        Process process = new ProcessBuilder("xev", "-display", xvnc.display, "-root", "-event", mask).start();
        clients.add(process);
        Thread.sleep(300);
        return process.getInputStream();
    }

    /** Reads xev's output until it holds the text, and returns all of it. */
    private static String awaitOutput(InputStream in, String text) throws Exception {
        StringBuilder output = new StringBuilder();
        await(() -> read(in, output).indexOf(text) >= 0, output);
        return output.toString();
    }

    /** The view that shows the text or is described by it, in the topmost window that has one. */
    private View shown(String text) {
        return Views.shown(session.get().getWindow().getDecorView(), text);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    // Taps the control that shows the text: the view itself or the row around it
    private void tap(String text) throws InterruptedException {
        View view = shown(text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The switch in the row that shows the text. */
    private CompoundButton switchOf(String text) {
        View row = shown(text);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        return firstSwitch(row);
    }

    private static CompoundButton firstSwitch(View view) {
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = firstSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String string(int id) {
        return app.getString(id);
    }

    @Test
    public void theToolbarsShortcutsMenuTypesTheShortcutOnTheServer() throws Exception {
        connect(null);
        awaitConnected();
        InputStream keyboard = xev("keyboard");

        // the handle opens the toolbar, whose shortcuts button drops the settings' shortcuts
        assertNull(shown(string(R.string.overlay_settings)));
        tap(string(R.string.overlay_show_toolbar));
        tap(string(R.string.overlay_shortcuts));
        tap(string(R.string.shortcut_copy));
        assertEquals(Arrays.asList("KeyPress Super_L", "KeyPress c", "KeyRelease c", "KeyRelease Super_L"), awaitKeys(keyboard, 4));
        // the menu closed, and hiding the toolbar leaves its handle
        assertNull(shown(string(R.string.shortcut_paste)));
        tap(string(R.string.overlay_hide_toolbar));
        assertNull(shown(string(R.string.overlay_settings)));
        assertNotNull(shown(string(R.string.overlay_show_toolbar)));
    }

    @Test
    public void theToolbarDocksAtTheEdgeTheSettingsChoose() throws Exception {
        // the start edge, as the app's settings screen stores it: the panel is a column there
        app.getSettings().toolbarEdge.setValue(unnamed.Edge.LEFT);
        connect(null);
        awaitConnected();
        tap(string(R.string.overlay_show_toolbar));
        int[] keyboard = new int[2];
        int[] settings = new int[2];
        shown(string(R.string.overlay_keyboard)).getLocationOnScreen(keyboard);
        shown(string(R.string.overlay_settings)).getLocationOnScreen(settings);
        assertEquals(keyboard[0], settings[0]);
        assertTrue(keyboard[1] < settings[1]);
        // across the top, a row
        app.getSettings().toolbarEdge.setValue(unnamed.Edge.TOP);
        settle();
        shown(string(R.string.overlay_keyboard)).getLocationOnScreen(keyboard);
        shown(string(R.string.overlay_settings)).getLocationOnScreen(settings);
        assertEquals(keyboard[1], settings[1]);
        assertTrue(keyboard[0] < settings[0]);
    }

    @Test
    public void theKeyboardBarTypesItsKeysWithHeldModifiersAndItsShortcuts() throws Exception {
        connect(null);
        awaitConnected();
        InputStream keyboard = xev("keyboard");
        tap(string(R.string.overlay_show_toolbar));
        tap(string(R.string.overlay_keyboard));
        tap(string(R.string.overlay_hide_toolbar));

        // a held modifier chip goes down around the next key
        tap("\u2303");
        tap("esc");
        assertEquals(Arrays.asList("KeyPress Control_L", "KeyPress Escape", "KeyRelease Escape", "KeyRelease Control_L"), awaitKeys(keyboard, 4));
        // the bar's other face: the Mac shortcuts, each typed with its modifiers
        tap(string(R.string.overlay_shortcuts));
        assertNull(shown("esc"));
        tap(string(R.string.overlay_key_find));
        assertEquals(Arrays.asList("KeyPress Super_L", "KeyPress f", "KeyRelease f", "KeyRelease Super_L"), awaitKeys(keyboard, 4));
    }

    @Test
    public void observeOnlyStopsInputAndTrackpadModeIsStoredAndChangesTaps() throws Exception {
        connect(null);
        awaitConnected();
        InputStream keyboard = xev("keyboard");
        InputStream buttons = xev("button");
        tap(string(R.string.overlay_show_toolbar));
        tap(string(R.string.overlay_settings));

        // observing: a key from the keyboard reaches no one, and the notice says why
        tap(string(R.string.overlay_observe));
        assertTrue(switchOf(string(R.string.overlay_observe)).isChecked());
        assertNotNull(shown(string(R.string.session_observe_on)));
        View view = session.get().screenView;
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Q, 0, 0, 1, 0));
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Q, 0, 0, 1, 0));
        tap(string(R.string.overlay_observe));
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W, 0, 0, 1, 0));
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_W, 0, 0, 1, 0));
        assertEquals(Arrays.asList("KeyPress w", "KeyRelease w"), awaitKeys(keyboard, 2));

        // trackpad mode off: stored, and a tap clicks where it lands instead of at the pointer
        tap(string(R.string.overlay_trackpad));
        assertEquals("DIRECT", app.getSharedPreferences("settings", 0).getString("touchMode", null));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        String clicked = awaitOutput(buttons, "ButtonRelease");
        // (in trackpad mode the same tap clicks at the pointer, the screen's centre: SessionTest)
        assertTrue(clicked, !clicked.contains("root:(32,24)") && clicked.contains("button 1,"));
    }

    /** The text the topmost window shows whose text starts with the given start. */
    private String textStarting(String start) {
        List<View> roots = Views.windows(session.get().getWindow().getDecorView());
        List<TextView> texts = new ArrayList<>();
        collectTexts(roots.get(roots.size() - 1), texts);
        for (TextView text : texts) {
            if (text.isShown() && text.getText().toString().startsWith(start)) {
                return text.getText().toString();
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theSettingsSheetOpensTheSessionInfoHelpTransfersAndEndsTheSession() throws Exception {
        connect(null);
        awaitConnected();
        tap(string(R.string.overlay_show_toolbar));

        // the session info: the server's name, the address, the display and the protocol
        tap(string(R.string.overlay_settings));
        tap(string(R.string.overlay_info_title));
        assertNull(shown(string(R.string.overlay_observe)));
        String info = textStarting(controller.rfbClient.serverName + "\n");
        assertEquals(controller.rfbClient.serverName + "\n127.0.0.1\n" + app.getString(R.string.session_info_mirrored, "64\u00d748") + "\n"
                + string(R.string.session_info_vnc) + "\n" + string(R.string.session_info_standard), info);
        tap(string(R.string.session_action_close));
        assertNull(shown(string(R.string.overlay_info_title)));

        // help lists the gestures that are set, one a line (the settings screen's choices)
        java.util.Map<TapGesture, Object> gestures = new java.util.LinkedHashMap<>();
        for (TapGesture gesture : TapGesture.values()) {
            gestures.put(gesture, NoGesture.INSTANCE);
        }
        gestures.put(TapGesture.THREE_TAP, new KeysGesture(new KeyCombo(8, 99)));
        app.getSettings().gestures.setValue(gestures);
        tap(string(R.string.overlay_settings));
        tap(string(R.string.overlay_help_title));
        String threeTap = app.getString(R.string.overlay_gesture_line, string(R.string.overlay_gesture_three_tap), string(R.string.shortcut_copy));
        assertNotNull(shown(app.getString(R.string.overlay_help_body, threeTap)));
        tap(string(R.string.session_action_close));
        assertNull(shown(string(R.string.overlay_help_title)));

        // the transfers sheet: none yet, and its Send files opens the document picker, whose
        // files this connection can't take
        tap(string(R.string.overlay_settings));
        tap(string(R.string.overlay_transfers_title));
        assertNotNull(shown(string(R.string.overlay_transfers_none)));
        tap(string(R.string.overlay_send_files));
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(session.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(session.get()).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/file/1")));
        settle();
        assertNotNull(shown(string(R.string.session_file_transfer_unsupported)));

        // ending the session asks first: Cancel keeps it, End session closes the screen
        ShadowDialog.getLatestDialog().cancel();
        settle();
        tap(string(R.string.overlay_settings));
        tap(string(R.string.overlay_end_session));
        assertNotNull(shown(string(R.string.overlay_end_session_title)));
        tap(string(R.string.session_action_cancel));
        assertNull(shown(string(R.string.overlay_end_session_title)));
        assertFalse(session.get().isFinishing());
        tap(string(R.string.overlay_settings));
        tap(string(R.string.overlay_end_session));
        View confirm = shown(string(R.string.overlay_end_session_title)).getRootView();
        View end = Views.described(confirm, string(R.string.overlay_end_session));
        while (!end.isClickable()) {
            end = (View) end.getParent();
        }
        end.performClick();
        settle();
        assertTrue(session.get().isFinishing());
    }

    @Test
    public void theDisplayDialogStoresTheChosenModeAndReconnectsWithIt() throws Exception {
        connect(null);
        awaitConnected();
        assertEquals(unnamed.ClarityLevel.FIT, app.getSettings().getDisplayMode());
        tap(string(R.string.overlay_show_toolbar));
        tap(string(R.string.overlay_settings));
        tap(string(R.string.overlay_display_title));
        assertTrue(switchOf(string(R.string.overlay_display_fit)).isChecked());
        tap(string(R.string.overlay_display_mirror));
        assertTrue(switchOf(string(R.string.overlay_display_mirror)).isChecked());
        assertFalse(switchOf(string(R.string.overlay_display_fit)).isChecked());
        tap(string(R.string.overlay_done));
        assertNull(shown(string(R.string.overlay_done)));
        assertEquals("MIRROR", app.getSharedPreferences("settings", 0).getString("displayMode", null));
        // leaving the virtual display's modes connects again
        await(() -> log().split("server RFB 003.008").length > 2);
        awaitConnected();
    }

    private String log() {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(app.getFilesDir(), "session.log").toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void theStatusCardShowsWhyTheServerRefusedAndItsCloseEndsTheSession() throws Exception {
        connect("wrong", "-SecurityTypes", "VncAuth", "-PasswordFile", Xvnc.passwordFile("secret"));
        // the refused password: the card says why, and its Close ends the session screen
        String refused = app.getString(R.string.error_auth_rejected, "Authentication failure");
        await(() -> shown(refused) != null);
        assertNotNull(shown(string(R.string.session_action_reconnect)));
        tap(string(R.string.session_action_close));
        assertTrue(session.get().isFinishing());
    }

    @Test
    public void theStatusLineShowsTheStreamsStatisticsWhileTheSettingIsOn() throws Exception {
        connect(null);
        awaitConnected();
        String stats = app.getString(R.string.session_stats_display, 0f, 0f).substring(0, 8);
        assertNull(textStarting(stats));
        // the setting as the app's settings screen stores it; the line follows at the next sample
        app.getSettings().showStats.setValue(true);
        await(() -> textStarting(stats) != null);
        String line = textStarting(stats);
        assertTrue(line, line.contains(string(R.string.session_depth_full)));
        app.getSettings().showStats.setValue(false);
        await(() -> textStarting(stats) == null);
    }

    @Test
    public void unlockingTheMacTypesItsPasswordAfterThePhonesOwnUnlock() throws Exception {
        BiometricUnlockHelper.resetPrompt();
        ShadowBiometricManager biometrics = (ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class));
        connect("Se(ret", "-SecurityTypes", "VncAuth", "-PasswordFile", Xvnc.passwordFile("Se(ret"));
        awaitConnected();
        InputStream keyboard = xev("keyboard");

        // a phone without a screen lock can't guard the Mac's password
        biometrics.setCanAuthenticate(false);
        tap(string(R.string.overlay_show_toolbar));
        tap(string(R.string.overlay_settings));
        tap(string(R.string.session_unlock_title));
        assertNotNull(shown(string(R.string.session_unlock_no_phone_lock)));

        // the Mac's lock screen asks whether to type the password; Never is stored on the host,
        // which the next lock screen follows without asking
        biometrics.setCanAuthenticate(true);
        new SessionCommand(controller, (byte) 1).invoke();
        settle();
        tap(string(R.string.overlay_unlock_never));
        assertNull(shown(string(R.string.overlay_unlock_prompt)));
        assertNotNull(shown(string(R.string.session_unlock_later_hint)));
        assertEquals(Boolean.FALSE, ((SavedHost) app.getHosts().hosts.get(0)).autoUnlock);
        new SessionCommand(controller, (byte) 1).invoke();
        settle();
        assertNull(shown(string(R.string.overlay_unlock_prompt)));

        // the settings sheet's Unlock asks for the phone's unlock, then types the password and Return
        tap(string(R.string.overlay_settings));
        tap(string(R.string.session_unlock_title));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(Arrays.asList("KeyPress Shift_L", "KeyRelease Shift_L", "KeyPress Shift_L", "KeyPress S", "KeyRelease S", "KeyRelease Shift_L",
                "KeyPress e", "KeyRelease e", "KeyPress Shift_L", "KeyPress parenleft", "KeyRelease parenleft", "KeyRelease Shift_L",
                "KeyPress r", "KeyRelease r", "KeyPress e", "KeyRelease e", "KeyPress t", "KeyRelease t", "KeyPress Return", "KeyRelease Return"),
                awaitKeys(keyboard, 20));
    }

    @Test
    public void pictureInPictureHidesTheOverlayUntilTheSessionLeavesIt() throws Exception {
        connect(null);
        awaitConnected();
        SessionActivity activity = session.get();
        // a device without picture-in-picture says so
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, false);
        tap(string(R.string.overlay_show_toolbar));
        tap(string(R.string.overlay_settings));
        tap(string(R.string.overlay_picture_in_picture));
        assertNotNull(shown(string(R.string.session_pip_unsupported)));
        assertFalse(activity.isInPictureInPictureMode());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        tap(string(R.string.overlay_picture_in_picture));
        assertTrue(activity.isInPictureInPictureMode());
        // the system reports the small window: the overlay is gone, and comes back after it
        activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
        settle();
        assertNull(shown(string(R.string.overlay_settings)));
        assertNull(shown(string(R.string.overlay_show_toolbar)));
        activity.onPictureInPictureModeChanged(false, activity.getResources().getConfiguration());
        settle();
        assertNotNull(shown(string(R.string.overlay_show_toolbar)));
    }

    private static DragEvent drag(int action, float x, float y, ClipDescription description) {
        return ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain", ClassParameter.from(int.class, action),
                ClassParameter.from(float.class, x), ClassParameter.from(float.class, y), ClassParameter.from(float.class, 0f),
                ClassParameter.from(float.class, 0f), ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null),
                ClassParameter.from(ClipDescription.class, description), ClassParameter.from(android.content.ClipData.class, null),
                ClassParameter.from(android.view.SurfaceControl.class, null),
                ClassParameter.from(com.android.internal.view.IDragAndDropPermissions.class, null), ClassParameter.from(boolean.class, false));
    }

    @Test
    public void filesDraggedOverTheScreenShowWhereADropGoes() throws Exception {
        connect(null);
        awaitConnected();
        View window = session.get().getWindow().getDecorView();
        String dropHere = app.getString(R.string.overlay_drop_to_upload, app.getString(R.string.files_mac_folder, "Downloads"));
        ClipDescription files = new ClipDescription("files", new String[]{"image/png"});
        // a drag that comes over the session window dims it with the drop's destination
        window.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, files));
        window.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION, 20, 20, files));
        settle();
        assertNotNull(shown(dropHere));
        // and leaving the window ends it
        window.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, 0, 0, files));
        settle();
        assertNull(shown(dropHere));
    }

    // A touch on the view at x, y (the view's parent's coordinates: only the moves between touches count)
    private static void touch(View view, int action, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        settle();
    }

    /** Drags the view from one point to another in steps, holds it still there (no fling), and lifts. */
    private static void dragTo(View view, float fromX, float fromY, float toX, float toY) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int step = 1; step <= 4; step++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    // Where the view's centre is in its parent, moved as it is drawn
    private static float centreX(View view) {
        return view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
    }

    private static float centreY(View view) {
        return view.getTop() + view.getTranslationY() + view.getHeight() / 2f;
    }

    @Test
    public void theHandleSitsAtItsStoredPlaceAndADragSnapsItToTheNearestEdge() throws Exception {
        app.getSettings().toolbarPos.setValue(0.25f);
        connect(null);
        awaitConnected();
        android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
        float density = screen.density;
        // on the top edge a quarter of the way along, 2 dp below the edge
        View handle = shown(string(R.string.overlay_show_toolbar));
        assertEquals(0.25f * screen.widthPixels, centreX(handle), 1f);
        assertEquals(21 * density, centreY(handle), 1f);

        // dropped near the left edge, lower down: it snaps to that edge there, and both are stored
        dragTo(handle, centreX(handle), centreY(handle), 15, 0.6f * screen.heightPixels);
        handle = shown(string(R.string.overlay_show_toolbar));
        assertEquals("LEFT", app.getSharedPreferences("settings", 0).getString("toolbarEdge", null));
        assertEquals(0.6f, app.getSharedPreferences("settings", 0).getFloat("toolbarPos", 0f), 0.01f);
        assertEquals(21 * density, centreX(handle), 1f);
        assertEquals(0.6f * screen.heightPixels, centreY(handle), 1f);
        // the drag was no tap: the toolbar stays closed
        assertNull(shown(string(R.string.overlay_settings)));

        // dropped nearer the top than either side: the top edge, placed by the width
        dragTo(handle, centreX(handle), centreY(handle), 0.7f * screen.widthPixels, 40);
        assertEquals("TOP", app.getSharedPreferences("settings", 0).getString("toolbarEdge", null));
        assertEquals(0.7f, app.getSharedPreferences("settings", 0).getFloat("toolbarPos", 0f), 0.01f);
        handle = shown(string(R.string.overlay_show_toolbar));
        assertEquals(0.7f * screen.widthPixels, centreX(handle), 1f);
        assertEquals(21 * density, centreY(handle), 1f);
    }

    @Test
    public void aDragLiftedWhileMovingCarriesTheHandleOnByATenthOfItsVelocity() throws Exception {
        app.getSettings().toolbarPos.setValue(0.25f);
        connect(null);
        awaitConnected();
        float width = app.getResources().getDisplayMetrics().widthPixels;
        View handle = shown(string(R.string.overlay_show_toolbar));
        // along the top edge by a tenth of the width each 100 ms (each touch settles 100 ms), lifted
        // while moving: at one width a second it is carried on by a tenth of the width
        float x = centreX(handle);
        float y = centreY(handle);
        touch(handle, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 4; step++) {
            touch(handle, MotionEvent.ACTION_MOVE, x + 0.1f * width * step, y);
        }
        touch(handle, MotionEvent.ACTION_UP, x + 0.4f * width, y);
        assertEquals(0.75f, app.getSharedPreferences("settings", 0).getFloat("toolbarPos", 0f), 0.01f);
        assertEquals(0.75f * width, centreX(shown(string(R.string.overlay_show_toolbar))), 1f);
    }

    @Test
    public void theOpenPanelSitsOnItsEdgeAndADragAlongTheEdgeMovesIt() throws Exception {
        app.getSettings().toolbarEdge.setValue(unnamed.Edge.RIGHT);
        connect(null);
        awaitConnected();
        android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
        tap(string(R.string.overlay_show_toolbar));
        settle();
        // the panel: the settings button's ancestor that the toolbar moves along the right edge
        View panel = shown(string(R.string.overlay_settings));
        while (panel.getTranslationY() == 0f) {
            panel = (View) panel.getParent();
        }
        View toolbar = (View) panel.getParent();
        assertEquals(toolbar.getWidth(), panel.getRight());
        assertEquals(0.5f * screen.heightPixels, centreY(panel), 1f);

        // dragged down along its edge (from its padding, where no button is): it moves, and the
        // place is stored
        dragTo(panel, 2, 2, 2, 42);
        assertEquals(0.5f + 40f / screen.heightPixels, app.getSharedPreferences("settings", 0).getFloat("toolbarPos", 0f), 0.001f);
        assertEquals(0.5f * screen.heightPixels + 40, centreY(panel), 1f);
    }
}
