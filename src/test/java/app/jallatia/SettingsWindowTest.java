package app.jallatia;

import static app.jallatia.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;

import app.jallatia.feedback.FeedbackActivity;
import app.jallatia.update.UpdateServer;
import app.mirra.android.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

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
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;
import unnamed.AppSettingsScreen;
import unnamed.ClarityLevel;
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
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        // The update check of onStart asks a closed port on this machine
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            UpdateManager.manifestUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/update.json";
        }
    }

    @After
    public void tearDown() {
        AppSettingsScreen.open.setValue(Boolean.FALSE);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle();
        return activity;
    }

    private static View openSettings(MainActivity activity) {
        tap(screen(activity), "Settings");
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void checkForUpdatesOffersTheUpdateItFinds() throws Exception {
        try (UpdateServer server = new UpdateServer()) {
            UpdateManager.manifestUrl = server.url("/update.json");
            server.setManifest("{\"versionCode\":7,\"versionName\":\"0.25\",\"url\":\"files/app-7.apk\",\"sha256\":\""
                    + "ab".repeat(32) + "\",\"size\":100}");
            MainActivity activity = start();
            tap(openSettings(activity), app.getString(R.string.settings_check_updates));
            for (int i = 0; i < 3; i++) {
                UpdateManager.executor.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(find(offer, app.getString(R.string.update_available, "0.25")));
        } finally {
            UpdateManager.updateInfo.setValue(null);
            UpdateManager.setPermissionDenied(false);
        }
    }

    @Test
    public void sendFeedbackOpensTheForm() {
        MainActivity activity = start();
        tap(openSettings(activity), app.getString(R.string.feedback_open));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), opened.getComponent().getClassName());
        View form = Robolectric.buildActivity(FeedbackActivity.class, opened).setup().get().getWindow().getDecorView();
        settle();
        assertNotNull(find(form, app.getString(R.string.feedback_description_label)));
    }

    @Test
    public void theLockTurnedOnInSettingsIsPassedWithTheUnlockButton() {
        BiometricUnlockHelper.resetPrompt();
        BiometricUnlockHelper.unlockRequired.setValue(Boolean.TRUE);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        app.getHosts().saveWithPassword(new SavedHost("Studio", "127.0.0.1", 5901, "anna", null, null, false, "", "", 0), null);
        MainActivity activity = start();
        // the lock holds at once: the list gives way to the unlock prompt
        tap(openSettings(activity), app.getString(R.string.settings_app_lock));
        View root = screen(activity);
        assertNull(find(root, "Studio"));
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
        assertEquals(ClarityLevel.MORE_SPACE, new AppSettings(app).getDisplayMode());
        tap(settings, app.getString(R.string.overlay_display_mirror));
        assertEquals(ClarityLevel.MIRROR, new AppSettings(app).getDisplayMode());
    }

    @Test
    public void aKeyIsGivenAnActionFromItsMenu() {
        View settings = openSettings(start());
        // the key's label is its Android name, which Robolectric gives as the key code
        tap(settings, " " + android.view.KeyEvent.keyCodeToString(MappedKey.CAPS_LOCK.keyCode).replaceFirst("^KEYCODE_", ""));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), KeyAction.ESCAPE.name());
        assertEquals(KeyAction.ESCAPE, ((Map<MappedKey, KeyAction>) new AppSettings(app).keyBindings.getValue()).get(MappedKey.CAPS_LOCK));
        assertNotNull(find(settings, KeyAction.ESCAPE.name()));
    }
}
