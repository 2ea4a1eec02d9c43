package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import app.jallatia.input.KeyCaptureService;
import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CursorState;
import unnamed.KeyAction;
import unnamed.MappedKey;
import unnamed.PixelFrame;
import unnamed.RemoteScreenView;
import unnamed.SavedHost;
import unnamed.SessionCommand;
import unnamed.SessionController;
import unnamed.TouchMode;

/**
 * Input of a session against Debian's Xvnc on 127.0.0.1, as SessionTest starts it: keys from a
 * hardware keyboard, the soft keyboard, a D-pad and the key-capture service, and touches, mouse and
 * stylus on the screen view, each checked by what the X server received (xev on the root window).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionInputTest {
    private JallaTiaApp app;
    private Xvnc xvnc;
    private Process xev;
    private final StringBuilder events = new StringBuilder();
    private ActivityController<SessionActivity> session;
    private SessionController controller;
    private RemoteScreenView view;

    @Before
    public void setUp() throws Exception {
        app = Views.sessionApp();
        xvnc = new Xvnc();
    }

    @After
    public void tearDown() throws Exception {
        Views.endSession(session);
        if (xev != null) {
            xev.destroy();
        }
        xvnc.stop();
    }

    /**
     * Starts Xvnc (64x48, no security), opens a saved host for it as MainActivity's open-host
     * action does, waits for the first picture, gives the view its size and starts xev on the
     * root window.
     */
    private void connect(int viewWidth, int viewHeight) throws Exception {
        xvnc.start();
        session = Views.open(new SavedHost("Xvnc", "127.0.0.1", xvnc.port, "", null, null, false, "", "", 0), null);
        controller = session.get().controller;
        view = session.get().screenView;
        await(() -> {
            PixelFrame frame = controller.frameState.framebuffer;
            return frame != null && frame.width == 64 && frame.height == 48;
        });
        // The GL surface gets no size under Robolectric: it is set as the renderer's onSurfaceChanged
        // sets it (640x480 view pixels give 10 to each remote pixel)
        CursorState cursor = controller.renderer;
        synchronized (cursor.lock) {
            cursor.viewWidth = viewWidth;
            cursor.viewHeight = viewHeight;
            cursor.update(true);
        }
        xev = new ProcessBuilder("xev", "-display", xvnc.display, "-root", "-event", "keyboard", "-event", "mouse").start();
        InputStream in = xev.getInputStream();
        Thread reader = new Thread(() -> {
            try {
                int c;
                while ((c = in.read()) >= 0) {
                    synchronized (events) {
                        events.append((char) c);
                    }
                }
            } catch (java.io.IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        Thread.sleep(300);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static final Pattern EVENT = Pattern.compile(
            "(KeyPress|KeyRelease|ButtonPress|ButtonRelease|MotionNotify) event.*?root:\\((-?\\d+),(-?\\d+)\\),\\s*state 0x\\w+, (?:keycode \\d+ \\(keysym 0x\\w+, (\\S+)\\)|button (\\d+)|is_hint)?",
            Pattern.DOTALL);

    /** What xev saw so far, one line an event: "KeyPress q", "ButtonPress 1 at 32,24", "Motion 40,24". */
    private List<String> seen() {
        String text;
        synchronized (events) {
            text = events.toString();
        }
        List<String> list = new ArrayList<>();
        for (String block : text.split("\n\n")) {
            Matcher m = EVENT.matcher(block);
            if (!m.find()) {
                continue;
            }
            String kind = m.group(1);
            if (kind.startsWith("Key")) {
                list.add(kind + " " + m.group(4));
            } else if (kind.startsWith("Button")) {
                list.add(kind + " " + m.group(5) + " at " + m.group(2) + "," + m.group(3));
            } else {
                list.add("Motion " + m.group(2) + "," + m.group(3));
            }
        }
        return list;
    }

    /** Waits until xev saw the given event, then returns all it saw and forgets them. */
    private List<String> awaitSeen(String last) throws Exception {
        try {
            await(() -> seen().contains(last));
        } catch (AssertionError e) {
            throw new AssertionError(last + " not among " + seen());
        }
        return awaitEvents(1);
    }

    /** Waits until xev saw at least count events and then nothing more for 300 ms; returns them and forgets them. */
    private List<String> awaitEvents(int count) throws Exception {
        await(() -> seen().size() >= count);
        int size;
        do {
            size = seen().size();
            Thread.sleep(300);
        } while (seen().size() != size);
        List<String> list = seen();
        synchronized (events) {
            events.setLength(0);
        }
        return list;
    }

    private static KeyEvent key(int action, int code, int meta) {
        return new KeyEvent(0, 0, action, code, 0, meta, 1, 0);
    }

    /** A motion event at the given time after down with one pointer per x,y pair, of the given tool and source. */
    private static MotionEvent motion(long downTime, long after, int action, int tool, int source, int buttons, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = tool;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(downTime, downTime + after, action, count, properties, coords, 0, buttons, 1, 1, 0, 0, source, 0);
    }

    private static MotionEvent.PointerProperties properties(int tool) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = tool;
        return properties;
    }

    private static MotionEvent finger(long downTime, long after, int action, float... xy) {
        return motion(downTime, after, action, MotionEvent.TOOL_TYPE_FINGER, InputDevice.SOURCE_TOUCHSCREEN, 0, xy);
    }

    private static KeyEvent dpad(int action, int code) {
        return new KeyEvent(0, 0, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD);
    }

    private void press(KeyEvent... keys) {
        for (KeyEvent key : keys) {
            view.dispatchKeyEventPreIme(key);
        }
    }

    /** The time of a new gesture's first event, a second after the last one so no tap counts as a repeat. */
    private static long nextGesture() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return SystemClock.uptimeMillis();
    }

    private static int pointer(int action, int index) {
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    private String notice() {
        Pair notice = (Pair) controller.sessionState.notice.getValue();
        return notice != null ? (String) notice.getFirst() : null;
    }

    @Test
    public void hardwareKeysArriveAsKeysymsWithTheBoundActions() throws Exception {
        // Caps Lock is bound to Escape and right Alt to the input-source switch, as the settings
        // screen sets them
        Map<MappedKey, KeyAction> bindings = new LinkedHashMap<>((Map<MappedKey, KeyAction>) app.getSettings().keyBindings.getValue());
        bindings.put(MappedKey.CAPS_LOCK, KeyAction.ESCAPE);
        bindings.put(MappedKey.ALT_RIGHT, KeyAction.INPUT_SOURCE);
        app.getSettings().keyBindings.setValue(bindings);
        connect(640, 480);

        int shift = KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
        press(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, shift), key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, shift),
                key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, shift), key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT, 0));
        assertEquals(Arrays.asList("KeyPress Shift_L", "KeyPress A", "KeyRelease A", "KeyRelease Shift_L"), awaitSeen("KeyRelease Shift_L"));

        // a volume key stays with Android; an auto-repeat presses the key again, and the release
        // sends the keysym of the press though Shift came down in between
        press(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0), key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP, 0),
                key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0), new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 1, 0, 1, 0),
                key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, shift));
        assertEquals(Arrays.asList("KeyPress a", "KeyRelease a", "KeyPress a", "KeyRelease a"), awaitEvents(4));

        // Back is Escape on a physical keyboard, and stays with Android from other keys
        InputDevice keyboard = new InputDevice.Builder().setId(5).setName("keyboard").setSources(InputDevice.SOURCE_KEYBOARD)
                .setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).setExternal(true).build();
        KeyEvent backDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 5, 0);
        KeyEvent backUp = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 5, 0);
        shadowOf(backDown).setDevice(keyboard);
        shadowOf(backUp).setDevice(keyboard);
        press(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0), key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0), backDown, backUp);
        assertEquals(Arrays.asList("KeyPress Escape", "KeyRelease Escape"), awaitEvents(2));

        // bound keys: Caps Lock sends Escape once however long it is held, right Alt the whole
        // Control-Space chord
        press(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAPS_LOCK, 0), new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAPS_LOCK, 1, 0, 1, 0),
                key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAPS_LOCK, 0),
                key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ALT_RIGHT, 0), key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ALT_RIGHT, 0));
        assertEquals(Arrays.asList("KeyPress Escape", "KeyRelease Escape", "KeyPress Control_L", "KeyPress space", "KeyRelease space",
                "KeyRelease Control_L"), awaitSeen("KeyRelease Control_L"));

        // Android cancelling the release of Command (it kept the shortcut) sends nothing more and
        // tells how to turn on key capture
        press(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_META_LEFT, KeyEvent.META_META_ON),
                new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_META_LEFT, 0, 0, 1, 0, KeyEvent.FLAG_CANCELED));
        await(() -> app.getString(R.string.session_shortcut_swallowed).equals(notice()));
        assertEquals(Arrays.asList("KeyPress Super_L"), awaitSeen("KeyPress Super_L"));
    }

    @Test
    public void softKeyboardTypesCommitsCompositionsAndDeletions() throws Exception {
        connect(640, 480);
        // a three-finger tap brings up the soft keyboard over the screen view
        long t = nextGesture();
        view.dispatchTouchEvent(finger(t, 0, MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(finger(t, 10, pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 100, 200, 100));
        view.dispatchTouchEvent(finger(t, 20, pointer(MotionEvent.ACTION_POINTER_DOWN, 2), 100, 100, 200, 100, 300, 100));
        view.dispatchTouchEvent(finger(t, 100, pointer(MotionEvent.ACTION_POINTER_UP, 2), 100, 100, 200, 100, 300, 100));
        view.dispatchTouchEvent(finger(t, 110, pointer(MotionEvent.ACTION_POINTER_UP, 1), 100, 100, 200, 100));
        view.dispatchTouchEvent(finger(t, 120, MotionEvent.ACTION_UP, 100, 100));
        assertTrue(controller.sessionState.isKeyboardShown());
        assertTrue(shadowOf(app.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertTrue(view.hasFocus());

        InputConnection input = view.onCreateInputConnection(new EditorInfo());
        input.commitText("Hi!", 1);
        assertEquals(Arrays.asList("KeyPress Shift_L", "KeyPress H", "KeyRelease H", "KeyRelease Shift_L", "KeyPress i", "KeyRelease i",
                "KeyPress Shift_L", "KeyPress exclam", "KeyRelease exclam", "KeyRelease Shift_L"), awaitSeen("KeyRelease exclam"));

        // a deletion while composing only drops the composition; a finished one is typed
        input.setComposingText("ab", 1);
        input.deleteSurroundingText(1, 0);
        input.setComposingText("cd", 1);
        input.finishComposingText();
        // deletions before and after the cursor, the editor action and a key the IME sends
        input.deleteSurroundingText(2, 1);
        input.performEditorAction(EditorInfo.IME_ACTION_DONE);
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals(Arrays.asList("KeyPress c", "KeyRelease c", "KeyPress d", "KeyRelease d", "KeyPress BackSpace", "KeyRelease BackSpace",
                "KeyPress BackSpace", "KeyRelease BackSpace", "KeyPress Delete", "KeyRelease Delete", "KeyPress Return", "KeyRelease Return",
                "KeyPress BackSpace", "KeyRelease BackSpace"), awaitEvents(14));

        // plain RFB has no way to type what is not ASCII: the rest is typed and a notice says so
        input.commitText("\u00e9t\u00e9", 1);
        assertEquals(Arrays.asList("KeyPress t", "KeyRelease t"), awaitSeen("KeyRelease t"));
        await(() -> app.getString(R.string.session_unicode_unsupported).equals(notice()));
    }

    @Test
    public void dpadMovesClicksScrollsOrSendsArrowsByRemoteMode() throws Exception {
        // one view pixel to a remote pixel, so a D-pad step (6 dp) moves the pointer 6 pixels
        connect(64, 48);
        press(dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT), dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(Arrays.asList("Motion 38,24"), awaitSeen("Motion 38,24"));
        // OK clicks; held for 550 ms it right-clicks, and its release adds nothing
        press(dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER), dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER),
                dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        press(dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Arrays.asList("ButtonPress 1 at 38,24", "ButtonRelease 1 at 38,24", "ButtonPress 3 at 38,24", "ButtonRelease 3 at 38,24"),
                awaitSeen("ButtonRelease 3 at 38,24"));
        // an arrow while OK is held drags until OK is let go
        press(dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER), dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN),
                dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN), dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Arrays.asList("ButtonPress 1 at 38,24", "Motion 38,30", "ButtonRelease 1 at 38,30"), awaitSeen("ButtonRelease 1 at 38,30"));
        // Page Down scrolls three wheel steps down
        press(dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN), dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_PAGE_DOWN));
        assertEquals(Collections.nCopies(3, Arrays.asList("ButtonPress 5 at 38,30", "ButtonRelease 5 at 38,30")).stream().flatMap(List::stream)
                .collect(Collectors.toList()), awaitEvents(6));

        // a game pad (a keyboard without letters) is a remote too: its A button clicks
        InputDevice gamepad = new InputDevice.Builder().setId(6).setName("gamepad").setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_KEYBOARD)
                .setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC).setExternal(true).build();
        KeyEvent buttonDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 6, 0);
        KeyEvent buttonUp = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 6, 0);
        shadowOf(buttonDown).setDevice(gamepad);
        shadowOf(buttonUp).setDevice(gamepad);
        press(buttonDown, buttonUp);
        assertEquals(Arrays.asList("ButtonPress 1 at 38,30", "ButtonRelease 1 at 38,30"), awaitEvents(2));

        // the remote-mode action (SessionCommand 9): in scroll mode the arrows scroll up and left
        new SessionCommand(controller, (byte) 9).invoke();
        assertEquals(app.getString(R.string.session_remote_mode_scroll), notice());
        press(dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP), dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP),
                dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT), dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(Arrays.asList("ButtonPress 4 at 38,30", "ButtonRelease 4 at 38,30", "ButtonPress 6 at 38,30", "ButtonRelease 6 at 38,30"),
                awaitSeen("ButtonRelease 6 at 38,30"));
        // in arrows mode they are arrow keys and OK is Return
        new SessionCommand(controller, (byte) 9).invoke();
        press(dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT), dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT),
                dpad(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER), dpad(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Arrays.asList("KeyPress Left", "KeyRelease Left", "KeyPress Return", "KeyRelease Return"), awaitSeen("KeyRelease Return"));
    }

    @Test
    public void keyCaptureHandsCommandChordsToTheSessionAndLetsHeldKeysGo() throws Exception {
        connect(640, 480);
        KeyCaptureService service = Robolectric.buildService(KeyCaptureService.class).create().get();
        service.onServiceConnected();
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("keyCaptureUsed", false));
        int meta = KeyEvent.META_META_ON | KeyEvent.META_META_LEFT_ON;
        assertTrue(service.onKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_META_LEFT, meta)));
        assertTrue(service.onKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C, meta)));
        assertTrue(service.onKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_C, meta)));
        // a key without Command is left to the app in front
        assertFalse(service.onKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X, 0)));
        assertEquals(Arrays.asList("KeyPress Super_L", "KeyPress c", "KeyRelease c"), awaitSeen("KeyRelease c"));

        // Command is still held when the service goes: its release is sent
        service.onUnbind(new Intent());
        assertEquals(Arrays.asList("KeyRelease Super_L"), awaitSeen("KeyRelease Super_L"));
        assertEquals(Boolean.FALSE, KeyCaptureService.serviceConnected.getValue());

        // with no session on screen nothing is captured
        session.pause().stop().destroy();
        session = null;
        assertFalse(service.onKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_META_LEFT, meta)));
    }

    @Test
    public void trackpadMovesDragsRightClicksScrollsAndSwipes() throws Exception {
        connect(640, 480);
        // a finger moving right moves the pointer right from the centre, without a button
        long t = nextGesture();
        view.dispatchTouchEvent(finger(t, 0, MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(finger(t, 30, MotionEvent.ACTION_MOVE, 150, 100));
        view.dispatchTouchEvent(finger(t, 60, MotionEvent.ACTION_MOVE, 200, 100));
        view.dispatchTouchEvent(finger(t, 90, MotionEvent.ACTION_UP, 200, 100));
        List<String> moved = awaitEvents(2);
        assertTrue(moved.toString(), moved.get(0).startsWith("Motion ") && moved.get(1).startsWith("Motion ") && moved.get(1).endsWith(",24"));
        int x = Integer.parseInt(moved.get(1).replaceAll("Motion (\\d+),24", "$1"));
        assertTrue(moved.toString(), x > 40);

        // held still for 350 ms, the finger drags with the button down
        t = nextGesture();
        view.dispatchTouchEvent(finger(t, 0, MotionEvent.ACTION_DOWN, 300, 300));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(finger(t, 420, MotionEvent.ACTION_MOVE, 300, 400));
        view.dispatchTouchEvent(finger(t, 440, MotionEvent.ACTION_UP, 300, 400));
        assertEquals(Arrays.asList("ButtonPress 1 at " + x + ",24", "Motion " + x + ",34", "ButtonRelease 1 at " + x + ",34"),
                awaitSeen("ButtonRelease 1 at " + x + ",34"));

        // a two-finger tap is a right click
        t = nextGesture();
        view.dispatchTouchEvent(finger(t, 0, MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(finger(t, 50, pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 100, 200, 100));
        view.dispatchTouchEvent(finger(t, 150, pointer(MotionEvent.ACTION_POINTER_UP, 1), 100, 100, 200, 100));
        view.dispatchTouchEvent(finger(t, 200, MotionEvent.ACTION_UP, 100, 100));
        assertEquals(Arrays.asList("ButtonPress 3 at " + x + ",34", "ButtonRelease 3 at " + x + ",34"), awaitSeen("ButtonRelease 3 at " + x + ",34"));

        // two fingers moving down scroll with the wheel, as a touch screen scrolls the page
        t = nextGesture();
        view.dispatchTouchEvent(finger(t, 0, MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(finger(t, 20, pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 100, 100, 200, 100));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(finger(t, 20 + 100 * i, MotionEvent.ACTION_MOVE, 100, 100 + 10 * i, 200, 100 + 10 * i));
        }
        view.dispatchTouchEvent(finger(t, 600, pointer(MotionEvent.ACTION_POINTER_UP, 1), 100, 150, 200, 150));
        view.dispatchTouchEvent(finger(t, 610, MotionEvent.ACTION_UP, 100, 150));
        List<String> scrolled = awaitEvents(2);
        for (int i = 0; i < scrolled.size(); i++) {
            assertEquals(scrolled.toString(), (i % 2 == 0 ? "ButtonPress" : "ButtonRelease") + " 4 at " + x + ",34", scrolled.get(i));
        }

        // a three-finger swipe to the left moves to the space on the right: Control-Right
        t = nextGesture();
        view.dispatchTouchEvent(finger(t, 0, MotionEvent.ACTION_DOWN, 300, 100));
        view.dispatchTouchEvent(finger(t, 10, pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 300, 100, 350, 100));
        view.dispatchTouchEvent(finger(t, 20, pointer(MotionEvent.ACTION_POINTER_DOWN, 2), 300, 100, 350, 100, 400, 100));
        view.dispatchTouchEvent(finger(t, 60, MotionEvent.ACTION_MOVE, 200, 100, 250, 100, 300, 100));
        view.dispatchTouchEvent(finger(t, 80, MotionEvent.ACTION_UP, 200, 100));
        // the chord's keys go out 30 ms apart
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("KeyPress Control_L", "KeyPress Right", "KeyRelease Right", "KeyRelease Control_L"), awaitSeen("KeyRelease Control_L"));
    }

    @Test
    public void directTouchClicksDragsAndRightClicksWhereTheFingerIs() throws Exception {
        app.getSettings().touchMode.setValue(TouchMode.DIRECT);
        connect(640, 480);
        long t = nextGesture();
        view.dispatchTouchEvent(finger(t, 0, MotionEvent.ACTION_DOWN, 200, 100));
        view.dispatchTouchEvent(finger(t, 50, MotionEvent.ACTION_UP, 200, 100));
        assertEquals(Arrays.asList("Motion 20,10", "ButtonPress 1 at 20,10", "ButtonRelease 1 at 20,10"), awaitSeen("ButtonRelease 1 at 20,10"));

        // past the touch slop the button goes down where the finger landed and follows it
        t = nextGesture();
        view.dispatchTouchEvent(finger(t, 0, MotionEvent.ACTION_DOWN, 300, 200));
        view.dispatchTouchEvent(finger(t, 30, MotionEvent.ACTION_MOVE, 400, 250));
        view.dispatchTouchEvent(finger(t, 60, MotionEvent.ACTION_MOVE, 500, 300));
        view.dispatchTouchEvent(finger(t, 90, MotionEvent.ACTION_UP, 500, 300));
        assertEquals(Arrays.asList("Motion 30,20", "ButtonPress 1 at 30,20", "Motion 40,25", "Motion 50,30", "ButtonRelease 1 at 50,30"),
                awaitSeen("ButtonRelease 1 at 50,30"));

        // a long press right-clicks where it is
        t = nextGesture();
        view.dispatchTouchEvent(finger(t, 0, MotionEvent.ACTION_DOWN, 100, 400));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(finger(t, 420, MotionEvent.ACTION_UP, 100, 400));
        assertEquals(Arrays.asList("Motion 10,40", "ButtonPress 3 at 10,40", "ButtonRelease 3 at 10,40"), awaitSeen("ButtonRelease 3 at 10,40"));
    }

    @Test
    public void mouseAndStylusPointAndPressTheirButtons() throws Exception {
        connect(640, 480);
        int mouse = MotionEvent.TOOL_TYPE_MOUSE;
        int source = InputDevice.SOURCE_MOUSE;
        long t = nextGesture();
        // hovering places the pointer; the right button clicks right
        view.dispatchGenericMotionEvent(motion(t, 0, MotionEvent.ACTION_HOVER_MOVE, mouse, source, 0, 100, 100));
        view.dispatchGenericMotionEvent(motion(t, 10, MotionEvent.ACTION_BUTTON_PRESS, mouse, source, MotionEvent.BUTTON_SECONDARY, 100, 100));
        view.dispatchGenericMotionEvent(motion(t, 20, MotionEvent.ACTION_BUTTON_RELEASE, mouse, source, 0, 100, 100));
        assertEquals(Arrays.asList("Motion 10,10", "ButtonPress 3 at 10,10", "ButtonRelease 3 at 10,10"), awaitSeen("ButtonRelease 3 at 10,10"));

        // the wheel turned towards the user scrolls down
        MotionEvent wheel = motion(t, 30, MotionEvent.ACTION_SCROLL, mouse, source, 0, 100, 100);
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        wheel.getPointerCoords(0, coords);
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, -1);
        wheel = MotionEvent.obtain(wheel.getDownTime(), wheel.getEventTime(), wheel.getAction(), 1, new MotionEvent.PointerProperties[]{properties(mouse)},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, source, 0);
        view.dispatchGenericMotionEvent(wheel);
        List<String> wheeled = awaitEvents(2);
        for (int i = 0; i < wheeled.size(); i++) {
            assertEquals(wheeled.toString(), (i % 2 == 0 ? "ButtonPress" : "ButtonRelease") + " 5 at 10,10", wheeled.get(i));
        }

        // a mouse pressed on the screen drags where it points
        t = nextGesture();
        view.dispatchTouchEvent(motion(t, 0, MotionEvent.ACTION_DOWN, mouse, source, MotionEvent.BUTTON_PRIMARY, 300, 100));
        view.dispatchTouchEvent(motion(t, 20, MotionEvent.ACTION_MOVE, mouse, source, MotionEvent.BUTTON_PRIMARY, 400, 100));
        view.dispatchTouchEvent(motion(t, 40, MotionEvent.ACTION_UP, mouse, source, 0, 400, 100));
        assertEquals(Arrays.asList("Motion 30,10", "ButtonPress 1 at 30,10", "Motion 40,10", "ButtonRelease 1 at 40,10"), awaitSeen("ButtonRelease 1 at 40,10"));

        // a stylus draws with the left button, or with the right while its button is held
        int stylus = MotionEvent.TOOL_TYPE_STYLUS;
        t = nextGesture();
        view.dispatchTouchEvent(motion(t, 0, MotionEvent.ACTION_DOWN, stylus, InputDevice.SOURCE_STYLUS, 0, 200, 300));
        view.dispatchTouchEvent(motion(t, 20, MotionEvent.ACTION_MOVE, stylus, InputDevice.SOURCE_STYLUS, 0, 300, 300));
        view.dispatchTouchEvent(motion(t, 40, MotionEvent.ACTION_UP, stylus, InputDevice.SOURCE_STYLUS, 0, 300, 300));
        t = nextGesture();
        view.dispatchTouchEvent(motion(t, 0, MotionEvent.ACTION_DOWN, stylus, InputDevice.SOURCE_STYLUS, MotionEvent.BUTTON_STYLUS_PRIMARY, 500, 300));
        view.dispatchTouchEvent(motion(t, 40, MotionEvent.ACTION_UP, stylus, InputDevice.SOURCE_STYLUS, 0, 500, 300));
        assertEquals(Arrays.asList("Motion 20,30", "ButtonPress 1 at 20,30", "Motion 30,30", "ButtonRelease 1 at 30,30",
                "Motion 50,30", "ButtonPress 3 at 50,30", "ButtonRelease 3 at 50,30"), awaitSeen("ButtonRelease 3 at 50,30"));

        // a captured mouse (the window hands its events to the view that holds the capture) moves
        // the pointer by its relative motion, a view pixel a tenth of a remote one
        view.onCapturedPointerEvent(motion(t, 60, MotionEvent.ACTION_MOVE, mouse, InputDevice.SOURCE_MOUSE_RELATIVE, 0, -100, -50));
        assertEquals(Arrays.asList("Motion 40,25"), awaitSeen("Motion 40,25"));
    }
}
