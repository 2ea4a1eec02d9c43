/*
 * Stand-in for a Mac's file transfer in Screen Sharing (test and run host only, not the app),
 * plugged into MacServer: message 34 both ways, over a folder that stands for the Mac's disk (Mac
 * path /a/b is root/a/b, and "~" is /Users/<user>).
 * - The message: type 34, a pad byte, the 32-bit length of what follows, a 16-bit 1, the 16-bit
 *   sub-type, the 32-bit transfer id and the body.
 * - Upload from the client: 2 names the folder, 100 the total size and file count, 101 a file's
 *   header (size, four dates, mode, name), 102 a chunk, 104 the end with a little-endian status
 *   (-128 cancelled). The Mac writes each file, under "name 2.ext" when the name is taken as
 *   Finder does, reports progress (300, a double from 0 to 1) and answers the end with 200 (its
 *   status and the name of the last file). A missing folder gives status -43; a cancelled upload
 *   leaves its partial file.
 * - Download to the client: 1 asks for a path; the Mac answers with 100 (total size and file
 *   count), then per item, each folder before what it holds, 101 (2 for a folder, 1 for a file,
 *   its size, its depth below the path, its name) and the file's bytes in 102 chunks, and 104
 *   with status 0; a path that is not there gives 104 with -43 at once. 5 cancels a download.
 * What the client sent is kept for tests.
 */
package app.jallatia.mac;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MacFiles implements MacExtension {
    public static final int NOT_FOUND = -43;
    public static final int CANCELLED = -128;

    public final File root;
    public final String user;
    // Pause after each chunk sent or written, a slow Mac, so that tests can cancel a transfer midway
    public volatile long chunkDelayMillis;
    // What the client did: the sub-types it sent in order ("102" once a run of chunks), the
    // folder of each upload, and the ends of uploads with their status
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final List<String> uploadFolders = new CopyOnWriteArrayList<>();
    public final List<Integer> uploadEnds = new CopyOnWriteArrayList<>();
    public final Set<Long> cancelledDownloads = ConcurrentHashMap.newKeySet();

    private final Map<Long, Upload> uploads = new ConcurrentHashMap<>();

    // One upload as the Mac receives it
    private static final class Upload {
        File folder;
        long total;
        long written;
        OutputStream out;
        String name = "";
    }

    public MacFiles(File root, String user) {
        this.root = root;
        this.user = user;
    }

    /** The file on the stand-in's disk for a Mac path. */
    public File file(String macPath) {
        String path = macPath.startsWith("~") ? "/Users/" + user + macPath.substring(1) : macPath;
        return new File(root, path);
    }

    @Override
    public boolean onMessage(int type, DataInputStream in, MacServer server) throws IOException {
        if (type != 34) {
            return false;
        }
        in.readUnsignedByte();
        long length = in.readInt() & 0xffffffffL;
        if (length < 8 || length > 1048576) {
            throw new IOException("file transfer message of " + length + " bytes");
        }
        byte[] data = new byte[(int) length];
        in.readFully(data);
        int sub = u16(data, 2);
        long id = u32(data, 4);
        if (sub != 102 || received.isEmpty() || !received.get(received.size() - 1).equals("102")) {
            received.add(String.valueOf(sub));
        }
        switch (sub) {
            case 1: { // download this path
                String path = new String(data, 18, u16(data, 16), StandardCharsets.UTF_8);
                server.log.add("files: download " + path);
                Thread sender = new Thread(() -> download(server, id, file(path)), "mac.files.send");
                sender.setDaemon(true);
                sender.start();
                return true;
            }
            case 2: { // upload into this folder
                Upload upload = new Upload();
                String folder = new String(data, 18, u16(data, 16), StandardCharsets.UTF_8);
                uploadFolders.add(folder);
                upload.folder = file(folder);
                uploads.put(id, upload);
                server.log.add("files: upload into " + folder);
                return true;
            }
            case 100: { // the upload's size and file count
                Upload upload = uploads.get(id);
                if (upload != null) {
                    upload.total = ByteBuffer.wrap(data, 16, 8).getLong();
                }
                return true;
            }
            case 101: { // a file's header: a new file in the folder
                Upload upload = uploads.get(id);
                if (upload == null) {
                    return true;
                }
                closeFile(upload);
                String name = new String(data, 112, u16(data, 108), StandardCharsets.UTF_8);
                if (upload.folder.isDirectory()) {
                    File target = freeName(upload.folder, name);
                    upload.name = target.getName();
                    upload.out = new FileOutputStream(target);
                }
                return true;
            }
            case 102: { // a chunk of the current file
                Upload upload = uploads.get(id);
                if (upload == null) {
                    return true;
                }
                int n = (int) u32(data, 8);
                if (upload.out != null) {
                    upload.out.write(data, 12, n);
                }
                upload.written += n;
                if (chunkDelayMillis > 0) {
                    sleep();
                }
                ByteBuffer progress = ByteBuffer.allocate(8).putDouble(upload.total > 0 ? (double) upload.written / upload.total : 1.0);
                server.send(frame(300, id, progress.array()));
                return true;
            }
            case 104: { // the end of an upload: the Mac's answer
                Upload upload = uploads.remove(id);
                int status = ByteBuffer.wrap(data, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                uploadEnds.add(status);
                if (upload == null) {
                    return true;
                }
                closeFile(upload);
                int answer = status != 0 ? status : upload.folder.isDirectory() ? 0 : NOT_FOUND;
                byte[] name = upload.name.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(body);
                out.writeShort(answer);
                out.writeShort(name.length);
                out.write(name);
                server.send(frame(200, id, body.toByteArray()));
                server.log.add("files: upload " + id + " ended, status " + status + ", answered " + answer);
                return true;
            }
            case 5: // cancel a download
                cancelledDownloads.add(id);
                server.log.add("files: download " + id + " cancelled");
                return true;
            default:
                server.log.add("files: sub-type " + sub + " ignored");
                return true;
        }
    }

    // Sends a file or a folder's tree, on its own thread so that a cancel can come in meanwhile.
    private void download(MacServer server, long id, File top) {
        try {
            if (!top.exists()) {
                server.send(frame(104, id, littleEndian(NOT_FOUND)));
                return;
            }
            List<Object[]> items = new ArrayList<>();
            walk(top, 0, items);
            long total = 0;
            int files = 0;
            for (Object[] item : items) {
                File file = (File) item[0];
                if (file.isFile()) {
                    total += file.length();
                    files++;
                }
            }
            server.send(frame(100, id, totals(total, files)));
            byte[] chunk = new byte[32768];
            for (Object[] item : items) {
                File file = (File) item[0];
                server.send(frame(101, id, entry(file, (Integer) item[1])));
                if (file.isDirectory()) {
                    continue;
                }
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        if (cancelledDownloads.contains(id)) {
                            return;
                        }
                        ByteBuffer body = ByteBuffer.allocate(n + 4).putInt(n).put(chunk, 0, n);
                        server.send(frame(102, id, body.array()));
                        if (chunkDelayMillis > 0) {
                            sleep();
                        }
                    }
                }
            }
            server.send(frame(104, id, littleEndian(0)));
        } catch (IOException e) {
            server.log.add("files: download " + id + " ended: " + e);
        }
    }

    // The tree under file, the file itself first; each item with its depth.
    private static void walk(File file, int depth, List<Object[]> items) {
        items.add(new Object[]{file, depth});
        File[] children = file.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                walk(child, depth + 1, items);
            }
        }
    }

    // Body of 100: 1, 0, the total size, that size in 4 KiB blocks, the file count, three zeros.
    private static byte[] totals(long total, int files) {
        ByteBuffer body = ByteBuffer.allocate(52);
        body.putInt(1).putInt(0).putLong(total).putLong((total + 4095) / 4096 * 4096).putLong(files);
        return body.array();
    }

    // Body of 101: the kind (2 folder, 1 file), 41 zeros, the size, four dates in seconds since
    // 1904, 8 zeros, a zero and the depth, the mode, 126, the name's length, a zero, the name, 0.
    private static byte[] entry(File file, int depth) {
        byte[] name = file.getName().getBytes(StandardCharsets.UTF_8);
        ByteBuffer body = ByteBuffer.allocate(105 + name.length);
        body.put((byte) (file.isDirectory() ? 2 : 1)).put(new byte[41]).putLong(file.isDirectory() ? 0 : file.length());
        long seconds = file.lastModified() / 1000 + 2082844800L;
        for (int i = 0; i < 4; i++) {
            body.putShort((short) (seconds >>> 32)).putInt((int) seconds).putShort((short) 0);
        }
        body.put(new byte[8]).putShort((short) 0).putShort((short) depth);
        body.putShort((short) (file.isDirectory() ? 040755 : 0100644)).putInt(126);
        body.putShort((short) name.length).putShort((short) 0).put(name).put((byte) 0);
        return body.array();
    }

    // A whole message 34 of this sub-type for this transfer.
    private static byte[] frame(int sub, long id, byte[] body) {
        ByteBuffer message = ByteBuffer.allocate(14 + body.length);
        message.put((byte) 34).put((byte) 0).putInt(8 + body.length).putShort((short) 1).putShort((short) sub).putInt((int) id).put(body);
        return message.array();
    }

    private static byte[] littleEndian(int status) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(status).array();
    }

    // A name in folder that no file has yet: "a.txt", then "a 2.txt", "a 3.txt"...
    private static File freeName(File folder, String name) {
        File file = new File(folder, name);
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 2; file.exists(); i++) {
            file = new File(folder, stem + " " + i + extension);
        }
        return file;
    }

    private void sleep() {
        try {
            Thread.sleep(chunkDelayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void closeFile(Upload upload) throws IOException {
        if (upload.out != null) {
            upload.out.close();
            upload.out = null;
        }
    }

    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xff) << 8 | data[offset + 1] & 0xff;
    }

    private static long u32(byte[] data, int offset) {
        return (data[offset] & 0xffL) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }
}
