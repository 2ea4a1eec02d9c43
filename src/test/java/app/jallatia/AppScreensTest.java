/*
 * Tests the home screen's other screens under Robolectric, driving a started MainActivity through
 * the Views helpers by tapping and finding on-screen text. The settings screen opens in a dialog,
 * so each test reaches it through ShadowDialog's latest dialog rather than the activity's window.
 * Several tests change static state (the settings screen's open flags, AppLog.logFile,
 * Build.MANUFACTURER), and setUp, tearDown or a finally block puts it back so the next test starts
 * clean.
 */
package app.jallatia;

import static app.jallatia.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppLog;
import unnamed.AppSettings;
import unnamed.AppSettingsScreen;
import unnamed.SavedHost;
import unnamed.TouchMode;

/**
 * The screens the home screen reaches besides the host list: the app's settings, the licence list,
 * the log export, and the settings pages the permission helpers open.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private JallaTiaApp app;
    /**
     * Captured when the test object is built, before permissionHelpersOpenTheSettingsPagesTheyName
     * overrides it, so tearDown can restore the real value.
     */
    private final String manufacturer = Build.MANUFACTURER;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        closeUpdates();
    }

    @After
    public void tearDown() {
        // These flags are static, so a test that leaves the settings or licence screen open would
        // otherwise start the next test with it already showing.
        AppSettingsScreen.licencesOpen.setValue(Boolean.FALSE);
        AppSettingsScreen.open.setValue(Boolean.FALSE);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
    }

    // The settings screen, opened from the home list's settings row
    private View openSettings(MainActivity activity) {
        tap(activity.getWindow().getDecorView(), "Settings");
        // The settings dialog has its own window, so its views are searched from that decor view,
        // not from the activity's.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void settingsScreenChangesSettingsAndStoresThem() {
        MainActivity activity = start();
        View screen = openSettings(activity);
        tap(screen, "Standard");
        // The label names the current mode, and a tap moves to the next one in declaration order,
        // wrapping after the last; starting from TRACKPAD the expected mode is
        // values()[(TRACKPAD.ordinal() + 1) % count].
        tap(screen, "Touch mode: " + TouchMode.TRACKPAD.name());
        tap(screen, "Play the Mac's sound");
        // One tap moves the toolbar from 50% to 75%, as the next find checks.
        tap(screen, "Toolbar position: 50%");
        // the screen shows the changed values
        assertNotNull(find(screen, "Touch mode: " + TouchMode.values()[(TouchMode.TRACKPAD.ordinal() + 1) % TouchMode.values().length].name()));
        assertNotNull(find(screen, "Toolbar position: 75%"));

        // A fresh AppSettings reads what was stored, so these checks prove the taps were saved and
        // not only shown on screen.
        AppSettings loaded = new AppSettings(app);
        assertFalse(loaded.getHighPerformance());
        assertFalse(loaded.getPlayMacAudio());
        assertEquals(TouchMode.values()[(TouchMode.TRACKPAD.ordinal() + 1) % TouchMode.values().length], loaded.touchMode.getValue());
        // A delta of 0 makes the float comparison exact.
        assertEquals(0.75f, (Float) loaded.toolbarPos.getValue(), 0f);

        tap(screen, "Done");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void licenceListShowsAndOpensALicence() {
        MainActivity activity = start();
        View screen = openSettings(activity);
        tap(screen, "Licences");
        assertNotNull(find(screen, "JSch (mwiede fork)"));
        assertNotNull(find(screen, "BSD 3-Clause License"));
        tap(screen, "Kotlin Standard Library");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.apache.org/licenses/LICENSE-2.0"), view.getData());

        // with no app for the address, a toast says so
        shadowOf(app).checkActivities(true);
        tap(screen, "Kotlin Standard Library");
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logExportSharesBothLogFiles() throws Exception {
        // The earlier run's file is written first, and the check below requires its text to come
        // before this run's in the shared text, so the export puts the old log ahead of the
        // current one.
        try (FileWriter old = new FileWriter(AppLog.oldLogFile)) {
            old.write("an earlier run\n");
        }
        AppLog.INSTANCE.log("this run");
        MainActivity activity = start();
        View screen = openSettings(activity);
        tap(screen, "Export the log");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.indexOf("an earlier run") >= 0 && text.indexOf("an earlier run") < text.indexOf("this run"));

        // with no log open, the export says it failed
        File current = AppLog.logFile;
        // A null log file makes the export fail; the finally block restores it so the rest of the
        // test run still logs.
        AppLog.logFile = null;
        try {
            tap(screen, "Export the log");
        } finally {
            AppLog.logFile = current;
        }
        assertEquals("Couldn't export the log", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionHelpersOpenTheSettingsPagesTheyName() {
        // Reporting a Xiaomi device makes the shortcut helper try MIUI's permission editor first.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        app.getHosts().saveWithPassword(new SavedHost("Studio", "127.0.0.1", 5901, "anna", null, null, false, "", "", 0), null);
        MainActivity activity = start();

        // key capture: the accessibility settings
        View screen = openSettings(activity);
        tap(screen, "Key capture (accessibility settings)");
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        tap(screen, "Done");

        // the launcher's shortcut permission: MIUI's permission editor, else the app's details
        View home = activity.getWindow().getDecorView();
        tap(home, "More");
        tap(home, "Add to home screen");
        View hint = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(hint, "Open permission settings");
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", editor.getAction());
        assertEquals(app.getPackageName(), editor.getStringExtra("extra_pkgname"));
        // Opening the permission settings also closes the hint dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Only the app-details intent is registered to resolve, and activity checking is turned
        // on, so the MIUI editor intent now fails and the helper must fall back to the app's
        // details page.
        Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", app.getPackageName(), null));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "Settings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, settingsApp);
        shadowOf(app).checkActivities(true);
        tap(home, "More");
        tap(home, "Add to home screen");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Open permission settings");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(details.getAction(), opened.getAction());
        assertEquals(details.getData(), opened.getData());
    }
}
