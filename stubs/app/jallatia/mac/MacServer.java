/*
 * Stand-in for a Mac's screen-sharing server (macOS Screen Sharing), which cannot run here: a small
 * RFB server on 127.0.0.1 that speaks what VncClient speaks to a Mac, RFB 003.889 with a user name.
 * - Logins: the Diffie-Hellman login (type 30, user and password under MD5 of the shared secret),
 *   "ask the person at the Mac" (31 observe, 32 control: the same exchange without a password,
 *   then the person's answer), and RSA1 (33: a random session key under the server's RSA key,
 *   the credentials under that key). ServerInit carries the Mac's flags and name.
 * - After the viewer-info message the server hands out the record-layer keys (rect 1103, each
 *   AES-ECB under the login's key); from then on both directions run through the record layer
 *   that RecordCipher builds (mirrored here from its callers, written again so that a fault on
 *   one side shows): AES-128-CBC chained over the records of a direction, a 2-byte payload
 *   length inside, an HMAC-SHA1 over the 32-bit sequence number and the record. rekey() hands
 *   out new keys the same way.
 * - The desktop: a main display, optionally a second screen, a virtual display made to the size
 *   the client asks for (msg 29) and shown, display selection (msg 13), the layout (rect 1105), a
 *   cursor image (rect 1104) and state changes (msg 20, such as the lock screen). Frames are ZRLE
 *   in the client's pixel format, one colour per display. Observe or control (msg 10) is kept.
 * - Messages of other types go to the plugged-in MacExtensions (pasteboard, file transfer, media).
 * What the client sent is kept for tests: credentials, keys, pointer, display requests, mode.
 * // READY
 */
package app.jallatia.mac;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class MacServer {
    // RFC 2409 group 2: a 1024-bit safe prime, generator 2, as a Mac's DH login uses
    private static final BigInteger PRIME = new BigInteger("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74"
            + "020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637"
            + "ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE65381FFFFFFFFFFFFFFFF", 16);
    private static final int KEY_LENGTH = 128;
    // Id of the main display and of the virtual display the server makes for the client
    public static final long MAIN_DISPLAY = 1;
    public static final long VIRTUAL_DISPLAY = 0x5644;
    public static final long SECOND_DISPLAY = 2;

    // What the server is, set before start(): security types offered, the account, the person's
    // answer to an approval request (null approves), the desktop and the ServerInit flags
    public byte[] securityTypes = {30};
    public String user = "alice";
    public String password = "secret";
    public String refusal = null;
    public String name = "Test Mac";
    // Non-zero without bit 4: the client waits only 50 ms for an "another user" notice
    public long flags = 1;
    public int width = 64;
    public int height = 48;
    public int mainColour = 0x336699;
    public int virtualColour = 0x993366;
    // A second screen attached to the Mac, {width, height}, or null
    public int[] secondDisplay = null;
    public int secondColour = 0x669933;
    // Frames in Raw encoding instead of ZRLE
    public boolean rawFrames = false;
    // A user already logged in at the Mac: ServerInit is followed by the "another user" message
    public String otherUser = null;

    // What the client did, for tests
    public volatile int loginType;
    public volatile String loginUser;
    public volatile String loginPassword;
    public volatile boolean encrypted;
    public volatile boolean control = true;
    public volatile Long shownDisplay = MAIN_DISPLAY;
    public volatile int framesSent;
    public volatile int connections;
    public final List<int[]> keyEvents = new CopyOnWriteArrayList<>();
    public final List<int[]> pointerEvents = new CopyOnWriteArrayList<>();
    public final List<int[]> displayRequests = new CopyOnWriteArrayList<>();
    public final List<String> log = new CopyOnWriteArrayList<>();
    public final List<Throwable> errors = new CopyOnWriteArrayList<>();

    private final ServerSocket server;
    private final List<MacExtension> extensions = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Object outLock = new Object();
    private Thread acceptThread;
    private volatile boolean closed;
    private volatile Socket socket;
    private OutputStream out;
    private RecordReader reader;
    private RecordChain sendChain;
    // The key rect 1103 is sealed under (the login's, then the client's current key) and the client's current key
    private byte[] sessionKey;
    private byte[] clientKey;
    // The client's pixel format: bytes per pixel, big-endian, maxima and shifts
    private int bytesPerPixel = 4;
    private int depth = 24;
    private boolean bigEndian;
    private Deflater zrle;
    private int redMax = 255, greenMax = 255, blueMax = 255, redShift = 16, greenShift = 8, blueShift;
    // The virtual display (points and scale) once asked for
    private int[] virtualDisplay;
    // An incremental update request waits for a change; a change waits for a request
    private boolean updateWanted;
    private boolean dirty;
    private long lastSend;
    private boolean announced;

    public MacServer() throws IOException {
        server = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
    }

    public int port() {
        return server.getLocalPort();
    }

    public void addExtension(MacExtension extension) {
        extensions.add(extension);
    }

    // Accepts connections one after the other on a daemon thread, as a Mac serves a reconnect;
    // a second call changes nothing.
    public synchronized void start() {
        if (acceptThread != null) {
            return;
        }
        acceptThread = new Thread(() -> {
            while (!closed) {
                try (Socket accepted = server.accept()) {
                    connections++;
                    serve(accepted);
                } catch (Throwable t) {
                    if (!closed && !(t instanceof EOFException) && !(t instanceof java.net.SocketException)) {
                        errors.add(t);
                    }
                    log.add("connection ended: " + t);
                }
            }
        }, "mac.server");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public void close() {
        closed = true;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Ends the current connection as a lost network does; the server takes the next one. */
    public void drop() throws IOException {
        Socket s = socket;
        if (s != null) {
            s.close();
        }
    }

    /** Sends one whole server-to-client message, through the record layer once it is on. */
    public void send(byte[] message) throws IOException {
        synchronized (outLock) {
            if (out == null) {
                throw new IOException("no client");
            }
            if (sendChain == null) {
                out.write(message);
            } else {
                // A long message is split, since the client joins records into one stream
                for (int offset = 0; offset < message.length; offset += 16384) {
                    out.write(sendChain.seal(Arrays.copyOfRange(message, offset, Math.min(message.length, offset + 16384))));
                }
            }
            out.flush();
            lastSend = System.currentTimeMillis();
        }
    }

    // While the screen stays still, a pending update request is answered with an empty update
    // every few seconds, so that the client, which gives up on a silent server after 15 s, hears
    // from the Mac as it does from a real one.
    private void heartbeat(Socket connection) {
        while (!closed && socket == connection && !connection.isClosed()) {
            try {
                Thread.sleep(1000);
                synchronized (outLock) {
                    if (socket == connection && updateWanted && System.currentTimeMillis() - lastSend > 4000) {
                        updateWanted = false;
                        send(new byte[]{0, 0, 0, 0});
                    }
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    /** The text the client typed: the keysyms pressed, as Latin-1 characters where they are printable. */
    public String typedText() {
        StringBuilder text = new StringBuilder();
        for (int[] event : keyEvents) {
            if (event[1] != 0 && event[0] >= 0x20 && event[0] <= 0xff) {
                text.append((char) event[0]);
            }
        }
        return text.toString();
    }

    // One connection: version, login, ServerInit, then the client's messages until it goes.
    private void serve(Socket accepted) throws Exception {
        socket = accepted;
        accepted.setTcpNoDelay(true);
        reader = new RecordReader(accepted.getInputStream());
        DataInputStream in = new DataInputStream(reader);
        synchronized (outLock) {
            out = accepted.getOutputStream();
            sendChain = null;
        }
        encrypted = false;
        sessionKey = null;
        virtualDisplay = null;
        shownDisplay = MAIN_DISPLAY;
        control = true;
        updateWanted = false;
        dirty = false;
        announced = false;
        bytesPerPixel = 4;
        depth = 24;
        bigEndian = false;
        redMax = greenMax = blueMax = 255;
        redShift = 16;
        greenShift = 8;
        blueShift = 0;
        zrle = new Deflater();
        send("RFB 003.889\n".getBytes(StandardCharsets.US_ASCII));
        Thread beat = new Thread(() -> heartbeat(accepted), "mac.heartbeat");
        beat.setDaemon(true);
        beat.start();
        byte[] version = new byte[12];
        in.readFully(version);
        log.add("client version " + new String(version, StandardCharsets.US_ASCII).trim());
        byte[] offer = new byte[securityTypes.length + 1];
        offer[0] = (byte) securityTypes.length;
        System.arraycopy(securityTypes, 0, offer, 1, securityTypes.length);
        send(offer);
        int type = in.readUnsignedByte();
        loginType = type;
        log.add("login type " + type);
        boolean loggedIn;
        if (type == 33) {
            loggedIn = rsaLogin(in);
        } else if (type == 30 || type == 31 || type == 32) {
            loggedIn = dhLogin(in, type);
        } else {
            throw new IOException("unexpected security type " + type);
        }
        if (!loggedIn) {
            // Refused: the client reads the reason, if any comes within a second, and hangs up
            while (in.read() >= 0) {
            }
            return;
        }
        int shared = in.readUnsignedByte();
        log.add("client init " + shared);
        sendServerInit();
        if (otherUser != null) {
            // The Mac's "another user is logged in" notice: 00 4A 00 01, then 72 bytes, the name at 12
            byte[] notice = new byte[76];
            notice[1] = 0x4A;
            notice[3] = 1;
            byte[] who = otherUser.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(who, 0, notice, 12, Math.min(who.length, 63));
            send(notice);
            in.read();
            return;
        }
        while (true) {
            int message = in.read();
            if (message < 0) {
                return;
            }
            handle(message, in);
        }
    }

    // Types 30, 31 and 32: g, key length, prime and the server's public value; then the client's
    // credentials under MD5 of the shared secret and its public value. 31 and 32 carry no password
    // and end with the person's answer instead of the account check.
    private boolean dhLogin(DataInputStream in, int type) throws Exception {
        BigInteger secret = new BigInteger(512, random);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(bytes);
        header.writeShort(2);
        header.writeShort(KEY_LENGTH);
        header.write(unsigned(PRIME, KEY_LENGTH));
        header.write(unsigned(BigInteger.valueOf(2).modPow(secret, PRIME), KEY_LENGTH));
        send(bytes.toByteArray());
        byte[] credentials = new byte[128];
        in.readFully(credentials);
        byte[] clientPublic = new byte[KEY_LENGTH];
        in.readFully(clientPublic);
        byte[] key = MessageDigest.getInstance("MD5").digest(unsigned(new BigInteger(1, clientPublic).modPow(secret, PRIME), KEY_LENGTH));
        readCredentials(aes(Cipher.DECRYPT_MODE, key, credentials));
        sessionKey = key;
        if (type == 30) {
            return result(user.equals(loginUser) && password.equals(loginPassword), "Authentication failed");
        }
        // Ask the person at the Mac: an empty password, and the answer comes after a second
        Thread.sleep(1000);
        if (refusal == null) {
            send(new byte[4]);
            return true;
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(answer);
        data.writeInt(1);
        byte[] reason = refusal.getBytes(StandardCharsets.UTF_8);
        if (reason.length > 0) {
            data.writeInt(reason.length);
            data.write(reason);
        }
        send(answer.toByteArray());
        log.add("refused");
        return false;
    }

    // Type 33: the client's request, the server's RSA public key, then the session key under that
    // key and the credentials under the session key; the result comes after 4 bytes.
    private boolean rsaLogin(DataInputStream in) throws Exception {
        byte[] request = new byte[14];
        in.readFully(request);
        if (!"RSA1".equals(new String(request, 6, 4, StandardCharsets.US_ASCII))) {
            throw new IOException("RSA1 request " + Arrays.toString(request));
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] der = pair.getPublic().getEncoded();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream packet = new DataOutputStream(bytes);
        packet.writeInt(der.length + 6);
        packet.writeShort(1);
        packet.writeInt(der.length);
        packet.write(der);
        send(bytes.toByteArray());
        int length = in.readInt();
        byte[] answer = new byte[length];
        in.readFully(answer);
        if (!"RSA1".equals(new String(answer, 2, 4, StandardCharsets.US_ASCII))) {
            throw new IOException("RSA1 answer");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] key = rsa.doFinal(Arrays.copyOfRange(answer, 6 + 2 + 128 + 2, length));
        readCredentials(aes(Cipher.DECRYPT_MODE, key, Arrays.copyOfRange(answer, 8, 8 + 128)));
        sessionKey = key;
        boolean ok = user.equals(loginUser) && password.equals(loginPassword);
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(result);
        data.writeInt(0);
        data.writeInt(ok ? 0 : 1);
        send(result.toByteArray());
        return ok;
    }

    // User and password: two 64-byte fields, each ended by a zero byte.
    private void readCredentials(byte[] plain) {
        loginUser = zeroEnded(plain, 0);
        loginPassword = zeroEnded(plain, 64);
        log.add("login as " + loginUser);
    }

    private static String zeroEnded(byte[] data, int offset) {
        int end = offset;
        while (end < offset + 64 && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.UTF_8);
    }

    // SecurityResult: 0, or 1 and the reason.
    private boolean result(boolean ok, String reason) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.writeInt(ok ? 0 : 1);
        if (!ok) {
            byte[] text = reason.getBytes(StandardCharsets.UTF_8);
            data.writeInt(text.length);
            data.write(text);
        }
        send(bytes.toByteArray());
        return ok;
    }

    // The size of the main display, a pixel format, and the name after a zero-led block whose
    // bytes 2-5 hold the flags.
    private void sendServerInit() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.writeShort(width);
        data.writeShort(height);
        data.write(new byte[]{32, 24, 0, 1, 0, (byte) 255, 0, (byte) 255, 0, (byte) 255, 16, 8, 0, 0, 0, 0});
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        data.writeInt(22 + text.length);
        byte[] block = new byte[22];
        block[2] = (byte) (flags >> 24);
        block[3] = (byte) (flags >> 16);
        block[4] = (byte) (flags >> 8);
        block[5] = (byte) flags;
        data.write(block);
        data.write(text);
        send(bytes.toByteArray());
    }

    // One client message of this type; the type byte is read.
    private void handle(int type, DataInputStream in) throws Exception {
        switch (type) {
            case 0: { // SetPixelFormat
                byte[] format = new byte[19];
                in.readFully(format);
                bytesPerPixel = (format[3] & 0xff) / 8;
                depth = format[4] & 0xff;
                bigEndian = format[5] != 0;
                redMax = u16(format, 7);
                greenMax = u16(format, 9);
                blueMax = u16(format, 11);
                redShift = format[13] & 0xff;
                greenShift = format[14] & 0xff;
                blueShift = format[15] & 0xff;
                log.add("pixel format " + (bytesPerPixel * 8) + " bpp");
                return;
            }
            case 2: { // SetEncodings
                in.readUnsignedByte();
                int count = in.readUnsignedShort();
                StringBuilder list = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    list.append(i == 0 ? "" : ",").append(in.readInt());
                }
                log.add("encodings " + list);
                if (sessionKey != null && !encrypted && sendChain == null) {
                    handOutKeys(false);
                }
                return;
            }
            case 3: { // FramebufferUpdateRequest
                boolean incremental = in.readUnsignedByte() != 0;
                in.readFully(new byte[8]);
                if (!encrypted) {
                    return;
                }
                synchronized (outLock) {
                    if (incremental && !dirty) {
                        updateWanted = true;
                    } else {
                        sendFrame();
                    }
                }
                return;
            }
            case 4: { // KeyEvent
                int down = in.readUnsignedByte();
                in.readUnsignedShort();
                int keysym = in.readInt();
                // Kept even while observing (a Mac then ignores them), so tests see what the client sent
                keyEvents.add(new int[]{keysym, down});
                return;
            }
            case 5: { // PointerEvent
                int buttons = in.readUnsignedByte();
                int x = in.readUnsignedShort();
                int y = in.readUnsignedShort();
                pointerEvents.add(new int[]{buttons, x, y});
                return;
            }
            case 6: { // ClientCutText
                in.readFully(new byte[3]);
                in.readFully(new byte[in.readInt()]);
                return;
            }
            case 10: { // Observe (0) or control (1)
                in.readUnsignedByte();
                control = in.readUnsignedShort() != 0;
                log.add(control ? "control" : "observe");
                return;
            }
            case 13: { // Select a display, or all of them
                boolean all = in.readUnsignedByte() != 0;
                in.readUnsignedShort();
                long id = in.readInt() & 0xffffffffL;
                log.add("select " + (all ? "all" : String.valueOf(id)));
                synchronized (outLock) {
                    shownDisplay = all ? null : id;
                    desktopChanged();
                }
                return;
            }
            case 18: { // Encryption on: what follows comes through the record layer
                byte[] body = appleBody(in);
                log.add("client init " + Arrays.toString(body));
                reader.chain = new RecordChain(clientKey, false);
                encrypted = true;
                sessionKey = clientKey;
                synchronized (outLock) {
                    desktopChanged();
                }
                for (MacExtension extension : extensions) {
                    extension.onSessionStart(this);
                }
                return;
            }
            case 29: { // A virtual display of this size in points and scale
                byte[] body = appleBody(in);
                int w = u16(body, 0);
                int h = u16(body, 2);
                int scale = body[4] & 0xff;
                String device = new String(body, 8, u16(body, 6), StandardCharsets.UTF_8);
                displayRequests.add(new int[]{w, h, scale});
                log.add("virtual display " + w + "x" + h + " @" + scale + "x for " + device);
                synchronized (outLock) {
                    virtualDisplay = new int[]{w, h, Math.max(1, scale)};
                    shownDisplay = VIRTUAL_DISPLAY;
                    if (encrypted) {
                        desktopChanged();
                    }
                }
                return;
            }
            case 16: // Updates wanted
            case 19: // Viewer-info extension
            case 33: { // Viewer info
                byte[] body = appleBody(in);
                log.add("message " + type + " " + body.length + " bytes");
                return;
            }
            default:
                for (MacExtension extension : extensions) {
                    if (extension.onMessage(type, in, this)) {
                        return;
                    }
                }
                if (!encrypted) {
                    throw new IOException("unknown client message " + type);
                }
                // As the client does, a message nobody takes is dropped with the rest of its record
                log.add("skipped message " + type + " (" + reader.skipRecord() + " bytes)");
        }
    }

    // The body of an Apple message: pad byte, 16-bit length, that many bytes.
    private static byte[] appleBody(DataInputStream in) throws IOException {
        in.readUnsignedByte();
        byte[] body = new byte[in.readUnsignedShort()];
        in.readFully(body);
        return body;
    }

    // Rect 1103: two fresh keys, each AES-ECB under the current key; the first drives what the
    // client sends, the second what the server sends, which it does from the next message on.
    // On a rekey the client switches its sending keys once it has read them, so the reader takes
    // records under either key until the new one shows up.
    private void handOutKeys(boolean rekey) throws Exception {
        byte[] client = new byte[16];
        byte[] server = new byte[16];
        random.nextBytes(client);
        random.nextBytes(server);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.write(new byte[]{0, 0, 0, 1});
        rect(data, 0, 0, 0, 0, 1103);
        data.writeInt(0);
        data.write(aes(Cipher.ENCRYPT_MODE, sessionKey, client));
        data.write(aes(Cipher.ENCRYPT_MODE, sessionKey, server));
        if (rekey) {
            reader.pending = new RecordChain(client, false);
            sessionKey = client;
        }
        clientKey = client;
        synchronized (outLock) {
            send(bytes.toByteArray());
            RecordChain next = new RecordChain(server, true);
            if (sendChain != null) {
                next.sequence = sendChain.sequence;
            }
            sendChain = next;
        }
        log.add(rekey ? "keys renewed" : "keys handed out");
    }

    /** Hands out new record-layer keys while the session runs, as a Mac does now and then. */
    public void rekey() throws Exception {
        handOutKeys(true);
    }

    /** The screen changed (after a colour was set): a frame goes now if one is wanted, else with the next request. */
    public void repaint() throws IOException {
        synchronized (outLock) {
            if (updateWanted) {
                sendFrame();
            } else {
                dirty = true;
            }
        }
    }

    /** The virtual display goes away, as when the Mac drops it: the layout shows the main display alone. */
    public void removeVirtualDisplay() throws IOException {
        synchronized (outLock) {
            virtualDisplay = null;
            shownDisplay = MAIN_DISPLAY;
            desktopChanged();
        }
    }

    /** Sends a message in a record whose last byte is altered, as a corrupted connection would. */
    public void sendTampered(byte[] message) throws IOException {
        synchronized (outLock) {
            byte[] record = sendChain.seal(message);
            record[record.length - 1] ^= 1;
            out.write(record);
            out.flush();
        }
    }

    /** A state change (msg 20) with this code: 1 sharing ended, 4 update wanted, 11 the Mac's lock screen. */
    public void sendStateChange(int code) throws IOException {
        send(new byte[]{20, 0, 0, 4, 0, 0, (byte) (code >> 8), (byte) code});
    }

    /**
     * The cursor image (rect 1104) with this id and hot spot; argb holds w*h pixels. Without argb
     * only the id goes: a built-in cursor below 1000, else one the client keeps from before.
     */
    public void sendCursor(long id, int hotX, int hotY, int w, int h, int[] argb) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.write(new byte[]{0, 0, 0, 1});
        rect(data, hotX, hotY, w, h, 1104);
        data.writeInt((int) id);
        if (argb == null) {
            data.writeInt(0);
            send(bytes.toByteArray());
            return;
        }
        byte[] plain = new byte[w * h * 5];
        for (int i = 0; i < w * h; i++) {
            plain[i * 4] = (byte) argb[i];
            plain[i * 4 + 1] = (byte) (argb[i] >> 8);
            plain[i * 4 + 2] = (byte) (argb[i] >> 16);
            plain[w * h * 4 + i] = (byte) (argb[i] >>> 24);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(plain);
        deflater.finish();
        ByteArrayOutputStream zlib = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        while (!deflater.finished()) {
            zlib.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();
        data.writeInt(zlib.size());
        zlib.writeTo(data);
        send(bytes.toByteArray());
    }

    // The displays side by side from the main one at the origin, then a second screen and the
    // virtual display: id, frame in points (left, top, width, height), pixels (width, height), colour.
    private List<int[]> displays() {
        List<int[]> list = new ArrayList<>();
        list.add(new int[]{(int) MAIN_DISPLAY, 0, 0, width, height, width, height, mainColour});
        int left = width;
        if (secondDisplay != null) {
            list.add(new int[]{(int) SECOND_DISPLAY, left, 0, secondDisplay[0], secondDisplay[1], secondDisplay[0], secondDisplay[1],
                    secondColour});
            left += secondDisplay[0];
        }
        int[] vd = virtualDisplay;
        if (vd != null) {
            list.add(new int[]{(int) VIRTUAL_DISPLAY, left, 0, vd[0], vd[1], vd[0] * vd[2], vd[1] * vd[2], virtualColour});
        }
        return list;
    }

    // The framebuffer shows the selected display, or all of them side by side: its size in
    // pixels, then in points.
    private int[] frameSize() {
        int[] size = new int[4];
        for (int[] display : displays()) {
            if (shownDisplay == null) {
                size[0] += display[5];
                size[1] = Math.max(size[1], display[6]);
                size[2] += display[3];
                size[3] = Math.max(size[3], display[4]);
            } else if (display[0] == shownDisplay.intValue()) {
                return new int[]{display[5], display[6], display[3], display[4]};
            }
        }
        return size[0] == 0 ? new int[]{width, height, width, height} : size;
    }

    // The layout changed: the client gets the new layout and, when it wants one, a frame.
    private void desktopChanged() throws IOException {
        int[] size = frameSize();
        List<int[]> list = displays();
        int length = 20 + 56 * list.size();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.write(new byte[]{0, 0, 0, (byte) (announced ? 1 : 4)});
        if (!announced) {
            // The first layout comes with the Mac's other session rects, which the client only
            // logs or skips: display info (8-byte header, the entry count at 4, 28-byte entries),
            // vendor keysyms and rect 1109, each with its length
            announced = true;
            rect(data, 0, 0, 0, 0, 1101);
            data.write(new byte[]{0, 1, 0, 0, 0, 1, 0, 0});
            data.write(new byte[28]);
            rect(data, 0, 0, 0, 0, 1107);
            data.writeShort(8);
            data.writeInt(0x1008ff13);
            data.writeInt(0x1008ff11);
            rect(data, 0, 0, 0, 0, 1109);
            data.writeShort(2);
            data.writeShort(1);
        }
        rect(data, 0, 0, size[0], size[1], 1105);
        data.writeShort(length);
        byte[] layout = new byte[length];
        put16(layout, 2, size[0]);
        put16(layout, 4, size[1]);
        put16(layout, 6, size[2]);
        put16(layout, 8, size[3]);
        long current = shownDisplay == null ? 0xffffffffL : shownDisplay;
        put16(layout, 10, (int) (current >> 16));
        put16(layout, 12, (int) current);
        for (int i = 0; i < list.size(); i++) {
            int[] display = list.get(i);
            int at = 20 + 56 * i;
            put16(layout, at + 18, display[0]);
            put16(layout, at + 20, display[1]);
            put16(layout, at + 22, display[2]);
            put16(layout, at + 24, display[3]);
            put16(layout, at + 26, display[4]);
            put16(layout, at + 32, display[5]);
            put16(layout, at + 34, display[6]);
            layout[at + 39] = (byte) (display[0] == MAIN_DISPLAY ? 1 : 0);
        }
        data.write(layout);
        send(bytes.toByteArray());
        if (updateWanted) {
            sendFrame();
        }
    }

    // A ZRLE frame of the whole framebuffer in the client's pixel format, each display in its
    // colour: solid tiles, or raw ones where a tile straddles two displays. The zlib stream runs on
    // over the connection, as ZRLE's does.
    private void sendFrame() throws IOException {
        updateWanted = false;
        dirty = false;
        int[] size = frameSize();
        int w = size[0];
        int h = size[1];
        int[] colours = new int[w];
        int x0 = 0;
        for (int[] display : displays()) {
            if (shownDisplay == null) {
                Arrays.fill(colours, x0, Math.min(w, x0 + display[5]), display[7]);
                x0 += display[5];
            } else if (display[0] == shownDisplay.intValue()) {
                Arrays.fill(colours, display[7]);
            }
        }
        if (rawFrames) {
            // Raw: every pixel in full, a message far longer than one record
            byte[] row = new byte[w * bytesPerPixel];
            for (int x = 0; x < w; x++) {
                long pixel = pixel(colours[x]);
                for (int b = 0; b < bytesPerPixel; b++) {
                    row[x * bytesPerPixel + b] = (byte) (pixel >> (bigEndian ? (bytesPerPixel - 1 - b) * 8 : b * 8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(16 + row.length * h);
            DataOutputStream data = new DataOutputStream(bytes);
            data.write(new byte[]{0, 0, 0, 1});
            rect(data, 0, 0, w, h, 0);
            for (int y = 0; y < h; y++) {
                data.write(row);
            }
            send(bytes.toByteArray());
            framesSent++;
            return;
        }
        // A compressed pixel drops the unused top byte of a 32-bit pixel of depth 24 or less
        int cpixel = bytesPerPixel == 4 && depth <= 24 ? 3 : bytesPerPixel;
        ByteArrayOutputStream tiles = new ByteArrayOutputStream();
        for (int ty = 0; ty < h; ty += 64) {
            int th = Math.min(64, h - ty);
            for (int tx = 0; tx < w; tx += 64) {
                int tw = Math.min(64, w - tx);
                boolean solid = true;
                for (int x = tx; x < tx + tw; x++) {
                    solid &= colours[x] == colours[tx];
                }
                tiles.write(solid ? 1 : 0);
                for (int i = 0; i < (solid ? 1 : tw * th); i++) {
                    long pixel = pixel(colours[tx + (solid ? 0 : i % tw)]);
                    for (int b = 0; b < cpixel; b++) {
                        int shift = bigEndian ? (cpixel - 1 - b) * 8 : b * 8;
                        tiles.write((int) (pixel >> shift));
                    }
                }
            }
        }
        byte[] plain = tiles.toByteArray();
        zrle.setInput(plain);
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        do {
            n = zrle.deflate(chunk, 0, chunk.length, Deflater.SYNC_FLUSH);
            compressed.write(chunk, 0, n);
        } while (n == chunk.length);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.write(new byte[]{0, 0, 0, 1});
        rect(data, 0, 0, w, h, 16);
        data.writeInt(compressed.size());
        compressed.writeTo(data);
        send(bytes.toByteArray());
        framesSent++;
    }

    // An RGB colour as a pixel value of the client's format.
    private long pixel(int rgb) {
        return (long) ((rgb >> 16 & 255) * redMax / 255) << redShift | (long) ((rgb >> 8 & 255) * greenMax / 255) << greenShift
                | (long) ((rgb & 255) * blueMax / 255) << blueShift;
    }

    private static void rect(DataOutputStream data, int x, int y, int w, int h, int encoding) throws IOException {
        data.writeShort(x);
        data.writeShort(y);
        data.writeShort(w);
        data.writeShort(h);
        data.writeInt(encoding);
    }

    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xff) << 8 | data[offset + 1] & 0xff;
    }

    private static void put16(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    // The value as exactly length big-endian bytes.
    private static byte[] unsigned(BigInteger value, int length) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[length];
        int n = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - n, out, length - n, n);
        return out;
    }

    /**
     * One direction of the record layer: AES-128-CBC whose chain runs on from record to record
     * (each record's IV is the last cipher block of the one before, zero for a new key), an
     * HMAC-SHA1 under the same key over the 32-bit sequence number and the padded record.
     */
    static final class RecordChain {
        final byte[] key;
        final boolean sending;
        byte[] iv = new byte[16];
        long sequence;

        RecordChain(byte[] key, boolean sending) {
            this.key = key;
            this.sending = sending;
        }

        byte[] mac(byte[] data, long seq, int length) throws GeneralSecurityException {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            mac.update(new byte[]{(byte) (seq >> 24), (byte) (seq >> 16), (byte) (seq >> 8), (byte) seq});
            mac.update(data, 0, length);
            return mac.doFinal();
        }

        byte[] cbc(int mode, byte[] data) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        }

        byte[] seal(byte[] payload) throws IOException {
            try {
                int inner = (payload.length + 2 + 20 + 15) / 16 * 16;
                byte[] plain = new byte[inner];
                put16(plain, 0, payload.length);
                System.arraycopy(payload, 0, plain, 2, payload.length);
                System.arraycopy(mac(plain, sequence, inner - 20), 0, plain, inner - 20, 20);
                sequence = sequence + 1 & 0xffffffffL;
                byte[] sealed = cbc(Cipher.ENCRYPT_MODE, plain);
                iv = Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length);
                byte[] record = new byte[sealed.length + 2];
                put16(record, 0, sealed.length);
                System.arraycopy(sealed, 0, record, 2, sealed.length);
                return record;
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }

        // The payload of one received record, or null when it does not verify under this chain
        // (the chain is then left as it was).
        byte[] open(byte[] sealed) throws IOException {
            try {
                byte[] plain = cbc(Cipher.DECRYPT_MODE, sealed);
                int macOffset = plain.length - 20;
                if (!Arrays.equals(mac(plain, sequence, macOffset), Arrays.copyOfRange(plain, macOffset, plain.length))) {
                    return null;
                }
                int length = u16(plain, 0);
                if (length > macOffset - 2) {
                    return null;
                }
                sequence = sequence + 1 & 0xffffffffL;
                iv = Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length);
                return Arrays.copyOfRange(plain, 2, 2 + length);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
    }

    /** The client's bytes: plain until a chain is set, then the payloads of its records. */
    static final class RecordReader extends InputStream {
        final DataInputStream raw;
        volatile RecordChain chain;
        volatile RecordChain pending;
        byte[] payload = new byte[0];
        int position;

        RecordReader(InputStream raw) {
            this.raw = new DataInputStream(raw);
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] buf, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            if (chain == null) {
                return raw.read(buf, offset, length);
            }
            while (position == payload.length) {
                int size;
                try {
                    size = raw.readUnsignedShort();
                } catch (EOFException e) {
                    return -1;
                }
                if (size == 0 || size % 16 != 0) {
                    throw new IOException("bad record length " + size);
                }
                byte[] sealed = new byte[size];
                raw.readFully(sealed);
                byte[] opened = null;
                RecordChain next = pending;
                if (next != null) {
                    next.sequence = chain.sequence;
                }
                if (next != null && (opened = next.open(sealed)) != null) {
                    chain = next;
                    pending = null;
                }
                if (opened == null) {
                    opened = chain.open(sealed);
                }
                if (opened == null) {
                    throw new IOException("record failed verification");
                }
                payload = opened;
                position = 0;
            }
            int n = Math.min(length, payload.length - position);
            System.arraycopy(payload, position, buf, offset, n);
            position += n;
            return n;
        }

        // Drops what is left of the current record; returns how many bytes that was.
        int skipRecord() {
            int left = payload.length - position;
            position = payload.length;
            return left;
        }
    }
}
