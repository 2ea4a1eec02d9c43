package app.jallatia;

import static app.jallatia.Views.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ApplicationInfo;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

import app.jallatia.mac.MacFiles;
import app.jallatia.mac.MacMedia;
import app.jallatia.mac.MacPasteboard;
import app.jallatia.mac.MacServer;
import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FileCopyTask2;
import unnamed.MediaSession;
import unnamed.SavedHost;
import unnamed.SessionController;
import unnamed.TaskState;

/**
 * What the session screen joins in against the stand-in Mac on 127.0.0.1, opened through
 * MainActivity's open-host action: held keys let go when the window loses focus or pauses, a clip
 * copied elsewhere sent when the focus comes back, the settings sheet's remote-mode row and
 * Finder download, a debug build's experiment overrides, and the session's reaction to a decoder
 * that falls behind.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJoinsTest {
    private JallaTiaApp app;
    private MacServer mac;
    private MacPasteboard pasteboard;
    private ActivityController<SessionActivity> session;
    private SessionController controller;

    @Before
    public void setUp() throws Exception {
        app = Views.sessionApp();
        mac = new MacServer();
        pasteboard = new MacPasteboard();
        mac.addExtension(pasteboard);
    }

    @After
    public void tearDown() {
        Views.endSession(session);
        mac.close();
        MediaSession.localAudioPort = 5900;
        MediaSession.localVideoPort = 5901;
    }

    /** Saves a host for the stand-in Mac, opens it as MainActivity's open-host action does and waits for the session. */
    private void open() throws Exception {
        mac.start();
        session = Views.open(new SavedHost("Mac", "127.0.0.1", mac.port(), "alice", null, null, false, "", "", 0), "secret");
        controller = session.get().controller;
        // Input goes out once the first picture after connecting has come
        await(() -> controller.sessionState.isConnected() && controller.rfbClient.supportsFileTransfer() && !controller.blocked);
    }

    // The main looper's clock follows the real one, so that delayed work comes due
    private String sessionLog() {
        try {
            return new String(Files.readAllBytes(new File(app.getFilesDir(), "session.log").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String notice() {
        Pair notice = (Pair) controller.sessionState.notice.getValue();
        return notice == null ? null : (String) notice.getFirst();
    }

    private boolean macGot(int keysym, int down) {
        return mac.keyEvents.stream().anyMatch(key -> key[0] == keysym && key[1] == down);
    }

    private void key(int action, int code) {
        session.get().screenView.dispatchKeyEventPreIme(new KeyEvent(0, 0, action, code, 0, 0, 1, 0));
    }

    /** Menu on a remote opens the settings sheet; returns its window. */
    private View settingsSheet() {
        session.get().screenView.dispatchKeyEventPreIme(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD));
        Views.settle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void heldKeysGoUpWhenTheWindowLosesFocusOrPauses() throws Exception {
        open();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_J);
        await(() -> macGot('j', 1));
        session.windowFocusChanged(false);
        await(() -> macGot('j', 0));

        session.windowFocusChanged(true);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_K);
        await(() -> macGot('k', 1));
        session.pause();
        await(() -> macGot('k', 0));
        session.resume();
    }

    @Test
    public void aClipCopiedElsewhereGoesToTheMacWhenTheFocusComesBack() throws Exception {
        open();
        session.windowFocusChanged(false);
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, "copied meanwhile"));
        session.windowFocusChanged(true);
        await(() -> pasteboard.received.stream().anyMatch(clip -> Arrays.equals("copied meanwhile".getBytes(StandardCharsets.UTF_8),
                clip.get("public.utf8-plain-text"))));
    }

    @Test
    public void theSettingsSheetSwitchesTheRemoteMode() throws Exception {
        open();
        View sheet = settingsSheet();
        Views.tap(sheet, app.getString(R.string.session_remote_mode_pointer));
        assertEquals(app.getString(R.string.session_remote_mode_scroll), notice());
        assertNotNull(Views.find(sheet, app.getString(R.string.session_remote_mode_scroll)));
    }

    @Test
    public void theSettingsSheetDownloadsTheFinderSelection() throws Exception {
        MacFiles files = new MacFiles(Files.createTempDirectory("mac").toFile(), "alice");
        mac.addExtension(files);
        MacFilesTest.Downloads downloads = Robolectric.setupContentProvider(MacFilesTest.Downloads.class, "media");
        downloads.folder = Files.createTempDirectory("downloads").toFile();
        File file = files.file("/Users/alice/notes.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "from Finder".getBytes(StandardCharsets.UTF_8));
        pasteboard.finderSelection = Arrays.asList("/Users/alice/notes.txt");
        open();

        Views.tap(settingsSheet(), app.getString(R.string.overlay_download_selection));
        await(() -> !controller.fileSender.items.isEmpty()
                && ((FileCopyTask2) controller.fileSender.items.get(0)).status.getValue() == TaskState.DONE);
        assertArrayEquals("from Finder".getBytes(StandardCharsets.UTF_8), downloads.saved("Download", "notes.txt"));
    }

    @Test
    public void aDebugBuildTakesTheExperimentOverridesFromTheAppsFilesFolder() throws Exception {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Files.write(new File(app.getExternalFilesDir(null), "hpexp").toPath(), "sample = 1\n".getBytes(StandardCharsets.UTF_8));
        open();
        assertTrue(sessionLog(), sessionLog().contains("experiment overrides: {sample=1}"));
    }

    @Test
    public void aDecoderFallingBehindAsksForAKeyPictureAndTellsTheSession() throws Exception {
        MacMedia media = new MacMedia();
        mac.addExtension(media);
        try (DatagramSocket audio = new DatagramSocket(0); DatagramSocket video = new DatagramSocket(0)) {
            MediaSession.localAudioPort = audio.getLocalPort();
            MediaSession.localVideoPort = video.getLocalPort();
        }
        try {
            open();
            await(() -> media.pictures > 10 && controller.frameStats != null && controller.frameStats.getWidth() > 0);
            // The session reacts only 3 s after it last lost its connection, and Robolectric's clock starts near 0
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // The decoder can't put its pictures out for 3 s, longer than any picture may wait
            synchronized (controller.inputStats.lock) {
                Thread.sleep(3000);
            }
            await(() -> app.getString(R.string.session_decoder_overload_resync).equals(notice()));
            // The re-offer's stream shows its first picture, on the software decoder: the hardware one failed once
            await(() -> sessionLog().split("ffmpeg: first H264 frame", -1).length == 3);
            String log = sessionLog();
            assertTrue(log, log.contains("ffmpeg: fell behind") && log.contains("hp: decoder fell behind, re-offering for a key picture"));
            assertEquals(log, 1, log.split("switching to FFmpeg", -1).length - 1);
        } finally {
            media.close();
        }
    }
}
