/*
 * Builds the process-wide objects once at startup: the settings, the saved-host store loaded from
 * the "hosts" preferences, and the discovery manager. It then opens the session log and sets up
 * the background helpers. The three getters only return fields that onCreate assigns, and they
 * fail through throwUninitialized if read earlier, so other code must not call them before
 * onCreate has run. Host loading tolerates bad data: any parse failure marks the stored JSON as
 * damaged instead of stopping startup. AppLog and TailscaleController get their static context and
 * preferences before the threads that read them are started.
 */
package app.jallatia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ResultUtils;
import unnamed.CrashHandler;
import unnamed.ActivityTracker;
import unnamed.TailscaleController;
import unnamed.BiometricUnlockHelper;
import unnamed.HostJson;
import unnamed.Equality;
import unnamed.AppSettings;
import unnamed.HostList;
import androidx.compose.runtime.MutableState;
import unnamed.HostStore;
import unnamed.AppLog;
import unnamed.FeedbackTask;
import unnamed.ModifierFactory;
import unnamed.OffsetFactory;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import unnamed.TailscaleStartTask;
import unnamed.FeedbackSender;
import unnamed.DiscoveryManager;
import unnamed.Failure;

public final class JallaTiaApp extends Application {
    public static final int $stable;
    public AppSettings settings;
    public HostStore hosts;
    public DiscoveryManager discovery;

    static {
        $stable = 0;
    }

    /**
     * Returns the manager assigned in onCreate; any call made before that fails through
     * throwUninitialized.
     */
    public final DiscoveryManager getDiscovery() {
        DiscoveryManager discoveryManager = this.discovery;
        if (discoveryManager != null) {
            return discoveryManager;
        }
        Equality.throwUninitialized("discovery");
        throw null;
    }

    public final HostStore getHosts() {
        HostStore hostStore = this.hosts;
        if (hostStore != null) {
            return hostStore;
        }
        Equality.throwUninitialized("hosts");
        throw null;
    }

    public final AppSettings getSettings() {
        AppSettings appSettings = this.settings;
        if (appSettings != null) {
            return appSettings;
        }
        Equality.throwUninitialized("settings");
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.settings = new AppSettings(this);
        HostStore hostStore = new HostStore();
        // Mode 0 is Context.MODE_PRIVATE, and the store keeps this preferences object for later
        // writes, including the damaged-copy write below.
        SharedPreferences sharedPreferences = getSharedPreferences("hosts", 0);
        hostStore.preferences = sharedPreferences;
        hostStore.hosts = new HostList();
        // A missing key reads as "[]", so a fresh install parses to an empty list and is not
        // marked damaged.
        String storedJson = sharedPreferences.getString("hosts.v1", "[]");
        Object parsed;
        try {
            parsed = new JSONArray(storedJson);
        } catch (Throwable e) {
            parsed = new Failure(e);
        }
        // If the whole string fails to parse, no hosts are loaded and the raw string counts as
        // damaged.
        JSONArray array = (JSONArray) (parsed instanceof Failure ? null : parsed);
        boolean damaged = array == null;
        if (array != null) {
            int length = array.length();
            // Each entry is parsed on its own, so one bad entry is skipped without losing the
            // rest; for example, three entries with the middle one malformed load two hosts and
            // set damaged.
            for (int index = 0; index < length; index++) {
                Object result;
                try {
                    HostList list = (HostList) hostStore.hosts;
                    JSONObject jsonObject = array.getJSONObject(index);
                    list.add(HostJson.parse(jsonObject));
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = new Failure(e);
                }
                if (ResultUtils.exceptionOrNull(result) != null) {
                    damaged = true;
                }
            }
        }
        // Keep the first unreadable copy of the stored hosts
        if (damaged && !((SharedPreferences) hostStore.preferences).contains("hosts.v1.damaged")) {
            ((SharedPreferences) hostStore.preferences).edit().putString("hosts.v1.damaged", storedJson).apply();
        }
        // The store is published only after its list is filled, so getHosts never returns a
        // half-loaded list.
        this.hosts = hostStore;
        this.discovery = new DiscoveryManager(this);
        AppLog appLog = AppLog.INSTANCE;
        // The log's static fields are set while holding the AppLog instance's monitor, and the
        // startup line is written under that same lock.
        synchronized (appLog) {
            AppLog.appContext = getApplicationContext();
            File file = new File(getFilesDir(), "session.log");
            AppLog.logFile = file;
            AppLog.oldLogFile = new File(getFilesDir(), "session.old.log");
            // The writer appends, so the size starts from what earlier sessions left in the file,
            // and the check below compares against that size.
            AppLog.logSize = file.length();
            Object writer;
            try {
                writer = new FileWriter(file, true);
            } catch (Throwable e) {
                writer = new Failure(e);
            }
            // If the file cannot be opened, the writer is left null and the log keeps its file
            // paths without an open stream.
            AppLog.writer = (FileWriter) (writer instanceof Failure ? null : writer);
            // Rotate once the log has grown past 1 MiB
            if (AppLog.logSize > 1048576L) {
                AppLog.rotate();
            }
            appLog.log("===== " + AppLog.timestampFormat.format(new Date()) + " Mirra 0.24 (6) started =====");
        }
        MutableState feedbackState = FeedbackSender.enabledFlow;
        Context applicationContext = getApplicationContext();
        // This task runs on its own thread named "exit.reasons", so startup does not wait on it.
        new Thread(new FeedbackTask(applicationContext, (byte) 2), "exit.reasons").start();
        BiometricUnlockHelper biometricUnlockHelper = BiometricUnlockHelper.INSTANCE;
        registerActivityLifecycleCallbacks(new ActivityTracker((byte) 0));
        Context formatterContext = getApplicationContext();
        ModifierFactory.messageFormatter = new OffsetFactory(formatterContext, (byte) 8);
        TailscaleController tailscaleController = TailscaleController.INSTANCE;
        Context tailscaleContext = getApplicationContext();
        TailscaleController.appContext = tailscaleContext;
        SharedPreferences tailscalePreferences = getSharedPreferences("tailscale", 0);
        TailscaleController.preferences = tailscalePreferences;
        // Tailscale defaults to disabled when the "enabled" key has never been written.
        boolean enabled = tailscalePreferences.getBoolean("enabled", false);
        TailscaleController.enabledState.setValue(enabled);
        // appContext was assigned a few lines above; the check still fails loudly if it is null.
        Context appContext = TailscaleController.appContext;
        if (appContext == null) {
            Equality.throwUninitialized("appContext");
            throw null;
        }
        ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityTracker((byte) 1));
        // The start task runs on a thread named "ts.start" only when shouldStart approves, after
        // the context, preferences and enabled state above are in place.
        if (TailscaleController.shouldStart()) {
            ThreadsKt.thread(true, false, null, "ts.start", -1, new TailscaleStartTask((byte) 18));
        }
        // The new handler receives the previous default handler, which keeps that handler
        // reachable instead of discarding it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }
}
