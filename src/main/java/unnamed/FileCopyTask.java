/*
 * Runs one of three jobs, chosen by the kind byte that each constructor sets, with the job's
 * arguments kept in five untyped fields that run() casts back. Kind 0 reads metadata for a list of
 * content URIs, streams them as chunked frames over the VNC connection and posts status to the
 * main handler. Kind 1 stores resolved service-discovery host names and addresses in
 * ServiceDiscovery's maps. Any other kind puts prepared photo clip data on the clipboard, but only
 * if the session still uses the expected client. Each constructor's slot assignment must match the
 * casts in the matching run() branch.
 */
package unnamed;

import android.content.ClipData;
import android.database.Cursor;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileCopyTask implements Runnable {
    /**
     * Picks the branch in run(): 0 for the upload, 1 for a discovery result, any other value for
     * the clipboard job.
     */
    public final byte kind;
    /**
     * What first, second, third, fourth and payload hold depends on kind. The constructors fill
     * them in different orders.
     */
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;
    public final Serializable payload;

    /**
     * Kind 1 job. hostName and address may each be null, and run() checks both before storing
     * them.
     */
    public FileCopyTask(String hostName, ServiceDiscovery owner, String serviceName, NsdServiceInfo info, String address) {
        this.kind = 1;
        this.payload = hostName;
        this.first = owner;
        this.second = serviceName;
        this.third = info;
        this.fourth = address;
    }

    /**
     * Kind 2 job. The session goes into second and the photo list into payload, and run()'s
     * default branch reads them back in that order.
     */
    public FileCopyTask(MirrorSession session, VncClient expected, ClipData prepared, List payloadName, ArrayList photoList) {
        this.kind = 2;
        this.second = session;
        this.third = expected;
        this.fourth = prepared;
        this.first = payloadName;
        this.payload = photoList;
    }

    /**
     * Kind 0 job. uploadFiles() reads the URIs from first, the manager from second, the status
     * from third, the session from fourth and the target directory from payload.
     */
    public FileCopyTask(List uris, FileCopyManager owner, FileCopyTask2 lockedStatus, UploadTask userPath, String macDir) {
        this.kind = 0;
        this.first = uris;
        this.second = owner;
        this.third = lockedStatus;
        this.fourth = userPath;
        this.payload = macDir;
    }

    /**
     * Blocks, since it sleeps and waits. It first turns each URI into a FileEntry, then sends a
     * session start, the totals, a header and data frames for each file, and an end frame. It then
     * waits for the peer's reply in userPath.result and posts a final status. The empty-list
     * return and the finally block both clear activeUpload.
     */
    private final void uploadFiles() {
        List uris = (List) this.first;
        FileCopyManager fileCopyManager = (FileCopyManager) this.second;
        FileCopyTask2 lockedStatus = (FileCopyTask2) this.third;
        UploadTask userPath = (UploadTask) this.fourth;
        String macDir = (String) this.payload;
        ArrayList<FileEntry> entries = new ArrayList<>();
        Iterator<Uri> it = uris.iterator();
        while (it.hasNext()) {
            Uri uri = it.next();
            // Fallback display name, used when the cursor has no non-null _display_name.
            String displayName = "\u6587\u4ef6";
            Object result;
            try {
                // Defaults to now, replaced only by a positive last_modified value from the
                // provider.
                long lastModified = System.currentTimeMillis();
                Cursor cursor = fileCopyManager.resolver.query(uri, null, null, null, null);
                // -1 means the size is unknown. It triggers the measuring read below.
                long size = -1L;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int nameIndex = cursor.getColumnIndex("_display_name");
                            if (nameIndex >= 0) {
                                String string = cursor.getString(nameIndex);
                                if (string != null) {
                                    displayName = string;
                                }
                            }
                            int sizeIndex = cursor.getColumnIndex("_size");
                            if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                                size = cursor.getLong(sizeIndex);
                            }
                            int modifiedIndex = cursor.getColumnIndex("last_modified");
                            if (modifiedIndex >= 0 && !cursor.isNull(modifiedIndex)) {
                                long modified = cursor.getLong(modifiedIndex);
                                if (modified > 0L) {
                                    lastModified = modified;
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Closes the cursor with the original error attached, then rethrows. The
                        // catch at the end of this URI's try turns it into a FailureResult for
                        // this URI alone.
                        IoUtils.closeWithCause(cursor, th);
                        throw th;
                    }
                    cursor.close();
                }
                if (size < 0L) {
                    // no usable size column: measure the content by reading through it
                    InputStream stream = fileCopyManager.resolver.openInputStream(uri);
                    if (stream == null) {
                        // A null stream skips this URI entirely, with no entry, no FailureResult
                        // and no log line.
                        continue;
                    }
                    try {
                        // The size is the number of bytes read until the end of the stream.
                        size = 0L;
                        byte[] measureBuffer = new byte[32768];
                        int n;
                        while ((n = stream.read(measureBuffer)) != -1) {
                            size += n;
                        }
                    } catch (Throwable th) {
                        IoUtils.closeWithCause(stream, th);
                        throw th;
                    }
                    stream.close();
                }
                // The sanitized name is what later goes into the file header.
                result = new FileEntry(uri, CharClassifier.sanitizeName(displayName), size, lastModified);
            } catch (Throwable th) {
                // One bad URI does not stop the loop. For example, three URIs with one unreadable
                // yield two entries and one log line.
                result = new FailureResult(th);
            }
            Throwable error = ResultUtils.exceptionOrNull(result);
            if (error != null) {
                fileCopyManager.debugLog.log("filecopy: can't read " + uri + ": " + error);
            }
            if (!(result instanceof FailureResult)) {
                entries.add((FileEntry) result);
            }
        }
        // Reached only when no URI produced an entry. Nothing has been sent to the peer at this
        // point.
        if (entries.isEmpty()) {
            fileCopyManager.activeUpload = null;
            fileCopyManager.postStatus(lockedStatus, TaskStatus.FAILED, "\u8bfb\u4e0d\u5230\u9009\u4e2d\u7684\u6587\u4ef6");
            return;
        }
        Handler handler = fileCopyManager.mainHandler;
        // Hands the resolved entry list to the main thread before any bytes go out.
        DispatchTask2 dispatchTask2 = new DispatchTask2(lockedStatus, entries, (byte) 3);
        handler.post(dispatchTask2);
        try {
            UploadLog uploadLog = fileCopyManager.debugLog;
            long totalBytes = 0L;
            for (FileEntry entry : entries) {
                totalBytes += entry.size;
            }
            uploadLog.log("filecopy: upload session " + userPath.id + ": " + entries.size() + " files, " + totalBytes + " bytes");
            VncClient findConnection = FileCopyManager.findConnection(fileCopyManager);
            long j = userPath.id;
            // Opens the session with type 2, the session id, the target directory and a trailing
            // 0.
            findConnection.sendIfReady(MessageCodec.encodeSessionStart(2, j, macDir, 0L));
            VncClient totalsConnection = FileCopyManager.findConnection(fileCopyManager);
            long announcedBytes = 0L;
            for (FileEntry entry : entries) {
                announcedBytes += entry.size;
            }
            // Announces the byte sum and the file count. For example, files of 10 and 20 bytes
            // announce 30 bytes and 2 files.
            totalsConnection.sendIfReady(MessageCodec.encodeSessionTotals(userPath.id, announcedBytes, entries.size()));
            byte[] buffer = new byte[32768];
            // the file that was only partly sent when the upload got cancelled
            FileEntry partialEntry = null;
            for (FileEntry fileEntry : entries) {
                // A cancel seen between files leaves partialEntry null, so the final status
                // reports no leftover file.
                if (lockedStatus.cancelled) {
                    break;
                }
                VncClient findConnection3 = FileCopyManager.findConnection(fileCopyManager);
                long j3 = userPath.id;
                String str = fileEntry.name;
                // The header carries the measured size. The loop below sends exactly that many
                // bytes and throws if the stream ends sooner.
                findConnection3.sendIfReady(MessageCodec.encodeFileHeader(j3, fileEntry.size, fileEntry.lastModified, str));
                long j4 = fileEntry.size;
                InputStream openInputStream2 = fileCopyManager.resolver.openInputStream(fileEntry.uri);
                if (openInputStream2 == null) {
                    String str2 = "\u6253\u4e0d\u5f00 " + fileEntry.name;
                    throw new IllegalStateException(str2);
                }
                try {
                    // j4 counts the bytes still owed against the announced size. Any bytes the
                    // stream holds beyond that are never read.
                    while (j4 > 0) {
                        // hold back while the connection still has too much queued
                        while (!lockedStatus.cancelled) {
                            RfbSocket rfbSocket = FileCopyManager.findConnection(fileCopyManager).stream;
                            // Back-pressure check. Sending continues only while at most 524288
                            // bytes are queued, a missing socket counts as 0, and otherwise the
                            // loop polls every 5 ms.
                            if ((rfbSocket != null ? rfbSocket.queuedBytes.get() : 0L) <= 524288) {
                                break;
                            } else {
                                Thread.sleep(5L);
                            }
                        }
                        if (lockedStatus.cancelled) {
                            partialEntry = fileEntry;
                            break;
                        }
                        // Reads at most 32768 bytes or the remainder, whichever is smaller. For
                        // example, a 40000-byte file is asked for 32768 and then 7232 bytes,
                        // though the stream may return fewer per call.
                        int read = openInputStream2.read(buffer, 0, (int) Math.min(32768L, j4));
                        if (read < 0) {
                            String str3 = fileEntry.name + " 比预计的短";
                            throw new IllegalStateException(str3);
                        }
                        VncClient findConnection4 = FileCopyManager.findConnection(fileCopyManager);
                        long j5 = userPath.id;
                        // Frame 102 payload: a 4-byte length followed by the chunk bytes.
                        ByteWriter byteWriter = new ByteWriter(read + 4);
                        byteWriter.putInt(read);
                        byteWriter.putBytes(buffer, read);
                        findConnection4.sendIfReady(MessageCodec.encodeFrame(byteWriter.toByteArray(), j5, 102));
                        j4 -= read;
                        // Progress is posted per chunk with that chunk's byte count.
                        fileCopyManager.mainHandler.post(new ProgressTask(lockedStatus, read, (byte) 1));
                    }
                } catch (Throwable th) {
                    IoUtils.closeWithCause(openInputStream2, th);
                    throw th;
                }
                openInputStream2.close();
                // After a mid-file cancel, the loop ends only once this file's stream is closed.
                if (partialEntry != null) {
                    break;
                }
            }
            boolean z = lockedStatus.cancelled;
            VncClient findConnection5 = FileCopyManager.findConnection(fileCopyManager);
            long j6 = userPath.id;
            // frame 104 ends the session; -128 marks it as cancelled
            byte[] endFrame;
            if (z) {
                // A little-endian -128 marks the session as cancelled.
                byte[] cancelled = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(-128).array();
                endFrame = MessageCodec.encodeFrame(cancelled, j6, 104);
            } else {
                ByteWriter byteWriter2 = new ByteWriter(4);
                // A status of 0 marks the end of a completed session.
                byteWriter2.putUnsignedInt(0L);
                endFrame = MessageCodec.encodeFrame(byteWriter2.toByteArray(), j6, 104);
            }
            findConnection5.sendIfReady(endFrame);
            // The reply deadline is 5 s after a cancel and 30 s otherwise.
            long currentTimeMillis = System.currentTimeMillis() + (z ? 5000 : 30000);
            // wait(500) rechecks result at least every half second, so the loop ends at the
            // deadline even without a notify.
            synchronized (userPath) {
                while (userPath.result == null && System.currentTimeMillis() < currentTimeMillis) {
                    userPath.wait(500L);
                }
            }
            UploadResult uploadResult = userPath.result;
            if (z) {
                TaskStatus taskStatus = TaskStatus.CANCELLED;
                String str4;
                if (partialEntry != null) {
                    String location = CharClassifier.locationLabel(macDir);
                    String leftName;
                    // Prefers the file name the peer reports and falls back to the local name.
                    if (uploadResult != null && uploadResult.message != null && uploadResult.message.length() != 0) {
                        leftName = uploadResult.message;
                    } else {
                        leftName = partialEntry.name;
                    }
                    str4 = "已取消。Mac 的" + location + "里留下了不完整的「" + leftName + "」，可以删掉";
                } else {
                    str4 = "\u5df2\u53d6\u6d88";
                }
                fileCopyManager.postStatus(lockedStatus, taskStatus, str4);
            } else if (uploadResult == null) {
                fileCopyManager.postStatus(lockedStatus, TaskStatus.FAILED, "Mac 没有确认收到");
            } else {
                int i10 = uploadResult.status;
                // A nonzero peer status fails the job. The message carries the code and the target
                // location label.
                if (i10 != 0) {
                    fileCopyManager.postStatus(lockedStatus, TaskStatus.FAILED, "Mac 没能保存（错误 " + i10 + "）：" + CharClassifier.locationLabel(macDir) + "可能不存在，或者屏幕共享没有权限写入");
                } else {
                    TaskStatus taskStatus3 = TaskStatus.DONE;
                    String doneMessage;
                    if (entries.size() == 1) {
                        String location = CharClassifier.locationLabel(macDir);
                        String renamed;
                        // Names the saved file only when the peer reports a non-empty name that
                        // differs from the one sent.
                        if (uploadResult.message.length() > 0 && !EqualityUtils.areEqual(uploadResult.message, entries.get(0).name)) {
                            renamed = "，名为「" + uploadResult.message + "」";
                        } else {
                            renamed = "";
                        }
                        doneMessage = "已保存到 Mac 的" + location + renamed;
                    } else {
                        doneMessage = entries.size() + " 个文件已保存到 Mac 的" + CharClassifier.locationLabel(macDir);
                    }
                    fileCopyManager.postStatus(lockedStatus, taskStatus3, doneMessage);
                }
            }
            fileCopyManager.debugLog.log("filecopy: upload session " + userPath.id + " ended" + (z ? " (cancelled)" : "") + ", status " + (uploadResult != null ? Integer.valueOf(uploadResult.status) : null));
        } catch (Exception e) {
            fileCopyManager.debugLog.log("filecopy: upload failed: " + e);
            try {
                // The client comes from connectionHost's overlay renderer rather than
                // findConnection, and may be null.
                VncClient vncClient = fileCopyManager.connectionHost.overlayRenderer.rfbClient;
                if (vncClient != null) {
                    long j7 = userPath.id;
                    byte[] array = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(-128).array();
                    vncClient.sendIfReady(MessageCodec.encodeFrame(array, j7, 104));
                }
            } catch (Throwable ignored) {
                // best effort: telling the Mac about the abort may fail as well
            }
            String failureMessage;
            if (lockedStatus.cancelled) {
                failureMessage = "已取消";
            } else {
                // Uses toString() when the exception has no message.
                failureMessage = e.getMessage();
                if (failureMessage == null) {
                    failureMessage = e.toString();
                }
            }
            fileCopyManager.postStatus(lockedStatus, lockedStatus.cancelled ? TaskStatus.CANCELLED : TaskStatus.FAILED, failureMessage);
        } finally {
            fileCopyManager.activeUpload = null;
            // Posted whatever way the try block ends.
            fileCopyManager.mainHandler.post(new LongPressTask(fileCopyManager, (byte) 8));
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Dispatches on kind to the upload, the discovery update or the clipboard job.
        byte b = this.kind;
        Object payload = this.payload;
        Object first = this.first;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        switch (b) {
            case 0:
                uploadFiles();
                return;
            case 1:
                String hostName = (String) payload;
                ServiceDiscovery serviceDiscovery = (ServiceDiscovery) first;
                String serviceName = (String) second;
                NsdServiceInfo nsdServiceInfo = (NsdServiceInfo) third;
                String address = (String) fourth;
                // Stores the host name under the service name, and also under the info's host when
                // hostOf returns one.
                if (hostName != null) {
                    serviceDiscovery.hostByName.put(serviceName, hostName);
                    String host = ServiceDiscovery.hostOf(nsdServiceInfo);
                    if (host != null) {
                        serviceDiscovery.nameByHost.put(host, hostName);
                    }
                }
                // A null address removes serviceName from pendingNames and stores nothing more. A
                // non-null address is stored by name and by host, and pendingNames is left as it
                // is.
                if (address == null) {
                    serviceDiscovery.pendingNames.remove(serviceName);
                    return;
                }
                serviceDiscovery.addressByName.put(serviceName, address);
                String host2 = ServiceDiscovery.hostOf(nsdServiceInfo);
                if (host2 != null) {
                    serviceDiscovery.addressByHost.put(host2, address);
                    return;
                }
                return;
            default:
                MirrorSession mirrorSession = (MirrorSession) second;
                VncClient vncClient = (VncClient) third;
                ClipData clipData = (ClipData) fourth;
                List list = (List) first;
                ArrayList arrayList = (ArrayList) payload;
                // Does nothing if the session has switched to a different client since this job
                // was built.
                if (mirrorSession.rfbClient == vncClient) {
                    mirrorSession.setClipboard(clipData);
                    MirrorSession.log("clipboard: " + list.size() + " photo(s) from Finder on the phone clipboard");
                    // The clipboard is set and the log written either way. The hint shows only
                    // when both lists have the same size.
                    if (list.size() != arrayList.size()) {
                        return;
                    }
                    mirrorSession.showHint(list.size() == 1 ? "照片已放进手机剪贴板，可以粘贴了（也存到了「下载/Mirra」）" : list.size() + " 张照片已放进手机剪贴板（也存到了「下载/Mirra」）");
                    return;
                }
                return;
        }
    }
}
