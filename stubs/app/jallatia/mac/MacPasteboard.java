/*
 * Stand-in for a Mac's pasteboard as Screen Sharing shares it (test and run host only, not the app),
 * plugged into MacServer: message 31 both ways, and the part of Finder that puts files and their
 * paths on the pasteboard.
 * - The message: type 31, a pad byte, the promise flag, a pad byte, the 32-bit pasteboard session
 *   id, the inflated and the compressed length, then the zlib payload: the flavour count and, per
 *   flavour, its UTI, a zero, its properties (key and value pairs) and its data, each length a
 *   varint. Without a payload it asks for the other side's pasteboard.
 * - The session id is made per connection. A request answers with the pasteboard and the id (how
 *   the client learns it); content that carries another id is dropped.
 * - Copying on the Mac (copy) changes the pasteboard and tells the client with state change 2,
 *   after which the client asks for it. Finder, frontmost with a selection, copies it on
 *   Command-C (copyFinderSelection: the file names and an icon) and on Option-Command-C (Copy as
 *   Pathname: the selection's paths, one a line).
 * What the client put on the pasteboard is kept for tests.
 */
package app.jallatia.mac;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class MacPasteboard implements MacExtension {
    // X11 keysyms of the chord: c, Meta_L (the client's Option on a Mac), Alt_L and Super_L (Command)
    private static final int KEY_C = 0x63;
    private static final int META_L = 0xFFE7;
    private static final int ALT_L = 0xFFE9;
    private static final int SUPER_L = 0xFFEB;

    // The pasteboard: UTI to data, in the order the flavours were put
    private volatile Map<String, byte[]> contents = new LinkedHashMap<>();
    // What Finder has selected: absolute Mac paths
    public volatile List<String> finderSelection = new ArrayList<>();
    // Content the client put on the pasteboard, one map a message
    public final List<Map<String, byte[]>> received = new CopyOnWriteArrayList<>();
    // How many pasteboard requests the client sent
    public volatile int requests;

    private final SecureRandom random = new SecureRandom();
    private volatile MacServer server;
    private volatile long sessionId;
    private volatile int session;

    @Override
    public void onSessionStart(MacServer server) {
        this.server = server;
        sessionId = 1 + random.nextInt(0x7ffffffe);
        // Finder watches the keys the client types, for its copy chords, for as long as this
        // session is the current one.
        int current = ++session;
        Thread finder = new Thread(() -> watchKeys(server, current), "mac.finder");
        finder.setDaemon(true);
        finder.start();
    }

    @Override
    public boolean onMessage(int type, DataInputStream in, MacServer server) throws IOException {
        if (type != 31) {
            return false;
        }
        byte[] header = new byte[15];
        in.readFully(header);
        long id = u32(header, 3);
        int inflated = (int) u32(header, 7);
        byte[] payload = new byte[(int) u32(header, 11)];
        in.readFully(payload);
        if (payload.length == 0) {
            requests++;
            server.log.add("pasteboard requested with session " + id);
            server.send(message(contents));
            return true;
        }
        if (id != sessionId) {
            server.log.add("pasteboard content for session " + id + " dropped, the session is " + sessionId);
            return true;
        }
        Map<String, byte[]> flavours = parse(inflate(payload, inflated));
        contents = flavours;
        received.add(flavours);
        server.log.add("pasteboard set: " + flavours.keySet());
        return true;
    }

    /** The person at the Mac copies these flavours (UTI to data); the client is told that the pasteboard changed. */
    public void copy(Map<String, byte[]> flavours) throws IOException {
        contents = new LinkedHashMap<>(flavours);
        MacServer current = server;
        if (current != null) {
            current.sendStateChange(2);
        }
    }

    /** The person at the Mac copies plain text. */
    public void copyText(String text) throws IOException {
        Map<String, byte[]> flavours = new LinkedHashMap<>();
        flavours.put("public.utf8-plain-text", text.getBytes(StandardCharsets.UTF_8));
        copy(flavours);
    }

    /** Command-C in Finder: the selected files' names, one a line, as text in two encodings, and their icon. */
    public void copyFinderSelection() throws IOException {
        StringBuilder names = new StringBuilder();
        for (String path : finderSelection) {
            names.append(names.length() == 0 ? "" : "\r").append(path.substring(path.lastIndexOf('/') + 1));
        }
        Map<String, byte[]> flavours = new LinkedHashMap<>();
        flavours.put("public.utf16-external-plain-text", names.toString().getBytes(StandardCharsets.UTF_16LE));
        flavours.put("public.utf8-plain-text", names.toString().getBytes(StandardCharsets.UTF_8));
        flavours.put("com.apple.icns", new byte[]{'i', 'c', 'n', 's', 0, 0, 0, 8});
        copy(flavours);
    }

    // Follows the client's key events of one session: Option-Command-C copies the selection's paths.
    private void watchKeys(MacServer server, int current) {
        Set<Integer> held = new HashSet<>();
        int seen = 0;
        try {
            while (session == current) {
                List<int[]> events = server.keyEvents;
                for (; seen < events.size(); seen++) {
                    int[] event = events.get(seen);
                    if (event[1] == 0) {
                        held.remove(event[0]);
                        continue;
                    }
                    held.add(event[0]);
                    boolean option = held.contains(META_L) || held.contains(ALT_L);
                    if ((event[0] | 0x20) != KEY_C || !held.contains(SUPER_L) || finderSelection.isEmpty()) {
                        continue;
                    }
                    if (option) {
                        server.log.add("Finder: copy " + finderSelection.size() + " path(s)");
                        Map<String, byte[]> flavours = new LinkedHashMap<>();
                        flavours.put("public.utf8-plain-text", String.join("\r", finderSelection).getBytes(StandardCharsets.UTF_8));
                        copy(flavours);
                    } else {
                        server.log.add("Finder: copy " + finderSelection.size() + " file(s)");
                        copyFinderSelection();
                    }
                }
                Thread.sleep(10);
            }
        } catch (InterruptedException | IOException e) {
            // the session is over
        }
    }

    // A pasteboard message with these flavours and the session id; each flavour carries a
    // property, as the Mac's do, which the client reads past.
    private byte[] message(Map<String, byte[]> flavours) {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        varint(plain, flavours.size());
        for (Map.Entry<String, byte[]> flavour : flavours.entrySet()) {
            bytes(plain, flavour.getKey().getBytes(StandardCharsets.UTF_8));
            varint(plain, 0);
            varint(plain, 1);
            bytes(plain, "com.apple.pasteboard.item".getBytes(StandardCharsets.UTF_8));
            bytes(plain, new byte[]{'1'});
            bytes(plain, flavour.getValue());
        }
        byte[] inflated = flavours.isEmpty() ? new byte[0] : plain.toByteArray();
        byte[] payload = new byte[0];
        if (inflated.length > 0) {
            Deflater deflater = new Deflater();
            deflater.setInput(inflated);
            deflater.finish();
            ByteArrayOutputStream zlib = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            while (!deflater.finished()) {
                zlib.write(chunk, 0, deflater.deflate(chunk));
            }
            deflater.end();
            payload = zlib.toByteArray();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(31);
        out.write(0);
        out.write(0);
        out.write(0);
        int32(out, sessionId);
        int32(out, inflated.length);
        int32(out, payload.length);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] payload, int length) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(payload);
        byte[] plain = new byte[length];
        try {
            int n = inflater.inflate(plain);
            if (n != length) {
                throw new IOException("pasteboard inflates to " + n + " bytes, not " + length);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return plain;
    }

    // The flavours of a payload; properties are read past.
    private static Map<String, byte[]> parse(byte[] data) throws IOException {
        int[] at = {0};
        Map<String, byte[]> flavours = new LinkedHashMap<>();
        int count = varint(data, at);
        for (int i = 0; i < count; i++) {
            String uti = new String(bytes(data, at), StandardCharsets.UTF_8);
            varint(data, at);
            int properties = varint(data, at);
            for (int j = 0; j < properties; j++) {
                bytes(data, at);
                bytes(data, at);
            }
            flavours.put(uti, bytes(data, at));
        }
        return flavours;
    }

    private static int varint(byte[] data, int[] at) throws IOException {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            if (at[0] >= data.length) {
                throw new IOException("pasteboard payload ends in a varint");
            }
            int b = data[at[0]++] & 0xff;
            value |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("pasteboard varint too long");
    }

    private static byte[] bytes(byte[] data, int[] at) throws IOException {
        int length = varint(data, at);
        if (length < 0 || at[0] + length > data.length) {
            throw new IOException("pasteboard field runs past the payload");
        }
        byte[] field = new byte[length];
        System.arraycopy(data, at[0], field, 0, length);
        at[0] += length;
        return field;
    }

    private static void varint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7f) != 0) {
            out.write(value & 0x7f | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static void bytes(ByteArrayOutputStream out, byte[] field) {
        varint(out, field.length);
        out.write(field, 0, field.length);
    }

    private static void int32(ByteArrayOutputStream out, long value) {
        out.write((int) (value >> 24));
        out.write((int) (value >> 16));
        out.write((int) (value >> 8));
        out.write((int) value);
    }

    private static long u32(byte[] data, int offset) {
        return (data[offset] & 0xffL) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }
}
