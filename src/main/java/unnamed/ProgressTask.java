/*
 * Defers a download progress update to the main thread: kind 0 adds the bytes of one received
 * chunk to the bytes done of the download's transfer, so the transfer list redraws its progress.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;

public final class ProgressTask implements Runnable {
    public final byte kind;
    public final long bytes;
    public final DownloadFileWriter writer;

    public ProgressTask(byte kind, long bytes, DownloadFileWriter writer) {
        this.kind = kind;
        this.bytes = bytes;
        this.writer = writer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                MutableLongState done = this.writer.session.doneSize;
                done.setLongValue(done.getLongValue() + this.bytes);
                break;
        }
    }
}
