/*
 * One file transfer as the session shows it: an upload of phone files to the Mac or a download of
 * Mac files to the phone. The title, state, message and byte counts are snapshot state, so the
 * transfer list redraws as they change; cancelled and sessionId are read by the transfer threads.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotLongStateKt;

public final class FileCopyTask2 {
    /**
     * True for files sent to the Mac, false for files fetched from it.
     */
    public final boolean isUpload;
    public final MutableState title;
    public final MutableState status;
    /**
     * The text shown once the transfer has ended: what was saved where, or why it failed.
     */
    public final MutableState message;
    /**
     * Bytes the transfer carries in all; 0 while unknown.
     */
    public final MutableLongState totalSize;
    /**
     * Bytes sent or received so far.
     */
    public final MutableLongState doneSize;
    /**
     * The highest fraction of an upload that the Mac has reported as written; it never goes down.
     */
    public final MutableState peak;
    public volatile boolean cancelled;
    /**
     * The transfer's id in the file-transfer messages, given when the transfer starts.
     */
    public volatile long sessionId;
    /**
     * Receives the phone Uris of the files a download saved, once it is done.
     */
    public StateObserver listener;

    public FileCopyTask2(String title, boolean isUpload) {
        this.isUpload = isUpload;
        this.title = StateFlows.mutableStateOf(title);
        this.status = StateFlows.mutableStateOf(TaskState.WAITING);
        this.message = StateFlows.mutableStateOf("");
        this.totalSize = SnapshotLongStateKt.mutableLongStateOf(0L);
        this.doneSize = SnapshotLongStateKt.mutableLongStateOf(0L);
        this.peak = StateFlows.mutableStateOf(0.0);
    }

    /**
     * Waiting and running transfers are active; done, failed and cancelled ones are not.
     */
    public final boolean isActive() {
        TaskState state = (TaskState) status.getValue();
        return state == TaskState.WAITING || state == TaskState.RUNNING;
    }

    /**
     * The share done from 0 to 1, or null while the size is unknown. An upload counts what the Mac
     * reports as written, a download what has arrived.
     */
    public final Float getProgress() {
        long total = totalSize.getLongValue();
        if (total <= 0L) {
            return null;
        }
        double done = isUpload ? ((Number) peak.getValue()).doubleValue() : (double) doneSize.getLongValue() / total;
        return (float) Math.max(0.0, Math.min(1.0, done));
    }
}
