/*
 * One download from the Mac as it is written to the phone's Downloads: the Mac sends a folder or
 * file entry for each item (with its depth in the tree), the file's bytes in chunks, and a result
 * at the end. The file-transfer messages are handled on the sender's transfer thread (the
 * dispatcher's kind 15), which calls startFile, closeCurrent and abort here; the sender's watchdog
 * reads lastUpdate and job.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.mirra.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import kotlin.text.StringsKt;

public final class DownloadFileWriter {
    public final FileSender host;
    public final FileCopyTask2 session;
    /**
     * Active while the download runs; the sender starts the next queued download once it is not.
     */
    public final CompletableJob job;
    /**
     * When the last message of this download arrived (or when it started), for the watchdog.
     */
    public volatile long lastUpdate;
    /**
     * Set once the download has been aborted: later messages are ignored.
     */
    public volatile boolean cancelled;
    /**
     * The folder names from the top of the download down to the current entry.
     */
    public final ArrayList items;
    /**
     * How many files have been started.
     */
    public int count;
    public OutputStream stream;
    /**
     * The phone Uris of the files written so far.
     */
    public final ArrayList phoneList;
    /**
     * The file being written, or null between files.
     */
    public Uri current;

    public DownloadFileWriter(FileSender host, FileCopyTask2 session) {
        this.host = host;
        this.session = session;
        this.job = JobKt.Job((Job) null);
        this.lastUpdate = System.currentTimeMillis();
        this.items = new ArrayList();
        this.phoneList = new ArrayList();
    }

    /**
     * Creates the file name in the current folder under Downloads and opens it for the chunks
     * that follow.
     */
    public final void startFile(String name) throws IOException {
        String fileName = FileNames.safeName(name, host.context.getString(R.string.files_default_name));
        String folder = Environment.DIRECTORY_DOWNLOADS;
        if (!items.isEmpty()) {
            folder = folder + "/" + TextUtils.join("/", items);
        }
        String extension = StringsKt.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        ContentResolver resolver = host.resolver;
        Uri uri;
        OutputStream out;
        if (Build.VERSION.SDK_INT >= 29) {
            // Through MediaStore, hidden from other apps (pending) until the file is complete.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException(host.context.getString(R.string.files_cant_create, fileName));
            }
            out = resolver.openOutputStream(uri);
            if (out == null) {
                resolver.delete(uri, null, null);
                throw new IOException(host.context.getString(R.string.files_cant_create, fileName));
            }
        } else {
            // Before Android 10 the public Downloads folder is written directly.
            File dir = new File(Environment.getExternalStorageDirectory(), folder);
            dir.mkdirs();
            File file = new File(dir, fileName);
            int dot = fileName.lastIndexOf('.');
            String base = dot > 0 ? fileName.substring(0, dot) : fileName;
            String ext = dot > 0 ? fileName.substring(dot) : "";
            for (int i = 1; !file.createNewFile(); i++) {
                file = new File(dir, base + " (" + i + ")" + ext);
            }
            out = new FileOutputStream(file);
            uri = Uri.fromFile(file);
        }
        current = uri;
        stream = out;
        phoneList.add(uri);
        host.debugLog.log("filecopy: writing " + folder + "/" + fileName);
    }

    /**
     * Closes the file being written, if any, and makes it visible to other apps.
     */
    public final void closeCurrent() throws IOException {
        OutputStream out = stream;
        Uri uri = current;
        stream = null;
        current = null;
        if (out != null) {
            out.close();
        }
        if (uri != null && Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            host.resolver.update(uri, values, null, null);
        }
    }

    /**
     * Stops the download: later messages are ignored, and the file left half written is deleted.
     * The files completed before it stay.
     */
    public final void abort() {
        cancelled = true;
        OutputStream out = stream;
        Uri uri = current;
        stream = null;
        current = null;
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // the file is deleted below anyway
            }
        }
        if (uri != null) {
            phoneList.remove(uri);
            try {
                if ("file".equals(uri.getScheme())) {
                    new File(uri.getPath()).delete();
                } else {
                    host.resolver.delete(uri, null, null);
                }
            } catch (RuntimeException e) {
                host.debugLog.log("filecopy: can't delete " + uri + ": " + e);
            }
        }
    }
}
