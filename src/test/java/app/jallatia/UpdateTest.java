/*
 * Drives the app update from manifest fetch to the post-install notice against a local
 * UpdateServer, acting on UpdateManager's static state directly. setUp points manifestUrl at a
 * fresh server and resets every shared UpdateManager field a test may change, and tearDown closes
 * the server. Most tests start work with ActionRunnable or UpdateManager calls, then use drain()
 * so the update executor and the main looper settle before they assert on getUpdateState().
 * Package archive parsing goes through the ArchiveInfo shadow, so a test can stage the package,
 * version and signers that the download check reads for the versioned file in the cache's update
 * directory.
 */
package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;

import app.jallatia.update.UpdateReceiver;
import app.jallatia.update.UpdateServer;
import app.mirra.android.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import unnamed.ActionRunnable;
import unnamed.CancelledState;
import unnamed.DownloadState;
import unnamed.ErrorState;
import unnamed.IdleState;
import unnamed.InstallingState;
import unnamed.ReadyState;
import unnamed.UpdateException;
import unnamed.UpdateInfo;
import unnamed.UpdateCheckTask;
import unnamed.UpdateManager;
import unnamed.UpdateState;

/**
 * The app update against the update server stand-in: the manifest rules, the download with its
 * progress, cancel and checks, the install session and the greeting on the next start. The test
 * APKs in resources/update are manifest-only packages made by aapt (app.mirra.android and
 * app.other, versionCode 7).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.ArchiveInfo.class)
public class UpdateTest {
    /**
     * On API 33+ the app asks getPackageArchiveInfo with PackageInfoFlags, which Robolectric does
     * not shadow, and the platform's parser then fails on the JVM as soon as signing certificates
     * are asked for (its v2/v3 verifier builds java.nio.DirectByteBuffer through Android's own
     * constructor and reads FileDescriptor.fd). This answers as the int-flag shadow does with
     * setPackageArchiveInfo: a PackageInfo given for the path, else the platform's parse of the
     * file without certificates (a real APK's package and version, and no signing info).
     */
    @Implements(PackageManager.class)
    public static class ArchiveInfo extends ShadowPackageManager {
        /**
         * Answers staged by archiveInfo() and keyed by file path. The map is static because the
         * shadow method is static, so setUp clears it to keep one test's signers out of the next.
         */
        static final Map<String, PackageInfo> given = new HashMap<>();

        @Implementation
        protected static PackageInfo getPackageArchiveInfo(String path, PackageManager.PackageInfoFlags flags) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            // A staged PackageInfo wins for its exact path. Otherwise the call goes to
            // PackageManager's own method with the incoming flags replaced by 0, so no signing
            // certificates are asked for. A path staged with a null value would also answer null,
            // since containsKey decides the branch.
            return given.containsKey(path) ? given.get(path)
                    : Reflector.reflector(PlatformParser.class, pm).getPackageArchiveInfo(path, PackageManager.PackageInfoFlags.of(0));
        }
    }

    @ForType(PackageManager.class)
    interface PlatformParser {
        @Direct
        PackageInfo getPackageArchiveInfo(String path, PackageManager.PackageInfoFlags flags);
    }

    private Application app;
    private UpdateServer server;
    /**
     * Bytes of the version-7 test package. It is served at /files/app-7.apk and is the source of
     * the size and hash in every manifest and UpdateInfo built here.
     */
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new UpdateServer();
        // Each test gets a new server, so manifestUrl must follow it before any check runs.
        UpdateManager.manifestUrl = server.url("/update.json");
        // UpdateManager keeps these values in statics shared by all tests, so each one a test may
        // leave changed is put back to its idle start.
        UpdateManager.updateInfo.setValue(null);
        UpdateManager.setUpdateState(IdleState.INSTANCE);
        UpdateManager.busy.setValue(Boolean.FALSE);
        UpdateManager.setPermissionDenied(false);
        UpdateManager.cancelled = false;
        ArchiveInfo.given.clear();
        apk = resource("app7.apk");
        // Tests that only call download() rely on the file being served at the path info() names.
        server.setFile("/files/app-7.apk", apk);
    }

    @After
    public void tearDown() {
        server.close();
        // Reset so no later test in the same JVM reaches this test's closed server.
        UpdateManager.manifestUrl = "https://update-server.example/update.json";
    }

    private static byte[] resource(String name) throws IOException {
        // A missing resource makes getResourceAsStream return null, and readAllBytes then throws
        // NullPointerException.
        try (InputStream in = UpdateTest.class.getResourceAsStream("/update/" + name)) {
            return in.readAllBytes();
        }
    }

    private static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Builds lowercase hex at two digits per byte, so a 32-byte digest gives 64 characters. %x
        // on a negative Byte prints its unsigned value, so -1 becomes ff.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String manifest(long versionCode, String url, byte[] file, String extra) throws Exception {
        // JSON is built by concatenation, so extra must begin with a comma because it follows
        // size. The hash is upper-cased while the app's parsed sha256 is compared with the
        // lowercase form, which shows the parse accepts either case.
        return "{\"versionCode\":" + versionCode + ",\"versionName\":\"0.25\",\"url\":\"" + url
                + "\",\"sha256\":\"" + sha256(file).toUpperCase() + "\",\"size\":" + file.length + extra + "}";
    }

    private UpdateInfo info(long versionCode, byte[] file) throws Exception {
        // Always points at /files/app-7.apk with an empty last field. Only versionCode and the
        // file vary: info(8, apk) claims version 8 for a version-7 file.
        return new UpdateInfo(versionCode, "0.25", server.url("/files/app-7.apk"), file.length, sha256(file), "");
    }

    // Lets the update thread and the main looper run until both are quiet.
    private static void drain() throws Exception {
        // Several rounds, because an executor task may post to the main looper, which may queue
        // more executor work. The empty task's get() acts as a barrier for work queued before it.
        for (int i = 0; i < 3; i++) {
            UpdateManager.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void download() throws Exception {
        // Same action and argument as the progress test, where the state that follows is a
        // DownloadState. drain() then lets it settle into ready or error.
        new ActionRunnable(app, (byte) 8).invoke();
        drain();
    }

    private File updateDir() {
        // Downloads land here, and tests count its entries to prove a refused or cancelled file is
        // removed.
        return new File(app.getCacheDir(), "update");
    }

    private String error() {
        UpdateState state = UpdateManager.getUpdateState();
        // Puts the actual state in the failure message, so a wrong outcome shows what happened
        // instead of a ClassCastException.
        assertTrue(String.valueOf(state), state instanceof ErrorState);
        return ((ErrorState) state).message;
    }

    @Test
    public void anUpdateIsOfferedOnlyAboveThisVersionForAMetMinSdkFromTheManifestsOrigin() throws Exception {
        // the manual check (the menu action) finds it and offers it; a relative url is resolved
        server.setManifest(manifest(7, "files/app-7.apk", apk, ",\"minSdk\":26,\"notes\":{\"en\":\" Faster \"}"));
        // Without the byte argument the action runs the manual check. busy is already true before
        // the executor has run, and false again after drain().
        new ActionRunnable(app).invoke();
        assertTrue((Boolean) UpdateManager.busy.getValue());
        drain();
        UpdateInfo info = UpdateManager.getUpdateInfo();
        assertEquals(server.url("/files/app-7.apk"), info.url);
        assertEquals(sha256(apk), info.sha256);
        // The en entry of notes is taken and its surrounding spaces are trimmed.
        assertEquals("Faster", info.notes);
        assertFalse((Boolean) UpdateManager.busy.getValue());
        assertTrue((Boolean) UpdateManager.promptVisible.getValue());

        server.setManifest(manifest(6, "files/app-7.apk", apk, ""));
        // fetchUpdateInfo returns null, without throwing, for a version not above the app's own
        // and for a minSdk the device does not meet.
        assertNull(UpdateManager.fetchUpdateInfo(app));
        server.setManifest(manifest(7, "files/app-7.apk", apk, ",\"minSdk\":99"));
        assertNull(UpdateManager.fetchUpdateInfo(app));
        for (String elsewhere : new String[]{"http://127.0.0.2" + server.url("").substring(16) + "/a.apk",
                "http://127.0.0.1:1/a.apk", "https://127.0.0.1" + server.url("").substring(16) + "/a.apk"}) {
            server.setManifest(manifest(7, elsewhere, apk, ""));
            try {
                UpdateManager.fetchUpdateInfo(app);
                fail(elsewhere);
            } catch (Exception expected) {
                assertTrue(expected instanceof IOException && expected.getMessage().startsWith("download not on"));
            }
        }

        // a failed check at start is only logged; one the user asked for is shown
        server.close();
        UpdateManager.updateInfo.setValue(null);
        // Put straight onto the update executor, so drain() waits for it like any other update
        // work.
        UpdateManager.executor.execute(new UpdateCheckTask(app, false, (byte) 0));
        drain();
        assertEquals(IdleState.INSTANCE, UpdateManager.getUpdateState());
        new ActionRunnable(app).invoke();
        drain();
        assertEquals(app.getString(R.string.update_failed_network), error());
    }

    @Test
    public void theDownloadReportsProgressCanBeCancelledAndAVerifiedApkIsReused() throws Exception {
        UpdateInfo info = info(7, apk);
        UpdateManager.updateInfo.setValue(info);
        // The server holds the response after 200 bytes until release(), so the download is caught
        // part way with a progress it can report.
        server.holdAfter(200);
        new ActionRunnable(app, (byte) 8).invoke();
        assertTrue(server.awaitHeld());
        // Polls for up to 5 seconds and idles the main looper each turn, so state changes posted
        // there are delivered.
        long end = System.currentTimeMillis() + 5000;
        while (!(UpdateManager.getUpdateState() instanceof DownloadState
                && ((DownloadState) UpdateManager.getUpdateState()).progress > 0f) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        float progress = ((DownloadState) UpdateManager.getUpdateState()).progress;
        // Progress is a fraction of the whole: at most 200 bytes have arrived, so for a 1000-byte
        // file it lies in (0, 0.2].
        assertTrue(String.valueOf(progress), progress > 0f && progress <= 200f / apk.length);
        // The flag is raised before the rest of the file is released, so the download sees it
        // while still reading. The result is CancelledState with no partial file left.
        UpdateManager.cancelled = true;
        server.release();
        drain();
        assertEquals(CancelledState.INSTANCE, UpdateManager.getUpdateState());
        assertEquals(0, updateDir().list().length);

        UpdateManager.cancelled = false;
        download();
        File file = ((ReadyState) UpdateManager.getUpdateState()).file;
        assertEquals(new File(updateDir(), "Mirra-7.apk"), file);
        assertEquals(sha256(apk), sha256(Files.readAllBytes(file.toPath())));
        // The cancelled attempt and this full one make two requests for the file.
        assertEquals(2, server.requests("/files/app-7.apk"));
        // the verified copy is used again without a download
        assertEquals(file, UpdateManager.downloadApk(app, info));
        // The count staying at 2 shows downloadApk reused the checked file without a new request.
        assertEquals(2, server.requests("/files/app-7.apk"));
    }

    @Test
    public void sizeHashPackageAndVersionAreCheckedAndAFailedFileIsNotKept() throws Exception {
        byte[] other = resource("other7.apk");
        server.setFile("/files/other.apk", other);
        UpdateInfo tooShort = new UpdateInfo(7, "0.25", server.url("/files/app-7.apk"), apk.length + 1, sha256(apk), "");
        UpdateInfo otherPackage = new UpdateInfo(7, "0.25", server.url("/files/other.apk"), other.length, sha256(other), "");
        UpdateInfo otherVersion = info(8, apk);
        // Each case breaks a different rule: a size one byte over the file, a valid package of
        // another name, and a version-7 file claimed as 8. Every case must give the damaged
        // message and leave the directory empty.
        for (UpdateInfo info : new UpdateInfo[]{tooShort, otherPackage, otherVersion}) {
            try {
                UpdateManager.downloadApk(app, info);
                fail(info.url + " " + info.versionCode);
            } catch (Exception expected) {
                assertEquals(R.string.update_failed_damaged, ((UpdateException) expected).messageRes);
            }
            assertEquals(0, updateDir().list().length);
        }
    }

    @Test
    public void aDamagedDownloadAWrongSignerAndANetworkFailureEachEndInTheirOwnError() throws Exception {
        UpdateManager.updateInfo.setValue(info(7, apk));
        // With damaged set, the served file fails the download's checks and ends in the damaged
        // message.
        server.damaged = true;
        download();
        assertEquals(app.getString(R.string.update_failed_damaged), error());

        // the installed app is signed by A; a download signed by C alone is refused
        server.damaged = false;
        setSigners(installedInfo(), new Signature[]{sig("A")}, null);
        archiveInfo(new Signature[]{sig("C")}, new Signature[]{sig("C")});
        download();
        assertEquals(app.getString(R.string.update_failed_signature), error());
        // The refused file is deleted, so the reuse seen in the progress test cannot pick it up
        // later.
        assertFalse(new File(updateDir(), "Mirra-7.apk").exists());

        server.failStatus = 500;
        download();
        // An HTTP error status is shown as its code, not a localized string. Only a closed server
        // gives the network message.
        assertEquals("HTTP 500", error());
        server.close();
        download();
        assertEquals(app.getString(R.string.update_failed_network), error());
    }

    @Test
    public void aNewSignerIsAcceptedWhenItsHistoryHoldsTheInstalledOne() throws Exception {
        UpdateManager.updateInfo.setValue(info(7, apk));
        setSigners(installedInfo(), new Signature[]{sig("A")}, null);
        // B's signing history lists A, the installed signer, so the rotated signer is accepted and
        // the state ends ready.
        archiveInfo(new Signature[]{sig("B")}, new Signature[]{sig("A"), sig("B")});
        download();
        assertTrue(String.valueOf(UpdateManager.getUpdateState()), UpdateManager.getUpdateState() instanceof ReadyState);
    }

    private static Signature sig(String name) {
        return new Signature(name.getBytes());
    }

    private PackageInfo installedInfo() {
        // The PackageInfo Robolectric keeps for this app, so setting signers on it changes what
        // the installed app reports.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    private static void setSigners(PackageInfo info, Signature[] signers, Signature[] history) {
        // Replaces signingInfo outright. With a null history, no past signers are set.
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(signers);
        if (history != null) {
            shadowOf(info.signingInfo).setPastSigningCertificates(history);
        }
    }

    // What the package manager reads from the downloaded file: this app at version 7, signed so
    private void archiveInfo(Signature[] signers, Signature[] history) {
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.setLongVersionCode(7);
        setSigners(info, signers, history);
        // Keyed by the exact path the download writes, so the ArchiveInfo shadow answers with
        // these signers only for that file.
        ArchiveInfo.given.put(new File(updateDir(), "Mirra-7.apk").getPath(), info);
    }

    @Test
    public void theInstallAsksForThePermissionThenCommitsASessionWhoseStatusTheReceiverTakes() throws Exception {
        UpdateManager.updateInfo.setValue(info(7, apk));
        download();
        File file = ((ReadyState) UpdateManager.getUpdateState()).file;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UpdateManager.startUpdate(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The flag records the trip to settings, which a later return to the activity uses to go
        // on with the install.
        assertTrue(UpdateManager.awaitingPermission);
        assertTrue(UpdateManager.getUpdateState() instanceof ReadyState);

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // With installs allowed, the state becomes Installing at once. The session itself is
        // written and committed on the executor, hence drain() before reading it.
        UpdateManager.startUpdate(activity);
        assertEquals(file, ((InstallingState) UpdateManager.getUpdateState()).file);
        drain();
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        assertEquals(1, installer.getMySessions().size());
        PackageInstaller.SessionInfo session = installer.getMySessions().get(0);
        assertEquals(app.getPackageName(), session.getAppPackageName());
        // The version under install is saved in the update preferences, where the next start looks
        // for it.
        assertEquals(7L, app.getSharedPreferences("update", 0).getLong("installing", 0L));

        // Robolectric's session succeeds at commit and sends the status intent, without
        // EXTRA_STATUS, to the receiver the PendingIntent names; the statuses below are sent as
        // the platform sends them
        Intent status = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(UpdateReceiver.class.getName(), status.getComponent().getClassName());
        UpdateManager.setUpdateState(new InstallingState(file));
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // A copy of the captured status keeps its receiver component and adds the extras the
        // platform would send. Pending user action makes the receiver start the confirm intent it
        // carries.
        new UpdateReceiver().onReceive(app, new Intent(status)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        assertEquals(confirm.getAction(), shadowOf(app).getNextStartedActivity().getAction());
        // the user declines: ready to start again
        new UpdateReceiver().onReceive(app, new Intent(status)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_ABORTED));
        assertEquals(file, ((ReadyState) UpdateManager.getUpdateState()).file);
        new UpdateReceiver().onReceive(app, new Intent(status)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_CONFLICT)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_FAILED_UPDATE_INCOMPATIBLE"));
        // A conflict puts the platform's status message into the install-failed string.
        assertEquals(app.getString(R.string.update_failed_install, "INSTALL_FAILED_UPDATE_INCOMPATIBLE"), error());
    }

    @Test
    public void theNextStartCleansTheLeftoversAndShowsTheUpdatedNotice() throws Exception {
        File dir = updateDir();
        dir.mkdirs();
        // Several APKs plus a partial download are left behind, and the next start keeps only the
        // version-7 file.
        for (String name : new String[]{"Mirra-5.apk", "Mirra-6.apk", "Mirra-7.apk", "download.part"}) {
            Files.write(new File(dir, name).toPath(), new byte[1]);
        }
        // A recorded install is what makes the start show the notice, and the start clears it to
        // 0.
        app.getSharedPreferences("update", 0).edit().putLong("installing", 6L).commit();
        // Registered by hand so the sent broadcast reaches the receiver as the package-replaced
        // event would.
        app.registerReceiver(new UpdateReceiver(), new IntentFilter(Intent.ACTION_MY_PACKAGE_REPLACED),
                Context.RECEIVER_NOT_EXPORTED);
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        drain();
        assertEquals(0L, app.getSharedPreferences("update", 0).getLong("installing", 0L));
        assertEquals("[Mirra-7.apk]", java.util.Arrays.toString(dir.list()));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Nothing is posted yet; the notice appears only after the main looper has advanced 3
        // seconds.
        assertEquals(0, shadowOf(notifications).size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Notice id 20 with no tag, which times out after 600000 ms, that is ten minutes.
        Notification notice = shadowOf(notifications).getNotification(null, 20);
        assertEquals("updated", notice.getChannelId());
        assertEquals(app.getString(R.string.update_done_title, "0.24"),
                notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(600000L, notice.getTimeoutAfter());

        // a start with no install behind it shows nothing
        notifications.cancelAll();
        // With installing back at 0, the same broadcast posts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        drain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, shadowOf(notifications).size());
    }

    // The first TextView under view whose text starts with prefix, or null
    private static android.widget.TextView shown(android.view.View view, String prefix) {
        // Depth-first with children in order, so the first match in layout order wins. A view that
        // is not a ViewGroup ends the loop at once.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith(prefix)) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = shown(((android.view.ViewGroup) view).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Taps the button that shows the text; the screen follows when the main looper runs
    private static void tap(android.view.View root, String text) {
        android.view.View view = shown(root, text);
        // Climbs from the label to its first clickable ancestor, since text inside a button need
        // not be clickable itself. A text that is not shown makes shown return null, and this loop
        // then throws NullPointerException.
        while (!view.isClickable()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeBannerOffersTheUpdateAndFollowsTheDownload() throws Exception {
        // the check at start finds the update; the banner offers it with its notes
        server.setManifest(manifest(7, "files/app-7.apk", apk, ",\"notes\":{\"en\":\"Faster\"}"));
        // Zero leaves the start-up check free to run, while the next test sets it to the current
        // elapsedRealtime instead.
        UpdateManager.lastUpdateCheck = 0L;
        android.view.View home = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        drain();
        assertTrue(shown(home, app.getString(R.string.update_available, "0.25")) != null && shown(home, "Faster") != null);

        // "Update" downloads, with its progress and Cancel; a cancelled download is offered again
        server.holdAfter(200);
        tap(home, app.getString(R.string.update_start));
        assertTrue(server.awaitHeld());
        // Only the first 20 characters are matched, because the formatted text carries a progress
        // number that changes.
        assertTrue(shown(home, app.getString(R.string.update_downloading, 0).substring(0, 20)) != null);
        tap(home, app.getString(R.string.update_cancel));
        server.release();
        drain();
        assertTrue(shown(home, app.getString(R.string.update_cancelled)) != null);

        // a failed download shows its message; the next try ends ready to install
        server.failStatus = 500;
        tap(home, app.getString(R.string.update_start));
        drain();
        assertTrue(shown(home, "HTTP 500") != null);
        // A status of 0 turns the server's error response off again.
        server.failStatus = 0;
        tap(home, app.getString(R.string.update_start));
        drain();
        assertTrue(shown(home, app.getString(R.string.update_ready)) != null);
        assertTrue(shown(home, app.getString(R.string.update_install)) != null);
    }
    @Test
    public void aManualCheckShowsTheDialogWhoseLaterKeepsTheBannerAndUpdateDownloads() throws Exception {
        server.setManifest(manifest(7, "files/app-7.apk", apk, ",\"notes\":{\"en\":\"Faster\"}"));
        // The last check is set to now, so the prompt seen below is the one the manual action
        // opens.
        UpdateManager.lastUpdateCheck = android.os.SystemClock.elapsedRealtime();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.View home = activity.getWindow().getDecorView();
        new ActionRunnable(activity).invoke();
        drain();
        // The most recently shown dialog, here the update prompt the manual check opened.
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View window = prompt.getWindow().getDecorView();
        assertTrue(prompt.isShowing() && shown(window, app.getString(R.string.update_available, "0.25")) != null
                && shown(window, "Faster") != null);
        // Later closes the dialog while the home banner keeps offering the update.
        tap(window, app.getString(R.string.update_later));
        assertFalse(prompt.isShowing());
        assertTrue(shown(home, app.getString(R.string.update_start)) != null);

        new ActionRunnable(activity).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The second manual check reopens the prompt. Its Update button closes the dialog and
        // starts the download, which leaves the banner ready to install.
        tap(prompt.getWindow().getDecorView(), app.getString(R.string.update_start));
        drain();
        assertFalse(prompt.isShowing());
        assertTrue(shown(home, app.getString(R.string.update_ready)) != null);
    }
}
