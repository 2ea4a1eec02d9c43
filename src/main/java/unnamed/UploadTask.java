/*
 * The upload in flight: its id in the file-transfer messages, the transfer it belongs to, and the
 * Mac's answer once it arrives. The upload thread waits on this object for the answer, and the
 * message that brings it notifies it.
 */
package unnamed;

public final class UploadTask {
    public final long id;
    public final FileCopyTask2 task;
    /**
     * The Mac's answer to the finished upload: its result code and the name it saved under.
     */
    public volatile NameMessage result;

    public UploadTask(long id, FileCopyTask2 task) {
        this.id = id;
        this.task = task;
    }
}
