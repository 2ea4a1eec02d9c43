/*
 * Checks what JallaTiaApp.onCreate builds from stored state. Each test writes preferences or files
 * first, then calls onCreate again on the shared Robolectric application, and reads the results
 * back through the app's accessors. Covered results are settings values, the saved host list and
 * its damaged copy, the session log and its rotated file, the default uncaught exception handler,
 * and whether the Tailscale controller and bridge report running. The default handler is global to
 * the JVM, so setUp records it and tearDown restores it; otherwise one test's handler would stay
 * installed for the next.
 */
package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.mirra.tsbridge.Tsbridge;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;
import unnamed.ClarityLevel;
import unnamed.KeyAction;
import unnamed.ShortcutTable;
import unnamed.KeyCombo;
import unnamed.KeysGesture;
import unnamed.MappedKey;
import unnamed.ProxyConfig;
import unnamed.SavedHost;
import unnamed.TailscaleController;
import unnamed.TapGesture;
import unnamed.TouchMode;

/**
 * App start (JallaTiaApp.onCreate) over prepared preferences and files: settings, saved hosts,
 * the session log, the crash handler and the embedded Tailscale node. Robolectric has already
 * run onCreate once; each test prepares its data and runs it again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private JallaTiaApp app;
    private Thread.UncaughtExceptionHandler originalHandler;

    @Before
    public void setUp() {
        // The tests reuse the application Robolectric created rather than constructing their own,
        // so onCreate runs on the instance the accessors read from.
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
    }

    private String readLog(String name) throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void settingsAreReadFromTheSettingsPreferences() {
        // commit() returns only after the write, so the values are in place when onCreate reads
        // them below.
        app.getSharedPreferences("settings", 0).edit()
                .putString("displayMode", "SMOOTH")
                .putString("touchMode", "NO_SUCH_MODE")
                .putBoolean("highPerformance", false)
                .putString("key.CAPS_LOCK", "ESCAPE")
                .putString("gesture.THREE_UP", "keys:8:99")
                .putString("gesture.THREE_DOWN", "keys:4096")
                .commit();
        app.onCreate();
        AppSettings settings = app.getSettings();
        assertEquals(ClarityLevel.SMOOTH, settings.getDisplayMode());
        // an unknown name falls back to the default
        assertEquals(TouchMode.TRACKPAD, settings.touchMode.getValue());
        assertFalse(settings.getHighPerformance());
        Map keys = (Map) settings.keyBindings.getValue();
        assertEquals(KeyAction.ESCAPE, keys.get(MappedKey.CAPS_LOCK));
        // META_LEFT has no stored entry, so its binding is PASS_THROUGH, while CAPS_LOCK takes the
        // stored ESCAPE.
        assertEquals(KeyAction.PASS_THROUGH, keys.get(MappedKey.META_LEFT));
        Map gestures = (Map) settings.gestures.getValue();
        // The stored "keys:8:99" comes back as KeyCombo(8, 99): the numbers after the prefix, in
        // order.
        assertEquals(new KeysGesture(new KeyCombo(8, 99)), gestures.get(TapGesture.THREE_UP));
        // a malformed gesture takes the default one
        assertEquals(new KeysGesture(ShortcutTable.appWindowsKey.keys), gestures.get(TapGesture.THREE_DOWN));
    }

    @Test
    public void hostsSkipAMalformedEntryAndKeepTheDamagedListOnce() {
        // The list is built with two valid hosts around one object that has no id. The second host
        // has every optional field set (SSH hop, MAC address, flag), so the round trip covers the
        // full JSON form.
        SavedHost studio = new SavedHost("Studio", "10.0.0.2", 5901, "anna", null, "Mac14,13", false, "", "", 0);
        SavedHost air = new SavedHost(UUID.randomUUID().toString(), "Air", "", 5900, "anna", "Anna's Air", null, true, "",
                5900, new ProxyConfig("gw.example", 2222, "ssh-user", "", true, false), "aa:bb:cc:dd:ee:ff", Boolean.TRUE);
        String stored = "[" + studio.toJson() + ",{\"name\":\"no id\"}," + air.toJson() + "]";
        SharedPreferences hosts = app.getSharedPreferences("hosts", 0);
        hosts.edit().putString("hosts.v1", stored).commit();
        app.onCreate();
        // Both valid hosts load in their stored order; the id-less entry in the middle is dropped
        // rather than failing the whole list.
        assertEquals(Arrays.asList(studio, air), new ArrayList<>(app.getHosts().hosts));
        // The raw string, including the bad element, is kept under hosts.v1.damaged.
        assertEquals(stored, hosts.getString("hosts.v1.damaged", null));

        // a later unreadable list loads nothing and leaves the first damaged copy alone
        hosts.edit().putString("hosts.v1", "not json").commit();
        app.onCreate();
        // A value that is not JSON at all yields an empty list instead of an exception.
        assertTrue(app.getHosts().hosts.isEmpty());
        assertEquals(stored, hosts.getString("hosts.v1.damaged", null));
    }

    @Test
    public void savedHostsAndTheirPasswordsSurviveARestart() {
        SavedHost mini = new SavedHost("Mini", "10.0.0.3", 5900, "bo", null, null, false, "", "", 0);
        app.getHosts().saveWithPassword(mini, "secret");
        // copy keeps mini's id, so this host replaces mini rather than appending.
        SavedHost renamed = SavedHost.copy(mini, "Office Mini", null, 0, null, null, false, null, 0, null, null, null, 8188);
        // the same id replaces the host in place; no password removes the stored one
        app.getHosts().saveWithPassword(renamed, null);
        SavedHost other = new SavedHost("Pro", "10.0.0.4", 5900, "bo", null, null, false, "", "", 0);
        app.getHosts().saveWithPassword(other, "pw2");
        // onCreate reloads the hosts from preferences, so the equality below proves the stored
        // form round-trips, not just the in-memory list.
        app.onCreate();
        assertEquals(Arrays.asList(renamed, other), new ArrayList<>(app.getHosts().hosts));
        // renamed shares mini's id, so null here shows the secret saved with mini was deleted, not
        // left behind under the old entry.
        assertNull(app.getHosts().getPin(renamed));
        assertEquals("pw2", app.getHosts().getPin(other));
    }

    @Test
    public void sessionLogIsOpenedAndRotatedPastOneMebibyte() throws Exception {
        File log = new File(app.getFilesDir(), "session.log");
        File old = new File(app.getFilesDir(), "session.old.log");
        // 1048577 is one byte over 1,048,576, the smallest size just past the limit in the test's
        // name.
        byte[] earlier = new byte[1048577];
        Arrays.fill(earlier, (byte) 'x');
        Files.write(log.toPath(), earlier);
        app.onCreate();
        // The oversized file moves to session.old.log with its length unchanged.
        assertEquals(earlier.length, old.length());
        String text = readLog("session.log");
        // The fresh log ends with the start banner and contains no x, so none of the old bytes
        // were carried over; passing text as the message prints the log if the check fails.
        assertTrue(text, text.endsWith("Mirra 0.24 (6) started =====\n"));
        assertFalse(text.contains("x"));

        // below the limit the log is appended to
        app.onCreate();
        String again = readLog("session.log");
        // The second start appends, so the earlier text stays a prefix, and session.old.log keeps
        // its size because no second rotation happened.
        assertTrue(again.startsWith(text));
        assertEquals(earlier.length, old.length());
    }

    @Test
    public void crashHandlerLogsTheCrashAndChainsToThePreviousHandler() throws Exception {
        List<Throwable> seen = new ArrayList<>();
        // The lambda records each error it receives, so the test can see whether the handler that
        // onCreate installs forwards to it.
        Thread.UncaughtExceptionHandler previous = (thread, error) -> seen.add(error);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        app.onCreate();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeException crash = new IllegalStateException("disk on fire");
        // Calling uncaughtException directly exercises the installed handler without any exception
        // escaping a real thread.
        installed.uncaughtException(Thread.currentThread(), crash);
        assertEquals(Collections.singletonList(crash), seen);
        assertTrue(readLog("session.log").contains("disk on fire"));

        // without an earlier handler the crash is only logged
        Thread.setDefaultUncaughtExceptionHandler(null);
        app.onCreate();
        // The size staying at one shows that the handler installed now does not reach the
        // recording lambda.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, seen.size());
    }

    @Test
    public void tailscaleStartsOnlyWhenEnabled() throws Exception {
        // Robolectric starts each test with empty preferences, so the tailscale enabled flag is
        // absent and nothing starts.
        app.onCreate();
        assertFalse(TailscaleController.isRunning());
        assertFalse(Tsbridge.running());

        app.getSharedPreferences("tailscale", 0).edit().putBoolean("enabled", true).commit();
        app.onCreate();
        // The controller reports running right after onCreate, but the bridge can lag behind it,
        // so the bridge is polled against a five-second deadline.
        assertTrue(TailscaleController.isRunning());
        // the node starts on its own thread
        long deadline = System.currentTimeMillis() + 5000;
        while (!Tsbridge.running() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(Tsbridge.running());
        // Running is the state reported once the node is up and no login is required.
        assertEquals("Running", TailscaleController.status().state);
    }
}
