package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.jallatia.session.SessionActivity;
import unnamed.IdleState;
import unnamed.InstallingState;
import unnamed.ReadyState;
import unnamed.SavedHost;
import unnamed.SessionController;
import unnamed.UpdateManager;

/**
 * First-commit parts that nothing used to start, each through the app as it
 * starts: the end of the wait for the first picture (SessionTask 9), a locked pointer captured
 * again with the focus (SessionRunnable 8), the session's clipboard-cache pruning
 * (DispatchFunction2 kind 2) and the return from the screen that allows installing apps
 * (UpdateManager.awaitingPermission).
 */
@RunWith(RobolectricTestRunner.class)
public class UnjoinedPartsTest {
    private final JallaTiaApp app = (JallaTiaApp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the session screen reads its display, as on a device
        System.setProperty("robolectric.createActivityContexts", "true");
        // MainActivity's start checks for an update: it asks this machine
        UpdateManager.manifestUrl = "http://127.0.0.1:9/update.json";
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("robolectric.createActivityContexts");
        UpdateManager.manifestUrl = "https://update-server.example/update.json";
        // the install task the update test queues ends before the next test resets the state
        UpdateManager.executor.submit(() -> { }).get();
        UpdateManager.setUpdateState(IdleState.INSTANCE);
        UpdateManager.setPermissionDenied(false);
        UpdateManager.awaitingPermission = false;
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
    }

    @Test
    public void theFirstPictureEndsTheConnectingProgress() throws Exception {
        Xvnc xvnc = new Xvnc();
        xvnc.start();
        try {
            ActivityController<SessionActivity> session = Views.open(new SavedHost("Mac", "127.0.0.1", xvnc.port, "", null, null, false, "", "", 0), null);
            SessionController controller = session.get().controller;
            Views.await(() -> controller.sessionState.isConnected() && controller.sessionState.progress.getValue() == null);
            assertTrue(controller.sessionState.isConnected());
            assertNull(controller.sessionState.progress.getValue());
            assertEquals(1.0F, (Float) controller.sessionState.contentAlpha.getValue(), 0.0F);
            session.pause().stop().destroy();
        } finally {
            xvnc.stop();
        }
    }

    @Test
    public void aLockedPointerIsCapturedAgainWhenTheFocusComesBack() throws Exception {
        Xvnc xvnc = new Xvnc();
        xvnc.start();
        try {
            ActivityController<SessionActivity> session = Views.open(new SavedHost("Mac", "127.0.0.1", xvnc.port, "", null, null, false, "", "", 0), null);
            SessionController controller = session.get().controller;
            controller.pointerLock = true;
            session.get().onWindowFocusChanged(false);
            ShadowLog.clear();
            session.get().onWindowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric's window has no input channel, and says so when capture is asked
            assertTrue(controller.surface.hasFocus());
            assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("request Pointer Capture")));
            session.pause().stop().destroy();
        } finally {
            xvnc.stop();
        }
    }

    @Test
    public void aSessionsEndPrunesClipboardFilesOlderThanAnHour() throws Exception {
        File dir = new File(app.getCacheDir(), "clipboard");
        dir.mkdirs();
        File old = new File(dir, "old.png");
        File fresh = new File(dir, "fresh.png");
        Files.write(old.toPath(), new byte[]{1});
        Files.write(fresh.toPath(), new byte[]{2});
        old.setLastModified(System.currentTimeMillis() - 2 * 3600000L);

        Views.open(new SavedHost("Nowhere", "", 5900, "", null, null, false, "", "", 0), null).pause().stop().destroy();
        // the pruning runs on its own thread ("clip.prune")
        long deadline = System.currentTimeMillis() + 10000;
        while (old.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void backFromAllowingInstallsTheUpdateGoesOnAndWithoutItIsOfferedAgain() throws Exception {
        File apk = new File(app.getCacheDir(), "update/app-7.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{0});
        UpdateManager.setUpdateState(new ReadyState(apk));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();

        // the install is not allowed yet: startUpdate sends the user to the settings screen
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        UpdateManager.startUpdate(home.get());
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(home.get()).getNextStartedActivity().getAction());
        // back without allowing it: the update is offered again
        home.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((Boolean) UpdateManager.promptVisible.getValue());
        assertTrue(UpdateManager.getUpdateState() instanceof ReadyState);

        // sent again and back with installs allowed: the install starts
        UpdateManager.startUpdate(home.get());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        home.pause().stop().restart().start().resume();
        assertTrue(String.valueOf(UpdateManager.getUpdateState()), UpdateManager.getUpdateState() instanceof InstallingState);
    }
}
