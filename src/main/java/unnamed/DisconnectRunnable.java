/*
 * Ends a download on the file sender's transfer thread, where its messages are handled too, so
 * no chunk is written after the file is dropped. Operands: the sender and the transfer. Kind 0:
 * the connection is gone (the sender has already reported the failure). Kind 1: the user
 * cancelled it. Kind 2: the Mac stopped answering. A transfer that is still queued has nothing
 * to stop; it is only reported.
 */
package unnamed;

import app.mirra.android.R;

public final class DisconnectRunnable implements Task {
    public final byte kind;
    public final FileSender sender;
    public final FileCopyTask2 task;

    public DisconnectRunnable(FileSender sender, FileCopyTask2 task, byte kind) {
        this.kind = kind;
        this.sender = sender;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        DownloadFileWriter download = sender.activeSession;
        if (download != null && download.session == task) {
            download.abort();
        }
        switch (kind) {
            case 1:
                sender.finish(task, TaskState.CANCELLED, sender.context.getString(R.string.files_cancelled));
                break;
            case 2:
                sender.finish(task, TaskState.FAILED, sender.context.getString(R.string.files_mac_no_answer));
                break;
            default:
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
