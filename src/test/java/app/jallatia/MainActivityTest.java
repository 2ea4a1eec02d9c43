/*
 * Tests that drive MainActivity through Robolectric's ActivityController, by setup, stop and
 * restart, or newIntent, and then read the effects back from shadows and app state: the NSD browse
 * lists, dynamic shortcuts, the clipboard, toasts and the next started activity. setUp resets the
 * static fields that the tests assert on, so each test starts from a first launch. Background work
 * such as the update check and shortcut publishing is awaited by polling while the main looper
 * idles. The debug tests set FLAG_DEBUGGABLE on the shared ApplicationInfo before building the
 * activity.
 */
package app.jallatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutManager;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.net.nsd.NsdManager;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import unnamed.BiometricUnlockHelper;
import unnamed.DiscoveryManager;
import unnamed.HostShortcuts;
import unnamed.SavedHost;
import unnamed.UpdateManager;

/**
 * MainActivity as the launcher, a shortcut and a debug intent start it: the update check,
 * discovery and shortcuts of onStart and onStop, the open-host action, and the debug extras.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The Robolectric application, cast so tests can reach its hosts, settings and discovery.
     */
    private JallaTiaApp app;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        Views.closeUpdates();
        // Process-wide state of the app that the sandbox keeps from test to test
        UpdateManager.initialized = false;
        // With zero, the first start in every test is due for an update check, and the first test
        // asserts that the value changed from zero.
        UpdateManager.lastUpdateCheck = 0L;
        // Cleared so the first publish in a test is never compared with a list left by an earlier
        // test.
        HostShortcuts.lastShortcuts = null;
        BiometricUnlockHelper.resetPrompt();
        // Each test starts with unlocking required, so with the app lock on, the open-host action
        // must pass the prompt.
        BiometricUnlockHelper.unlockRequired.setValue(Boolean.TRUE);
    }

    /**
     * Polls every 20 ms for up to 10 s and idles the main looper each round, so that results
     * posted back from other threads are delivered.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checks once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    private SavedHost saveHost(String name) {
        // The returned object's id is what the tests compare with shortcut ids and the session
        // intent's extra.
        SavedHost host = new SavedHost(name, "127.0.0.1", 5900, "anna", null, null, false, "", "", 0);
        app.getHosts().saveWithPassword(host, null);
        return host;
    }

    private String log() throws Exception {
        // Reads the whole log as UTF-8; Files.readAllBytes throws if the log was never written.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "session.log").toPath()), StandardCharsets.UTF_8);
    }

    private static Intent openHost(String id) {
        // The open-host action with the host id in the "host" extra, used both at build time and
        // through newIntent.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("app.jallatia.OPEN_HOST").putExtra("host", id);
    }

    private static void assertStartedSession(MainActivity activity, String id) {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once, and a later call sees only newer starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("host"));
    }

    // ---- start and stop ----

    @Test
    public void startChecksForUpdatesAtMostEverySixHours() throws Exception {
        SharedPreferences update = app.getSharedPreferences("update", 0);
        // An install marker left behind, which the first start must remove.
        update.edit().putLong("installing", 3L).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the first start clears an unfinished install marker and checks
        assertFalse(update.contains("installing"));
        // The check runs off the main thread; the test expects it to end with a failure line in
        // the session log.
        await(() -> !(Boolean) UpdateManager.busy.getValue());
        assertTrue(log().contains("update: check failed"));
        long first = UpdateManager.lastUpdateCheck;
        assertNotEquals(0L, first);

        // Five hours is inside the six-hour window, so onStart keeps the earlier timestamp.
        ShadowSystemClock.advanceBy(Duration.ofHours(5));
        controller.stop().restart();
        assertEquals(first, UpdateManager.lastUpdateCheck);

        // Five plus one makes exactly six hours, and that is enough for a new check.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        controller.stop().restart();
        assertNotEquals(first, UpdateManager.lastUpdateCheck);
        // Lets the second check finish so it does not run on into the next test.
        await(() -> !(Boolean) UpdateManager.busy.getValue());
    }

    @Test
    public void discoveryBrowsesWhileStartedAndStopsOnStop() {
        ShadowNsdManager nsd = shadowOf(app.getSystemService(NsdManager.class));
        DiscoveryManager discovery = app.getDiscovery();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Browsing of the RFB type goes through the single all-services listener; the device-info
        // type gets one listener, kept in typeListeners.
        assertEquals(List.of(discovery.allServicesListener), nsd.getDiscoveryListeners(DiscoveryManager.RFB_TYPE));
        assertEquals(discovery.typeListeners, nsd.getDiscoveryListeners("_device-info._tcp"));
        assertEquals(1, discovery.typeListeners.size());

        // onStop ends every browse and clears the manager's listener fields.
        controller.stop();
        // the shadow drops a type's list once its last browse stops
        assertNull(nsd.getDiscoveryListeners(DiscoveryManager.RFB_TYPE));
        assertNull(nsd.getDiscoveryListeners("_device-info._tcp"));
        assertNull(discovery.allServicesListener);
        assertTrue(discovery.typeListeners.isEmpty());

        controller.restart();
        // The field holds a new listener after restart, so the comparison reads it again.
        assertEquals(List.of(discovery.allServicesListener), nsd.getDiscoveryListeners(DiscoveryManager.RFB_TYPE));
        assertEquals(1, nsd.getDiscoveryListeners("_device-info._tcp").size());
    }

    @Test
    public void shortcutsArePublishedOnlyWhenTheHostListChanged() throws Exception {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        SavedHost studio = saveHost("Studio");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Publishing is asynchronous; shortcut ids are "host-" followed by the host id.
        await(() -> shortcuts.getDynamicShortcuts().size() == 1);
        assertEquals("host-" + studio.id, shortcuts.getDynamicShortcuts().get(0).getId());

        // Kept by reference: assertSame after a restart shows that no new list was built or
        // published.
        List published = HostShortcuts.lastShortcuts;
        controller.stop().restart();
        assertSame(published, HostShortcuts.lastShortcuts);

        // A second saved host changes the list, so the next start publishes two shortcuts.
        saveHost("Mini");
        controller.stop().restart();
        await(() -> shortcuts.getDynamicShortcuts().size() == 2);
    }

    // ---- the open-host action ----

    @Test
    public void openHostStartsTheSessionOrSaysTheHostIsGone() {
        SavedHost studio = saveHost("Studio");
        // The intent is given at build time, so it is handled during create and start.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, openHost(studio.id)).setup();
        MainActivity activity = controller.get();
        assertStartedSession(activity, studio.id);
        // The activity clears the action once it has handled it.
        assertNull(activity.getIntent().getAction());

        // An unknown id starts nothing and only shows the deleted-host toast.
        controller.newIntent(openHost("no-such-id"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.hosts_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openHostWaitsForTheAppLock() {
        SavedHost studio = saveHost("Studio");
        // With the app lock on and biometrics available, the session waits for the prompt.
        app.getSettings().appLock.setValue(Boolean.TRUE);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, openHost(studio.id)).setup();
        MainActivity activity = controller.get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // a cancelled prompt opens nothing
        ShadowBiometricPrompt.cancelCurrentSession();
        // Runs the prompt's callback on the main looper.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A new open-host intent brings up the prompt again, and success then starts the session.
        controller.newIntent(openHost(studio.id));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ShadowLooper.idleMainLooper();
        assertStartedSession(activity, studio.id);
    }

    // ---- debug extras ----

    private MainActivity startDebuggable(Intent intent) {
        // The flag stays set on the shared ApplicationInfo for the rest of the test.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // setup runs create, start and resume, so the debug extras are handled before this
        // returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private Intent debugIntent() {
        return new Intent(app, MainActivity.class);
    }

    @Test
    public void debugImageGoesToTheClipboardThroughTheFileProvider() throws Exception {
        // Arbitrary bytes, compared byte for byte with the copy.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(new File(app.getExternalFilesDir(null), "shot.png").toPath(), picture);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // names outside the files directory and a missing file are ignored
        for (String name : new String[] {"../shot.png", "..", "gone.png"}) {
            // Each name gets a fresh activity, and the clipboard must stay empty after each one.
            startDebuggable(debugIntent().putExtra("ms_clip_image", name));
            assertFalse(clipboard.hasPrimaryClip());
        }

        startDebuggable(debugIntent().putExtra("ms_clip_image", "shot.png"));
        Uri uri = clipboard.getPrimaryClip().getItemAt(0).getUri();
        assertEquals("content", uri.getScheme());
        assertEquals("app.mirra.android.clipboard", uri.getAuthority());
        // The path is the failure message.
        assertTrue(uri.getPath(), uri.getPath().endsWith(".png"));
        // the copy in the cache's clipboard folder, the provider's root of that name
        assertArrayEquals(picture, Files.readAllBytes(new File(app.getCacheDir(), uri.getPath()).toPath()));
    }

    @Test
    public void debugHtmlGoesToTheClipboardWithItsText() {
        Intent intent = debugIntent().putExtra("ms_clip_html", "<b>hi</b>").putExtra("ms_clip_text", "hi");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // a release build ignores the debug extras
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        // Without FLAG_DEBUGGABLE the same intent leaves the clipboard empty.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertFalse(clipboard.hasPrimaryClip());

        startDebuggable(intent);
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        assertEquals("<b>hi</b>", item.getHtmlText());
        assertEquals("hi", item.getText().toString());
    }

    @Test
    public void debugHostIsSavedWithTheOneUsePassAndOpened() throws Exception {
        File pass = new File(app.getExternalFilesDir(null), "pass");
        // The trailing CRLF is stripped: the stored pin is "secret".
        Files.write(pass.toPath(), "secret\r\n".getBytes(StandardCharsets.UTF_8));
        Intent intent = debugIntent().putExtra("ms_host", "127.0.0.1").putExtra("ms_user", "bo");
        MainActivity activity = startDebuggable(intent);
        // The pass file is deleted once it has been read.
        assertFalse(pass.exists());
        // Copied into a list so the host can be read by index.
        List hosts = new ArrayList(app.getHosts().hosts);
        assertEquals(1, hosts.size());
        SavedHost host = (SavedHost) hosts.get(0);
        assertEquals(app.getString(R.string.hosts_debug_test_mac), host.name);
        assertEquals("bo", host.username);
        assertEquals("secret", app.getHosts().getPin(host));
        assertStartedSession(activity, host.id);

        // the same host again, without a pass file: reused, and its password dropped
        activity = startDebuggable(intent);
        // The second start finds the same host and saves none, and with no pass file its password
        // is removed.
        assertEquals(1, app.getHosts().hosts.size());
        assertNull(app.getHosts().getPin(host));
        assertStartedSession(activity, host.id);
    }
}
