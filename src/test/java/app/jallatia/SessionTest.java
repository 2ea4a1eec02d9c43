/*
 * Runs the app against an Xvnc server on the loopback address and checks each session from outside
 * the app. The checks cover the framebuffer the controller decodes, the session.log the app
 * writes, the status and actions shown when sign-in fails, and what X clients such as xev and
 * xclip see on the server's display. Each test starts the server with its own security options,
 * opens a session through open, and then polls with await, which also drains the Robolectric main
 * looper. Every X client goes into clients so that tearDown can kill it after the session ends and
 * before the server stops.
 */
package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ClipboardStatus;
import unnamed.PixelFrame;
import unnamed.RemoteScreenView;
import unnamed.SavedHost;
import unnamed.SessionController;

/**
 * A session over plain RFB against Debian's Xvnc (tigervnc-standalone-server) on 127.0.0.1:
 * SessionActivity opened through MainActivity's open-host action, the version and security
 * handshake (None, VNC password, a wrong password), ServerInit and the framebuffer the view
 * draws.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Colour every framebuffer pixel must have for showsRoot to count the root window as shown; it
     * is compared with the low 24 bits of each pixel, so any alpha byte is ignored.
     */
    private static final int ROOT_COLOUR = 0x336699;
    private JallaTiaApp app;
    private Xvnc xvnc;
    /**
     * X client processes started through x, including the one the clipboard test spawns on every
     * poll; tearDown destroys each of them.
     */
    private final List<Process> clients = new ArrayList<>();
    /**
     * The session opened last. A test that ends a session itself sets this to null, so tearDown
     * only ends the one still open.
     */
    private ActivityController<SessionActivity> session;

    @Before
    public void setUp() throws Exception {
        app = Views.sessionApp();
        xvnc = new Xvnc();
    }

    @After
    public void tearDown() throws Exception {
        // The session ends first, then its X clients, then the server they all talk to.
        Views.endSession(session);
        for (Process client : clients) {
            client.destroy();
        }
        xvnc.stop();
    }

    /** Saves a host for the server and opens it as MainActivity's open-host action does. */
    private SessionController open(String password) {
        // Only the name, the loopback address and the server's port are set on the host; the
        // password goes in separately and is null when the server asks for none.
        session = Views.open(new SavedHost("Xvnc", "127.0.0.1", xvnc.port, "", null, null, false, "", "", 0), password);
        return session.get().controller;
    }

    /** Starts an X client on the server's display; tearDown stops it. */
    private Process x(String... command) throws Exception {
        // Copies the command into a mutable list and puts -display and the server's display right
        // after the program name, so ("xev", "-root") runs as xev -display <display> -root.
        List<String> line = new ArrayList<>(Arrays.asList(command));
        line.addAll(1, Arrays.asList("-display", xvnc.display));
        Process process = new ProcessBuilder(line).start();
        clients.add(process);
        return process;
    }

    /**
     * Polls every 20 ms for at most 15 seconds and idles the main looper each round so that work
     * posted from other threads runs. The last check, outside the loop, fails the test if the
     * deadline came first.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private String log() throws Exception {
        // Reads the whole log as UTF-8; the tests pass it as the assertion message, so a failing
        // check prints it.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "session.log").toPath()), StandardCharsets.UTF_8);
    }

    /** Whether the decoded framebuffer, which the renderer draws, shows the whole root window. */
    private static boolean showsRoot(SessionController controller) {
        PixelFrame frame = controller.frameState.framebuffer;
        // A null frame, or one of any size other than 64x48, counts as not yet shown, so await
        // keeps polling.
        if (frame == null || frame.width != 64 || frame.height != 48) {
            return false;
        }
        // Pixels are read under the frame's lock so the check does not race writes into the same
        // array.
        synchronized (frame.lock) {
            return Arrays.stream(frame.pixels).allMatch(pixel -> (pixel & 0xFFFFFF) == ROOT_COLOUR);
        }
    }

    @Test
    public void noSecurityConnectsAndDecodesTheScreen() throws Exception {
        xvnc.start("-SecurityTypes", "None");
        SessionController controller = open(null);
        await(() -> showsRoot(controller));
        assertTrue(controller.sessionState.isConnected());
        String log = log();
        assertTrue(log, log.contains("server RFB 003.008, using 3.8"));
        // In RFB, security type 1 is None, so the server offered only None and the client chose
        // it.
        assertTrue(log, log.contains("auth types offered [1], selected 1"));
        // The desktop name is not fixed, so only its quotes and the 64x48 size are checked.
        assertTrue(log, log.contains("desktop \"") && log.contains("\" 64x48"));
    }

    @Test
    public void vncPasswordSignsInAndAWrongOneOffersReconnectAndClose() throws Exception {
        xvnc.start("-SecurityTypes", "VncAuth", "-PasswordFile", Xvnc.passwordFile("secret"));
        SessionController controller = open("secret");
        await(() -> showsRoot(controller));
        // Type 2 is VNC Authentication, the only type the server offers in this test.
        assertTrue(log().contains("auth types offered [2], selected 2"));
        // The first session is ended here and the field is cleared, so tearDown ends only the
        // second one.
        session.pause().stop().destroy();
        session = null;

        SessionController refused = open("wrong");
        // A non-null status that is no longer in progress means the sign-in attempt has ended.
        await(() -> {
            ClipboardStatus status = (ClipboardStatus) refused.sessionState.status.getValue();
            return status != null && !status.inProgress;
        });
        ClipboardStatus status = (ClipboardStatus) refused.sessionState.status.getValue();
        // Xvnc's reason for the refusal is shown
        assertEquals(app.getString(R.string.error_auth_rejected, "Authentication failure"), status.message);
        assertFalse(refused.sessionState.isConnected());
        List<String> labels = new ArrayList<>();
        // Each action is a pair whose first element is its label; the order matters, with
        // Reconnect before Close.
        for (Object action : status.actions) {
            labels.add((String) ((Pair) action).getFirst());
        }
        assertEquals(Arrays.asList(app.getString(R.string.session_action_reconnect), app.getString(R.string.session_action_close)), labels);
    }

    /** Waits until an X client's output holds the given text, and returns that output. */
    private static String awaitOutput(Process process, String text) throws Exception {
        StringBuilder output = new StringBuilder();
        // The builder keeps everything read so far, so text that arrives across several polls is
        // still found.
        await(() -> Xvnc.read(process.getInputStream(), output).indexOf(text) >= 0);
        return output.toString();
    }

    @Test
    public void keysAndTapsReachTheServer() throws Exception {
        xvnc.start("-SecurityTypes", "None");
        SessionController controller = open(null);
        await(() -> showsRoot(controller));
        // Two xev clients each watch the root window for one kind of event, so each output holds
        // only that kind.
        Process keys = x("xev", "-root", "-event", "keyboard");
        Process buttons = x("xev", "-root", "-event", "button");
        // Gives both clients time to start before any input is sent.
        Thread.sleep(300);

        // a key from a keyboard device, which the window hands the session view before the IME,
        // arrives as a key press on the root window
        RemoteScreenView view = session.get().screenView;
        // Down time and event time 0, no repeat or meta state, device id 1 and scan code 0.
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Q, 0, 0, 1, 0));
        view.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Q, 0, 0, 1, 0));
        // Waiting for KeyRelease also covers the KeyPress that comes before it.
        String pressed = awaitOutput(keys, "KeyRelease");
        assertTrue(pressed, pressed.contains("KeyPress") && pressed.contains("keysym 0x71, q"));

        // a tap on the trackpad clicks the left button where the cursor is, the screen's centre
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        String clicked = awaitOutput(buttons, "ButtonRelease");
        // (32,24) is half of 64 and half of 48, the centre of the screen.
        assertTrue(clicked, clicked.contains("ButtonPress") && clicked.contains("root:(32,24)") && clicked.contains("button 1,"));
    }

    @Test
    public void clipboardTextGoesBothWays() throws Exception {
        xvnc.start("-SecurityTypes", "None");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Set before the session opens, so the text is already in place when the connection is
        // made.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "from android"));
        SessionController controller = open(null);
        await(() -> showsRoot(controller));

        // the local clipboard goes to the server once connected
        await(() -> {
            try {
                // Each poll runs a fresh xclip -o, which x adds to clients. readAllBytes returns
                // once xclip exits, and checked exceptions are wrapped because a BooleanSupplier
                // cannot throw them.
                Process paste = x("xclip", "-o", "-selection", "clipboard");
                return new String(paste.getInputStream().readAllBytes(), StandardCharsets.UTF_8).equals("from android");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // text copied on the server comes to the local clipboard
        Process copy = x("xclip", "-quiet", "-selection", "clipboard");
        copy.getOutputStream().write("from xvnc".getBytes(StandardCharsets.UTF_8));
        copy.getOutputStream().close();
        await(() -> {
            ClipData clip = clipboard.getPrimaryClip();
            // getText returns a CharSequence, hence contentEquals; only the first item of the clip
            // is compared.
            return clip != null && "from xvnc".contentEquals(clip.getItemAt(0).getText());
        });
    }
}
