package app.jallatia;

import static app.jallatia.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

import app.mirra.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import unnamed.BiometricUnlockHelper;
import unnamed.SavedHost;

/**
 * The home screen behind the app lock, and the host menu's copy of this device's SSH key. The app
 * calls the platform BiometricPrompt, so Robolectric's prompt shadow is the person's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private JallaTiaApp app;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        closeUpdates();
        // Process-wide lock state that the sandbox keeps from test to test
        BiometricUnlockHelper.resetPrompt();
        BiometricUnlockHelper.unlockRequired.setValue(Boolean.TRUE);
        app.getHosts().saveWithPassword(new SavedHost("Studio", "127.0.0.1", 5901, "anna", null, null, false, "", "", 0), null);
    }

    @Test
    public void lockedHomeShowsTheListOnlyAfterUnlocking() {
        app.getSettings().appLock.setValue(Boolean.TRUE);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        View root = screen(start());
        // the prompt is asked for by itself, and the saved Macs stay hidden behind it
        assertNotNull(find(root, app.getString(R.string.hosts_unlock_title)));
        assertNull(find(root, "Studio"));
        ShadowBiometricPrompt.cancelCurrentSession();
        settle();
        assertNull(find(root, "Studio"));
        assertNotNull(find(root, app.getString(R.string.hosts_unlock_title)));

        // the Unlock button asks again, and success shows the list
        tap(root, app.getString(R.string.hosts_unlock_button));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertNotNull(find(root, "Studio"));
        assertNull(find(root, app.getString(R.string.hosts_unlock_title)));
    }

    @Test
    public void hostMenuCopiesTheDevicePublicKey() throws Exception {
        View root = screen(start());
        tap(root, app.getString(R.string.hosts_menu_more));
        tap(root, app.getString(R.string.hosts_menu_copy_key));
        String publicKey = (String) app.getHosts().deviceKeyPair().getSecond();
        assertTrue(publicKey, publicKey.startsWith("ssh-"));
        ClipData clip = app.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals(app.getString(R.string.hosts_ssh_clip_label), clip.getDescription().getLabel().toString());
        assertEquals(publicKey, clip.getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.hosts_ssh_key_copied), ShadowToast.getTextOfLatestToast());
        // the menu closed on the action
        assertNull(find(root, app.getString(R.string.hosts_menu_copy_key)));
    }
}
