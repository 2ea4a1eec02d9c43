/*
 * Drives real sessions against a local Xvnc server through Robolectric and checks what the session
 * controller, its activity and the keep-alive service do over the session's life. Each test starts
 * the server when it needs it, opens a saved host through the shared open helper, and polls with
 * await, which also runs the main looper, until the decoded frame or the status text shows the
 * expected state. Tests move the looper clock forward to reach background limits, reconnect delays
 * and stats ticks. They overwrite two static wake-on-LAN settings and read the session log, and
 * tearDown restores the settings and ends every session opened.
 */
package app.jallatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.util.Rational;
import android.view.MotionEvent;

import app.jallatia.session.SessionActivity;
import app.jallatia.session.SessionService;
import app.mirra.android.R;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.BackgroundKeep;
import unnamed.ClipboardStatus;
import unnamed.CursorImage;
import unnamed.NetworkUtils;
import unnamed.PixelFrame;
import unnamed.SavedHost;
import unnamed.SessionController;
import unnamed.Task;

/**
 * The session's life against Debian's Xvnc on 127.0.0.1: the keep-alive service, the background
 * time limit, reconnecting after the server went away, one session at a time, picture-in-picture,
 * the ways to the Mac (saved address, remote address, wake-on-LAN), and what the server's stream
 * changes in the state the view draws (size, cursor, stats).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionLifecycleTest {
    /**
     * The static wake-on-LAN target is copied when the test instance is built, so tearDown can put
     * it back after a test points it at a loopback socket.
     */
    private final String wakeAddress = NetworkUtils.wakeBroadcastAddress;
    /**
     * The same holds for the port list; the reference is kept, and a test assigns a new array
     * rather than writing into this one.
     */
    private final int[] wakePorts = NetworkUtils.wakePorts;
    private JallaTiaApp app;
    private Xvnc xvnc;
    /**
     * Every session a test opens is added here, so tearDown can end the ones the test left
     * running.
     */
    private final List<ActivityController<SessionActivity>> sessions = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = Views.sessionApp();
        xvnc = new Xvnc();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<SessionActivity> session : sessions) {
            // Tests that already destroyed a session are skipped, because pausing a destroyed
            // activity again would fail.
            if (!session.get().isDestroyed()) {
                session.pause().stop().destroy();
            }
        }
        // The server goes down after the sessions, so their disconnects reach a live server first.
        xvnc.stop();
        NetworkUtils.wakeBroadcastAddress = wakeAddress;
        NetworkUtils.wakePorts = wakePorts;
        // Cleared so this Robolectric property cannot carry into later tests.
        System.clearProperty("robolectric.createActivityContexts");
    }

    private SavedHost host(String name) {
        // A plain host on loopback at the server's port, with empty user and wake fields; only the
        // display name changes between tests.
        return new SavedHost(name, "127.0.0.1", xvnc.port, "", null, null, false, "", "", 0);
    }

    /** Saves the host and opens it as MainActivity's open-host action does. */
    private ActivityController<SessionActivity> open(SavedHost host) {
        ActivityController<SessionActivity> session = Views.open(host, null);
        // Recorded before returning, so the session is ended in tearDown even if the test fails
        // right after opening it.
        sessions.add(session);
        return session;
    }

    private void await(BooleanSupplier done) throws Exception {
        // Fifteen seconds of real time, because connecting and decoding run on their own threads
        // and are not driven by the looper clock.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // Runs work already due on the main looper each pass, so results posted from
            // background threads reach the session state the condition reads.
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop so a condition that turned true on the last pass still
        // counts; on failure the session log becomes the message.
        assertTrue(log(), done.getAsBoolean());
    }

    private String log() throws Exception {
        File log = new File(app.getFilesDir(), "session.log");
        // An empty string when nothing has been logged yet, so assertion messages and contains
        // checks still work before the first write.
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static String status(SessionController controller) {
        // The status is a ClipboardStatus; a null value means no status line is shown, and null is
        // then returned instead of a message.
        ClipboardStatus status = (ClipboardStatus) controller.sessionState.status.getValue();
        return status == null ? null : status.message;
    }

    /** Whether the decoded framebuffer that the view draws is the whole root window, at most the tolerance off in each channel. */
    private static boolean showsRoot(SessionController controller, int width, int height, int tolerance) {
        // Null or a wrong size means the first picture, or the picture after a resize, has not
        // been decoded yet.
        PixelFrame frame = controller.frameState.framebuffer;
        if (frame == null || frame.width != width || frame.height != height || !controller.sessionState.isConnected()) {
            return false;
        }
        // Held under the frame's own lock, so the check does not read pixels while code that takes
        // the same lock is changing them.
        synchronized (frame.lock) {
            // Bits 16 to 23 are red, 8 to 15 green and 0 to 7 blue; with tolerance 8 a red of 0x38
            // still passes, since 0x38 minus 0x33 is 5.
            return Arrays.stream(frame.pixels).allMatch(pixel -> Math.abs((pixel >> 16 & 0xFF) - 0x33) <= tolerance
                    && Math.abs((pixel >> 8 & 0xFF) - 0x66) <= tolerance && Math.abs((pixel & 0xFF) - 0x99) <= tolerance);
        }
    }

    private static boolean showsRoot(SessionController controller) {
        // 64 by 48 with no tolerance is the server's size at start and a full-colour route.
        return showsRoot(controller, 64, 48, 0);
    }

    private Intent nextStartedSessionService() {
        // Each call takes entries off the started-service queue and skips other services' starts,
        // so a later call only sees starts made since.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (SessionService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void keepAliveServiceRunsWithTheSessionAndItsNotificationBringsItBack() throws Exception {
        xvnc.start();
        ActivityController<SessionActivity> session = open(host("Xvnc"));
        SessionController controller = session.get().controller;
        await(() -> showsRoot(controller));

        // the session starts its foreground service, whose notification names the host
        Intent started = nextStartedSessionService();
        assertNotNull(started);
        // The service is built from the very intent the session sent, so the notification checked
        // is the one that intent produces.
        ServiceController<SessionService> service = Robolectric.buildService(SessionService.class, started).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Xvnc", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.session_notification_text), notification.extras.getString(Notification.EXTRA_TEXT));

        // a tap on it only brings the running session back: no second session, no new connection
        Intent resume = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's saved intent started as a new activity must finish at once, and the
        // accepted count below stays 1 because no second connection is made.
        SessionActivity back = Robolectric.buildActivity(SessionActivity.class, resume).setup().get();
        assertTrue(back.isFinishing());
        assertTrue(controller.sessionState.isConnected());
        assertEquals(1, xvnc.count("Connections: accepted"));

        // ending the session stops the service
        session.pause().stop().destroy();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(SessionService.class.getName(), stopped.getComponent().getClassName());
        await(() -> xvnc.count("Connections: closed") == 1);

        // the permission for that notification is asked for with the first session only
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(session.get()).getLastRequestedPermission().requestedPermissions[0]);
        ActivityController<SessionActivity> again = open(host("Xvnc"));
        await(() -> showsRoot(again.get().controller));
        assertNull(shadowOf(again.get()).getLastRequestedPermission());
        assertNotNull(nextStartedSessionService());
        again.pause().stop().destroy();

        // with keep-alive off, no service runs
        app.getSettings().backgroundKeep.setValue(BackgroundKeep.OFF);
        SessionController unkept = open(host("Xvnc")).get().controller;
        await(() -> showsRoot(unkept));
        assertNull(nextStartedSessionService());
    }

    @Test
    public void inTheBackgroundTheTimeLimitEndsTheSessionUnlessItComesBackFirst() throws Exception {
        xvnc.start();
        ActivityController<SessionActivity> session = open(host("Xvnc"));
        SessionController controller = session.get().controller;
        await(() -> showsRoot(controller));

        session.pause().stop();
        // The log line shows the limit in use: 30 minutes with keep-alive on.
        assertTrue(log(), log().contains("background (kept alive: true, 30 min)"));
        // 29 minutes is one short of the limit; the 5 minutes after coming back bring the total to
        // 34, past 30, so a timer that was not cancelled would have closed the connection.
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        // back before the limit: the timer is cancelled and the connection stays
        session.restart().resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals(0, xvnc.count("Connections: closed"));
        assertTrue(controller.sessionState.isConnected());

        // 30 minutes in the background end it
        session.pause().stop();
        // Exactly 30 minutes in the background this time, enough for the timer to fire.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertTrue(log().contains("background time limit reached: disconnecting"));
        // The controller drops its client right away; the server logs the close a moment later,
        // hence the await.
        assertNull(controller.rfbClient);
        await(() -> xvnc.count("Connections: closed") == 1);
    }

    private String reconnectingIn(int seconds, int attempt) {
        // The seconds pick the plural form and are the first format argument, the attempt number
        // the second, so reconnectingIn(2, 2) reads as a 2-second wait before attempt 2.
        return app.getResources().getQuantityString(R.plurals.session_status_reconnecting_in, seconds, seconds, attempt);
    }

    @Test
    public void aLostConnectionIsRetriedWithGrowingDelaysUntilTheServerIsBack() throws Exception {
        xvnc.start();
        SessionController controller = open(host("Xvnc")).get().controller;
        await(() -> showsRoot(controller));

        xvnc.stop();
        await(() -> reconnectingIn(1, 1).equals(status(controller)));
        assertFalse(controller.sessionState.isConnected());
        // nothing is tried before the delay has passed
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertFalse(log().contains("reconnect attempt 1"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // the server is still down: the next try waits longer
        await(() -> reconnectingIn(2, 2).equals(status(controller)));
        // Attempt 1 failed against the stopped server, so the wait before attempt 2 grew to 2
        // seconds.
        assertTrue(log().contains("reconnect attempt 1"));

        // the network coming back reconnects at once instead of waiting out the delay
        xvnc.start();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Every registered network callback is told a network is available, as the platform would
        // do on reconnection; the session's own callback is one of them.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        await(() -> showsRoot(controller));
        assertTrue(log().contains("network available: reconnecting now"));
        assertEquals(app.getString(R.string.session_reconnected), ((Pair) controller.sessionState.notice.getValue()).getFirst());
        // Two attempts: the one that failed after 1 second and the one the network callback
        // started.
        assertTrue(log().contains("reconnected after 2 attempts"));
        // A successful reconnect clears the status and shows a notice instead.
        assertNull(controller.sessionState.status.getValue());
    }

    @Test
    public void withoutKeepAliveAReconnectWaitsUntilTheSessionIsBackInFront() throws Exception {
        app.getSettings().backgroundKeep.setValue(BackgroundKeep.OFF);
        xvnc.start();
        ActivityController<SessionActivity> session = open(host("Xvnc"));
        SessionController controller = session.get().controller;
        await(() -> showsRoot(controller));
        // Stopped while keep-alive is off, before the server goes away.
        session.pause().stop();

        xvnc.stop();
        await(() -> reconnectingIn(1, 1).equals(status(controller)));
        xvnc.start();
        // 5 seconds is well past the 1-second delay, yet with the activity stopped no attempt runs
        // and the server still counts one accepted connection.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(log().contains("reconnect attempt 1"));
        assertEquals(1, xvnc.count("Connections: accepted"));

        session.restart().resume();
        // Coming back to the front starts the attempt that was held back.
        await(() -> showsRoot(controller));
        assertTrue(log().contains("reconnect attempt 1"));
    }

    @Test
    public void openingASecondHostEndsTheFirstSession() throws Exception {
        xvnc.start();
        ActivityController<SessionActivity> first = open(host("First"));
        SessionController firstController = first.get().controller;
        await(() -> showsRoot(firstController));

        SessionController second = open(host("Second")).get().controller;
        // Opening the second host finishes the first activity and drops its client at once.
        assertTrue(first.get().isFinishing());
        assertNull(firstController.rfbClient);
        await(() -> showsRoot(second));
        await(() -> xvnc.count("Connections: closed") == 1 && xvnc.count("Connections: accepted") == 2);
        // The second opened activity is the one the session activity tracks as current.
        assertEquals(SessionActivity.current.get(), sessions.get(1).get());

        // the ended session leaves the keep-alive service to the live one
        first.pause().stop().destroy();
        // Destroying the ended activity must not stop the service the live session is still using.
        assertNull(shadowOf(app).getNextStoppedService());
        assertTrue(second.sessionState.isConnected());
    }

    @Test
    public void pictureInPictureKeepsTheMacsAspectAndClosesTheMenus() throws Exception {
        xvnc.start();
        SessionActivity activity = open(host("Xvnc")).get();
        SessionController controller = activity.controller;
        await(() -> showsRoot(controller));

        // the window the system shrinks the session into has the Mac's 64:48 shape, and the
        // session enters it by itself while connected
        PictureInPictureParams params = activity.buildPipParams();
        // 64 divided by 48 is 1.3333, which the parameters carry as 1333/1000.
        assertEquals(new Rational(1333, 1000), params.getAspectRatio());
        assertTrue(params.isAutoEnterEnabled());

        activity.enterPictureInPicture();
        // Without the picture-in-picture system feature, entering only shows a notice and the
        // window stays full size.
        assertEquals(app.getString(R.string.session_pip_unsupported), ((Pair) controller.sessionState.notice.getValue()).getFirst());
        assertFalse(activity.isInPictureInPictureMode());

        shadowOf(app.getPackageManager()).setSystemFeature("android.software.picture_in_picture", true);
        // Opened first so the test can see that entering picture-in-picture closes the settings.
        controller.sessionState.settingsOpen.setValue(true);
        activity.enterPictureInPicture();
        assertTrue(activity.isInPictureInPictureMode());
        // Robolectric does not deliver the mode change by itself, so the callback is called here
        // as the system would.
        activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
        assertEquals(Boolean.TRUE, controller.sessionState.pictureInPicture.getValue());
        assertEquals(Boolean.FALSE, controller.sessionState.settingsOpen.getValue());
        // back at full size the session goes on over the same connection
        activity.onPictureInPictureModeChanged(false, activity.getResources().getConfiguration());
        // A second of looper time lets any delayed work from the mode change run before the checks
        // that the connection survived.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Boolean.FALSE, controller.sessionState.pictureInPicture.getValue());
        assertTrue(controller.sessionState.isConnected());
        assertEquals(0, xvnc.count("Connections: closed"));
    }

    @Test
    public void theRemoteAddressIsTriedWhenTheSavedOneDoesNotAnswer() throws Exception {
        // The saved address points at a free port with nothing listening, the remote address at
        // the Xvnc port, and the server is not started yet, so neither answers.
        SavedHost away = new SavedHost(UUID.randomUUID().toString(), "Away", "127.0.0.1", Xvnc.freePort(), "", null, null, false,
                "127.0.0.1", xvnc.port, null, "", null);
        SessionController controller = open(away).get().controller;
        // neither answers yet: the reason names both, with reconnect and close
        await(() -> app.getString(R.string.session_why_no_answer_both).equals(status(controller)));
        List actions = ((ClipboardStatus) controller.sessionState.status.getValue()).actions;
        assertEquals(app.getString(R.string.session_action_reconnect), ((Pair) actions.get(0)).getFirst());

        // The server starts only now, so the Reconnect action below finds the remote route
        // answering.
        xvnc.start();
        ((Task) ((Pair) actions.get(0)).getSecond()).invoke();
        // the remote route saves bandwidth: 16-bit colour
        await(() -> showsRoot(controller, 64, 48, 8));
        String log = log();
        assertTrue(log, log.contains("local address 127.0.0.1 not answering; trying remote address"));
        assertTrue(log, log.contains("connecting to 127.0.0.1:" + xvnc.port + " via " + app.getString(R.string.session_route_remote)));
    }

    @Test
    public void aHostWithoutAnAddressSaysSoAndCloseEndsTheSession() throws Exception {
        // An empty address and no remote address leave nothing to connect to, so the session shows
        // a status instead of trying.
        SessionActivity activity = open(new SavedHost("Nowhere", "", 5900, "", null, null, false, "", "", 0)).get();
        await(() -> app.getString(R.string.session_status_no_address, "Nowhere").equals(status(activity.controller)));
        List actions = ((ClipboardStatus) activity.controller.sessionState.status.getValue()).actions;
        // The second action is Close, whose task finishes the activity.
        assertEquals(app.getString(R.string.session_action_close), ((Pair) actions.get(1)).getFirst());
        ((Task) ((Pair) actions.get(1)).getSecond()).invoke();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSleepingMacIsWokenAndPolledUntilItAnswers() throws Exception {
        try (DatagramSocket receiver = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // Wake packets go to a loopback socket the test owns, so the test can read exactly
            // what was sent.
            NetworkUtils.wakeBroadcastAddress = "127.0.0.1";
            NetworkUtils.wakePorts = new int[] {receiver.getLocalPort()};
            SessionController controller = open(new SavedHost("Asleep", "127.0.0.1", xvnc.port, "", null, null, false, "", "00:11:22:33:44:55", 0))
                    .get().controller;
            // off the local network no wake packet goes out, and the Mac simply doesn't answer
            await(() -> app.getString(R.string.session_why_no_answer).equals(status(controller)));
            List actions = ((ClipboardStatus) controller.sessionState.status.getValue()).actions;
            // A short 100 ms wait: any packet here would mean a wake was sent off Wi-Fi.
            receiver.setSoTimeout(100);
            try {
                receiver.receive(new DatagramPacket(new byte[200], 200));
                fail("woken off the local network");
            } catch (SocketTimeoutException expected) {
            }

            // on Wi-Fi, Reconnect wakes it
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // Marking the active network as Wi-Fi counts as being on the local network for waking.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
            ((Task) ((Pair) actions.get(0)).getSecond()).invoke();
            receiver.setSoTimeout(10000);
            DatagramPacket packet = new DatagramPacket(new byte[200], 200);
            receiver.receive(packet);
            // A wake-on-LAN magic packet is 102 bytes: six 0xFF bytes, then the six-byte hardware
            // address repeated 16 times.
            byte[] expected = new byte[102];
            Arrays.fill(expected, 0, 6, (byte) 0xFF);
            for (int i = 6; i < 102; i++) {
                // Byte 6 takes address byte 0 and byte 11 address byte 5, then the pattern starts
                // again at 12.
                expected[i] = new byte[] {0x00, 0x11, 0x22, 0x33, 0x44, 0x55}[(i - 6) % 6];
            }
            assertArrayEquals(expected, Arrays.copyOf(packet.getData(), packet.getLength()));
            // After the packet, the status tells that the host is being woken while the session
            // polls it.
            await(() -> status(controller) != null && status(controller).startsWith("Waking Asleep"));

            // the Mac wakes: the next poll finds it and the session starts
            xvnc.start();
            await(() -> showsRoot(controller));
            assertTrue(log().contains("wake: Asleep answered after"));
        }
    }

    @Test
    public void theServersBellResizeAndCursorReachTheStateTheViewDraws() throws Exception {
        xvnc.start();
        SessionActivity activity = open(host("Xvnc")).get();
        SessionController controller = activity.controller;
        await(() -> showsRoot(controller));

        // the bell is read past: the resize after it still arrives
        assertEquals(0, xvnc.run("xkbbell"));
        assertEquals(0, xvnc.run("xrandr", "--fb", "80x60"));
        // the frame and the geometry the view maps touches through take the new size
        await(() -> showsRoot(controller, 80, 60, 0) && controller.renderer.width == 80 && controller.renderer.height == 60);

        // the Mac's I-beam is decoded into the cursor the view draws, and known as a text cursor;
        // Xvnc shows its cursor once the client has moved the pointer, here with a tap
        assertEquals(0, xvnc.run("xsetroot", "-cursor_name", "xterm"));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which moves the server's
        // pointer so it starts sending its cursor.
        activity.screenView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.screenView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        await(() -> controller.cursorIsText);
        CursorImage beam = controller.frameState.cursorImage;
        // An I-beam is taller than wide, and its hotspot lies inside the image.
        assertTrue(beam.height > beam.width && beam.hotX < beam.width && beam.hotY < beam.height);
        assertTrue(controller.frameState.cursorDirty);
        assertEquals(0, xvnc.run("xsetroot", "-cursor_name", "left_ptr"));
        // Compared by identity: the arrow must be a newly decoded image, not the beam with its
        // flag cleared.
        await(() -> !controller.cursorIsText && controller.frameState.cursorImage != beam);
        assertTrue(controller.sessionState.isConnected());
    }

    @Test
    public void statsShowTheReceivedRateAndColourDepthWhenTurnedOn() throws Exception {
        app.getSettings().showStats.setValue(true);
        xvnc.start();
        SessionController controller = open(host("Xvnc")).get().controller;
        await(() -> showsRoot(controller));

        // the server sends a new picture within the next second
        assertEquals(0, xvnc.run("xsetroot", "-solid", "#996633"));
        await(() -> {
            PixelFrame frame = controller.frameState.framebuffer;
            synchronized (frame.lock) {
                return Arrays.stream(frame.pixels).allMatch(pixel -> (pixel & 0xFFFFFF) == 0x996633);
            }
        });
        // One second of looper time brings the next stats update due.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String stats = (String) controller.sessionState.statsText.getValue();
        // a solid picture is small on the wire: a few bytes in the second are enough
        assertTrue(stats, stats.matches("(?s).* · receiving [1-9][0-9]* K?B/s · " + app.getString(R.string.session_depth_full)));

        app.getSettings().showStats.setValue(false);
        // Once stats are turned off, the next update leaves the text empty rather than stale.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", controller.sessionState.statsText.getValue());
    }
}
