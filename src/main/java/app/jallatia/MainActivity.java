/*
 * Hosts the main screen and also accepts several kinds of intents. Debug extras can fill the
 * clipboard or create and open a test host, and an OPEN_HOST action opens a saved host by id,
 * behind a biometric check when the lock is on. onStart and onStop follow the visible lifetime:
 * onStart runs the one-time update setup, a throttled update check, network service discovery and
 * home-screen shortcut publishing. onStop tears discovery down. Hosts, discovery and update state
 * all live in shared application or static objects, so these callbacks only read and adjust that
 * state.
 */
package app.jallatia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import unnamed.NotificationHelper;
import kotlin.text.StringsKt;
import unnamed.BiometricUnlockHelper;
import kotlin.io.FileAlreadyExistsException;
import kotlin.io.NoSuchFileException;
import unnamed.Equality;
import unnamed.AppContentBlock;
import unnamed.HostList;
import kotlin.io.FilesKt;
import androidx.compose.runtime.MutableState;
import kotlin.io.TextStreamsKt;
import unnamed.UpdateCheckTask;
import unnamed.WindowHelper;
import unnamed.SavedHost;
import kotlin.text.Charsets;
import unnamed.AppLog;
import unnamed.FeedbackTask;
import kotlin.io.FileSystemException;
import unnamed.BaseActivity;
import kotlin.Unit;
import unnamed.ErrorState;
import unnamed.ComposeHost;
import unnamed.LambdaDispatcher;
import unnamed.IdleState;
import unnamed.ShortcutItem;
import unnamed.NsdDiscoveryListener;
import unnamed.BackgroundTask;
import unnamed.DiscoveryManager;
import unnamed.UpdateManager;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import unnamed.HostShortcuts;
import unnamed.Failure;
import unnamed.KeyCodes;

public final class MainActivity extends BaseActivity {
    public static final int $stable;

    static {
        $stable = 0;
    }

    // Request code of the session screen that the open-host action (LambdaDispatcher kind 26)
    // starts; 0, since no result comes back from it
    public static final int requestCode = 0;

    /**
     * Handles three independent debug extras: ms_clip_image copies a file into the clipboard,
     * ms_clip_html or ms_clip_text sets HTML text, and ms_host with ms_user saves a test host and
     * starts a session. The labeled block lets a rejected image name skip to the host handling
     * without returning. Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
     */
    public final void handleDebugIntent(Intent intent) {
        try {
            // Debug hooks only work in debuggable builds
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                return;
            }
            ClipboardManager clipboardManager = getSystemService(ClipboardManager.class);
            clipboard:
            {
                if (intent != null) {
                    String imageName = intent.getStringExtra("ms_clip_image");
                    if (imageName != null) {
                        // Only a plain file name inside the external files directory is accepted
                        if (imageName.length() == 0 || StringsKt.contains(imageName, '/', false) || StringsKt.contains(imageName, '\\', false)
                                || Equality.areEqual(imageName, ".") || Equality.areEqual(imageName, "..")) {
                            break clipboard;
                        }
                        // The external files directory can be null, for example when shared
                        // storage is unavailable, and then the image request is dropped.
                        File externalFilesDir = getExternalFilesDir(null);
                        if (externalFilesDir == null) {
                            break clipboard;
                        }
                        File file = FilesKt.resolve(externalFilesDir, imageName);
                        if (!file.isFile()) {
                            file = null;
                        }
                        if (file == null) {
                            break clipboard;
                        }
                        File cacheDir = getCacheDir();
                        File clipboardDir = FilesKt.resolve(cacheDir, "clipboard");
                        clipboardDir.mkdirs();
                        // The copy keeps the source's last extension, so "shot.png" becomes
                        // "test-<millis>.png"; the timestamp in the name keeps separate requests
                        // from colliding in the cache directory.
                        File clipFile = FilesKt.resolve(clipboardDir, "test-" + System.currentTimeMillis() + "." + StringsKt.substringAfterLast(imageName, '.', imageName));
                        if (!file.exists()) {
                            throw new NoSuchFileException(file, null, "The source file doesn't exist.");
                        }
                        if (clipFile.exists()) {
                            throw new FileAlreadyExistsException(file, clipFile, "The destination file already exists.");
                        }
                        if (!file.isDirectory()) {
                            File parentFile = clipFile.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            // On a copy failure, each stream is closed through closeFinally with
                            // the failure attached before rethrowing. On success, output closes
                            // before input.
                            FileInputStream input = new FileInputStream(file);
                            try {
                                FileOutputStream output = new FileOutputStream(clipFile);
                                try {
                                    Equality.copyTo(input, output, 8192);
                                } catch (Throwable e) {
                                    Equality.closeFinally(output, e);
                                    throw e;
                                }
                                output.close();
                            } catch (Throwable e) {
                                Equality.closeFinally(input, e);
                                throw e;
                            }
                            input.close();
                        } else if (!clipFile.mkdirs()) {
                            throw new FileSystemException(file, clipFile, "Failed to create target directory.");
                        }
                        // FileProvider needs a provider registered under this exact authority,
                        // with paths covering the cache clipboard directory, or getUriForFile
                        // throws.
                        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".clipboard", clipFile);
                        clipboardManager.setPrimaryClip(ClipData.newUri(getContentResolver(), "test", imageUri));
                        AppLog.INSTANCE.log("debug: clipboard image " + imageName);
                    }
                }
                if (intent != null) {
                    String html = intent.getStringExtra("ms_clip_html");
                    if (html != null) {
                        String plainText = intent.getStringExtra("ms_clip_text");
                        // When no plain text is given, the HTML string doubles as the clipboard's
                        // text fallback.
                        if (plainText == null) {
                            plainText = html;
                        }
                        clipboardManager.setPrimaryClip(ClipData.newHtmlText("test", plainText, html));
                        AppLog.INSTANCE.log("debug: clipboard html");
                    }
                }
            }
            // This runs whether or not the clipboard steps did anything, and it needs both ms_host
            // and ms_user to be present.
            if (intent != null) {
                String address = intent.getStringExtra("ms_host");
                if (address == null) {
                    return;
                }
                String username = intent.getStringExtra("ms_user");
                if (username == null) {
                    return;
                }
                File externalFilesDir = getExternalFilesDir(null);
                File passwordFile;
                if (externalFilesDir != null) {
                    passwordFile = FilesKt.resolve(externalFilesDir, "pass");
                } else {
                    passwordFile = null;
                }
                String password;
                // The password is the file's text with trailing newline and carriage-return
                // characters removed. A read failure gives null, which becomes an empty password.
                if (passwordFile != null && passwordFile.exists()) {
                    Object result;
                    try {
                        InputStreamReader reader = new InputStreamReader(new FileInputStream(passwordFile), Charsets.UTF_8);
                        String text;
                        try {
                            text = TextStreamsKt.readText(reader);
                        } catch (Throwable e) {
                            Equality.closeFinally(reader, e);
                            throw e;
                        }
                        reader.close();
                        result = StringsKt.trimEnd(text, '\n', '\r');
                    } catch (Throwable e) {
                        result = new Failure(e);
                    }
                    String filePassword = (String) (result instanceof Failure ? null : result);
                    // The password file is single-use
                    passwordFile.delete();
                    password = filePassword == null ? "" : filePassword;
                } else {
                    password = "";
                }
                // Only the presence of ms_guest matters; its value is ignored.
                boolean guest = intent.getStringExtra("ms_guest") != null;
                ListIterator listIterator = ((HostList) KeyCodes.appOf(this).getHosts().hosts).listIterator();
                SavedHost testHost = null;
                while (listIterator.hasNext()) {
                    SavedHost savedHost = (SavedHost) listIterator.next();
                    // An existing host is reused when the address matches and its ask-to-connect
                    // flag equals the guest flag. Non-guest entries must also match the user name,
                    // while guest entries match by address alone.
                    if (Equality.areEqual(savedHost.address, address) && savedHost.askToConnect == guest && (guest || Equality.areEqual(savedHost.username, username))) {
                        testHost = savedHost;
                        break;
                    }
                }
                if (testHost == null) {
                    // A new test host takes its name from a string resource and gets an empty user
                    // name in guest mode.
                    testHost = new SavedHost(Objects.requireNonNull(getString(guest ? R.string.hosts_debug_test_mac_ask : R.string.hosts_debug_test_mac)), address, 0, guest ? "" : username, null, null, guest, null, null, 8041);
                }
                // An empty password is passed as null; the host is saved before the session
                // activity is started with its id.
                KeyCodes.appOf(this).getHosts().saveWithPassword(testHost, password.length() != 0 ? password : null);
                Intent sessionIntent = new Intent(this, SessionActivity.class).putExtra("host", testHost.id);
                startActivity(sessionIntent);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Acts only on the "app.jallatia.OPEN_HOST" action with a "host" id extra; any other intent,
     * including null, does nothing.
     */
    public final void handleOpenHostIntent(Intent intent) {
        if (Equality.areEqual(intent == null ? null : intent.getAction(), "app.jallatia.OPEN_HOST")) {
            String hostId = intent.getStringExtra("host");
            if (hostId != null) {
                // Replacing the activity's intent means later getIntent calls no longer carry this
                // open-host request.
                setIntent(new Intent(this, MainActivity.class));
                HostList hosts = (HostList) KeyCodes.appOf(this).getHosts().hosts;
                if (!hosts.isEmpty()) {
                    ListIterator iterator = hosts.listIterator();
                    while (iterator.hasNext()) {
                        if (Equality.areEqual(((SavedHost) iterator.next()).id, hostId)) {
                            BiometricUnlockHelper biometricUnlockHelper = BiometricUnlockHelper.INSTANCE;
                            // The dispatcher opens the host. With the lock enabled it becomes the
                            // unlock callback; otherwise it runs at once.
                            LambdaDispatcher openHost = new LambdaDispatcher(this, hostId, (byte) 26);
                            if (BiometricUnlockHelper.shouldRequireUnlock(this)) {
                                String title = getString(R.string.hosts_unlock_title);
                                biometricUnlockHelper.showPrompt(this, title, null, openHost);
                                return;
                            }
                            openHost.invoke();
                            return;
                        }
                    }
                }
                // Reached when the list is empty or no saved host has the id, so the user sees the
                // hosts_deleted message instead of a session.
                Toast.makeText(this, getString(R.string.hosts_deleted), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowHelper.configure(this);
        AppContentBlock appContentBlock = new AppContentBlock(this, (byte) 0);
        ComposeHost.setContent(this, ComposableLambdaKt.composableLambdaInstance(-1629285910, true, appContentBlock));
        // Debug extras are handled on every creation, but the open-host request runs only when no
        // saved state exists, so recreating the activity does not open the host again.
        handleDebugIntent(getIntent());
        if (bundle == null) {
            handleOpenHostIntent(getIntent());
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an existing instance go through both handlers, debug first.
        handleDebugIntent(intent);
        handleOpenHostIntent(intent);
    }

    @Override
    public final void onStart() {
        super.onStart();
        UpdateManager updateManager = UpdateManager.INSTANCE;
        Context applicationContext = getApplicationContext();
        // The first start in the process clears a stored "installing" value from 1 through 6; a
        // missing value (0) or 7 and above is left in place.
        if (!UpdateManager.initialized) {
            UpdateManager.initialized = true;
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("update", 0);
            long installing = sharedPreferences.getLong("installing", 0L);
            if (1L <= installing && installing < 7L) {
                sharedPreferences.edit().remove("installing").apply();
            }
            UpdateManager.executor.execute(new FeedbackTask(applicationContext, (byte) 1));
        }
        // The activity is visible again, so the update manager is marked as foreground and the
        // notification with id 20 is removed.
        UpdateManager.inBackground = false;
        new NotificationHelper(applicationContext).manager.cancel(null, 20);
        // Back from the screen that allows installing apps (startUpdate sent the user there): the
        // install goes on where it was allowed, and the update is offered again where it was not
        if (UpdateManager.awaitingPermission) {
            UpdateManager.awaitingPermission = false;
            if (getPackageManager().canRequestPackageInstalls()) {
                UpdateManager.startUpdate(this);
            } else {
                UpdateManager.setPermissionDenied(true);
            }
        }
        MutableState checking = UpdateManager.busy;
        // Check for updates at most every six hours
        if (!(Boolean) checking.getValue() && (UpdateManager.getUpdateState() instanceof IdleState || UpdateManager.getUpdateState() instanceof ErrorState)
                && (UpdateManager.lastUpdateCheck == 0L || SystemClock.elapsedRealtime() - UpdateManager.lastUpdateCheck >= 21600000L)) {
            // The checking flag and lastCheck are set before the task is queued, so a quick second
            // onStart cannot queue another check. A lastCheck of 0 means no check has been made
            // yet in this process.
            checking.setValue(Boolean.TRUE);
            UpdateManager.lastUpdateCheck = SystemClock.elapsedRealtime();
            UpdateManager.executor.execute(new UpdateCheckTask(applicationContext, false, (byte) 0));
        }
        DiscoveryManager discovery = KeyCodes.appOf(this).getDiscovery();
        Unit unit = Unit.INSTANCE;
        NsdManager nsdManager = discovery.nsdManager;
        // Discovery starts only when no all-services listener is registered, so repeated onStart
        // calls without onStop do not register twice.
        if (discovery.allServicesListener == null) {
            discovery.reset();
            NsdDiscoveryListener nsdAllServicesListener = discovery.allServicesListener = new NsdDiscoveryListener(discovery, DiscoveryManager.RFB_TYPE);
            Object result;
            try {
                // Protocol 1 is NsdManager.PROTOCOL_DNS_SD. If this first registration throws, the
                // listener is cleared and no per-type discovery is attempted.
                nsdManager.discoverServices("_rfb._tcp", 1, nsdAllServicesListener);
                result = unit;
            } catch (Throwable e) {
                result = new Failure(e);
            }
            if (result instanceof Failure) {
                discovery.allServicesListener = null;
            } else {
                for (String serviceType : (List<String>) DiscoveryManager.serviceTypes) {
                    NsdDiscoveryListener nsdDiscoveryListener = new NsdDiscoveryListener(discovery, serviceType);
                    Object typeResult;
                    try {
                        // Each service type gets its own listener, and it is kept in typeListeners
                        // only if registration did not throw.
                        nsdManager.discoverServices(serviceType, 1, nsdDiscoveryListener);
                        typeResult = unit;
                    } catch (Throwable e) {
                        typeResult = new Failure(e);
                    }
                    if (!(typeResult instanceof Failure)) {
                        discovery.typeListeners.add(nsdDiscoveryListener);
                    }
                }
            }
        }
        HostList hosts = (HostList) KeyCodes.appOf(this).getHosts().hosts;
        List snapshot = hosts.toList();
        // Shortcut items are built from a snapshot of the host list, so a background change to the
        // list does not affect this pass.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(snapshot, 10));
        Iterator it = snapshot.listIterator(0);
        while (it.hasNext()) {
            SavedHost savedHost = (SavedHost) it.next();
            list.add(new ShortcutItem(savedHost.id, savedHost.name, savedHost.model));
        }
        // Only republish shortcuts when the host list changed
        if (!list.equals(HostShortcuts.lastShortcuts)) {
            // The new list is stored before the publishing thread starts, so a later onStart with
            // unchanged hosts skips publishing.
            HostShortcuts.lastShortcuts = list;
            Context shortcutsContext = getApplicationContext();
            new Thread(new BackgroundTask(shortcutsContext, snapshot, (byte) 10), "shortcuts").start();
        }
    }

    @Override
    public final void onStop() {
        // Stops only the all-services listener directly, ignoring any failure, such as one from a
        // listener the system no longer tracks. All discovery state is then cleared, so the next
        // onStart begins from an empty state.
        DiscoveryManager discovery = KeyCodes.appOf(this).getDiscovery();
        NsdDiscoveryListener nsdAllServicesListener = discovery.allServicesListener;
        if (nsdAllServicesListener != null) {
            try {
                discovery.nsdManager.stopServiceDiscovery(nsdAllServicesListener);
            } catch (Throwable ignored) {
            }
        }
        discovery.allServicesListener = null;
        discovery.reset();
        discovery.services.clear();
        discovery.resolving.clear();
        discovery.queued.clear();
        discovery.ignored.clear();
        super.onStop();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable propagates unchanged; callers write "throw
        // sneakyThrow(e)" only so the compiler sees the method end.
        throw (T) thrown;
    }
}
