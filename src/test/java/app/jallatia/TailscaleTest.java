package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.MutableState;

import app.jallatia.data.TailscaleLoginService;
import app.mirra.android.R;
import app.mirra.tsbridge.Tsbridge;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionDispatcher;
import unnamed.BridgeException;
import unnamed.BridgeStatus;
import unnamed.PeerInfo;
import unnamed.StateFlows;
import unnamed.TailscaleController;
import unnamed.TextClassifierWarmup;
import unnamed.UpdateManager;

/**
 * The built-in Tailscale node through the app: started at launch when enabled, signed in through
 * the browser (with the login service in the foreground) or with an auth key, its status and
 * peers on the home screen, peer probes, and a dial over the tailnet to a server of the test.
 */
@RunWith(RobolectricTestRunner.class)
public class TailscaleTest {
    private JallaTiaApp app;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        // The update check of MainActivity.onStart asks a closed port on this machine
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            UpdateManager.manifestUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/update.json";
        }
        TailscaleController.probeResults.clear();
        TailscaleController.probedHosts.clear();
        tearDown();
    }

    // The node and the simulated tailnet live in the process, which the sandbox keeps from test
    // to test
    @After
    public void tearDown() {
        Tsbridge.state = "Stopped";
        Tsbridge.loginRequired = false;
        Tsbridge.authKeys.clear();
        Tsbridge.peers.clear();
        Tsbridge.user = "";
        Tsbridge.tailnet = "";
        TailscaleController.signInStartedAt = 0L;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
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
        await(() -> Arrays.asList("Running", "NeedsLogin").contains(TailscaleController.status().state));
    }

    private String log() throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "session.log").toPath()), StandardCharsets.UTF_8);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void enabledNodeStartsWithItsStateFolderHostnameAndControlUrl() throws Exception {
        Settings.Global.putString(app.getContentResolver(), "device_name", "Anna's Phone 7!");
        app.getSharedPreferences("tailscale", 0).edit().putString("controlUrl", "http://127.0.0.1:9/").commit();
        launchEnabled();
        assertEquals(new File(app.getFilesDir(), "tailscale").getPath(), Tsbridge.stateDir);
        assertEquals("mirra-anna-s-phone-7", Tsbridge.hostname);
        assertEquals("http://127.0.0.1:9/", Tsbridge.controlUrl);
        BridgeStatus status = TailscaleController.status();
        assertEquals("mirra-anna-s-phone-7", status.name);
        assertEquals(Arrays.asList("100.100.100.1"), status.ips);
        assertTrue(log().contains("embedded tailscale: running "));
    }

    @Test
    public void browserSignInKeepsTheLoginServiceInTheForegroundUntilDoneOrCancelled() throws Exception {
        Tsbridge.loginRequired = true;
        launchEnabled();
        BridgeStatus status = TailscaleController.status();
        assertEquals("NeedsLogin", status.state);
        assertTrue(status.authUrl, status.authUrl.startsWith("http://127.0.0.1:"));
        // no dial before the sign-in
        try {
            TailscaleController.INSTANCE.dialPort(5900, "studio");
            fail();
        } catch (BridgeException expected) {
        }
        MainActivity activity = home();
        assertNotNull(find(activity.getWindow().getDecorView(), app.getString(R.string.hosts_tailnet_sign_in)));

        TailscaleController.openSignInPage(activity, status.authUrl);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(status.authUrl, browser.getDataString());
        assertTrue(browser.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TailscaleLoginService.class.getName(), started.getComponent().getClassName());

        // the ongoing notification's cancel action ends the login
        ServiceController<TailscaleLoginService> login = Robolectric.buildService(TailscaleLoginService.class, started).create().startCommand(0, 1);
        ShadowService shadow = shadowOf(login.get());
        assertTrue(TailscaleLoginService.loginRunning);
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals("tailscale_login", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(NotificationManager.IMPORTANCE_LOW,
                app.getSystemService(NotificationManager.class).getNotificationChannel("tailscale_login").getImportance());
        assertEquals("Cancel", notification.actions[0].title.toString());
        Intent cancel = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("app.jallatia.tailscale.CANCEL_LOGIN", cancel.getAction());
        login.withIntent(cancel).startCommand(0, 2);
        assertTrue(shadow.isStoppedBySelf());
        login.destroy();
        assertFalse(TailscaleLoginService.loginRunning);

        // signing in in the browser ends the next login by itself
        login = Robolectric.buildService(TailscaleLoginService.class, started).create().startCommand(0, 3);
        ShadowService again = shadowOf(login.get());
        HttpURLConnection page = (HttpURLConnection) new URL(status.authUrl).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        await(again::isStoppedBySelf);
        login.destroy();
        assertEquals("Running", TailscaleController.status().state);
        assertTrue(log().contains("embedded tailscale: signed in "));
    }

    @Test
    public void authKeySignsInFromTheSettingsAction() throws Exception {
        Tsbridge.loginRequired = true;
        Tsbridge.authKeys.add("tskey-auth-good");
        launchEnabled();
        MutableState pending = StateFlows.mutableStateOf(Boolean.TRUE);
        // a key the tailnet doesn't take leaves the node signed out and says why
        new ActionDispatcher("tskey-auth-bad", app, pending).invoke();
        ShadowLooper.idleMainLooper();
        assertEquals("NeedsLogin", TailscaleController.status().state);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Signing in to Tailscale failed: invalid key"));
        assertFalse((Boolean) pending.getValue());

        pending.setValue(Boolean.TRUE);
        new ActionDispatcher("tskey-auth-good", app, pending).invoke();
        assertEquals("Running", TailscaleController.status().state);
        assertFalse((Boolean) pending.getValue());

        // with the node down the key starts it, signed in
        Tsbridge.state = "Stopped";
        assertTrue(new File(Tsbridge.stateDir, "tailscaled.state").delete());
        new ActionDispatcher("tskey-auth-good", app, pending).invoke();
        assertEquals("Running", TailscaleController.status().state);
    }

    @Test
    public void peersAreListedProbedAndDialled() throws Exception {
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

        View screen = home().getWindow().getDecorView();
        assertNotNull(find(screen, "studio"));
        assertNotNull(find(screen, "mini.tail1234.ts.net."));
        assertNotNull(find(screen, "Online"));

        // each peer is probed once at its screen-sharing port
        try (ServerSocket screenSharing = new ServerSocket(5900, 1, InetAddress.getByName("127.0.0.1"))) {
            // the switched-off client probes nothing
            TailscaleController.enabledState.setValue(Boolean.FALSE);
            new TextClassifierWarmup(new ArrayList(status.peers), null).invokeSuspend(Unit.INSTANCE);
            assertTrue(TailscaleController.probedHosts.isEmpty());
            TailscaleController.enabledState.setValue(Boolean.TRUE);
            new TextClassifierWarmup(new ArrayList(status.peers), null).invokeSuspend(Unit.INSTANCE);
            await(() -> TailscaleController.probeResults.size() == 2);
            assertEquals(Boolean.TRUE, TailscaleController.probeResults.get("127.0.0.1"));
            assertEquals(Boolean.FALSE, TailscaleController.probeResults.get("::1"));
        }

        // a dial by MagicDNS name reaches the echo server through the local port it returns
        try (ServerSocket echo = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread server = new Thread(() -> {
                try (Socket peer = echo.accept()) {
                    InputStream in = peer.getInputStream();
                    OutputStream out = peer.getOutputStream();
                    for (int b; (b = in.read()) >= 0; ) {
                        out.write(b);
                    }
                } catch (Exception ignored) {
                }
            });
            server.start();
            int port = TailscaleController.INSTANCE.dialPort(echo.getLocalPort(), "studio.tail1234.ts.net.");
            try (Socket socket = new Socket("127.0.0.1", port)) {
                socket.getOutputStream().write("hello".getBytes(StandardCharsets.US_ASCII));
                socket.shutdownOutput();
                assertEquals("hello", new String(socket.getInputStream().readAllBytes(), StandardCharsets.US_ASCII));
            }
            server.join(5000);
        }
    }
}
