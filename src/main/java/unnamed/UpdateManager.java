/*
 * Checks a server manifest for a newer build of this app, downloads and verifies the APK, and
 * installs it through PackageInstaller. fetchUpdateInfo validates the manifest into an UpdateInfo.
 * downloadApk fetches the file, or reuses a cached copy checked by size and SHA-256, and verifyApk
 * checks its package, version and signer. installApk hands the file to an install session whose
 * result is broadcast to UpdateReceiver. Static holders share the offered update, the current
 * UpdateState and the download, permission and error flags, and startUpdate moves from ReadyState
 * to InstallingState; long work runs on one background thread, while progress goes to the main
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.jallatia.update.UpdateReceiver;
import app.mirra.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class UpdateManager {
    public static boolean awaitingPermission;
    public static boolean permissionRequested;
    /**
     * Read on every pass of the download loop; volatile so a value set from another thread is seen
     * without locking.
     */
    public static volatile boolean cancelled;
    public static long lastUpdateCheck;
    public static boolean installing;
    // Set once the first MainActivity start of the process has done the one-time update setup
    public static boolean initialized;
    // Cleared whenever MainActivity starts, so a found update is offered on screen
    public static boolean inBackground;
    // The user asked for the offered update; the download for it is under way or done
    public static boolean pendingInstall;
    // The address of the update manifest; a run or test points it at a local server
    public static String manifestUrl = "https://update-server.example/update.json";
    public static boolean showUpdatedNotice;
    public static final UpdateManager INSTANCE = new UpdateManager();
    /**
     * Holds the UpdateInfo on offer, or null; getUpdateInfo casts it back and startUpdate reads
     * its versionCode.
     */
    public static final MutableState updateInfo = StateFlows.mutableStateOf(null);
    /**
     * Holds the current UpdateState; startUpdate acts only while it is a ReadyState.
     */
    public static final MutableState updateState = StateFlows.mutableStateOf(IdleState.INSTANCE);
    public static final MutableState downloading;
    public static final MutableState permissionDenied;
    public static final MutableState busy;
    public static final MutableState errorState;
    // Whether the update offer is shown; hidden once the user starts the download. It is one state
    // with permissionDenied, so a failed try to open the install settings offers the update again.
    public static final MutableState promptVisible;
    /**
     * Handler on the main looper, used to deliver download progress and the delayed post-update
     * task.
     */
    public static final Handler mainHandler;
    public static final ExecutorService executor;

    static {
        Boolean initial = Boolean.FALSE;
        downloading = StateFlows.mutableStateOf(initial);
        permissionDenied = StateFlows.mutableStateOf(initial);
        promptVisible = permissionDenied;
        busy = StateFlows.mutableStateOf(initial);
        errorState = StateFlows.mutableStateOf(null);
        mainHandler = new Handler(Looper.getMainLooper());
        // One worker thread, so the install and other queued tasks run one at a time in submission
        // order.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 0));
    }

    // Removes cached downloads ("Mirra-<versionCode>.apk") that are not newer than this build.
    public static void clearOldDownloads(Context context) {
        // listFiles returns null when the folder does not exist, so nothing happens before the
        // first download.
        File[] files = new File(context.getCacheDir(), "update").listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                String version = StringsKt.removePrefix(name, "Mirra-");
                if (StringsKt.endsWith(version, ".apk", false)) {
                    version = version.substring(0, version.length() - 4);
                }
                Long versionCode = StringsKt.toLongOrNull(version);
                // A name that does not parse gives null and is deleted too; for example
                // Mirra-5.apk is removed while Mirra-7.apk stays.
                if (versionCode == null || versionCode <= 6L) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Streams the APK into a new install session and commits it; the outcome arrives later as a
     * broadcast to UpdateReceiver, not as a return value. Any throwable, checked or not, is
     * rethrown unchanged through sneakyThrow.
     */
    public static void installApk(Context context, File file, long versionCode) throws IOException {
        try {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            // Drop sessions left over from earlier attempts.
            for (PackageInstaller.SessionInfo sessionInfo : packageInstaller.getMySessions()) {
                try {
                    // Failures are ignored so one stale session cannot stop the new install from
                    // being created.
                    packageInstaller.abandonSession(sessionInfo.getSessionId());
                } catch (Throwable ignored) {
                }
            }
            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
            sessionParams.setAppPackageName(context.getPackageName());
            sessionParams.setSize(file.length());
            sessionParams.setInstallReason(4);
            if (Build.VERSION.SDK_INT >= 31) {
                FrameRateHelper.applyUpdateOwnership(sessionParams);
            }
            int sessionId = packageInstaller.createSession(sessionParams);
            try {
                PackageInstaller.Session session = packageInstaller.openSession(sessionId);
                try {
                    // Offset 0 and the file length describe the whole APK as a single entry named
                    // base.apk.
                    OutputStream output = session.openWrite("base.apk", 0L, file.length());
                    try {
                        FileInputStream input = new FileInputStream(file);
                        try {
                            Equality.copyTo(input, output, 65536);
                        } catch (Throwable t) {
                            Equality.closeFinally(input, t);
                            throw t;
                        }
                        input.close();
                        // fsync forces the written bytes to storage before the session is
                        // committed.
                        session.fsync(output);
                    } catch (Throwable t) {
                        Equality.closeFinally(output, t);
                        throw t;
                    }
                    output.close();
                    Intent intent = new Intent(context, UpdateReceiver.class)
                            .setAction("app.jallatia.update.STATUS");
                    // Using the session id as request code keeps a separate PendingIntent per
                    // session instead of reusing one from an earlier install.
                    PendingIntent statusIntent = PendingIntent.getBroadcast(context, sessionId, intent, 167772160);
                    // commit() writes the marker synchronously, so it is stored before
                    // session.commit starts an install that may replace the running process;
                    // resumeInstall reads it on the next start.
                    context.getSharedPreferences("update", 0).edit().putLong("installing", versionCode).commit();
                    logUpdate("installing version " + versionCode);
                    session.commit(statusIntent.getIntentSender());
                } catch (Throwable t) {
                    Equality.closeFinally(session, t);
                    throw t;
                }
                session.close();
            } catch (Exception e) {
                try {
                    // A session that failed after creation is abandoned so no half-written session
                    // is left behind; a failure to abandon is ignored and the original exception
                    // propagates.
                    packageInstaller.abandonSession(sessionId);
                } catch (Throwable ignored) {
                }
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Maps a failure to user-facing text: an UpdateException gives its own string resource,
     * unknown host, refused connection and timeout give the network message, and anything else
     * gives its message or, when that is null, its toString.
     */
    public static String errorMessage(Context context, Throwable th) {
        if (th instanceof UpdateException) {
            return context.getString(((UpdateException) th).messageRes);
        }
        if (!(th instanceof UnknownHostException) && !(th instanceof ConnectException)
                && !(th instanceof SocketTimeoutException)) {
            String message = th.getMessage();
            return message == null ? th.toString() : message;
        }
        return context.getString(R.string.update_failed_network);
    }

    /**
     * Returns a verified APK for info, reusing a cached file when possible; otherwise the update
     * folder is emptied and the file downloaded again. Throws UpdateException when size, hash,
     * package, version or signer do not match.
     */
    public static File downloadApk(Context context, UpdateInfo info) {
        try {
            File dir = new File(context.getCacheDir(), "update");
            dir.mkdirs();
            File apkFile = new File(dir, "Mirra-" + info.versionCode + ".apk");
            // Reuse an earlier download if it is complete and intact.
            if (apkFile.length() == info.size) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                FileInputStream fileInputStream = new FileInputStream(apkFile);
                try {
                    byte[] buffer = new byte[65536];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        messageDigest.update(buffer, 0, read);
                    }
                } catch (Throwable t) {
                    Equality.closeFinally(fileInputStream, t);
                    throw t;
                }
                fileInputStream.close();
                StringBuilder hex = new StringBuilder();
                for (byte b : messageDigest.digest()) {
                    // Each byte becomes two lowercase hex digits, for example byte -1 becomes ff,
                    // matching the lowercase sha256 kept by fetchUpdateInfo.
                    hex.append(String.format("%02x", b));
                }
                if (hex.toString().equals(info.sha256)) {
                    // verifyApk deletes the file and throws when the cached copy fails its checks,
                    // so a bad copy is never returned.
                    verifyApk(context, apkFile, info);
                    return apkFile;
                }
            }
            // Clearing every file, old APKs and any partial download alike, leaves only the new
            // download in the folder afterwards.
            File[] oldFiles = dir.listFiles();
            if (oldFiles != null) {
                for (File oldFile : oldFiles) {
                    oldFile.delete();
                }
            }
            // Data goes to download.part and is renamed only after the size and hash checks pass,
            // so a file under the final name has passed them.
            File partFile = new File(dir, "download.part");
            long startTime = SystemClock.elapsedRealtime();
            // APK downloads get a 30 second read timeout, against 15 seconds for the manifest.
            HttpURLConnection connection = openConnection(new URL(info.url), 30000);
            try {
                try {
                    if (connection.getResponseCode() != 200) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    InputStream input = connection.getInputStream();
                    long total;
                    try {
                        FileOutputStream output = new FileOutputStream(partFile);
                        try {
                            byte[] buffer = new byte[65536];
                            long lastProgress = 0L;
                            total = 0L;
                            while (true) {
                                // Checked before every read, so cancelling stops the transfer
                                // within one buffer; the thrown IOException reaches the catch that
                                // deletes the partial file.
                                if (cancelled) {
                                    throw new IOException("cancelled");
                                }
                                int read = input.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                total += (long) read;
                                // Stops as soon as the server sends more than the promised size
                                // instead of writing on.
                                if (total > info.size) {
                                    throw new UpdateException(R.string.update_failed_damaged, "larger than " + info.size);
                                }
                                output.write(buffer, 0, read);
                                messageDigest.update(buffer, 0, read);
                                long now = SystemClock.elapsedRealtime();
                                // Report progress at most every 100 ms.
                                if (now - lastProgress >= 100L) {
                                    // Fraction from 0 to 1; for example 5,000,000 of 20,000,000
                                    // bytes posts 0.25.
                                    float progress = (float) total / info.size;
                                    mainHandler.post(new ScaleRunnable(progress));
                                    lastProgress = now;
                                }
                            }
                        } catch (Throwable t) {
                            Equality.closeFinally(output, t);
                            throw t;
                        }
                        output.close();
                    } catch (Throwable t) {
                        Equality.closeFinally(input, t);
                        throw t;
                    }
                    input.close();
                    boolean intact = false;
                    // A short file fails without hashing; a file of the right length must also
                    // match the hash.
                    if (total == info.size) {
                        StringBuilder hex = new StringBuilder();
                        for (byte b : messageDigest.digest()) {
                            hex.append(String.format("%02x", b));
                        }
                        intact = hex.toString().equals(info.sha256);
                    }
                    if (!intact) {
                        throw new UpdateException(R.string.update_failed_damaged,
                                total + " of " + info.size + " bytes or wrong sha256");
                    }
                } catch (Exception e) {
                    // Any failure, cancellation included, removes the partial file before
                    // rethrowing.
                    partFile.delete();
                    throw e;
                }
            } finally {
                connection.disconnect();
            }
            // A failed rename leaves the data in download.part; the next call clears the folder
            // before downloading again.
            if (!partFile.renameTo(apkFile)) {
                throw new IOException("rename failed");
            }
            logUpdate("downloaded " + info.versionName + " (" + info.size + " bytes) in "
                    + (SystemClock.elapsedRealtime() - startTime) + " ms");
            // The fresh file gets the same package, version and signer checks as a reused one.
            verifyApk(context, apkFile, info);
            return apkFile;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fetches and validates the update manifest; returns null when it offers no version above 6 or
     * the device SDK is below minSdk, and throws on network, format or validation errors.
     */
    public static UpdateInfo fetchUpdateInfo(Context context) {
        try {
            URL url = new URL(manifestUrl);
            HttpURLConnection connection = openConnection(url, 15000);
            byte[] bytes;
            try {
                if (connection.getResponseCode() != 200) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                InputStream inputStream = connection.getInputStream();
                try {
                    // Reading one byte past the 65536 limit tells a response of exactly 65536
                    // bytes apart from a longer one, which is rejected below.
                    bytes = inputStream.readNBytes(65537);
                } catch (Throwable t) {
                    Equality.closeFinally(inputStream, t);
                    throw t;
                }
                inputStream.close();
                if (bytes.length > 65536) {
                    throw new IOException("response too large");
                }
            } finally {
                connection.disconnect();
            }
            JSONObject jSONObject = new JSONObject(new String(bytes, Charsets.UTF_8));
            long versionCode = jSONObject.getLong("versionCode");
            // A missing minSdk counts as 0, which any device meets.
            if (versionCode > 6L && Build.VERSION.SDK_INT >= jSONObject.optInt("minSdk", 0)) {
                // A relative url is resolved against the manifest address; an absolute one is used
                // as given.
                URL downloadUrl = new URL(url, jSONObject.getString("url"));
                // The APK must come from the same origin as the update manifest.
                if (!Equality.areEqual(downloadUrl.getProtocol(), url.getProtocol()) || !Equality.areEqual(downloadUrl.getHost(), url.getHost())
                        || downloadUrl.getPort() != url.getPort()) {
                    // getPort returns -1 when no port is written, so an explicit default port such
                    // as :443 counts as a different origin.
                    throw new IOException("download not on " + url.getHost() + ": " + downloadUrl);
                }
                // Lowercasing before the pattern check accepts uppercase hex from the server and
                // matches the lowercase digests built in downloadApk.
                String sha256 = jSONObject.getString("sha256").toLowerCase(Locale.ROOT);
                if (!Pattern.compile("[0-9a-f]{64}").matcher(sha256).matches()) {
                    throw new IOException("bad sha256");
                }
                long size = jSONObject.getLong("size");
                // Accepts sizes from 1 to 209,715,200 bytes; zero, negatives and anything larger
                // are rejected.
                if (1L > size || size >= 209715201L) {
                    throw new IOException("bad size " + size);
                }
                String versionName = jSONObject.getString("versionName");
                String downloadUrlString = downloadUrl.toString();
                JSONObject notes = jSONObject.optJSONObject("notes");
                String notesText = "";
                if (notes != null) {
                    // Only the first locale of the current configuration picks the notes language.
                    Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                    String script = locale.getScript();
                    // Chinese locales without a script get one from the country: TW, HK and MO map
                    // to Hant, every other country to Hans; other languages get none.
                    if (script.length() == 0) {
                        if (Equality.areEqual(locale.getLanguage(), "zh")) {
                            script = ArraysKt.toSet(new String[]{"TW", "HK", "MO"}).contains(locale.getCountry()) ? "Hant"
                                    : "Hans";
                        } else {
                            script = "";
                        }
                    }
                    // Candidate note languages, most specific first.
                    List candidates = CollectionsKt.createListBuilder();
                    // Example: for zh-TW the candidates are zh-TW, zh-Hant, zh, zh-Hans and en,
                    // tried in that order.
                    candidates.add(locale.toLanguageTag());
                    if (script.length() > 0) {
                        candidates.add(locale.getLanguage() + "-" + script);
                    }
                    candidates.add(locale.getLanguage());
                    if (Equality.areEqual(locale.getLanguage(), "zh")) {
                        candidates.add("zh-Hans");
                    }
                    candidates.add("en");
                    ListIterator iterator = CollectionsKt.build(candidates).listIterator(0);
                    String notesLanguage = null;
                    while (iterator.hasNext()) {
                        String candidate = (String) iterator.next();
                        // The first candidate present as a key in notes wins, so a specific tag
                        // beats the bare language and en.
                        if (notes.has(candidate)) {
                            notesLanguage = candidate;
                            break;
                        }
                    }
                    if (notesLanguage == null) {
                        // With no candidate present, the first key the wrapped iterator yields is
                        // used; an empty notes object leaves the text empty.
                        Iterator<String> keys = notes.keys();
                        Iterator firstKey = SequencesKt.asSequence(keys).iterator();
                        notesLanguage = (String) (!firstKey.hasNext() ? null : firstKey.next());
                        if (notesLanguage != null) {
                            String text = notes.optString(notesLanguage);
                            notesText = StringsKt.trim((CharSequence) text).toString();
                        }
                    } else {
                        String text = notes.optString(notesLanguage);
                        notesText = StringsKt.trim((CharSequence) text).toString();
                    }
                }
                return new UpdateInfo(versionCode, versionName, downloadUrlString, size, sha256, notesText);
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static UpdateInfo getUpdateInfo() {
        return (UpdateInfo) updateInfo.getValue();
    }

    public static UpdateState getUpdateState() {
        return (UpdateState) updateState.getValue();
    }

    /**
     * Acts only in ReadyState; any other state leaves everything unchanged. Without install
     * permission it opens the system screen for allowing installs from this app and returns;
     * otherwise it switches to InstallingState and queues the install on the background thread.
     */
    public static void startUpdate(Activity activity) {
        UpdateState state = getUpdateState();
        ReadyState readyState = state instanceof ReadyState ? (ReadyState) state : null;
        if (readyState != null) {
            File file = readyState.file;
            awaitingPermission = false;
            busy.setValue(Boolean.FALSE);
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                // Send the user to the settings screen to allow installing apps.
                logUpdate("asking to be allowed to install apps");
                permissionRequested = true;
                // Both flags record that the settings screen was opened; a later startUpdate call
                // clears awaitingPermission first.
                awaitingPermission = true;
                Object result;
                try {
                    activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                            Uri.parse("package:" + activity.getPackageName())));
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = new Failure(th);
                }
                // Reached only when startActivity threw, for example when no activity handles the
                // intent; the flags are reset and busy and the denial flag are raised.
                if (result instanceof Failure) {
                    permissionRequested = false;
                    awaitingPermission = false;
                    busy.setValue(Boolean.TRUE);
                    setPermissionDenied(true);
                }
            } else {
                // The application context is queued so the background install does not keep the
                // activity alive.
                Context applicationContext = activity.getApplicationContext();
                UpdateInfo info = getUpdateInfo();
                long versionCode = info != null ? info.versionCode : 0L;
                // The state changes before the task is queued, so a repeated call sees
                // InstallingState and does nothing.
                setUpdateState(new InstallingState(file));
                executor.execute(new InstallTask(applicationContext, file, versionCode));
            }
        }
    }

    public static void logUpdate(String str) {
        AppLog.INSTANCE.log("update: ".concat(str));
    }

    /**
     * Runs at startup: with no install marker the callback runs at once; otherwise the marker is
     * removed and a FeedbackTask queued, and only for marker value 6 the updated notice is flagged
     * and a BackgroundTask carrying the callback is posted after three seconds instead of running
     * the callback directly.
     */
    public static void resumeInstall(Context context, Task onFinishStartup) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("update", 0);
        long installingVersion = sharedPreferences.getLong("installing", 0L);
        if (installingVersion == 0L) {
            onFinishStartup.invoke();
            return;
        }
        // Removing the marker first means these follow-up steps run once per install, not on every
        // start.
        sharedPreferences.edit().remove("installing").apply();
        executor.execute(new FeedbackTask(context, (byte) 0));
        if (installingVersion != 6L) {
            onFinishStartup.invoke();
            return;
        }
        logUpdate("updated to 0.24");
        showUpdatedNotice = true;
        mainHandler.postDelayed(new BackgroundTask(context, onFinishStartup, (byte) 4), 3000L);
    }

    /**
     * Connect timeout is fixed at 15 seconds; only the read timeout varies per caller. Disabled
     * caches and the no-cache header ask for fresh data rather than a stored copy.
     */
    public static HttpURLConnection openConnection(URL url, int readTimeout) throws IOException {
        URLConnection urlConnection = url.openConnection();
        HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
        httpURLConnection.setConnectTimeout(15000);
        httpURLConnection.setReadTimeout(readTimeout);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setRequestProperty("User-Agent", "Mirra/0.24 (Android " + Build.VERSION.RELEASE + ")");
        httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
        return httpURLConnection;
    }

    public static void setPermissionDenied(boolean z) {
        permissionDenied.setValue(z);
    }

    public static void setUpdateState(UpdateState state) {
        updateState.setValue(state);
    }

    // Checks that the downloaded APK is this app at the expected version, signed by the installed app's signer.
    public static void verifyApk(Context context, File file, UpdateInfo info) throws UpdateException {
        PackageManager packageManager = context.getPackageManager();
        int sdk = Build.VERSION.SDK_INT;
        PackageInfo archiveInfo;
        // API 33 and above pass the flags through PackageFlags.signingCertificates(); older
        // releases pass the int directly.
        if (sdk >= 33) {
            archiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageFlags.signingCertificates());
        } else {
            archiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), 134217728);
        }
        // null means the file could not be parsed as a package; like every failure here, the file
        // is deleted before throwing so it is not reused later.
        if (archiveInfo == null) {
            file.delete();
            throw new UpdateException(R.string.update_failed_damaged, "not an APK");
        }
        if (!Equality.areEqual(archiveInfo.packageName, context.getPackageName())
                || archiveInfo.getLongVersionCode() != info.versionCode) {
            file.delete();
            throw new UpdateException(R.string.update_failed_damaged,
                    archiveInfo.packageName + " " + archiveInfo.getLongVersionCode());
        }
        SigningInfo signingInfo = archiveInfo.signingInfo;
        // Without signing data the signer check is skipped and the file is accepted.
        if (signingInfo == null) {
            logUpdate("can't read the download's signature; leaving it to the installer");
            return;
        }
        PackageManager installedPackageManager = context.getPackageManager();
        Object installedResult;
        try {
            if (sdk >= 33) {
                installedResult = installedPackageManager.getPackageInfo(context.getPackageName(), PackageFlags.signingCertificates());
            } else {
                installedResult = installedPackageManager.getPackageInfo(context.getPackageName(), 134217728);
            }
        } catch (Throwable th) {
            // A lookup failure leaves installedSigners null, which also skips the signer check.
            installedResult = new Failure(th);
        }
        Set installedSigners = null;
        PackageInfo installedInfo = (PackageInfo) (installedResult instanceof Failure ? null : installedResult);
        if (installedInfo != null) {
            SigningInfo installedSigningInfo = installedInfo.signingInfo;
            if (installedSigningInfo != null) {
                Signature[] installedApkSigners = installedSigningInfo.getApkContentsSigners();
                if (installedApkSigners != null) {
                    installedSigners = ArraysKt.toSet(installedApkSigners);
                }
            }
        }
        if (installedSigners != null) {
            Set apkSigners = ArraysKt.toSet(signingInfo.getApkContentsSigners());
            Set signerHistory;
            // With several signers only the current signer set is used in place of a rotation
            // history.
            if (signingInfo.hasMultipleSigners()) {
                signerHistory = apkSigners;
            } else {
                signerHistory = ArraysKt.toSet(signingInfo.getSigningCertificateHistory());
            }
            // Accepted when the signer sets are equal or the history contains every installed
            // signer; for example, installed signer A and an APK signed by B with history A, B
            // passes, while an APK signed only by C fails.
            if (!apkSigners.equals(installedSigners) && !signerHistory.containsAll(installedSigners)) {
                file.delete();
                throw new UpdateException(R.string.update_failed_signature, "");
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
