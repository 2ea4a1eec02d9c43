/*
 * Status updates of the file sender, posted to the main thread; kind picks the job. Kind 0: a
 * transfer has ended (task, state, message, sender): the transfer list shows the state and the
 * message, the message is also shown as a notice, and when the ended transfer was the running
 * download the next queued download starts.
 */
package unnamed;

public final class StatusRunnable implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public StatusRunnable(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FileCopyTask2 task = (FileCopyTask2) first;
                TaskState state = (TaskState) second;
                String message = (String) third;
                FileSender sender = (FileSender) fourth;
                task.status.setValue(state);
                task.message.setValue(message);
                sender.infoLog.log(message);
                // Only the end of the running download frees the queue; a queued download that
                // failed or was cancelled before it started leaves it as it is.
                DownloadFileWriter download = sender.activeSession;
                if (!task.isUpload && download != null && download.session == task) {
                    download.job.complete();
                    sender.activeSession = null;
                    sender.startNext();
                }
                return;
            }
            default:
                return;
        }
    }
}
