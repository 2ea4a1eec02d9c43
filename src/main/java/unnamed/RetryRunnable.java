/*
 * The download watchdog, run on the main thread every 2 seconds from the download request on
 * (kind 0; operands: the download and the sender). Every message of the download, even one that
 * is ignored, stamps its lastUpdate; after 30 seconds without one the Mac is taken to have stopped
 * answering and the download is ended as failed. It stops once the download has ended.
 */
package unnamed;

public final class RetryRunnable implements Runnable {
    public final byte kind;
    public final DownloadFileWriter download;
    public final FileSender sender;

    public RetryRunnable(DownloadFileWriter download, FileSender sender, byte kind) {
        this.kind = kind;
        this.download = download;
        this.sender = sender;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                if (!download.job.isActive() || download.cancelled) {
                    return;
                }
                if (System.currentTimeMillis() - download.lastUpdate < 30000L) {
                    sender.handler.postDelayed(this, 2000L);
                    return;
                }
                sender.debugLog.log("filecopy: download session " + download.session.sessionId + ": no answer from the Mac");
                sender.runAsync(new DisconnectRunnable(sender, download.session, (byte) 2));
                return;
            }
            default:
                return;
        }
    }
}
