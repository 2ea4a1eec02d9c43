/*
 * Runs one of three background jobs, chosen by the mode byte that each constructor sets. The five
 * Object fields mean different things in each mode. Mode 0 reads metadata for a list of content
 * URIs, then streams them as packets to the FileSender's client. It holds back while too many
 * bytes are queued, honours cancellation, waits for an acknowledgement, and reports through
 * FileSender.finish and runnables posted to its handler. Mode 1 records a resolved service's
 * value and data in DiscoveryManager maps keyed by name and by host. Mode 2 places prepared
 * ClipData on the clipboard if the SessionController still uses the same VncClient.
 */
package unnamed;

import android.content.ClipData;
import android.database.Cursor;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;

import app.mirra.android.R;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class FileCopyRunnable implements Runnable {
    /**
     * Selects the job in run: 0 is the file upload, 1 the service-map update, and any other value
     * the clipboard job. The other fields are read according to it.
     */
    public final byte mode;

    /**
     * key, info, data, target and value are untyped slots that each constructor fills in its own
     * layout; run casts them back to that mode's types, so the constructor must match the job.
     */
    public final Object key;

    public final Object info;

    public final Object data;

    public final Object target;

    public final Serializable value;

    /**
     * Clipboard job (mode 2). key is the controller, info is the VncClient that must still
     * match, data is the clip, target holds the media URIs and value holds the original items.
     */
    public FileCopyRunnable(SessionController sessionController, VncClient client, ClipData clipData, List mediaUris, ArrayList items) {
        this.mode = (byte) 2;
        this.key = sessionController;
        this.info = client;
        this.data = clipData;
        this.target = mediaUris;
        this.value = items;
    }

    /**
     * Mode 1 work. A non-null value is stored under the service name and, when hostOf finds a
     * host, under that host as well; data goes into the data maps the same way. A null data
     * instead drops the name from pendingNames, while a non-null one leaves pendingNames
     * unchanged.
     */
    private final void updateServiceMaps() {
        String model = (String) this.value;
        DiscoveryManager discoveryManager = (DiscoveryManager) this.target;
        String serviceName = (String) this.key;
        NsdServiceInfo nsdServiceInfo = (NsdServiceInfo) this.info;
        String address = (String) this.data;
        if (model != null) {
            discoveryManager.namesToValue.put(serviceName, model);
            String host = DiscoveryManager.hostOf(nsdServiceInfo);
            if (host != null) {
                discoveryManager.hostsToValue.put(host, model);
            }
        }
        if (address == null) {
            discoveryManager.pendingNames.remove(serviceName);
            return;
        }
        discoveryManager.namesToData.put(serviceName, address);
        String host = DiscoveryManager.hostOf(nsdServiceInfo);
        if (host != null) {
            discoveryManager.hostsToData.put(host, address);
        }
    }

    /**
     * Mode 1 constructor. The argument order differs from the field order: the first string
     * becomes value and the last becomes data.
     */
    public FileCopyRunnable(String model, DiscoveryManager discoveryManager, String serviceName, NsdServiceInfo nsdServiceInfo, String address) {
        this.mode = (byte) 1;
        this.value = model;
        this.target = discoveryManager;
        this.key = serviceName;
        this.info = nsdServiceInfo;
        this.data = address;
    }

    /**
     * Upload job (mode 0). target is the URI list, key the copy context, info the request, data
     * the session whose result the acknowledgement fills, and value the destination folder.
     */
    public FileCopyRunnable(List uris, FileSender state, FileCopyTask2 request, UploadTask session, String destinationFolder) {
        this.mode = (byte) 0;
        this.target = uris;
        this.key = state;
        this.info = request;
        this.data = session;
        this.value = destinationFolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                List<Uri> uris = (List<Uri>) this.target;
                FileSender state = (FileSender) this.key;
                FileCopyTask2 request = (FileCopyTask2) this.info;
                UploadTask session = (UploadTask) this.data;
                String destinationFolder = (String) this.value;
                // Collects one FileEntry per URI whose metadata and size could be read; URIs that
                // fail are dropped, not retried.
                ArrayList<FileEntry> files = new ArrayList<>();
                for (Uri uri : uris) {
                    Object result;
                    try {
                        // Defaults are the resource fallback name and the current time, replaced
                        // only by usable provider columns; size -1 marks the size as unknown.
                        String fallbackName = state.context.getString(R.string.files_default_name);
                        long modified = System.currentTimeMillis();
                        Cursor cursor = state.resolver.query(uri, null, null, null, null);
                        long size = -1L;
                        String name;
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    // A missing column (index -1) or a null value keeps the
                                    // default; for example, a last_modified of 0 or less keeps the
                                    // current time.
                                    int index = cursor.getColumnIndex("_display_name");
                                    Number number = index >= 0 ? Integer.valueOf(index) : null;
                                    if (number == null || (name = cursor.getString(number.intValue())) == null) {
                                        name = fallbackName;
                                    }
                                    int sizeIndex = cursor.getColumnIndex("_size");
                                    Number sizeColumn = sizeIndex;
                                    if (sizeIndex < 0 || cursor.isNull(sizeIndex)) {
                                        sizeColumn = null;
                                    }
                                    if (sizeColumn != null) {
                                        size = cursor.getLong(sizeColumn.intValue());
                                    }
                                    int modifiedIndex = cursor.getColumnIndex("last_modified");
                                    Number modifiedColumn = modifiedIndex;
                                    if (modifiedIndex < 0 || cursor.isNull(modifiedIndex)) {
                                        modifiedColumn = null;
                                    }
                                    if (modifiedColumn != null) {
                                        long value = cursor.getLong(modifiedColumn.intValue());
                                        Number positive = value;
                                        if (value <= 0L) {
                                            positive = null;
                                        }
                                        if (positive != null) {
                                            modified = positive.longValue();
                                        }
                                    }
                                } else {
                                    name = fallbackName;
                                }
                            } catch (Throwable th) {
                                // closeFinally closes the cursor before th is rethrown to the
                                // per-URI catch below.
                                Equality.closeFinally(cursor, th);
                                throw th;
                            }
                            cursor.close();
                        } else {
                            name = fallbackName;
                        }
                        // the provider gave no size: count the bytes
                        if (size < 0L) {
                            InputStream input = state.resolver.openInputStream(uri);
                            if (input == null) {
                                // A provider that returns no stream makes this URI be skipped
                                // silently: no entry is made and nothing is logged.
                                continue;
                            }
                            long counted = 0L;
                            try {
                                // Counts by reading to the end of the stream in 64 KiB blocks; for
                                // example, a 100000-byte stream sums its reads until read returns
                                // -1, giving a size of 100000.
                                byte[] buf = new byte[65536];
                                while (true) {
                                    int read = input.read(buf);
                                    if (read < 0) {
                                        break;
                                    }
                                    counted += read;
                                }
                            } catch (Throwable th) {
                                Equality.closeFinally(input, th);
                                throw th;
                            }
                            input.close();
                            size = counted;
                        }
                        // The entry keeps the URI so the stream can be reopened for sending, and
                        // this size becomes the exact number of bytes sent below.
                        String safeName = FileNames.safeName(name, fallbackName);
                        result = new FileEntry(uri, safeName, size, modified);
                    } catch (Throwable th) {
                        // Any Throwable while reading this URI becomes a Failure, so one bad file
                        // doesn't stop the others; it is logged below and skipped.
                        result = new Failure(th);
                    }
                    Throwable throwable = ResultUtils.exceptionOrNull(result);
                    if (throwable != null) {
                        state.debugLog.log("filecopy: can't read " + uri + ": " + throwable);
                    }
                    FileEntry fileEntry = result instanceof Failure ? null : (FileEntry) result;
                    if (fileEntry != null) {
                        files.add(fileEntry);
                    }
                }
                // Nothing was readable, so the job fails at once. This return comes before the try
                // below, so that try's finally does not run here, which is why activeTask is
                // cleared explicitly.
                if (files.isEmpty()) {
                    state.activeUpload = null;
                    TaskState taskState = TaskState.FAILED;
                    String message = state.context.getString(R.string.files_cant_read_selected);
                    state.finish(request, taskState, message);
                    return;
                }
                // Hands the readable list to the handler before any packet is sent.
                state.handler.post(new ListRunnable(request, files, state, (byte) 3));
                try {
                    long totalBytes = 0L;
                    for (FileEntry entry : files) {
                        totalBytes += entry.size;
                    }
                    state.debugLog.log("filecopy: upload session " + session.id + ": " + files.size() + " files, "
                            + totalBytes + " bytes");
                    // Send order: a start packet with the destination folder, then a batch end
                    // with total bytes and file count, then for each file a header followed by its
                    // chunk packets, then one end envelope.
                    FileSender.monitorOf(state).send(Packets.start(2, session.id, destinationFolder, 0L));
                    VncClient monitor = FileSender.monitorOf(state);
                    long batchBytes = 0L;
                    for (FileEntry entry : files) {
                        batchBytes += entry.size;
                    }
                    monitor.send(Packets.batchEnd(session.id, batchBytes, files.size()));
                    byte[] chunk = new byte[32768];
                    FileEntry partial = null;
                    // Cancellation noticed between files stops the loop without setting partial,
                    // so the result is the plain cancelled message.
                    for (FileEntry file : files) {
                        if (request.cancelled) {
                            break;
                        }
                        // The header announces file.size, and exactly that many bytes follow,
                        // because each read is capped by remaining.
                        FileSender.monitorOf(state).send(Packets.fileHeader(session.id, file.size, file.lastModified, file.name));
                        long remaining = file.size;
                        InputStream input = state.resolver.openInputStream(file.uri);
                        // A stream that can't be opened after its header was sent aborts the whole
                        // upload through the catch below, which sends a cancel envelope.
                        if (input == null) {
                            String msg = state.context.getString(R.string.files_cant_open, file.name);
                            throw new IllegalStateException(msg);
                        }
                        try {
                            while (remaining > 0L) {
                                // hold back while more than 512 KiB are counted on the socket
                                while (!request.cancelled) {
                                    TlsSocket socket = FileSender.monitorOf(state).stream;
                                    // A null socket counts as zero bytes, so sending goes ahead;
                                    // otherwise cancellation is rechecked every 5 ms while
                                    // waiting.
                                    if ((socket != null ? socket.bytesSent.get() : 0L) <= 524288L) {
                                        break;
                                    }
                                    Thread.sleep(5L);
                                }
                                if (request.cancelled) {
                                    // Cancelled mid-file: partial remembers the file so the
                                    // message can name it, and the file's remaining bytes are
                                    // never sent.
                                    partial = file;
                                    break;
                                }
                                // Reads at most 32768 bytes and never past the announced size; for
                                // example, remaining 40000 reads up to 32768 bytes, then up to
                                // 7232.
                                int read = input.read(chunk, 0, (int) Math.min(32768L, remaining));
                                // If the stream ends before the announced size, the whole upload
                                // fails through the catch below.
                                if (read < 0) {
                                    String message = state.context.getString(R.string.files_shorter_than_expected, file.name);
                                    throw new IllegalStateException(message);
                                }
                                VncClient chunkTarget = FileSender.monitorOf(state);
                                long id = session.id;
                                // Each chunk becomes a body of a 4-byte count plus the bytes (a
                                // read of 32768 gives a 32772-byte payload), wrapped in a header
                                // that carries the payload length plus 8 and the session id.
                                ByteWriter body = new ByteWriter(read + 4);
                                body.writeInt(read);
                                body.writeBytes(chunk, read);
                                byte[] payload = body.toByteArray();
                                int length = payload.length;
                                ByteWriter packet = new ByteWriter(length + 14);
                                packet.writeByte(34);
                                packet.writeByte(0);
                                packet.writeInt(length + 8);
                                packet.writeShort(1);
                                packet.writeShort(102);
                                packet.writeInt(id);
                                packet.writeBytes(payload, payload.length);
                                chunkTarget.send(packet.toByteArray());
                                remaining -= read;
                                // Reports each chunk's byte count to the handler after the chunk
                                // is sent.
                                state.handler.post(new TaskRunnable((byte) 1, read, request));
                            }
                        } catch (Throwable th) {
                            Equality.closeFinally(input, th);
                            throw th;
                        }
                        input.close();
                        if (partial != null) {
                            break;
                        }
                    }
                    boolean cancelled = request.cancelled;
                    VncClient endTarget = FileSender.monitorOf(state);
                    byte[] end;
                    if (cancelled) {
                        // Both endings go through Packets.envelope with 104 and the session id; a
                        // cancelled upload sends the int -128 in little-endian order, otherwise
                        // the zero status written below is sent.
                        byte[] cancelCode = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(-128).array();
                        end = Packets.envelope(cancelCode, session.id, 104);
                    } else {
                        ByteWriter status = new ByteWriter(4);
                        status.writeInt(0L);
                        end = Packets.envelope(status.toByteArray(), session.id, 104);
                    }
                    endTarget.send(end);
                    // wait for the acknowledgement, shorter when cancelled
                    long finishDeadline = System.currentTimeMillis() + (cancelled ? 5000 : 30000);
                    // Waits on the session's monitor. The 500 ms timed wait rechecks result and
                    // the deadline even if no notify arrives, so the wait ends within about 5 s or
                    // 30 s.
                    synchronized (session) {
                        while (session.result == null && System.currentTimeMillis() < finishDeadline) {
                            session.wait(500L);
                        }
                    }
                    // A null result means no acknowledgement arrived before the deadline.
                    NameMessage ackStatus = session.result;
                    String folderLabel = FileNames.describe(state.context, destinationFolder);
                    // Outcome order: cancellation wins even if an acknowledgement arrived, then a
                    // missing acknowledgement, then a non-zero code, otherwise success.
                    if (cancelled) {
                        TaskState taskState = TaskState.CANCELLED;
                        String message;
                        if (partial != null) {
                            String partialName;
                            // The partial message prefers the name in the acknowledgement when it
                            // is non-empty, otherwise the local file name.
                            if (ackStatus != null && ackStatus.name != null && ackStatus.name.length() != 0) {
                                partialName = ackStatus.name;
                            } else {
                                partialName = partial.name;
                            }
                            message = state.context.getString(R.string.files_cancelled_partial, folderLabel, partialName);
                            if (message == null) {
                                message = state.context.getString(R.string.files_cancelled);
                            }
                        } else {
                            message = state.context.getString(R.string.files_cancelled);
                        }
                        state.finish(request, taskState, message);
                    } else if (ackStatus == null) {
                        TaskState taskState = TaskState.FAILED;
                        String message = state.context.getString(R.string.files_mac_no_ack);
                        state.finish(request, taskState, message);
                    } else if (ackStatus.result != 0) {
                        TaskState taskState = TaskState.FAILED;
                        String message = state.context.getString(R.string.files_mac_save_failed, Integer.valueOf(ackStatus.result), folderLabel);
                        state.finish(request, taskState, message);
                    } else {
                        TaskState taskState = TaskState.DONE;
                        String message;
                        // On success, several files get the plural text. A single file gets the
                        // renamed text only when the acknowledged name is non-empty and differs
                        // from the local name.
                        if (files.size() > 1) {
                            message = state.context.getResources().getQuantityString(R.plurals.files_saved_to_mac_many,
                                    files.size(), Integer.valueOf(files.size()), folderLabel);
                        } else if (ackStatus.name.length() > 0
                                && !Equality.areEqual(ackStatus.name, files.get(0).name)) {
                            message = state.context.getString(R.string.files_saved_to_mac_renamed, folderLabel, ackStatus.name);
                        } else {
                            message = state.context.getString(R.string.files_saved_to_mac, folderLabel);
                        }
                        state.finish(request, taskState, message);
                    }
                    state.debugLog.log("filecopy: upload session " + session.id + " ended"
                            + (cancelled ? " (cancelled)" : "") + ", status "
                            + String.valueOf(ackStatus != null ? Integer.valueOf(ackStatus.result) : null));
                } catch (Exception thrown) {
                    // Any Exception after the list was posted lands here, including
                    // InterruptedException from sleep or wait. A cancel envelope is sent on the
                    // owner's session socket, and a failure while sending it is ignored so the
                    // task still finishes.
                    state.debugLog.log("filecopy: upload failed: " + thrown);
                    try {
                        VncClient client = state.connectionHost.session.rfbClient;
                        if (client != null) {
                            byte[] cancelCode = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(-128).array();
                            client.send(Packets.envelope(cancelCode, session.id, 104));
                        }
                    } catch (Throwable ignored) {
                        // best effort only
                    }
                    // A request cancelled in the meantime is reported as cancelled rather than
                    // with the exception text.
                    TaskState taskState = request.cancelled ? TaskState.CANCELLED : TaskState.FAILED;
                    String message;
                    if (request.cancelled) {
                        message = state.context.getString(R.string.files_cancelled);
                    } else {
                        message = thrown.getMessage();
                        if (message == null) {
                            message = thrown.toString();
                        }
                    }
                    state.finish(request, taskState, message);
                } finally {
                    // Runs on every exit from the try, success included, clearing activeTask and
                    // posting PressCallback.
                    state.activeUpload = null;
                    state.handler.post(new PressCallback(state, (byte) 8));
                }
                return;
            }
            case 1:
                updateServiceMaps();
                return;
            default: {
                SessionController sessionController = (SessionController) this.key;
                VncClient client = (VncClient) this.info;
                ClipData clipData = (ClipData) this.data;
                List mediaUris = (List) this.target;
                ArrayList items = (ArrayList) this.value;
                // Proceeds only if the controller's rfbClient is still this same VncClient
                // instance; otherwise the clip is dropped.
                if (sessionController.rfbClient == client) {
                    sessionController.setClipboard(clipData);
                    SessionController.log("clipboard: " + mediaUris.size() + " photo(s) from Finder on the phone clipboard");
                    // The notice appears only when every item became a media URI. For example, 3
                    // items and 3 URIs show the plural notice, while 3 items and 2 URIs show none,
                    // though the clip is still set.
                    if (mediaUris.size() == items.size()) {
                        sessionController.showNotice(mediaUris.size() == 1
                                ? sessionController.getFormattedString(R.string.session_photo_ready_one)
                                : sessionController.getPluralString(R.plurals.session_photo_ready_many, mediaUris.size(),
                                        Integer.valueOf(mediaUris.size())));
                    }
                }
                return;
            }
        }
    }
}
