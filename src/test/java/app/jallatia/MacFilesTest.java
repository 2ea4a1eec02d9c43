/*
 * Robolectric tests that open a session against a local MacServer on the loopback address, with a
 * pasteboard extension and a file extension added to it, and check what reaches each side. setUp
 * builds the server and its extensions and registers the in-memory Downloads provider. Each test
 * calls open(), which starts the server and blocks until the session is connected and file
 * transfer is supported; tearDown ends that session and closes the server. The helpers make phone
 * files through the FileProvider and files on the Mac's disk, simulate a drag ending over the
 * session, and read the newest transfer and the current notice.
 */
package app.jallatia;

import static app.jallatia.Views.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import app.jallatia.mac.MacFiles;
import app.jallatia.mac.MacPasteboard;
import app.jallatia.mac.MacServer;
import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;

import unnamed.FileCopyTask2;
import unnamed.SavedHost;
import unnamed.SessionController;
import unnamed.TaskState;

/**
 * The Mac's pasteboard (message 31) and file transfer (message 34) against the stand-in Mac
 * (stubs/app/jallatia/mac: MacServer with MacPasteboard and MacFiles) on 127.0.0.1, in a session
 * opened through MainActivity's open-host action: text, HTML, images and Finder's file lists both
 * ways, uploads of dropped phone files, downloads of Finder's selection to Downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class MacFilesTest {
    private JallaTiaApp app;
    private MacServer mac;
    private MacPasteboard pasteboard;
    private MacFiles files;
    private Downloads downloads;
    private ClipboardManager clipboard;
    /**
     * Set only by open(); tearDown passes it to Views.endSession whatever its value.
     */
    private ActivityController<SessionActivity> session;

    /** MediaStore's downloads as far as the app uses them: rows in memory, their files in a folder. */
    public static final class Downloads extends ContentProvider {
        /**
         * Keyed by the row URI that insert returns; LinkedHashMap keeps insertion order, so
         * saved() returns the first matching row inserted.
         */
        final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
        File folder;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // The id is the row count plus one, so the first insert gets /1 and a third insert
            // after two rows gets /3. The values are copied, so later changes by the caller do not
            // reach the stored row.
            Uri row = ContentUris.withAppendedId(uri, rows.size() + 1);
            rows.put(row, new ContentValues(values));
            return row;
        }

        @Override
        public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Merges into a row made by insert, such as a later IS_PENDING of 0; the uri must be
            // one insert returned, or rows.get yields null and putAll throws.
            rows.get(uri).putAll(values);
            return 1;
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            // Removes the backing file before the row; returns 0 when no row had this uri.
            file(uri).delete();
            return rows.remove(uri) == null ? 0 : 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string, such as "w" or "r", is parsed into ParcelFileDescriptor flags and
            // opens the file that file(uri) names.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        File file(Uri uri) {
            // The file is named by the row id, the last path segment, inside folder; folder is
            // null until setUp assigns it after the provider is created.
            return new File(folder, uri.getLastPathSegment());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries are not answered; callers get no cursor.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        synchronized boolean isEmpty() {
            return rows.isEmpty();
        }

        /** The saved file of this relative path and name, or null. */
        synchronized byte[] saved(String relativePath, String name) throws Exception {
            for (Map.Entry<Uri, ContentValues> row : rows.entrySet()) {
                ContentValues values = row.getValue();
                if (name.equals(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
                        && relativePath.equals(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))) {
                    // A matching row must have IS_PENDING set to 0; if the column was never put,
                    // getAsInteger returns null and the cast to int throws.
                    assertEquals("visible once complete", 0, (int) values.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
                    return Files.readAllBytes(file(row.getKey()).toPath());
                }
            }
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = Views.sessionApp();
        clipboard = app.getSystemService(ClipboardManager.class);
        mac = new MacServer();
        pasteboard = new MacPasteboard();
        // The file extension gets a fresh temporary root; files.file maps both "~/" paths and full
        // home-folder paths onto it, as the upload tests write under one and read under the other.
        files = new MacFiles(Files.createTempDirectory("mac").toFile(), "alice");
        mac.addExtension(pasteboard);
        mac.addExtension(files);
        // Registered under the "media" authority, so the MediaStore URIs the app writes to reach
        // this provider; folder is set right after because onCreate does not set it.
        downloads = Robolectric.setupContentProvider(Downloads.class, "media");
        downloads.folder = Files.createTempDirectory("downloads").toFile();
    }

    @After
    public void tearDown() {
        // The session is ended before the server is closed.
        Views.endSession(session);
        mac.close();
    }

    /** Saves a host for the stand-in Mac, opens it as MainActivity's open-host action does and waits for the channel. */
    private SessionController open() throws Exception {
        // The server must be started before port() is read for the saved host.
        mac.start();
        session = Views.open(new SavedHost("Mac", "127.0.0.1", mac.port(), "alice", null, null, false, "", "", 0), "secret");
        SessionController controller = session.get().controller;
        // Waits for both conditions, since uploads and downloads need the session to support file
        // transfer, not only to be connected.
        await(() -> controller.sessionState.isConnected() && controller.rfbClient.supportsFileTransfer());
        return controller;
    }

    private static String utf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        // Seeded with the size, so equal sizes give equal bytes; tests rebuild expected content
        // this way, as random(20) and random(70000) below.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** A phone file shared by the app's FileProvider, as a picker or another app hands it over. */
    private Uri phoneFile(String name, byte[] content) throws Exception {
        // Files go in cache/clipboard and are shared under the package name plus ".clipboard", the
        // authority the image test also expects for clips from the Mac.
        File file = new File(new File(app.getCacheDir(), "clipboard"), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return FileProvider.getUriForFile(app, app.getPackageName() + ".clipboard", file);
    }

    /** A file on the stand-in Mac's disk. */
    private void macFile(String path, byte[] content) throws Exception {
        // Parent folders are created first so that nested paths such as Projects/site/img can be
        // written.
        File file = files.file(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    private static String notice(SessionController controller) {
        // The notice holds a Pair whose first element is the shown text; a null value means no
        // notice is shown.
        Pair notice = (Pair) controller.sessionState.notice.getValue();
        return notice == null ? null : (String) notice.getFirst();
    }

    private static Map<String, byte[]> flavours(String... utisAndTexts) {
        Map<String, byte[]> flavours = new LinkedHashMap<>();
        // Arguments alternate UTI and text, so an odd count throws on the last index;
        // LinkedHashMap keeps the flavour order given.
        for (int i = 0; i < utisAndTexts.length; i += 2) {
            flavours.put(utisAndTexts[i], utisAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return flavours;
    }

    /** Drops this clip on the session as a drag from another app ends over it. */
    private boolean drop(ClipData clip) {
        // The drag goes to the parent of screenView; a view must accept ACTION_DRAG_STARTED to be
        // sent the later ACTION_DROP, hence the assertion before dropping.
        View root = (View) session.get().screenView.getParent();
        DragEvent started = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setClipDescription(clip.getDescription()).build();
        assertTrue("the session takes the drag", root.dispatchDragEvent(started));
        DragEvent dropped = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(10).setY(10)
                .setClipDescription(clip.getDescription()).setClipData(clip).build();
        // The drop lands at (10, 10); the result tells whether the session handled the drop.
        return root.dispatchDragEvent(dropped);
    }

    /** The newest transfer in the session's list. */
    private static FileCopyTask2 transfer(SessionController controller) {
        // Index 0 holds the newest item, so tests keep an earlier task to tell when a new one has
        // been added.
        return (FileCopyTask2) controller.fileSender.items.get(0);
    }

    private static boolean ended(FileCopyTask2 task) {
        // Ended means any state other than WAITING or RUNNING, such as DONE, FAILED or CANCELLED.
        return task.status.getValue() != TaskState.WAITING && task.status.getValue() != TaskState.RUNNING;
    }

    @Test
    public void textAndHtmlGoToTheMacPasteboardAndBack() throws Exception {
        // The clip is set before open(), so it must be sent once the session connects, not on a
        // clipboard change.
        clipboard.setPrimaryClip(ClipData.newHtmlText(null, "bold move", "<b>bold</b> move"));
        open();

        // the phone's clip goes to the Mac once connected, under the session id the Mac gave
        // when the client asked for its pasteboard (content under another id is dropped)
        await(() -> pasteboard.received.size() == 1);
        Map<String, byte[]> put = pasteboard.received.get(0);
        // The HTML flavour comes before the plain-text flavour in the content sent.
        assertEquals(Arrays.asList("public.html", "public.utf8-plain-text"), new ArrayList<>(put.keySet()));
        assertEquals("<b>bold</b> move", utf8(put.get("public.html")));
        assertEquals("bold move", utf8(put.get("public.utf8-plain-text")));
        assertTrue(pasteboard.requests >= 1);

        // HTML copied on the Mac comes as an HTML clip with its text
        pasteboard.copy(flavours("public.html", "<i>from</i> the Mac", "public.utf8-plain-text", "from the Mac"));
        // The clipboard updates asynchronously, so the test waits for the text before checking the
        // HTML.
        await(() -> "from the Mac".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals("<i>from</i> the Mac", clipboard.getPrimaryClip().getItemAt(0).getHtmlText());

        // plain text comes as a plain clip
        pasteboard.copyText("plain from the Mac");
        await(() -> "plain from the Mac".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));
        // Text without an HTML flavour must give a clip with no HTML text.
        assertNull(clipboard.getPrimaryClip().getItemAt(0).getHtmlText());
    }

    @Test
    public void imagesGoToTheMacPasteboardAndBackThroughTheFileProvider() throws Exception {
        byte[] png = random(5000);
        clipboard.setPrimaryClip(ClipData.newUri(app.getContentResolver(), "photo", phoneFile("photo.png", png)));
        open();
        await(() -> pasteboard.received.size() == 1);
        // The phone's URI clip is read and sent as PNG bytes under "public.png".
        assertArrayEquals(png, pasteboard.received.get(0).get("public.png"));

        // a JPEG copied on the Mac is kept in cache/clipboard and shared as a content URI
        byte[] jpeg = random(7000);
        Map<String, byte[]> image = new LinkedHashMap<>();
        image.put("public.jpeg", jpeg);
        pasteboard.copy(image);
        // The clip already holds the phone's photo.png URI, so the wait is for a different URI.
        await(() -> clipboard.getPrimaryClip().getItemAt(0).getUri() != null
                && !clipboard.getPrimaryClip().getItemAt(0).getUri().getPath().endsWith("photo.png"));
        Uri uri = clipboard.getPrimaryClip().getItemAt(0).getUri();
        assertEquals(app.getPackageName() + ".clipboard", uri.getAuthority());
        assertArrayEquals(jpeg, read(uri));
    }

    @Test
    public void finderFilesComeAsTheirNamesOrPhotosFetchedToTheClipboard() throws Exception {
        SessionController controller = open();

        // files that are not photos: their names go on the phone's clipboard as text
        pasteboard.finderSelection = Arrays.asList("/Users/alice/Documents/report.pdf", "/Users/alice/Documents/notes.txt");
        pasteboard.copyFinderSelection();
        await(() -> clipboard.getPrimaryClip() != null
                && "report.pdf\rnotes.txt".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals(app.getString(R.string.session_finder_files_copied), notice(controller));

        // photos: the client asks Finder for their paths (Option-Command-C), downloads them and
        // puts them on the clipboard
        byte[] beach = random(40000);
        byte[] dog = random(3000);
        macFile("/Users/alice/Pictures/beach.jpg", beach);
        macFile("/Users/alice/Pictures/dog.png", dog);
        pasteboard.finderSelection = Arrays.asList("/Users/alice/Pictures/beach.jpg", "/Users/alice/Pictures/dog.png");
        pasteboard.copyFinderSelection();
        // Each photo becomes one clip item, in selection order.
        await(() -> clipboard.getPrimaryClip().getItemCount() == 2);
        assertArrayEquals(beach, read(clipboard.getPrimaryClip().getItemAt(0).getUri()));
        assertArrayEquals(dog, read(clipboard.getPrimaryClip().getItemAt(1).getUri()));
        // The first photo is also saved to Download and marked complete.
        assertArrayEquals(beach, downloads.saved("Download", "beach.jpg"));
        assertEquals(app.getResources().getQuantityString(R.plurals.session_photo_ready_many, 2, 2), notice(controller));
        // The server log is the failure message, so an assertion failure shows what the Mac did.
        assertTrue(mac.log.toString(), mac.log.contains("Finder: copy 2 path(s)"));
    }

    @Test
    public void droppedFilesUploadWithProgressAndDroppedTextIsPasted() throws Exception {
        SessionController controller = open();
        // The Downloads folder must exist on the Mac for the upload to succeed;
        // uploadsReportTheMacsAnswer shows the failure without it.
        files.file("~/Downloads").mkdirs();
        byte[] big = random(100000);
        byte[] small = random(10);
        ClipData clip = ClipData.newUri(app.getContentResolver(), "files", phoneFile("big.bin", big));
        clip.addItem(new ClipData.Item(phoneFile("small.txt", small)));
        assertTrue(drop(clip));

        FileCopyTask2 task = transfer(controller);
        await(() -> ended(task));
        assertEquals((String) task.message.getValue(), TaskState.DONE, task.status.getValue());
        assertEquals(app.getResources().getQuantityString(R.plurals.files_saved_to_mac_many, 2, 2,
                app.getString(R.string.files_mac_folder, "Downloads")), task.message.getValue());
        assertArrayEquals(big, Files.readAllBytes(files.file("/Users/alice/Downloads/big.bin").toPath()));
        assertArrayEquals(small, Files.readAllBytes(files.file("/Users/alice/Downloads/small.txt").toPath()));
        assertEquals(Arrays.asList("/Users/alice/Downloads"), files.uploadFolders);
        // Pins the exact sequence of file-transfer messages the Mac recorded for this two-file
        // upload.
        assertEquals(Arrays.asList("2", "100", "101", "102", "101", "102", "104"), files.received);
        // the Mac's progress reached the whole upload
        assertEquals(100010L, task.totalSize.getLongValue());
        assertEquals(1.0f, task.getProgress(), 0.0f);

        // dropped text goes over the pasteboard and is pasted with Command-V
        assertTrue(drop(ClipData.newPlainText(null, "Grüße")));
        // Waits for a 'v' key event whose second value is 1.
        await(() -> mac.keyEvents.stream().anyMatch(key -> key[0] == 'v' && key[1] == 1));
        // The last content sent holds the dropped text, including its non-ASCII letters, as UTF-8.
        assertEquals("Grüße", utf8(pasteboard.received.get(pasteboard.received.size() - 1).get("public.utf8-plain-text")));
    }

    @Test
    public void uploadsReportTheMacsAnswer() throws Exception {
        SessionController controller = open();

        // no Downloads folder on the Mac: the Mac's error is shown
        assertTrue(drop(ClipData.newUri(app.getContentResolver(), "file", phoneFile("a.txt", random(20)))));
        FileCopyTask2 failed = transfer(controller);
        await(() -> ended(failed));
        assertEquals(TaskState.FAILED, failed.status.getValue());
        // The message is formatted from MacFiles.NOT_FOUND and the folder name.
        assertEquals(app.getString(R.string.files_mac_save_failed, MacFiles.NOT_FOUND, app.getString(R.string.files_mac_folder, "Downloads")),
                failed.message.getValue());

        // a name that is taken: the Mac saves under another, which is shown
        files.file("~/Downloads").mkdirs();
        // A one-byte a.txt takes the name, so the upload is saved as "a 2.txt".
        macFile("~/Downloads/a.txt", new byte[1]);
        assertTrue(drop(ClipData.newUri(app.getContentResolver(), "file", phoneFile("a.txt", random(20)))));
        FileCopyTask2 renamed = transfer(controller);
        // Comparing with failed keeps the wait from ending on the earlier failed task.
        await(() -> renamed != failed && ended(renamed));
        assertEquals(TaskState.DONE, renamed.status.getValue());
        assertEquals(app.getString(R.string.files_saved_to_mac_renamed, app.getString(R.string.files_mac_folder, "Downloads"), "a 2.txt"),
                renamed.message.getValue());
        // random(20) rebuilds the same bytes as the dropped file, since the seed is the size.
        assertArrayEquals(random(20), Files.readAllBytes(files.file("~/Downloads/a 2.txt").toPath()));
    }

    @Test
    public void aCancelledUploadStopsAndNamesThePartialFileThenTheWaitingOneGoes() throws Exception {
        SessionController controller = open();
        files.file("~/Downloads").mkdirs();
        // the Mac writes slowly, so that the upload is held back when it is cancelled (more than
        // the sockets' buffers hold); then it catches up
        files.chunkDelayMillis = 200;
        assertTrue(drop(ClipData.newUri(app.getContentResolver(), "file", phoneFile("movie.mov", random(16000000)))));
        FileCopyTask2 task = transfer(controller);
        // Waits until some bytes have gone, so the cancel hits a running upload.
        await(() -> task.doneSize.getLongValue() > 0);
        // a file dropped meanwhile waits for the running upload
        byte[] next = random(30);
        assertTrue(drop(ClipData.newUri(app.getContentResolver(), "file", phoneFile("next.txt", next))));
        // The second drop is queued behind the running upload, with a count of 1 in the notice.
        assertEquals(app.getResources().getQuantityString(R.plurals.filecopy_queued, 1, 1), notice(controller));
        controller.fileSender.cancel(task);
        // The delay is cleared so the Mac can drain what was already sent and the queued file can
        // go.
        files.chunkDelayMillis = 0;
        await(() -> ended(task));
        assertEquals(TaskState.CANCELLED, task.status.getValue());
        assertEquals(app.getString(R.string.files_cancelled_partial, app.getString(R.string.files_mac_folder, "Downloads"), "movie.mov"),
                task.message.getValue());
        long partial = files.file("~/Downloads/movie.mov").length();
        // The partial file is strictly between empty and the full size.
        assertTrue(String.valueOf(partial), partial > 0 && partial < 16000000);

        await(() -> files.uploadEnds.size() == 2);
        // The cancelled upload ends with MacFiles.CANCELLED, the queued one with 0.
        assertEquals(Arrays.asList(MacFiles.CANCELLED, 0), files.uploadEnds);
        await(() -> ended(transfer(controller)));
        assertEquals(TaskState.DONE, transfer(controller).status.getValue());
        assertArrayEquals(next, Files.readAllBytes(files.file("~/Downloads/next.txt").toPath()));
    }

    @Test
    public void aRunningUploadsCardOpensTheTransfers() throws Exception {
        SessionController controller = open();
        files.file("~/Downloads").mkdirs();
        files.chunkDelayMillis = 200;
        assertTrue(drop(ClipData.newUri(app.getContentResolver(), "file", phoneFile("movie.mov", random(16000000)))));
        FileCopyTask2 task = transfer(controller);
        // the overlay's progress card (ComposeContentLambda 7) names the running upload; a tap
        // opens the transfers
        View root = session.get().getWindow().getDecorView();
        // Waits until a view showing the task's title is on screen, then taps it.
        await(() -> Views.find(root, (String) task.title.getValue()) != null);
        Views.tap(root, (String) task.title.getValue());
        assertTrue((Boolean) controller.sessionState.transfersOpen.getValue());
        // Cancelled and unslowed so the 16 MB upload does not outlast the test.
        controller.fileSender.cancel(task);
        files.chunkDelayMillis = 0;
        await(() -> ended(task));
    }

    @Test
    public void filesDroppedWhileReconnectingUploadOnceConnectedAgain() throws Exception {
        SessionController controller = open();
        files.file("~/Downloads").mkdirs();
        // the network drops while another viewer is waiting at the Mac, which serves one
        // connection at a time: the reconnect waits for its greeting
        Socket other = new Socket(InetAddress.getLoopbackAddress(), mac.port());
        mac.drop();
        // Two connections: the session's first one and the waiting socket.
        await(() -> controller.reconnecting && mac.connections == 2);
        byte[] content = random(300);
        // picked while the session is away (the document picker's result goes to sendFiles)
        controller.sendFiles(Arrays.asList(phoneFile("later.txt", content)));
        assertEquals(app.getResources().getQuantityString(R.plurals.session_upload_after_reconnect, 1, 1), notice(controller));
        assertTrue(files.uploadFolders.isEmpty());

        // Closing the waiting socket frees the server; the third connection is the session's
        // reconnect, after which the held file uploads.
        other.close();
        await(() -> mac.connections == 3 && files.file("~/Downloads/later.txt").length() == 300);
        assertArrayEquals(content, Files.readAllBytes(files.file("~/Downloads/later.txt").toPath()));
        await(() -> ended(transfer(controller)));
        assertEquals(TaskState.DONE, transfer(controller).status.getValue());
    }

    @Test
    public void finderSelectionDownloadsToTheFolderInDownloads() throws Exception {
        SessionController controller = open();
        macFile("/Users/alice/Projects/site/index.html", "<html/>".getBytes(StandardCharsets.UTF_8));
        macFile("/Users/alice/Projects/site/img/logo.png", random(70000));
        // The selection is a folder, so its tree is downloaded into a folder of the same name
        // under Download.
        pasteboard.finderSelection = Arrays.asList("/Users/alice/Projects/site");

        controller.requestFileCopy();
        await(() -> !controller.fileSender.items.isEmpty() && ended(transfer(controller)));
        FileCopyTask2 task = transfer(controller);
        assertEquals((String) task.message.getValue(), TaskState.DONE, task.status.getValue());
        assertEquals("site", task.title.getValue());
        // Two files are counted, and the message names the phone folder plus "/site".
        assertEquals(app.getResources().getQuantityString(R.plurals.files_saved_to_phone_many, 2, 2,
                app.getString(R.string.files_phone_folder) + "/site"), task.message.getValue());
        assertEquals("<html/>", utf8(downloads.saved("Download/site", "index.html")));
        assertArrayEquals(random(70000), downloads.saved("Download/site/img", "logo.png"));
        // The total is 7 bytes of "<html/>" plus 70000 = 70007.
        assertEquals(70007L, task.totalSize.getLongValue());
    }

    @Test
    public void downloadsReportNoSelectionAMissingFileAndStopWhenCancelled() throws Exception {
        SessionController controller = open();

        // nothing selected in Finder: no paths come within 3 s
        controller.requestFileCopy();
        await(() -> app.getString(R.string.session_no_file_paths).equals(notice(controller)));
        assertTrue(controller.fileSender.items.isEmpty());

        // the selection is gone from the Mac
        pasteboard.finderSelection = Arrays.asList("/Users/alice/gone.txt");
        controller.requestFileCopy();
        await(() -> !controller.fileSender.items.isEmpty() && ended(transfer(controller)));
        assertEquals(TaskState.FAILED, transfer(controller).status.getValue());
        // A missing path yields a failed task with the not-found message.
        assertEquals(app.getString(R.string.files_mac_not_found), transfer(controller).message.getValue());

        // cancelled midway: the Mac stops, the half-written file is removed (asked for once the
        // keys of the earlier requests are up)
        await(() -> mac.keyEvents.size() == 12);
        macFile("/Users/alice/big.iso", random(3000000));
        files.chunkDelayMillis = 50;
        pasteboard.finderSelection = Arrays.asList("/Users/alice/big.iso");
        // Kept so the wait can tell when the new download task replaces it at index 0.
        FileCopyTask2 failed = transfer(controller);
        controller.requestFileCopy();
        await(() -> transfer(controller) != failed && transfer(controller).doneSize.getLongValue() > 0);
        FileCopyTask2 task = transfer(controller);
        controller.fileSender.cancel(task);
        // Waits both for the task to end and for the Mac to record a cancelled download.
        await(() -> ended(task) && !files.cancelledDownloads.isEmpty());
        assertEquals(TaskState.CANCELLED, task.status.getValue());
        assertEquals(app.getString(R.string.files_cancelled), task.message.getValue());
        // The half-written download must be removed, leaving the provider with no rows.
        await(downloads::isEmpty);
    }
}
