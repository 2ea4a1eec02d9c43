package unnamed;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLong;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * The session's file transfers (the main version's name; the other version calls it
 * FileCopyManager): files sent to the Mac and files fetched from it. Downloads start one at a time from queue. Only one upload runs at a time, on its own thread, and
 * later batches wait in retryQueue. Background jobs share one executor thread, and status updates
 * are posted to the main thread.
 */
public final class FileSender {
    public final SessionAction infoLog;
    public final SessionCommand connectionHost;
    public final ExecutorService executor;
    public final SessionAction debugLog;
    public volatile DownloadFileWriter activeSession;
    public volatile UploadTask activeUpload;
    public final Handler handler;
    public final SnapshotStateList items;
    public final ArrayDeque queue;
    public final ArrayDeque retryQueue;
    public final ContentResolver resolver;
    /**
     * The session's activity, for the texts the transfers show.
     */
    public final SessionActivity context;
    public final AtomicLong idCounter;

    public FileSender(SessionActivity activity, SessionCommand connectionHost, SessionAction debugLog, SessionAction infoLog) {
        this.connectionHost = connectionHost;
        this.debugLog = debugLog;
        this.infoLog = infoLog;
        this.items = new SnapshotStateList();
        this.handler = new Handler(Looper.getMainLooper());
        ContentResolver contentResolver = activity.getContentResolver();
        contentResolver.getClass();
        this.resolver = contentResolver;
        this.context = activity;
        // Ids start between 1000 and 66535: the low 16 bits of nanoTime plus 1000, so a nanoTime
        // ending in 0x0010 gives 1016.
        this.idCounter = new AtomicLong((System.nanoTime() & 0xFFFFL) + 1000);
        this.executor = Executors.newSingleThreadExecutor(new FileCopyThreadFactory((byte) 0));
        this.queue = new ArrayDeque();
        this.retryQueue = new ArrayDeque();
    }

    public final void copyFiles(List uris, StateObserver listener) {
        for (String path : (List<String>) uris) {
            String trimmed = StringsKt.trimEnd(path, new char[]{'/'});
            // Trailing slashes are ignored, so "a/b/" gives "b". If the name is still empty, as
            // for "/", the whole path is used.
            String displayName = StringsKt.substringAfterLast(trimmed, '/', trimmed);
            if (displayName.length() == 0) {
                displayName = path;
            }
            FileCopyTask2 task = new FileCopyTask2(displayName, false);
            task.listener = listener;
            // New tasks go to index 0 of items, so the newest comes first.
            items.add(0, task);
            queue.addLast(new Pair(task, path));
        }
        startNext();
    }

    public final void cancel(FileCopyTask2 task) {
        task.getClass();
        // Tasks that are no longer active are left untouched.
        if (task.isActive()) {
            task.cancelled = true;
            // Only a download sends a cancel message, and only when a client exists; an upload is
            // just flagged.
            if (!task.isUpload) {
                VncClient conn = (VncClient) connectionHost.invoke();
                if (conn != null) {
                    long transferId = task.sessionId;
                    byte[] emptyData = new byte[0];
                    ByteWriter header = new ByteWriter(14);
                    header.writeByte(34);
                    header.writeByte(0);
                    header.writeInt(8);
                    header.writeShort(1);
                    header.writeShort(5);
                    header.writeInt(transferId);
                    header.writeBytes(emptyData, 0);
                    conn.sendIfReady(header.toByteArray());
                }
            }
            debugLog.log("filecopy: cancel session " + task.sessionId);
            if (!task.isUpload) {
                runAsync(new DisconnectRunnable(this, task, (byte)1));
            }
        }
    }

    public final void clear() {
        SnapshotStateList taskList = items;
        // Active tasks are gathered first and handled after the walk over items. Each one is
        // flagged, reported as failed, and downloads also get a disconnect job.
        ArrayList activeTasks = new ArrayList();
        ListIterator iterator = taskList.listIterator();
        while (iterator.hasNext()) {
            Object task = iterator.next();
            if (((FileCopyTask2) task).isActive()) {
                activeTasks.add(task);
            }
        }
        for (FileCopyTask2 task : (ArrayList<FileCopyTask2>) activeTasks) {
            task.cancelled = true;
            if (!task.isUpload) {
                runAsync(new DisconnectRunnable(this, task, (byte)0));
            }
            finish(task, TaskState.FAILED, context.getString(R.string.filecopy_connection_lost));
        }
        queue.clear();
        retryQueue.clear();
    }

    public final void finish(FileCopyTask2 task, TaskState status, String message) {
        StatusRunnable runnable = new StatusRunnable(task, status, message, this, (byte)0);
        handler.post(runnable);
    }

    public final void runAsync(Task task) {
        try {
            // Jobs rejected after shutdown are dropped without notice.
            executor.execute(new JobRunnable(task, (byte)2));
        } catch (RejectedExecutionException ignored) {
        }
    }

    public final void stop() {
        ExecutorService exec = executor;
        // Repeat calls return at once after the executor has been shut down.
        if (exec.isShutdown()) {
            return;
        }
        ArrayList activeTasks = new ArrayList();
        ListIterator iterator = items.listIterator();
        while (iterator.hasNext()) {
            Object task = iterator.next();
            if (((FileCopyTask2) task).isActive()) {
                activeTasks.add(task);
            }
        }
        for (FileCopyTask2 task : (ArrayList<FileCopyTask2>) activeTasks) {
            cancel(task);
        }
        // Shutdown comes after the cancels, so the cancel jobs already submitted still run.
        exec.shutdown();
    }

    public final void startNext() {
        Pair entry;
        DownloadFileWriter currentSession = activeSession;
        // A download is still in flight: the next one starts once it is done.
        if (currentSession != null && currentSession.job.isActive() || (entry = (Pair) queue.pollFirst()) == null) {
            return;
        }
        FileCopyTask2 task = (FileCopyTask2) entry.getFirst();
        String path = (String) entry.getSecond();
        // Cancelled entries are skipped by recursion, one level for each cancelled entry in a row.
        if (task.cancelled) {
            startNext();
            return;
        }
        VncClient conn = (VncClient) connectionHost.invoke();
        // Without a usable connection the task fails and the rest of the queue is not started.
        if (conn == null || !conn.supportsFileTransfer()) {
            finish(task, TaskState.FAILED, context.getString(R.string.filecopy_not_connected));
            return;
        }
        // The id is assigned only when the download actually starts.
        task.sessionId = idCounter.getAndIncrement();
        TaskState running = TaskState.RUNNING;
        task.status.setValue(running);
        DownloadFileWriter session = new DownloadFileWriter(this, task);
        activeSession = session;
        debugLog.log("filecopy: download session " + task.sessionId + " (" + path.length() + "-char path)");
        byte[] header = Packets.start(1, task.sessionId, path, 1L);
        conn.sendIfReady(header);
        // A retry check runs 2 seconds after the request is sent.
        handler.postDelayed(new RetryRunnable(session, this, (byte)0), 2000L);
    }

    public final void send(String uri, List files) {
        files.getClass();
        uri.getClass();
        // An empty list is ignored.
        if (files.isEmpty()) {
            return;
        }
        // While an upload is running, the batch waits in retryQueue and an info message is logged.
        if (activeUpload != null) {
            retryQueue.addLast(new Pair(files, uri));
            infoLog.log(context.getResources().getQuantityString(R.plurals.filecopy_queued, files.size(), files.size()));
            return;
        }
        FileCopyTask2 task = new FileCopyTask2(context.getResources().getQuantityString(R.plurals.filecopy_reading, files.size(), files.size()), true);
        TaskState running = TaskState.RUNNING;
        task.status.setValue(running);
        items.add(0, task);
        long sessionId;
        UploadTask session = new UploadTask(sessionId = idCounter.getAndIncrement(), task);
        task.sessionId = sessionId;
        activeUpload = session;
        Thread writer = new Thread(new FileCopyRunnable(files, this, task, session, uri), "filecopy.upload");
        // As a daemon, the writer thread does not keep the JVM alive on its own.
        writer.setDaemon(true);
        writer.start();
    }

    /**
     * Returns null and logs when there is no client or it cannot send input.
     */
    public static final VncClient monitorOf(FileSender sender) {
        VncClient conn = (VncClient) sender.connectionHost.invoke();
        if (conn != null && !conn.supportsFileTransfer()) {
            conn = null;
        }
        if (conn != null) {
            return conn;
        }
        sender.debugLog.log("filecopy: not connected");
        return null;
    }

    /**
     * A file-transfer message from the Mac: it goes to the download or the upload with its session
     * id; a message for no known transfer is only logged.
     */
    public final void onFileMessage(FileMessage message) {
        DownloadFileWriter download = activeSession;
        if (download != null && message.sessionId == download.session.sessionId) {
            // Downloads write to storage, so their messages are handled on the transfer thread.
            runAsync(new LambdaDispatcher(download, message, (byte) 15));
            return;
        }
        UploadTask upload = activeUpload;
        if (upload != null && message.sessionId == upload.id) {
            // The Mac's progress goes to the transfer list on the main thread.
            if (message instanceof DoubleMessage) {
                handler.post(new BackgroundTask(message, upload.task, (byte) 6));
                return;
            }
            // The Mac's answer to the finished upload wakes the upload thread that waits for it.
            if (message instanceof NameMessage) {
                upload.result = (NameMessage) message;
                synchronized (upload) {
                    upload.notifyAll();
                }
                return;
            }
            debugLog.log("filecopy: upload got message " + messageName(message));
            return;
        }
        // Progress may still come in after its upload has ended.
        if (!(message instanceof DoubleMessage)) {
            debugLog.log("filecopy: message " + messageName(message) + " for unknown session " + message.sessionId);
        }
    }

    /**
     * An unknown message's sub-type, or else the message's kind, for the log.
     */
    public static final String messageName(FileMessage message) {
        return message instanceof UnknownMessage ? String.valueOf(((UnknownMessage) message).type) : message.getClass().getSimpleName();
    }

    /**
     * After an upload has ended, the next batch that waited for it is sent.
     */
    public final void sendNext() {
        Pair next = (Pair) retryQueue.pollFirst();
        if (next != null) {
            send((String) next.getSecond(), (List) next.getFirst());
        }
    }
}
