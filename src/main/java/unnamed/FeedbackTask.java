/*
 * A Runnable whose byte type picks one job: clearing old downloads, reading this app's recent
 * process exit records, handing type 4 to a new single-thread executor, or writing the baseline
 * profile (ProfileInstaller) for any other type. The exit-record job keeps an "exitSeen" timestamp in the "feedback"
 * preferences and logs every exit newer than it. For the newest crash-like exit it also sets
 * FeedbackSender.previousRun and posts a task to FeedbackSender.mainHandler. Errors in that job
 * are caught and logged instead of thrown.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.profileinstaller.ProfileInstaller;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

/**
 * type is fixed at construction, so every call to run() on one instance does the same job.
 */
public final class FeedbackTask implements Runnable {
    public final byte type;
    public final Context context;

    public FeedbackTask(Context context, byte b) {
        this.type = b;
        this.context = context;
    }

    @Override
    public final void run() {
        byte b = this.type;
        Context context = this.context;
        switch (b) {
            // Types 0 and 1 both clear old downloads: 0 passes the application context and 1
            // passes the context as given.
            case 0:
                UpdateManager tmp = UpdateManager.INSTANCE;
                Context appContext = context.getApplicationContext();
                UpdateManager.clearOldDownloads(appContext);
                return;
            case 2:
                Object read;
                String lastAnrTrace;
                Object outcome;
                try {
                    // Mode 0 is MODE_PRIVATE. A missing exitSeen reads as -1, which marks a first
                    // run.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("feedback", 0);
                    long lowerBound = sharedPreferences.getLong("exitSeen", -1L);
                    Object systemService = context.getSystemService(ActivityManager.class);
                    ActivityManager activityManager = (ActivityManager) systemService;
                    // Asks for at most 8 records for the calling package, across all process ids
                    // (pid 0).
                    Iterable exitReasons = activityManager.getHistoricalProcessExitReasons(null, 0, 8);
                    Iterable sources = exitReasons;
                    Collection destination = new ArrayList();
                    // only exits newer than the last one already reported
                    for (Object element : sources) {
                        ApplicationExitInfo info2 = (ApplicationExitInfo) element;
                        // Example: with exitSeen 1000 and records at 900, 1200 and 1500, only 1200
                        // and 1500 are kept. With -1, every record passes.
                        if (info2.getTimestamp() > lowerBound) {
                            ((ArrayList) destination).add(element);
                        }
                    }
                    // Only the last element of this sorted list supplies the new mark, so the sort
                    // key decides which timestamp becomes exitSeen.
                    Iterable newExits = CollectionsKt.sortedWith(
                            (List) destination,
                            new SortKey((byte) 9)
                    );
                    if (!((List) newExits).isEmpty()) {
                        ApplicationExitInfo lastExit = (ApplicationExitInfo) CollectionsKt.last((List) newExits);
                        // The mark is saved before any logging, so an exception in a later step
                        // cannot make the same exits be reported again.
                        sharedPreferences.edit().putLong("exitSeen", lastExit.getTimestamp()).apply();
                        // on the first run only the mark is stored
                        if (lowerBound >= 0L) {
                            // Locale.US keeps the digits and separators the same whatever the
                            // device language is.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                            for (Object element : (List) newExits) {
                                ApplicationExitInfo it = (ApplicationExitInfo) element;
                                AppLog appLog = AppLog.INSTANCE;
                                StringBuilder sb = new StringBuilder();
                                sb.append("earlier run ended ");
                                sb.append(formatter.format(new Date(it.getTimestamp())));
                                sb.append(": ");
                                sb.append(FeedbackSender.describeExitReason(it.getReason()));
                                String description = it.getDescription();
                                // The description is added in parentheses only when it is not
                                // null.
                                sb.append(description != null ? " (".concat(description) + ")" : "");
                                sb.append(", importance ");
                                sb.append(it.getImportance());
                                sb.append(", pss ");
                                // getPss() is in kilobytes and integer division gives whole
                                // megabytes, e.g. 204800 becomes 200 and 1023 becomes 0.
                                sb.append(it.getPss() / 1024);
                                sb.append(" MB");
                                appLog.log(sb.toString());
                            }
                            // Starting at size() and walking backward returns the last matching
                            // element in list order, or null when nothing matches.
                            ListIterator listIterator = ((List) newExits).listIterator(((List) newExits).size());
                            // newest exit caused by a crash, a native crash or an ANR
                            while (true) {
                                if (listIterator.hasPrevious()) {
                                    Object previous = listIterator.previous();
                                    ApplicationExitInfo info = (ApplicationExitInfo) previous;
                                    // 4, 5 and 6 are ApplicationExitInfo's REASON_CRASH,
                                    // REASON_CRASH_NATIVE and REASON_ANR.
                                    if (info.getReason() == 4 || info.getReason() == 5 || info.getReason() == 6) {
                                        read = previous;
                                        break;
                                    }
                                } else {
                                    read = null;
                                    break;
                                }
                            }
                            ApplicationExitInfo lastCrash = (ApplicationExitInfo) read;
                            if (lastCrash != null) {
                                // A trace is read only for an ANR record.
                                if (lastCrash.getReason() == 6) {
                                    Object traceResult;
                                    try {
                                        InputStream stream = lastCrash.getTraceInputStream();
                                        // getTraceInputStream can return null, and then no trace
                                        // is logged.
                                        if (stream != null) {
                                            try {
                                                byte[] readLargeChunk = TextLayouts.readLargeChunk(stream);
                                                traceResult = new String(readLargeChunk, Charsets.UTF_8);
                                            } catch (Throwable cause) {
                                                // On a read error the stream is closed with the
                                                // original cause attached, and the error is rethrown
                                                // to the catch below, which turns it into a Failure.
                                                try {
                                                    throw cause;
                                                } catch (Throwable rethrown) {
                                                    Equality.closeFinally(stream, cause);
                                                    throw rethrown;
                                                }
                                            }
                                            stream.close();
                                        } else {
                                            traceResult = null;
                                        }
                                    } catch (Throwable failure) {
                                        traceResult = new Failure(failure);
                                    }
                                    // A failed read leaves lastAnrTrace null, so the summary below
                                    // is still published, only without the trace.
                                    lastAnrTrace = (String) (!(traceResult instanceof Failure) ? traceResult : null);
                                    if (lastAnrTrace != null) {
                                        AppLog.INSTANCE.log("ANR trace (start):\n" + lastAnrTrace);
                                    }
                                }
                                String reasonName = FeedbackSender.describeExitReason(lastCrash.getReason());
                                String timestamp = formatter.format(new Date(lastCrash.getTimestamp()));
                                // previousRun is assigned before the post, so it is already set
                                // when the main-thread task is queued.
                                FeedbackSender.previousRun = reasonName + " at " + timestamp;
                                FeedbackSender.mainHandler.post(new TaskRunner((byte) 1));
                            }
                        }
                    }
                    outcome = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    outcome = new Failure(throwable);
                }
                Throwable error = ResultUtils.exceptionOrNull(outcome);
                if (error != null) {
                    AppLog.INSTANCE.log("feedback: can't read exit reasons: " + error);
                }
                return;
            case 3:
                // Core size 0 with an unbounded queue still starts one thread for the queued task.
                // With a keep-alive of 0, that thread ends once the queue is empty.
                ThreadPoolExecutor feedbackExecutor = new ThreadPoolExecutor(
                        0, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue()
                );
                // Type 4 matches no case, so on that thread it takes the default branch.
                feedbackExecutor.execute(new FeedbackTask(context, (byte) 4));
                return;
            default:
                // Reached by type 4 and by any type value that has no case of its own.
                ProfileInstaller.writeProfile(context);
                return;
            case 1:
                UpdateManager updateManager = UpdateManager.INSTANCE;
                UpdateManager.clearOldDownloads(context);
                return;
        }
    }
}
