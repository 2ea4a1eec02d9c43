/*
 * Drives the embedded Tailscale node through the Robolectric app. Each test sets static fields on
 * Tsbridge to shape the node (whether login is needed, which auth keys are accepted, peers, user,
 * tailnet), then acts through the home screen, the settings dialog, the login service or a
 * session. Tsbridge and TailscaleController keep static state across tests, so setUp clears the
 * probe maps and also calls tearDown, and tearDown closes any session and Xvnc and resets each
 * static field. await polls a condition while idling the main looper, and launchEnabled, settings,
 * tap and fields build on it to start the node, open the settings dialog, click controls by their
 * text and reach the text fields. Fetching the node's auth URL over HTTP is what completes a
 * browser sign-in.
 */
package app.jallatia;

import static app.jallatia.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.jallatia.data.TailscaleLoginService;
import app.jallatia.session.SessionActivity;
import app.mirra.android.R;
import app.mirra.tsbridge.Tsbridge;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettingsScreen;
import unnamed.BridgeStatus;
import unnamed.ClipboardStatus;
import unnamed.PeerInfo;
import unnamed.SavedHost;
import unnamed.SessionController;
import unnamed.TailscaleController;
import unnamed.TextClassifierWarmup;

/**
 * The built-in Tailscale node through the app: started at launch when enabled and by the settings'
 * switch (which also stops it), signed in from the settings through the browser (with the login
 * service in the foreground, cancelled when no browser opens the page) or with an auth key, its
 * status and peers on the home screen, peer probes, and a session over the tailnet to Debian's Xvnc.
 */
@RunWith(RobolectricTestRunner.class)
public class TailscaleTest {
    private JallaTiaApp app;
    private Xvnc xvnc;
    private ActivityController<SessionActivity> session;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        Views.closeUpdates();
        TailscaleController.probeResults.clear();
        TailscaleController.probedHosts.clear();
        // Calling tearDown first clears what an earlier test in the same process left in the
        // statics; the instance fields are still null, so the session and Xvnc branches are
        // skipped.
        tearDown();
    }

    // The node and the simulated tailnet live in the process, which the sandbox keeps from test
    // to test
    @After
    public void tearDown() throws Exception {
        if (session != null) {
            // The lifecycle is unwound in order (pause, stop, destroy) so the session activity
            // releases its connection before the next test.
            session.pause().stop().destroy();
            session = null;
        }
        if (xvnc != null) {
            xvnc.stop();
            xvnc = null;
        }
        // Only the tailnet session test sets this property; clearing it returns later tests to
        // Robolectric's default.
        System.clearProperty("robolectric.createActivityContexts");
        TailscaleController.loginPending.setValue(Boolean.FALSE);
        AppSettingsScreen.open.setValue(Boolean.FALSE);
        // The node is stopped, then each field a test may set on it is put back to false or empty,
        // so the next launch sees no login requirement, keys, peers, user or tailnet.
        Tsbridge.stop();
        Tsbridge.loginRequired = false;
        Tsbridge.authKeys.clear();
        Tsbridge.peers.clear();
        Tsbridge.user = "";
        Tsbridge.tailnet = "";
        // signInStartedAt is zeroed together with loginPending, so a sign-in begun in one test
        // does not count as in progress in the next.
        TailscaleController.signInStartedAt = 0L;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Each pass sleeps 20 ms and then idles the main looper, so work that background threads
        // posted to the main thread runs between checks. After ten seconds the final assertTrue
        // fails the test.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    // Launches the app with built-in Tailscale on and waits for the "ts.start" thread's node
    private void launchEnabled() throws InterruptedException {
        app.getSharedPreferences("tailscale", 0).edit().putBoolean("enabled", true).commit();
        app.onCreate();
        // Either state means the start thread has brought the node up; NeedsLogin counts because
        // several tests set loginRequired before launching.
        await(() -> Arrays.asList("Running", "NeedsLogin").contains(TailscaleController.status().state));
    }

    private String log() throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "session.log").toPath()), StandardCharsets.UTF_8);
    }

    private static MainActivity home() {
        // After setup() reaches resumed, idling lets posted list updates land before callers
        // search the views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void enabledNodeStartsWithItsStateFolderHostnameAndControlUrl() throws Exception {
        // The hostname expected below is this device name lowercased, with the apostrophe and the
        // space each turned into a hyphen, the trailing punctuation dropped, and a fixed prefix
        // added.
        Settings.Global.putString(app.getContentResolver(), "device_name", "Anna's Phone 7!");
        app.getSharedPreferences("tailscale", 0).edit().putString("controlUrl", "http://127.0.0.1:9/").commit();
        launchEnabled();
        assertEquals(new File(app.getFilesDir(), "tailscale").getPath(), Tsbridge.stateDir);
        // The state folder, hostname and control URL are read from the fields the bridge records
        // when it is started.
        assertEquals("mirra-anna-s-phone-7", Tsbridge.hostname);
        assertEquals("http://127.0.0.1:9/", Tsbridge.controlUrl);
        BridgeStatus status = TailscaleController.status();
        assertEquals("mirra-anna-s-phone-7", status.name);
        assertEquals(Arrays.asList("100.100.100.1"), status.ips);
        assertTrue(log().contains("embedded tailscale: running "));
    }

    // Opens the settings screen from the home list's row
    private View settings(MainActivity activity) {
        tap(activity.getWindow().getDecorView(), app.getString(R.string.settings_title));
        // The settings open as a dialog, so the latest dialog's decor view is the root that later
        // taps and field searches use.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    // Taps the control that shows the text: the view itself or the row around it
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbing to the first clickable ancestor lets a label inside a row click the row. Idling
        // afterwards runs whatever the click posted.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    // The settings' text fields in order: the control server, the auth key
    private static List<EditText> fields(View view, List<EditText> out) {
        // The search is depth-first with parents before children, so the fields come out in layout
        // order.
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void settingsSwitchStartsTheNodeWithItsControlServerAndStopsIt() throws Exception {
        View screen = settings(home());
        // With the switch off the dialog has no text fields; the control server and auth key
        // fields appear only once the node is enabled.
        assertTrue(fields(screen, new ArrayList<>()).isEmpty());
        String enable = app.getString(R.string.settings_tailscale_enabled);
        tap(screen, enable);
        await(() -> "Running".equals(Tsbridge.state));
        assertTrue(app.getSharedPreferences("tailscale", 0).getBoolean("enabled", false));
        // No control server was typed, so the node starts with an empty control URL.
        assertEquals("", Tsbridge.controlUrl);

        // the control server typed in is kept for the next start
        fields(screen, new ArrayList<>()).get(0).setText("http://127.0.0.1:9/");
        // This tap turns the switch off. The URL typed just before it is the one the following
        // start passes to the node.
        tap(screen, enable);
        await(() -> !Tsbridge.running());
        assertFalse(app.getSharedPreferences("tailscale", 0).getBoolean("enabled", true));
        assertFalse(TailscaleController.isRunning());
        assertTrue(log().contains("embedded tailscale: stopped"));
        // The third tap starts the node again and checks the kept URL and the same state folder.
        tap(screen, enable);
        await(() -> "Running".equals(Tsbridge.state));
        assertEquals("http://127.0.0.1:9/", Tsbridge.controlUrl);
        assertEquals(new File(app.getFilesDir(), "tailscale").getPath(), Tsbridge.stateDir);
    }

    @Test
    public void browserSignInKeepsTheLoginServiceInTheForegroundUntilDoneOrCancelled() throws Exception {
        // loginRequired brings the bridge up in NeedsLogin with an auth URL on loopback instead of
        // Running.
        Tsbridge.loginRequired = true;
        launchEnabled();
        BridgeStatus status = TailscaleController.status();
        assertEquals("NeedsLogin", status.state);
        assertTrue(status.authUrl, status.authUrl.startsWith("http://127.0.0.1:"));
        MainActivity activity = home();
        // The home screen shows a sign-in hint while the node needs login; the end of this test
        // checks that it goes.
        assertNotNull(find(activity.getWindow().getDecorView(), app.getString(R.string.hosts_tailnet_sign_in)));

        // the settings' sign-in button opens the node's page in the browser and waits
        View screen = settings(activity);
        tap(screen, app.getString(R.string.settings_tailscale_login));
        // The browser intent is started asynchronously, so the test waits until it is recorded
        // with peek and then takes it with get.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(status.authUrl, browser.getDataString());
        // The customtabs session extra shows the page is opened as a Custom Tab.
        assertTrue(browser.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
        assertNotNull(find(screen, app.getString(R.string.settings_tailscale_login_wait)));
        // Robolectric only records the service start, so the test builds TailscaleLoginService
        // itself from this intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TailscaleLoginService.class.getName(), started.getComponent().getClassName());

        // the ongoing notification's cancel action ends the login, and the button is ready again
        ServiceController<TailscaleLoginService> login = Robolectric.buildService(TailscaleLoginService.class, started).create().startCommand(0, 1);
        ShadowService shadow = shadowOf(login.get());
        assertTrue(TailscaleLoginService.loginRunning);
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals("tailscale_login", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(NotificationManager.IMPORTANCE_LOW,
                app.getSystemService(NotificationManager.class).getNotificationChannel("tailscale_login").getImportance());
        assertEquals("Cancel", notification.actions[0].title.toString());
        // Robolectric keeps the intent behind the action's PendingIntent; feeding it back as a
        // second start command acts as pressing Cancel.
        Intent cancel = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("app.jallatia.tailscale.CANCEL_LOGIN", cancel.getAction());
        login.withIntent(cancel).startCommand(0, 2);
        assertTrue(shadow.isStoppedBySelf());
        login.destroy();
        assertFalse(TailscaleLoginService.loginRunning);
        // The sign-in button reappears once the login ends, which shows loginPending fell back to
        // false.
        await(() -> find(screen, app.getString(R.string.settings_tailscale_login)) != null);

        // signing in in the browser ends the next login by itself
        login = Robolectric.buildService(TailscaleLoginService.class, started).create().startCommand(0, 3);
        ShadowService again = shadowOf(login.get());
        // Fetching the auth URL completes the sign-in on this bridge, and the service notices on
        // its own and stops itself.
        HttpURLConnection page = (HttpURLConnection) new URL(status.authUrl).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        await(again::isStoppedBySelf);
        login.destroy();
        assertEquals("Running", TailscaleController.status().state);
        assertTrue(log().contains("embedded tailscale: signed in "));
        // the home screen follows within two seconds: its sign-in hint goes
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> find(activity.getWindow().getDecorView(), app.getString(R.string.hosts_tailnet_sign_in)) == null);
    }

    @Test
    public void withNoBrowserTheLoginServiceIsCancelledOnceItRuns() throws Exception {
        Tsbridge.loginRequired = true;
        launchEnabled();
        View screen = settings(home());
        // With activity checks on, startActivity throws when nothing resolves the intent; no
        // browser is registered here, so opening the page fails.
        shadowOf(app).checkActivities(true);
        tap(screen, app.getString(R.string.settings_tailscale_login));
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TailscaleLoginService.class.getName(), started.getComponent().getClassName());
        // The first start carries no action: it is the plain start that brings the service to the
        // foreground.
        assertNull(started.getAction());
        // the cancel action comes after the start, which puts the service in the foreground first
        Intent cancel = shadowOf(app).getNextStartedService();
        assertEquals("app.jallatia.tailscale.CANCEL_LOGIN", cancel.getAction());
        // The failure to open the page is written to the session log as well as cancelling the
        // service.
        assertTrue(log().contains("no browser for the sign-in page"));
    }

    @Test
    public void authKeyFromTheSettingsSignsIn() throws Exception {
        Tsbridge.loginRequired = true;
        Tsbridge.authKeys.add("tskey-auth-good");
        launchEnabled();
        View screen = settings(home());
        EditText key = fields(screen, new ArrayList<>()).get(1);
        String signIn = app.getString(R.string.settings_tailscale_login);
        // a key the tailnet doesn't take leaves the node signed out and says why
        key.setText("tskey-auth-bad");
        tap(screen, signIn);
        // The toast is posted after the sign-in attempt fails in the background, so the test waits
        // for it.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // the toast is the failure's own message (BackgroundTask 17)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("invalid key"));
        assertEquals("NeedsLogin", TailscaleController.status().state);
        // Waiting for loginPending to clear keeps the next tap from landing while the failed
        // attempt is still marked in progress.
        await(() -> !(Boolean) TailscaleController.loginPending.getValue());

        key.setText("tskey-auth-good");
        tap(screen, signIn);
        await(() -> "Running".equals(Tsbridge.state));

        // with the node down the key starts it, signed in
        Tsbridge.state = "Stopped";
        // Marking the bridge Stopped and deleting its state file leaves no running node and no
        // saved login, so this sign-in has to start the node and use the key. assertTrue also
        // proves the file existed.
        assertTrue(new File(Tsbridge.stateDir, "tailscaled.state").delete());
        await(() -> !(Boolean) TailscaleController.loginPending.getValue());
        tap(screen, signIn);
        await(() -> "Running".equals(Tsbridge.state));
    }

    @Test
    public void peersAreListedAndProbed() throws Exception {
        Tsbridge.user = "anna@example.com";
        Tsbridge.tailnet = "anna.example";
        Tsbridge.peers.add(new JSONObject().put("name", "studio").put("dns", "studio.tail1234.ts.net.").put("os", "macOS")
                .put("ips", new JSONArray().put("127.0.0.1")).put("online", true).put("path", "direct"));
        Tsbridge.peers.add(new JSONObject().put("name", "mini").put("dns", "mini.tail1234.ts.net.").put("os", "macOS")
                .put("ips", new JSONArray().put("::1")).put("online", false).put("path", ""));
        launchEnabled();
        BridgeStatus status = TailscaleController.status();
        assertEquals("anna@example.com", status.user);
        assertEquals("anna.example", status.tailnet);
        assertEquals(2, status.peers.size());
        PeerInfo studio = (PeerInfo) status.peers.get(0);
        assertEquals("studio.tail1234.ts.net.", studio.dns);
        assertEquals(Arrays.asList("127.0.0.1"), studio.ips);
        assertTrue(studio.online);
        assertEquals("direct", studio.path);

        try (ServerSocket screenSharing = new ServerSocket(5900, 1, InetAddress.getByName("127.0.0.1"))) {
            // the switched-off client probes nothing
            TailscaleController.enabledState.setValue(Boolean.FALSE);
            // Running TextClassifierWarmup's suspend body directly with these peers tests the
            // switched-off case without opening the home screen.
            new TextClassifierWarmup(new ArrayList(status.peers), null).invokeSuspend(Unit.INSTANCE);
            assertTrue(TailscaleController.probedHosts.isEmpty());
            // The flag is turned back on before the home screen opens, so the probes there run.
            TailscaleController.enabledState.setValue(Boolean.TRUE);

            // the home screen lists the peers and probes each once at its screen-sharing port
            View screen = home().getWindow().getDecorView();
            assertNotNull(find(screen, "studio"));
            assertNotNull(find(screen, "mini.tail1234.ts.net."));
            assertNotNull(find(screen, "Online"));
            // probeResults is keyed by peer IP, and both entries must be present before their
            // values are compared.
            await(() -> TailscaleController.probeResults.size() == 2);
            assertEquals(Boolean.TRUE, TailscaleController.probeResults.get("127.0.0.1"));
            assertEquals(Boolean.FALSE, TailscaleController.probeResults.get("::1"));
            assertTrue(log().contains("embedded tailscale: probe 127.0.0.1: reachable"));
        }
    }

    /** Starts Xvnc (security None) on a free display and port of 127.0.0.1 and returns the port. */
    private int startXvnc() throws Exception {
        xvnc = new Xvnc();
        xvnc.start();
        return xvnc.port;
    }

    // Opens the saved host as MainActivity's open-host action does
    private SessionController open(SavedHost host) {
        session = Views.open(host.id);
        return session.get().controller;
    }

    @Test
    public void sessionToATailnetNameDialsThroughTheNodeOnceSignedIn() throws Exception {
        // This property is set only here, before any session activity is built, and tearDown
        // clears it.
        System.setProperty("robolectric.createActivityContexts", "true");
        int port = startXvnc();
        Tsbridge.loginRequired = true;
        Tsbridge.peers.add(new JSONObject().put("name", "studio").put("dns", "studio.tail1234.ts.net.").put("os", "macOS")
                .put("ips", new JSONArray().put("127.0.0.1")).put("online", true).put("path", "direct"));
        launchEnabled();
        // no address on the LAN: only the tailnet name reaches the Mac
        SavedHost host = new SavedHost(UUID.randomUUID().toString(), "Studio", "", 5900, "", null, null, false, "studio.tail1234.ts.net", port, null, "", null);
        app.getHosts().saveWithPassword(host, null);

        // before the sign-in the session says where to sign in
        SessionController refused = open(host);
        // The status stops being in progress once the session has given up, and its message then
        // says why.
        await(() -> {
            ClipboardStatus status = (ClipboardStatus) refused.sessionState.status.getValue();
            return status != null && !status.inProgress;
        });
        assertEquals(app.getString(R.string.session_why_tailscale_builtin_login), ((ClipboardStatus) refused.sessionState.status.getValue()).message);
        // The refused session is closed before reopening, because open overwrites the session
        // field.
        session.pause().stop().destroy();

        // Fetching the auth URL signs the node in, so the second open can dial through it.
        HttpURLConnection page = (HttpURLConnection) new URL(TailscaleController.status().authUrl).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        SessionController controller = open(host);
        // Xvnc's screen is 64 pixels wide, so that width means frames arrived over the tunnel.
        await(() -> controller.frameState.framebuffer != null && controller.frameState.framebuffer.width == 64);
        assertTrue(controller.sessionState.isConnected());
        // SessionTask 6 connects to the node's local port under the built-in Tailscale route
        assertEquals(app.getString(R.string.session_route_tailscale_builtin), controller.requestedMode);
        String log = log();
        assertTrue(log, log.contains("embedded tailscale: connected to studio.tail1234.ts.net:" + port));
        // The log records the desktop name in quotes and the 64x48 size received from the server.
        assertTrue(log, log.contains("desktop \"") && log.contains("\" 64x48"));
    }
}
