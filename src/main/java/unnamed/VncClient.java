/*
 * Implements a remote-framebuffer (VNC) client that connects, agrees a protocol version and one of
 * several authentication schemes, then reads server messages in a loop. Framebuffer rectangles are
 * decoded into a shared pixel frame, and events go to a listener. connect() runs the whole session
 * on the calling thread: handshake, ServerInit, optional extension setup, then handleMessage for
 * each message type byte until an exception ends it and close() runs. handleFramebufferUpdate
 * decodes each rectangle and stores session keys, which handleMessage installs once the update is
 * done; that turns on the encrypted channel and the authenticated state. A single-thread scheduled
 * executor runs posted tasks, among them sendOffer, which builds and sends a media-stream offer;
 * fields touched from both threads are volatile.
 */
package unnamed;

import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class VncClient {
    /**
     * Encodings announced by sendEncodings in the plain path of connect, most preferred first:
     * ZRLE, Zlib, Hextile, CopyRect, RRE and Raw, then further codes that handleFramebufferUpdate
     * also handles, the cursor, pointer-position and desktop-size pseudo-encodings among them. Any
     * code the server then uses that has no case there ends the session with a protocol error.
     */
    public static final int[] BASE_ENCODINGS = {16, 6, 5, 1, 2, 0, 1100, 1104, -239, -232, -223};
    /**
     * Encoding list for the extension path (hpEnabled). When config.highPerformance is set,
     * connect and the keying step in handleMessage send it with 1010 in front and 1110 at the end,
     * so the server may send those two rectangle kinds too; RRE and Hextile are not in this list.
     */
    public static final int[] HP_ENCODINGS = {16, 6, 1, 0, 1104, 1100, -223, 1105, 1101, 1107, 1109};

    /**
     * Set by requestFullUpdate; state-change code 4 in handleMessage answers with a framebuffer
     * request only once this is true.
     */
    public volatile boolean pixelFormatSent;
    public volatile boolean declaredDead;
    /**
     * When true, sendKey drops key presses (releases still go out) and the clipboard and file
     * senders do nothing; setViewOnly also tells an extension server.
     */
    public volatile boolean observeOnly;
    // A new media offer is wanted once the current negotiation ends (BackgroundTask kind 12)
    public volatile boolean reofferPending;
    // What the session calls this connection in its logs and status (SessionTask kind 1)
    public volatile String label;

    public final void setLabel(String label) {
        this.label = label;
    }
    /**
     * Raw bytes of the last display-layout rectangle, kept so an unchanged layout is not
     * hex-dumped to the log again.
     */
    public byte[] lastLayoutBytes;
    /**
     * The virtual display size asked for before the latest resizeDisplay; the layout check accepts
     * a layout that contains either this or displaySize, so a resize still in progress is not
     * asked for again.
     */
    public volatile VirtualDisplayRequest previousDisplay;
    /**
     * Time and count of re-requests for the virtual display made from the layout check in
     * handleFramebufferUpdate: at most three, at least 3 s apart.
     */
    public long lastResizeAttempt;
    public int resizeAttempts;
    /**
     * Bookkeeping for sendOffer: when the last offer went out, whether it still waits for an
     * answer, and whether another offer was asked for meanwhile. While an offer under 3 s old is
     * pending, sendOffer sets offerQueued instead of sending.
     */
    public long offerSentTime;
    public boolean offerPending;
    public boolean offerQueued;
    /**
     * Set by sendDisplaySize each time a display-size message goes out.
     */
    public volatile long lastDisplayTime;
    public boolean spareFlag;
    /**
     * Makes sendOffer copy config.dropVideo only into the first media session it builds.
     */
    public boolean hpOfferStarted;
    public int spareCounter;
    /**
     * Opened by sendOffer on an offer when config.recordFile is set, handed to each MediaSession,
     * and closed by close().
     */
    public volatile PacketRecorder recorder;
    /**
     * Full server framebuffer size (width, height), kept when connect starts with a smaller frame
     * for the requested virtual display. onDesktopResize clears it, and handleMessage grows the
     * frame to it if no resize came within 4 s of keying.
     */
    public Pair pendingFramebufferSize;
    /**
     * When the encrypted channel was turned on; the 4 s timeout for pendingFramebufferSize counts
     * from here.
     */
    public long keyedAt;
    public volatile ClientListener listener;
    /**
     * True only when the server reports version 889 and a user name is configured; it selects the
     * extended message set in handleMessage and the extension setup in connect.
     */
    public volatile boolean hpEnabled;
    /**
     * Set once the server's first session keys are installed in handleMessage; most extension
     * features check it.
     */
    public volatile boolean authenticated;
    /**
     * The virtual display last asked for, in points with a scale; null when none was requested.
     */
    public volatile VirtualDisplayRequest displaySize;
    /**
     * Set first by close(), so connect's error handler does not report a disconnect the owner
     * caused, and sendOffer returns early.
     */
    public volatile boolean closed;
    /**
     * Connection in use; assigned in connect before the socket connects, so close() can shut it
     * while connecting.
     */
    public volatile TlsSocket stream;
    /**
     * Created in connect after ServerInit, bound to the stream, the framebuffer and the configured
     * pixel format; every rectangle decoder reads through it.
     */
    public ImageDecoder decoder;
    /**
     * Current media session, replaced by each sendOffer and stopped by hpFail and close.
     */
    public volatile MediaSession hpSession;
    /**
     * Set when the server offers the media stream (encoding 1110) before keying; handleMessage
     * posts sendOffer once the keys are installed.
     */
    public volatile boolean hpOfferPending;
    public ScheduledFuture hpFuture;
    public volatile String host;
    /**
     * Two keys decrypted from encoding 1103, applied by handleMessage only after the whole update
     * has been read, so the rest of that update is still read with the old keys.
     */
    public Pair pendingSessionKeys;
    /**
     * Session id from the last pasteboard message; clipboard and session requests carry it.
     */
    public volatile long lastSessionId;
    /**
     * True once a pasteboard message has given a session id; until then queueClipboard holds
     * outgoing clipboard actions in clipboardQueue.
     */
    public boolean clipboardKnown;
    public final ConnectParams config;
    public final PixelFrame framebuffer = new PixelFrame();
    public volatile String serverName = "";
    public String protocolVersion = "";
    public List securityTypes = CollectionsKt.emptyList();
    /**
     * Count of rectangles seen per encoding code; a first sighting stores 1.
     */
    public final HashMap encodingCounts = new HashMap();
    public volatile HpState hpState = HpOff.INSTANCE;
    /**
     * Cursor images by their type code (1000 or more) from encoding 1104, so a later rectangle
     * with the same code and no data can reuse them.
     */
    public final HashMap images = new HashMap();
    /**
     * Single worker that runs posted tasks and the one-second periodic task in order. close()
     * shuts it down, after which post() and the scheduling call in handleMessage drop work
     * silently.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ClientThreadFactory((byte) 3));
    /**
     * Pair of port numbers handed to each MediaSession.
     */
    public KeyValue ports = new KeyValue(5900, 5901);
    public final ArrayList tasks = new ArrayList();
    /**
     * Key material shared with the server: empty until authentication stores the 16-byte
     * DH-derived or RSA session key, then replaced by the first key at each keying in
     * handleMessage. Encoding 1103 decrypts with it and fails if it is not 16 bytes long.
     */
    public byte[] sessionKey = new byte[0];
    /**
     * Clipboard actions (a builder and whether to follow with a session request) waiting for a
     * session id; its monitor also guards lastSessionId and clipboardKnown.
     */
    public final ArrayList clipboardQueue = new ArrayList();

    public VncClient(ConnectParams config) {
        this.config = config;
    }

    /**
     * Checks whether any display in the layout has exactly the requested width and height, using
     * bounds right-left and bottom-top; a null size or an empty layout gives false. Bounds from
     * 0,0 to 1280,800 match a 1280x800 request.
     */
    public static final boolean containsDisplay(DisplayLayout layout, VirtualDisplayRequest size) {
        if (size != null) {
            ArrayList displays = layout.displays;
            if (!displays.isEmpty()) {
                int count = displays.size();
                int index = 0;
                while (index < count) {
                    Object item = displays.get(index);
                    index++;
                    Rect2 bounds = ((DisplayEntry) item).bounds;
                    if (bounds.right - bounds.left == size.width && bounds.bottom - bounds.top == size.height) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads a 32-bit length, then that many UTF-8 bytes, reading at most 4096 bytes; used for
     * server failure reasons.
     */
    public static String readString(TlsSocket conn) throws ConnectionException {
        int length = Math.min((int) conn.readInt(), 4096);
        byte[] bytes = new byte[length];
        conn.readFully(bytes, length);
        return new String(bytes, Charsets.UTF_8);
    }

    /**
     * Tears the session down. closed is set first so connect's catch block stays quiet, and the
     * media session is detached before it is stopped so other paths see null. The ClientTask is
     * posted before executor.shutdown(), because shutdown lets already queued tasks run but
     * rejects later ones.
     */
    public final void close() {
        closed = true;
        TlsSocket conn = stream;
        MediaSession session = hpSession;
        hpSession = null;
        post(new ClientTask(this, (byte) 3));
        if (session != null) {
            session.stop();
        }
        if (conn != null) {
            conn.close();
        }
        executor.shutdown();
        PacketRecorder rec = recorder;
        if (rec != null) {
            rec.close();
        }
    }

    /**
     * Sends a non-incremental update request for the whole frame (type 3, incremental 0, origin
     * 0,0, frame size), followed by the extra request from Messages.framebufferRequest, and marks
     * that such requests have started.
     */
    public final void requestFullUpdate() {
        PixelFrame fb = framebuffer;
        int w = fb.width;
        int h = fb.height;
        ByteWriter writer = new ByteWriter(10);

        writer.writeByte(3); // Request update
        writer.writeByte(0); // Incremental = false
        writer.writeShort(0); // x
        writer.writeShort(0); // y
        writer.writeShort(w); // w
        writer.writeShort(h); // h

        send(writer.toByteArray());
        byte[] rect = Messages.framebufferRequest(w, h);
        send(rect);
        pixelFormatSent = true;
    }

    // Asks for a fresh media stream, which starts with a key picture, by sending a new offer.
    public final void requestKeyFrame() {
        post(new OfferReference(0, this, VncClient.class, "sendOffer", "sendOffer()V", 0, (byte) 7));
    }

    // The data of the first pasteboard flavour with this UTI, or null.
    public static byte[] findFlavour(List items, String uti) {
        for (Object item : items) {
            Pair flavour = (Pair) item;
            if (uti.equals(flavour.getFirst())) {
                return (byte[]) flavour.getSecond();
            }
        }
        return null;
    }

    /**
     * File transfer needs the extension, an active encrypted channel and control mode; sendIfReady
     * gates on this.
     */
    public final boolean supportsFileTransfer() {
        return hpEnabled && authenticated && !observeOnly;
    }

    /**
     * Extension messages such as the pasteboard ones need the extension and an active encrypted
     * channel.
     */
    public final boolean hasExtensions() {
        return hpEnabled && authenticated;
    }

    /**
     * Reads one FramebufferUpdate body after its type byte: padding, a rectangle count, then each
     * rectangle's x, y, w, h and 32-bit encoding, and dispatches on the encoding. Pixel data goes
     * through decoder into the frame; pseudo-encodings go to the listener, to onDesktopResize, or
     * into fields that handleMessage acts on afterwards. Returns true when the frame size changed
     * or a layout arrived after keying, which makes the caller ask for a non-incremental update.
     */
    public final boolean handleFramebufferUpdate(TlsSocket conn) throws IOException, InterruptedException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, ConnectionException {
        // Padding byte after the message type.
        conn.skip(1);
        int rectCount = conn.readShort();
        ImageDecoder decoder = this.decoder;
        boolean resized = false;

        for (int i = 0; i < rectCount; i++) {
            int x = conn.readShort();
            int y = conn.readShort();
            int w = conn.readShort();
            int h = conn.readShort();

            byte[] encBuf = new byte[4];
            conn.readFully(encBuf, 4);
            // Read as a signed 32-bit value, so pseudo-encodings come out negative and match the
            // case labels.
            int encoding = ByteUtils.readInt(encBuf, 0);

            Integer key = Integer.valueOf(encoding);
            Integer currentCount = (Integer) encodingCounts.get(key);
            encodingCounts.put(key, (currentCount != null ? currentCount.intValue() : 0) + 1);

            switch (encoding) {
                // Cursor shape: w*h pixels in the client pixel format, then a 1-bit mask whose
                // rows are padded to whole bytes. Width 10 gives (10+7)/8 = 2 mask bytes per row,
                // and pixel x=9 is bit 7-(9%8) = 6 of the row's second byte. Masked-in pixels get
                // full alpha; the rest stay 0, fully transparent. A zero size sends a null image.
                case -239: { // CursorShape
                    ClientListener listener = this.listener;
                    if (listener != null) {
                        byte pixelSize = decoder.bytesPerPixel;
                        TlsSocket strm = decoder.stream;

                        CursorImage cursorImg;
                        if (w > 0 && h > 0) {
                            int pixelCount = w * h;
                            int pixelBytes = pixelCount * pixelSize;
                            byte[] pixelData = new byte[pixelBytes];
                            strm.readFully(pixelData, pixelBytes);

                            int tableBytes = (w + 7) / 8;
                            int tableSize = tableBytes * h;
                            byte[] maskTable = new byte[tableSize];
                            strm.readFully(maskTable, tableSize);

                            int[] colors = new int[pixelCount];
                            for (int cy = 0; cy < h; cy++) {
                                for (int cx = 0; cx < w; cx++) {
                                    if (((maskTable[cx / 8 + cy * tableBytes] & 0xff) >> 7 - cx % 8 & 1) != 0) {
                                        int pxIdx = cy * w + cx;
                                        PixelFormat pf = decoder.pixelFormat;
                                        colors[pxIdx] = pf.decodeColor(pixelData, pxIdx * pixelSize, pf.bytesPerPixel) | 0xff000000;
                                    }
                                }
                            }
                            cursorImg = new CursorImage(w, h, colors, x, y);
                        } else {
                            cursorImg = null;
                        }
                        // The last argument is -1 whenever an image or null is passed; only
                        // encoding 1104 passes a cursor type code there.
                        listener.onCursorUpdate(this, cursorImg, -1);
                    }
                    break;
                }

                // Both codes carry a pointer position in the rectangle's x and y; w and h are not
                // used.
                case -232:
                case 1100: { // Cursor position
                    ClientListener listener = this.listener;
                    if (listener != null) {
                        listener.onCursorMoved(this, x, y);
                    }
                    break;
                }

                // The new size is in w and h. resized is true only for a real change, and
                // onDesktopResize ignores zero sizes.
                case -223: { // DesktopSize
                    PixelFrame fb = this.framebuffer;
                    if (w != fb.width || h != fb.height) {
                        resized = true;
                    }
                    onDesktopResize(w, h);
                    break;
                }

                case 0: { // Raw Rect
                    byte bytesPerPixel = decoder.bytesPerPixel;
                    if (w > 0 && h > 0) {
                        // Decode at most about 1 MiB of pixels per chunk
                        int maxRows = Math.max(1, 1048576 / (w << 2));
                        int currentChunkH;
                        for (int localY = 0; localY < h; localY += currentChunkH) {
                            currentChunkH = Math.min(maxRows, h - localY);
                            int pixelsPerRow = w * currentChunkH;
                            int bytesNeeded = pixelsPerRow * bytesPerPixel;

                            byte[] buf = decoder.buf;
                            // Scratch buffers grow to at least double their length and stay on
                            // decoder, so repeated large rectangles do not reallocate each time.
                            if (buf.length < bytesNeeded) {
                                buf = new byte[Math.max(bytesNeeded, buf.length << 1)];
                                decoder.buf = buf;
                            }

                            decoder.stream.readFully(buf, bytesNeeded);

                            int[] pixels = decoder.pixelBuf;
                            if (pixels.length < pixelsPerRow) {
                                pixels = new int[Math.max(pixelsPerRow, pixels.length << 1)];
                                decoder.pixelBuf = pixels;
                            }

                            decoder.decodeColors(buf, pixelsPerRow, pixels);
                            decoder.frame.drawTile(pixels, w, x, y + localY, w, currentChunkH);
                        }
                    }
                    break;
                }

                // The source position follows the header. The copy is clipped so source and target
                // rows stay inside the frame: width 100, x=90, srcX=40, w=20 gives copyW = min(20,
                // 10, 60) = 10. It is skipped if nothing is left or a coordinate is negative.
                case 1: { // CopyRect
                    TlsSocket strm = decoder.stream;
                    int srcX = strm.readShort();
                    int srcY = strm.readShort();

                    PixelFrame frame = decoder.frame;
                    int fbWidth = frame.width;
                    int copyW = Math.min(w, Math.min(fbWidth - x, fbWidth - srcX));
                    int fbHeight = frame.height;
                    int copyH = Math.min(h, Math.min(fbHeight - y, fbHeight - srcY));

                    if (copyW > 0 && copyH > 0 && srcX >= 0 && srcY >= 0 && x >= 0 && y >= 0) {
                        // When the target is below the source, rows are copied from the bottom up
                        // so overlapping source rows are read before they are overwritten; within
                        // a row System.arraycopy handles overlap itself.
                        if (y > srcY) {
                            // Copy downwards (reverse iteration)
                            for (int ky = copyH - 1; -1 < ky; ky--) {
                                int[] pixels = frame.pixels;
                                int stride = frame.width;
                                System.arraycopy(pixels, (srcY + ky) * stride + srcX, pixels, (y + ky) * stride + x, copyW);
                            }
                        } else {
                            for (int ky = 0; ky < copyH; ky++) {
                                int[] pixels = frame.pixels;
                                int stride = frame.width;
                                System.arraycopy(pixels, (srcY + ky) * stride + srcX, pixels, (y + ky) * stride + x, copyW);
                            }
                        }
                        frame.markDirty(x, y, copyW, copyH);
                    }
                    break;
                }

                // RRE: a subrectangle count and a background pixel, then a table of entries, each
                // a pixel followed by four 16-bit values x, y, w, h relative to the rectangle.
                // With 4-byte pixels each entry is 12 bytes, so entry k starts at 12*k.
                case 2: { // RRE
                    TlsSocket strm = decoder.stream;
                    int subrects = (int) strm.readInt();
                    int bgColor = decoder.readPixel();

                    byte bytesPerPixel = decoder.bytesPerPixel;
                    int rowSize = bytesPerPixel + 8;
                    int tableSize = subrects * rowSize;
                    byte[] table = new byte[tableSize];
                    strm.readFully(table, tableSize);

                    // The background covers the whole rectangle before the subrectangles are
                    // painted over it.
                    decoder.frame.fillRect(x, y, w, h, bgColor);

                    for (int k = 0; k < subrects; k++) {
                        int offset = k * rowSize;
                        PixelFormat pf = decoder.pixelFormat;
                        int c = pf.decodeColor(table, offset, pf.bytesPerPixel);
                        PixelFrame f = decoder.frame;
                        offset += bytesPerPixel;
                        f.fillRect(ByteUtils.readUShort(table, offset) + x, ByteUtils.readUShort(table, offset + 2) + y,
                                ByteUtils.readUShort(table, offset + 4), ByteUtils.readUShort(table, offset + 6), c);
                    }
                    break;
                }

                // Hextile: the rectangle is walked in 16x16 tiles, left to right then top to
                // bottom, with edge tiles cut to what remains; a 40-pixel-wide rectangle gives
                // tiles 16, 16 and 8 columns wide. Each tile starts with a mask byte of
                // subencoding flags.
                case 5: { // Hextile
                    byte bytesPerPixel = decoder.bytesPerPixel;
                    TlsSocket strm = decoder.stream;
                    int[] buf = new int[256]; // 16 * 16
                    byte[] data = new byte[1024];

                    // Declared outside the tile loops, so a tile without bit 2 or bit 4 reuses the
                    // colours of an earlier tile.
                    int bgColor = 0;
                    int fgColor = 0;

                    for (int tj = y; tj < y + h; tj += 16) {
                        int tileH = Math.min(16, y + h - tj);
                        for (int ti = x; ti < x + w; ti += 16) {
                            int tileW = Math.min(16, x + w - ti);
                            int mask = strm.readByte();

                            // Bit 1: the tile is raw pixels, and its other bits are not looked at.
                            if ((mask & 1) != 0) {
                                int count = tileW * tileH;
                                strm.readFully(data, count * bytesPerPixel);
                                decoder.decodeColors(data, count, buf);
                                decoder.frame.drawTile(buf, tileW, ti, tj, tileW, tileH);
                                continue;
                            }

                            if ((mask & 2) != 0) bgColor = decoder.readPixel();
                            if ((mask & 4) != 0) fgColor = decoder.readPixel();

                            byte[] subrectBuf = new byte[0];
                            int subCount;
                            boolean colored;

                            // Bit 8: a subrectangle count follows. With bit 16 set each
                            // subrectangle has its own pixel before its two position bytes;
                            // otherwise all of them use the foreground colour.
                            if ((mask & 8) != 0) {
                                subCount = strm.readByte();
                                colored = (mask & 0x10) != 0;
                                int entrySize = colored ? bytesPerPixel + 2 : 2;
                                subrectBuf = new byte[subCount * entrySize];
                                strm.readFully(subrectBuf, subCount * entrySize);
                            } else {
                                subCount = 0;
                                colored = false;
                            }

                            decoder.frame.fillRect(ti, tj, tileW, tileH, bgColor);

                            int offset = 0;
                            for (int u = 0; u < subCount; u++) {
                                int currentColor;
                                if (colored) {
                                    PixelFormat pf = decoder.pixelFormat;
                                    currentColor = pf.decodeColor(subrectBuf, offset, pf.bytesPerPixel);
                                    offset += bytesPerPixel;
                                } else {
                                    currentColor = fgColor;
                                }

                                // Position and size are packed into nibbles, with sizes stored
                                // minus one: xy 0x35 means x+3, y+5, and wh 0x21 means 3 wide and
                                // 2 high.
                                byte xyByte = subrectBuf[offset];
                                byte whByte = subrectBuf[offset + 1];
                                offset += 2;

                                decoder.frame.fillRect(ti + ((xyByte & 0xff) >> 4), tj + (xyByte & 0xf),
                                        ((whByte & 0xff) >> 4) + 1, (whByte & 0xf) + 1, currentColor);
                            }
                        }
                    }
                    break;
                }

                // Zlib: a compressed length and data follow. The inflater held by decoder is
                // reused for every Zlib rectangle, and it must yield at least w*h*bytesPerPixel
                // bytes or the session ends.
                case 6: { // Zlib
                    TlsSocket strm = decoder.stream;
                    int compressedLen = (int) strm.readInt();
                    byte[] compressedData = new byte[compressedLen];
                    strm.readFully(compressedData, compressedLen);

                    ZlibInflater zlib = decoder.zlib;
                    int pixelCount = w * h;
                    int requiredSize = decoder.bytesPerPixel * pixelCount;
                    if (zlib.inflateInto(compressedData, compressedLen, requiredSize) < requiredSize) {
                        throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, "zlib data too short"), null, 6);
                    }

                    int[] pixels = decoder.pixelBuf;
                    if (pixels.length < pixelCount) {
                        pixels = new int[Math.max(pixelCount, pixels.length << 1)];
                        decoder.pixelBuf = pixels;
                    }

                    decoder.decodeColors((byte[]) zlib.output, pixelCount, pixels);
                    decoder.frame.drawTile(pixels, w, x, y, w, h);
                    break;
                }

                // ZRLE: one length-prefixed zlib block holds all 64x64 tiles of the rectangle. It
                // is inflated whole with the separate ZRLE inflater and then walked with a cursor,
                // and each read is preceded by a requireBytes check against dataLen.
                case 16: { // ZRLE
                    TlsSocket strm = decoder.stream;
                    int originalLen = (int) strm.readInt();
                    byte[] buf = decoder.buf;
                    if (buf.length < originalLen) {
                        buf = new byte[Math.max(originalLen, buf.length << 1)];
                        decoder.buf = buf;
                    }
                    strm.readFully(buf, originalLen);

                    ZlibInflater zlib = decoder.zrleZlib;
                    int dataLen = zlib.inflateInto(buf, originalLen, 0);
                    ZrleReader zrle = decoder.zrle;
                    byte[] dataBuf = (byte[]) zlib.output;
                    PixelFrame frame = decoder.frame;
                    int[] palette = zrle.palette;
                    int[] tile = zrle.tile;
                    byte cb = zrle.cpixelBytes;
                    ProtoReader cursor = new ProtoReader();

                    for (int ty = y; ty < y + h; ty += 64) {
                        int th = Math.min(64, y + h - ty);
                        for (int tx = x; tx < x + w; tx += 64) {
                            int tw = Math.min(64, x + w - tx);
                            int count = tw * th;

                            // Each tile starts with a subencoding byte: 0 raw, 1 solid, 2 to 16
                            // packed palette, 128 plain RLE, 130 to 255 palette RLE; 17 to 127 and
                            // 129 end the session.
                            ZrleReader.requireBytes(cursor, dataLen, 1);
                            int sub = dataBuf[cursor.position++] & 0xff;

                            if (sub == 0) {
                                // Raw
                                ZrleReader.requireBytes(cursor, dataLen, count * cb);
                                for (int z = 0; z < count; z++) {
                                    tile[z] = ZrleReader.readCpixel(zrle, dataBuf, cursor);
                                }
                                frame.drawTile(zrle.tile, tw, tx, ty, tw, th);
                            } else if (sub == 1) {
                                // Solid
                                ZrleReader.requireBytes(cursor, dataLen, cb);
                                frame.fillRect(tx, ty, tw, th, ZrleReader.readCpixel(zrle, dataBuf, cursor));
                            } else {
                                if (2 <= sub && sub < 17) {
                                    // Packed Palette
                                    ZrleReader.requireBytes(cursor, dataLen, sub * cb);
                                    for (int z = 0; z < sub; z++) {
                                        palette[z] = ZrleReader.readCpixel(zrle, dataBuf, cursor);
                                    }

                                    // Index width follows the palette size: 2 colours use 1 bit, 3
                                    // or 4 use 2 bits, 5 to 16 use 4 bits. Each row is padded to a
                                    // whole byte: a 64-wide tile with 3 colours needs (64*2+7)/8 =
                                    // 16 bytes per row.
                                    int bits;
                                    if (sub == 2) {
                                        bits = 1;
                                    } else if (sub <= 4) {
                                        bits = 2;
                                    } else {
                                        bits = 4;
                                    }
                                    int mask = (1 << bits) - 1;
                                    int rowBytes = (tw * bits + 7) / 8;
                                    ZrleReader.requireBytes(cursor, dataLen, rowBytes * th);

                                    for (int rowY = 0; rowY < th; rowY++) {
                                        int rowStart = cursor.position;
                                        for (int cx = 0; cx < tw; cx++) {
                                            // Indices are packed from the high bits: with 2 bits,
                                            // pixel 5 sits at bit offset 10, so it is in the row's
                                            // second byte, shifted right by 8-2-2 = 4 and masked
                                            // with 3.
                                            int bitOffset = cx * bits;
                                            tile[rowY * tw + cx] = palette[(dataBuf[bitOffset / 8 + rowStart] & 0xff)
                                                    >> 8 - bits - bitOffset % 8 & mask];
                                        }
                                        // The next row starts at the padded boundary, whatever
                                        // bits of the last byte were left over.
                                        cursor.position = rowStart + rowBytes;
                                    }
                                } else if (sub == 128) {
                                    // Plain RLE
                                    int next;
                                    // Plain RLE: a pixel, then a run length stored as bytes summed
                                    // until one is below 255, plus one. Bytes 255, 10 give a run
                                    // of 1+255+10 = 266. Runs are clipped to the pixels left in
                                    // the tile.
                                    for (int p = 0; p < count; p = next) {
                                        ZrleReader.requireBytes(cursor, dataLen, cb);
                                        int c = ZrleReader.readCpixel(zrle, dataBuf, cursor);
                                        int run = 1;
                                        int b;
                                        do {
                                            ZrleReader.requireBytes(cursor, dataLen, 1);
                                            b = dataBuf[cursor.position++] & 0xff;
                                            run += b;
                                        } while (b == 255);
                                        next = Math.min(run, count - p) + p;
                                        Arrays.fill(tile, p, next, c);
                                    }
                                } else {
                                    if (130 > sub || sub >= 256) {
                                        String s = "invalid ZRLE subencoding " + sub;
                                        throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, s), null, 6);
                                    }
                                    // Palette RLE
                                    int paletteSize = sub - 128;
                                    // Palette RLE: the palette has sub-128 entries. An index byte
                                    // with the top bit clear is a single pixel; with it set, a run
                                    // length follows as in plain RLE. The low seven bits pick the
                                    // colour.
                                    ZrleReader.requireBytes(cursor, dataLen, paletteSize * cb);
                                    for (int z = 0; z < paletteSize; z++) {
                                        palette[z] = ZrleReader.readCpixel(zrle, dataBuf, cursor);
                                    }

                                    int next;
                                    for (int p = 0; p < count; p = next) {
                                        ZrleReader.requireBytes(cursor, dataLen, 1);
                                        byte b = dataBuf[cursor.position++];
                                        int run;
                                        if ((b & 0x80) != 0) {
                                            int total = 1;
                                            int b2;
                                            do {
                                                ZrleReader.requireBytes(cursor, dataLen, 1);
                                                b2 = dataBuf[cursor.position++] & 0xff;
                                                total += b2;
                                            } while (b2 == 255);
                                            run = Math.min(total, count - p);
                                        } else {
                                            run = 1;
                                        }
                                        next = run + p;
                                        Arrays.fill(tile, p, next, palette[b & 0x7f]);
                                    }
                                }
                                // Shared draw for the packed-palette and both RLE forms, which
                                // only fill the tile buffer above; raw and solid tiles were drawn
                                // in their own branches.
                                frame.drawTile(zrle.tile, tw, tx, ty, tw, th);
                            }
                        }
                    }
                    break;
                }

                // Length-prefixed data that is handed on, with its two length bytes put back in
                // front, to a session task on the executor; a 300-byte payload goes out as 0x01
                // 0x2C followed by the data. It is read and dropped when high-performance mode is
                // off.
                case 1010: {
                    int dataLen = conn.readShort();
                    byte[] data = new byte[dataLen];
                    conn.readFully(data, dataLen);

                    if (config.highPerformance) {
                        byte[] combined = ArraysKt.plus(new byte[]{(byte) (dataLen >> 8), (byte) dataLen}, data);
                        post(new SessionTask(this, combined, (byte) 2));
                    }
                    break;
                }

                // Length-prefixed keysym data, only logged as hex.
                case 1107: {
                    int keysLen = conn.readShort();
                    byte[] keys = new byte[keysLen];
                    conn.readFully(keys, keysLen);
                    config.logger.log("vendor keysyms (" + keysLen + " bytes): " + ByteUtils.toHex(keys));
                    break;
                }

                // An 8-byte header whose 16-bit value at offset 4 counts 28-byte entries; a count
                // of 3 means 84 entry bytes. The whole block is only logged.
                case 1101: {
                    byte[] header = new byte[8];
                    conn.readFully(header, 8);
                    int entriesSize = ByteUtils.readUShort(header, 4) * 28;
                    byte[] entries = new byte[entriesSize];
                    conn.readFully(entries, entriesSize);

                    String headerHex = ByteUtils.toHex(header);
                    String entriesHex = ByteUtils.toHex(entries);
                    config.logger.log("display info rect " + x + "," + y + " " + w + "x" + h + " header " + headerHex + " entries " + entriesHex);
                    break;
                }

                // Length-prefixed data that is skipped.
                case 1109: {
                    conn.skip(conn.readShort());
                    break;
                }

                // The server offers the media stream. Before keying the offer is only remembered;
                // afterwards sendOffer is posted to the executor.
                case 1110: {
                    conn.skip(conn.readShort());
                    config.logger.log("hp: server offers High Performance");
                    if (config.highPerformance) {
                        if (!authenticated) {
                            hpOfferPending = true;
                        } else {
                            post(new OfferReference(0, this, VncClient.class, "sendOffer", "sendOffer()V", 0, (byte) 4));
                        }
                    }
                    break;
                }

                case 1103: { // Session keys for the encrypted channel
                    // 36 bytes: the first four are not used, then two 16-byte AES blocks, each
                    // decrypted with the current sessionKey. The result waits in
                    // pendingSessionKeys for handleMessage.
                    byte[] keyData = new byte[36];
                    conn.readFully(keyData, 36);
                    byte[] currentKey = sessionKey;
                    if (currentKey.length != 16) {
                        throw new ConnectionException(ErrorMapper.describe(ErrorKind.CRYPTO, "no key available"), null, 6);
                    }
                    byte[] first = CryptoUtils.aesDecryptBlock(currentKey, ArraysKt.copyOfRange(keyData, 4, 20));
                    byte[] second = CryptoUtils.aesDecryptBlock(sessionKey, ArraysKt.copyOfRange(keyData, 20, 36));
                    pendingSessionKeys = new Pair(first, second);
                    break;
                }

                // Cursor image: a 32-bit type code and a data length, then the data. Codes of 1000
                // or more name images: with data and a non-zero size they are inflated, built and
                // cached; otherwise the cached image is shown, if any. Smaller codes go to the
                // listener as a type with no image.
                case 1104: { // Cursor image
                    long dataType = conn.readInt();
                    int imgLen = (int) conn.readInt();
                    byte[] imgData = new byte[imgLen];
                    conn.readFully(imgData, imgLen);

                    if (dataType >= 1000L && imgLen > 0 && w > 0 && h > 0) {
                        Object resWrapper;
                        try {
                            resWrapper = CryptoUtils.inflate(imgData, w * h * 5);
                        } catch (Throwable t) {
                            resWrapper = new Failure(t);
                        }
                        if (resWrapper instanceof Failure) {
                            resWrapper = null;
                        }
                        byte[] inflated = (byte[]) resWrapper;

                        CursorImage newImg = null;
                        if (inflated != null) {
                            int pixelCount = w * h;
                            // The inflated data must hold 5 bytes per pixel: four colour bytes
                            // each, then one alpha byte each. Colour bytes are taken in reverse,
                            // so 10 20 30 xx with alpha FF become 0xFF302010.
                            if (inflated.length >= pixelCount * 5) {
                                // Colour bytes come first, followed by one alpha byte per pixel
                                int[] pixels = new int[pixelCount];
                                int alphaOffset = pixelCount << 2;
                                for (int u = 0; u < pixelCount; u++) {
                                    int a = (inflated[alphaOffset + u] & 0xff) << 24;
                                    int start = u << 2;
                                    pixels[u] = a | (inflated[start + 2] & 0xff) << 16
                                            | (inflated[start + 1] & 0xff) << 8
                                            | inflated[start] & 0xff;
                                }
                                newImg = new CursorImage(w, h, pixels, x, y);
                            }
                        }

                        if (newImg != null) {
                            images.put(dataType, newImg);
                            ClientListener l = listener;
                            if (l != null) {
                                l.onCursorUpdate(this, newImg, -1);
                            }
                        }
                        break;
                    }
                    if (dataType >= 1000L) {
                        CursorImage cachedImg = (CursorImage) images.get(dataType);
                        if (cachedImg != null) {
                            ClientListener l = listener;
                            if (l != null) {
                                l.onCursorUpdate(this, cachedImg, -1);
                            }
                        }
                        break;
                    }
                    ClientListener l = listener;
                    if (l != null) {
                        l.onCursorUpdate(this, null, (int) dataType);
                    }
                    break;
                }

                // Display layout: a length-prefixed block, ignored under 10 bytes. Four 16-bit
                // sizes sit at offsets 2 to 8, the current display id at 10 when at least 14 bytes
                // are present, and 56-byte display entries from offset 20, at most 16 of them.
                case 1105: { // DisplayLayout
                    int len = conn.readShort();
                    byte[] buf = new byte[len];
                    conn.readFully(buf, len);

                    DisplayLayout layout = null;
                    if (len >= 10) {
                        Long currentId;
                        if (len >= 14) {
                            long id = ByteUtils.readUInt(buf, 10);
                            currentId = id;
                            // An id of 0xFFFFFFFF means no single display is current; it is logged
                            // as all.
                            if (id == 4294967295L) {
                                currentId = null;
                            }
                        } else {
                            currentId = null;
                        }

                        ArrayList displays = new ArrayList();
                        int offset = 20;
                        while (true) {
                            int next = offset + 56;
                            // A 100-byte block holds one entry: 20+56 = 76 fits, the next end at
                            // 132 does not.
                            if (next > len || displays.size() >= 16) {
                                break;
                            }
                            Rect2 pos = Rect2.read(buf, offset + 20);
                            Rect2 size = Rect2.read(buf, offset + 28);
                            // Entries with an empty position rectangle are dropped; each kept
                            // entry records its id at +16, position at +20, size at +28 and bit 0
                            // of the word at +36.
                            if (pos.right - pos.left > 0 && pos.bottom - pos.top > 0) {
                                displays.add(new DisplayEntry(ByteUtils.readUInt(buf, offset + 16), pos, size,
                                        (ByteUtils.readUInt(buf, offset + 36) & 1L) != 0L));
                            }
                            offset = next;
                        }

                        layout = new DisplayLayout(ByteUtils.readUShort(buf, 2), ByteUtils.readUShort(buf, 4),
                                ByteUtils.readUShort(buf, 6), ByteUtils.readUShort(buf, 8), currentId, displays);
                    }

                    if (layout != null) {
                        int fbW = layout.widthPx;
                        int fbH = layout.heightPx;
                        int dispW = layout.widthPt;
                        int dispH = layout.heightPt;

                        Object currentTarget = layout.currentDisplay;
                        if (currentTarget == null) {
                            currentTarget = "all";
                        }
                        config.logger.log("display layout: " + dispW + "x" + dispH + " pt, " + fbW + "x" + fbH
                                + " px, current " + currentTarget + ", displays " + layout.displays);

                        // Hex dump only when the bytes differ from the last layout, so repeats
                        // stay out of the log.
                        if (!Arrays.equals(buf, lastLayoutBytes)) {
                            lastLayoutBytes = buf;
                            config.logger.log("display layout bytes: ".concat(ByteUtils.toHex(buf)));
                        }

                        ClientListener l = listener;
                        if (l != null) {
                            // The listener gets the layout on its main thread.
                            l.postOnMain(this, new ActionDispatcher(layout, this, l, (byte) 13));
                        }

                        // Ask again for our virtual display if the layout no longer contains it
                        VirtualDisplayRequest currentDisp = displaySize;
                        if (currentDisp != null && authenticated && !layout.displays.isEmpty()
                                && !containsDisplay(layout, currentDisp) && !containsDisplay(layout, previousDisplay)) {
                            // At most three re-requests, at least 3000 ms apart, so a server that
                            // keeps refusing the display is not asked again and again.
                            long now = System.currentTimeMillis();
                            int attempts = resizeAttempts;
                            if (attempts < 3 && now - lastResizeAttempt >= 3000L) {
                                attempts++;
                                resizeAttempts = attempts;
                                lastResizeAttempt = now;
                                ArrayList list = layout.displays;
                                ArrayList desc = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                                int count = list.size();
                                int index = 0;
                                while (index < count) {
                                    Object obj = list.get(index);
                                    index++;
                                    Rect2 r = ((DisplayEntry) obj).bounds;
                                    desc.add(r.right - r.left + "x" + (r.bottom - r.top));
                                }
                                config.logger.log("our virtual display is gone (layout " + desc + "): asking for it again");
                                sendDisplaySize(currentDisp);
                            }
                        }

                        PixelFrame fb = this.framebuffer;
                        if (fbW != fb.width || fbH != fb.height) {
                            resized = true;
                        }
                        onDesktopResize(fbW, fbH);
                    }

                    // Any layout after keying counts as a resize, so the caller asks for a
                    // non-incremental update.
                    if (authenticated) {
                        resized = true;
                    }
                    break;
                }

                // An unknown encoding ends the session, because the length of its data cannot be
                // known and the stream cannot be followed past it.
                default: {
                    String s = "the server used unsupported encoding " + encoding;
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, s), null, 6);
                }
            }
        }

        // An empty update in plain mode pauses 10 ms before the next request goes out, so an idle
        // server is not polled in a tight loop.
        if (rectCount == 0 && !hpEnabled) {
            Thread.sleep(10L);
        }
        ClientListener session = listener;
        if (session != null) {
            session.onFrameUpdate(this);
        }
        return resized;
    }

    /**
     * Handles one server message after its type byte has been read. Types 0 to 3 are the standard
     * ones; with the extension, more types follow. An unknown type is a protocol error on a plain
     * stream, but on an encrypted stream the rest of its record is skipped and logged.
     */
    public final void handleMessage(TlsSocket conn, int type) throws IOException, InterruptedException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, ConnectionException {
        if (type == 0) { // FramebufferUpdate
            // Taken before the update, so the update that carries the first keys does not also
            // trigger requestUpdate below; requestFullUpdate was already sent during keying.
            boolean wasAuthenticated = authenticated;
            boolean resized = handleFramebufferUpdate(conn);

            Pair keys = pendingSessionKeys;
            if (keys != null) {
                pendingSessionKeys = null;
                // First keying: CLIENT_INIT is written before the keys change, then setup follows
                // in a fixed order: pixel format, encodings, ready message, full update request,
                // then the periodic task. Later keyings only swap the keys.
                if (!authenticated) {
                    conn.write(Messages.CLIENT_INIT);
                    conn.setKeys((byte[]) keys.getFirst(), (byte[]) keys.getSecond());
                    sessionKey = (byte[]) keys.getFirst();
                    authenticated = true;
                    keyedAt = System.currentTimeMillis();
                    config.logger.log("encrypted channel active");
                    sendPixelFormat();
                    int[] encs = config.highPerformance
                            ? ArraysKt.plus(ArraysKt.plus(new int[]{1010}, HP_ENCODINGS), new int[]{1110})
                            : HP_ENCODINGS;
                    sendEncodings(encs);
                    send(Messages.CLIENT_READY);
                    requestFullUpdate();

                    try {
                        // BackgroundTask kind 13 runs once a second, starting after one second,
                        // until the executor is shut down.
                        executor.scheduleWithFixedDelay(new BackgroundTask(this, conn, (byte) 13), 1L, 1L, TimeUnit.SECONDS);
                    } catch (RejectedExecutionException e) {
                        // The executor has already been shut down
                    }

                    ClientListener session = listener;
                    if (session != null) {
                        session.onProtocolMessage(this, new ConnectedState(serverName));
                    }
                    if (hpOfferPending) {
                        hpOfferPending = false;
                        post(new OfferReference(0, this, VncClient.class, "sendOffer", "sendOffer()V", 0, (byte) 5));
                    }
                } else {
                    conn.setKeys((byte[]) keys.getFirst(), (byte[]) keys.getSecond());
                    sessionKey = (byte[]) keys.getFirst();
                    config.logger.log("record layer re-keyed");
                }
            }

            // Fallback for a virtual display that never arrived: 4 s after keying the frame takes
            // the server's full size. A 2880x1800 server and a 1280x800 pt request at 2x start the
            // frame at 2560x1600, which grows to 2880x1800 here.
            Pair pending = pendingFramebufferSize;
            if (pending != null && authenticated && System.currentTimeMillis() - keyedAt > 4000L) {
                Object w = pending.getFirst();
                Object h = pending.getSecond();
                config.logger.log("no virtual display after 4 s, growing the framebuffer to " + w + "x" + h);
                onDesktopResize(((Number) pending.getFirst()).intValue(), ((Number) pending.getSecond()).intValue());
                resized = true;
            }

            // While a media stream runs only Messages.framebufferRequest is sent; otherwise a
            // changed size asks for a non-incremental update and an unchanged one for an
            // incremental update.
            if (hpState instanceof HpStreaming) {
                PixelFrame fb = framebuffer;
                send(Messages.framebufferRequest(fb.width, fb.height));
            } else if (!hpEnabled || wasAuthenticated) {
                requestUpdate(!resized);
            }
            return;
        }

        // SetColorMapEntries is not used, as a true-colour format is set: padding, first colour,
        // then six bytes per colour are skipped.
        if (type == 1) { // SetColorMapEntries
            conn.skip(1);
            conn.readShort(); // first color
            conn.skip(conn.readShort() * 6);
            return;
        }

        if (type == 2) { // Bell
            return;
        }

        // ServerCutText: three padding bytes, a 32-bit length and Latin-1 text. At most 16 MiB is
        // kept and the rest is skipped in 64 KiB pieces, so a 20,000,000-byte text keeps
        // 16,777,216 bytes and skips 3,222,784.
        if (type == 3) { // ServerCutText
            conn.skip(3);
            long textLen = conn.readInt();
            int len = (int) Math.max(0L, Math.min(textLen, 16777216L));
            byte[] buf = new byte[len];
            conn.readFully(buf, len);
            for (long rest = textLen - len; rest > 0L; ) {
                int n = (int) Math.min(rest, 65536L);
                conn.skip(n);
                rest -= n;
            }
            ClientListener owner = listener;
            if (owner != null) {
                String text = new String(buf, Charsets.ISO_8859_1);
                owner.postOnMain(this, new SessionTask(owner, text, (byte) 11));
            }
            return;
        }

        if (hpEnabled) {
            // Types 4 and 7 have no body and are ignored.
            if (type == 4 || type == 7) return;

            if (type == 20) { // Apple State Change
                conn.skip(1);
                int len = conn.readShort();
                byte[] buf = new byte[len];
                conn.readFully(buf, len);

                if (len < 4) return;
                // The 16-bit code at offset 2 picks the action; blocks under 4 bytes are ignored.
                // Code 1 ends the session, 2 asks for the session again, 4 renews the framebuffer
                // request once requests have started, 11 posts a session command to the main
                // thread, 12 is ignored, and any other code is logged.
                int code = ByteUtils.readUShort(buf, 2);

                switch (code) {
                    case 1:
                        throw new ConnectionException(ErrorMapper.describe(ErrorKind.SHARING_ENDED), null, 2);
                    case 2:
                        send(Messages.sessionRequest(lastSessionId));
                        return;
                    case 4:
                        if (pixelFormatSent) {
                            PixelFrame fb = framebuffer;
                            send(Messages.framebufferRequest(fb.width, fb.height));
                        }
                        return;
                    case 11: {
                        ClientListener session = listener;
                        if (session != null) {
                            session.postOnMain(this, new SessionCommand((SessionController) session, (byte) 1));
                        }
                        return;
                    }
                    case 12:
                        return;
                    default: {
                        String hex = ByteUtils.toHex(buf);
                        config.logger.log("state change " + code + ": " + hex);
                        return;
                    }
                }
            }

            // File transfer: a 32-bit length from 8 to 1 MiB, then the message, led by a subtype
            // at offset 2 and a session id at 4. Each subtype needs enough bytes for its fields,
            // or the message is dropped.
            if (type == 34) { // File Transfer
                conn.skip(1);
                long dataLen = conn.readInt();
                if (dataLen < 8L || dataLen > 1048576L) {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, "file transfer message length " + dataLen),
                            null, 6);
                }

                ClientListener session = listener;
                if (session == null) return;

                int size = (int) dataLen;
                byte[] data = new byte[size];
                conn.readFully(data, size);

                FileMessage msg;
                if (size >= 8) {
                    int sub = ByteUtils.readUShort(data, 2);
                    long sess = ByteUtils.readUInt(data, 4);
                    if (sub == 104) {
                        // Only subtype 104 stores its value little-endian.
                        int sz = size >= 12 ? ByteBuffer.wrap(data, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() : 0;
                        msg = new SizeMessage(sz, sess);
                    } else if (sub == 200) {
                        short result = size >= 10 ? (short) ByteUtils.readUShort(data, 8) : (short) 0;
                        int sLen = size >= 12 ? ByteUtils.readUShort(data, 10) : 0;
                        String name;
                        // A name is used only if its whole length fits in the message; NUL padding
                        // is trimmed off both ends.
                        if (sLen > 0 && sLen + 12 <= size) {
                            name = StringsKt.trim(new String(data, 12, sLen, Charsets.UTF_8), new char[]{'\0'});
                        } else {
                            name = "";
                        }
                        msg = new NameMessage(result, sess, name);
                    } else if (sub != 300) {
                        switch (sub) {
                            case 100:
                                // The message keeps the timestamp at offset 16.
                                if (size >= 60) {
                                    long time = ByteUtils.readLong(data, 16);
                                    ByteUtils.readLong(data, 32);
                                    ByteUtils.readLong(data, 48);
                                    msg = new TimeMessage(sess, time);
                                    break;
                                }
                                msg = null;
                                break;
                            case 101:
                                // Needs 112 bytes of fixed fields plus the UTF-8 string whose
                                // length is at 108; byte 8 equal to 2 sets the flag, and the count
                                // is at 100.
                                if (size >= 112) {
                                    int l = ByteUtils.readUShort(data, 108);
                                    if (l + 112 <= size) {
                                        boolean auth = (data[8] & 0xff) == 2;
                                        int count = ByteUtils.readUShort(data, 100);
                                        String str = new String(data, 112, l, Charsets.UTF_8);
                                        ByteUtils.readLong(data, 50);
                                        if (((long) ByteUtils.readUShort(data, 66) << 32 | ByteUtils.readUInt(data, 68)) != 0L) {
                                            ByteUtils.readUShort(data, 72);
                                        }
                                        msg = new LabeledTimestamp(sess, auth, count, str);
                                        break;
                                    }
                                }
                                msg = null;
                                break;
                            case 102:
                                if (size >= 12) {
                                    int len = ByteUtils.readInt(data, 8);
                                    // The data length at 8 must be non-negative and fit after the
                                    // 12-byte head.
                                    if (len >= 0 && len + 12 <= size) {
                                        msg = new BytesMessage(data, sess, len);
                                        break;
                                    }
                                }
                                msg = null;
                                break;
                            default:
                                msg = new UnknownMessage(sub, sess);
                                break;
                        }
                    } else if (size >= 16) {
                        // Subtype 300 carries a double as raw bits at offset 8, clamped to 0..1.
                        double val = RangesKt.coerceIn(Double.longBitsToDouble(ByteUtils.readLong(data, 8)), 0.0, 1.0);
                        msg = new DoubleMessage(sess, val);
                    } else {
                        msg = null;
                    }
                } else {
                    msg = null;
                }

                if (msg == null) return;

                session.onFileMessage(this, msg);
                return;
            }

            // Length-prefixed and skipped.
            if (type == 81) {
                conn.skip(conn.readShort());
                return;
            }

            if (type == 31) { // Pasteboard
                // 15-byte header: byte 1 is logged as the promise flag, the session id is at 3,
                // the inflated length at 7 and the payload length at 11.
                byte[] header = new byte[15];
                conn.readFully(header, 15);

                int inflatedLen = ByteUtils.readInt(header, 7);
                int payloadLen = ByteUtils.readInt(header, 11);

                byte[] payload = new byte[payloadLen];
                conn.readFully(payload, payloadLen);

                long sid = ByteUtils.readUInt(header, 3);

                // Send the clipboard messages that waited for the session id
                List toProcess;
                // The queue is drained under its lock but sent outside it, so send() does not run
                // while holding the monitor queueClipboard waits on.
                synchronized (clipboardQueue) {
                    lastSessionId = sid;
                    clipboardKnown = true;
                    toProcess = CollectionsKt.toList(clipboardQueue);
                    clipboardQueue.clear();
                }
                for (Pair p : (List<Pair>) toProcess) {
                    StateObserver func = (StateObserver) p.getFirst();
                    boolean paste = (Boolean) p.getSecond();
                    send((byte[]) func.invoke(sid));
                    if (paste) {
                        send(Messages.sessionRequest(sid));
                    }
                }

                // Content is parsed only when the stated inflated length is between 1 and just
                // under 16 MiB and inflating succeeds; otherwise the message ends here, after the
                // queued clipboard actions have already gone out.
                if (inflatedLen > 0 && inflatedLen < 16777216) {
                    Object res;
                    try {
                        res = CryptoUtils.inflate(payload, inflatedLen);
                    } catch (Throwable t) {
                        res = new Failure(t);
                    }
                    byte[] decompressed = (byte[]) (res instanceof Failure ? null : res);

                    if (decompressed != null) {
                        ArrayList items = new ArrayList();
                        // Inflated layout: a varint flavour count, then per flavour a
                        // length-prefixed type name, one varint that is skipped, a count of
                        // key/value pairs that are skipped, and the length-prefixed data. Counts
                        // are capped at 64, and any bad length stops parsing, keeping the flavours
                        // read so far.
                        ProtoReader reader = new ProtoReader();
                        Integer flavCount = Messages.readVarint(reader, decompressed);
                        if (flavCount != null) {
                            int safeFlavCount = Math.min(flavCount.intValue(), 64);
                            flavours:
                            for (int i = 0; i < safeFlavCount; i++) {
                                Integer typeLen = Messages.readVarint(reader, decompressed);
                                if (typeLen == null) break;
                                int typeLength = typeLen;
                                if (typeLength < 0) break;
                                int typeStart = reader.position;
                                if (typeStart + typeLength > decompressed.length) break;
                                String flavour = new String(decompressed, typeStart, typeLength, Charsets.UTF_8);
                                reader.position += typeLength;

                                if (Messages.readVarint(reader, decompressed) == null) break;

                                Integer itemCount = Messages.readVarint(reader, decompressed);
                                if (itemCount == null) break;
                                int safeItemCount = Math.min(itemCount.intValue(), 64);
                                for (int j = 0; j < safeItemCount; j++) {
                                    Integer kLen = Messages.readVarint(reader, decompressed);
                                    if (kLen == null) break flavours;
                                    int keyLength = kLen;
                                    if (keyLength < 0) break flavours;
                                    int keyEnd = reader.position + keyLength;
                                    if (keyEnd > decompressed.length) break flavours;
                                    reader.position = keyEnd;

                                    Integer vLen = Messages.readVarint(reader, decompressed);
                                    if (vLen == null) break flavours;
                                    int valueLength = vLen;
                                    if (valueLength < 0) break flavours;
                                    int valueEnd = reader.position + valueLength;
                                    if (valueEnd > decompressed.length) break flavours;
                                    reader.position = valueEnd;
                                }

                                Integer dLen = Messages.readVarint(reader, decompressed);
                                if (dLen == null) break;
                                int dataLength = dLen;
                                if (dataLength < 0) break;
                                int dataStart = reader.position;
                                int dataEnd = dataStart + dataLength;
                                if (dataEnd > decompressed.length) break;
                                byte[] rest = ArraysKt.copyOfRange(decompressed, dataStart, dataEnd);
                                items.add(new Pair(flavour, rest));
                                reader.position += dataLength;
                            }
                        }

                        String out = CollectionsKt.joinToString(items, ", ", "", "", -1, "...", new FlavourFormatter((byte) 20));
                        config.logger.log("pasteboard: header=" + ByteUtils.toHex(header) + " promise=" + (header[1] & 0xff)
                                + " flavours " + out);

                        // Images are preferred png, then jpeg, then heic; imgMime follows the same
                        // order.
                        byte[] png = findFlavour(items, "public.png");
                        byte[] jpeg = findFlavour(items, "public.jpeg");
                        byte[] heif = findFlavour(items, "public.heic");
                        byte[] textBytes = findFlavour(items, "public.utf8-plain-text");
                        String text = null;
                        if (textBytes != null) {
                            text = new String(textBytes, Charsets.UTF_8);
                        }
                        byte[] htmlBytes = findFlavour(items, "public.html");
                        String html = null;
                        if (htmlBytes != null) {
                            html = new String(htmlBytes, Charsets.UTF_8);
                        }

                        byte[] imgData = png;
                        if (imgData == null) imgData = jpeg;
                        if (imgData == null) imgData = heif;

                        String imgMime = null;
                        if (png != null) imgMime = "image/png";
                        else if (jpeg != null) imgMime = "image/jpeg";
                        else if (heif != null) imgMime = "image/heic";

                        // Copied Finder files come with an icon, or with a text list of file names
                        boolean isFiles = false;
                        if (text != null) {
                            if (findFlavour(items, "com.apple.icns") != null) {
                                isFiles = true;
                            } else if (findFlavour(items, "public.utf16-external-plain-text") != null) {
                                // Lines are trimmed and empty ones dropped; 1 to 200 lines must
                                // each be under 256 characters, have no '/', and end in a dot and
                                // 1 to 5 letters or digits. "report.pdf" and "archive.tar.gz"
                                // pass; a line like "notes" or "a/b.txt" makes the content plain
                                // text.
                                Iterable lines = StringsKt.split(text, new char[]{'\r', '\n'}, false, 0);
                                ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
                                for (String l : (Iterable<String>) lines) {
                                    trimmed.add(StringsKt.trim((CharSequence) l).toString());
                                }
                                ArrayList nonEmpty = new ArrayList();
                                for (Object l : trimmed) {
                                    if (((String) l).length() > 0) nonEmpty.add(l);
                                }
                                if (!nonEmpty.isEmpty() && nonEmpty.size() <= 200) {
                                    boolean allFiles = true;
                                    if (!nonEmpty.isEmpty()) {
                                        for (Object item : nonEmpty) {
                                            String s = (String) item;
                                            if (StringsKt.contains(s, '/', false) || s.length() > 255) {
                                                allFiles = false;
                                                break;
                                            }

                                            Pattern p = Pattern.compile("\\.[A-Za-z0-9]{1,5}$");
                                            if (!p.matcher(s).find()) {
                                                allFiles = false;
                                                break;
                                            }
                                        }
                                    }
                                    isFiles = allFiles;
                                }
                            }
                        }

                        ClipboardEvent pbContent = new ClipboardEvent();
                        pbContent.text = text;
                        pbContent.html = html;
                        pbContent.imageData = imgData;
                        pbContent.mimeType = imgMime;
                        pbContent.isFileList = isFiles;

                        // Plain text alone is delivered the same way as ServerCutText; anything
                        // with an image, HTML or files goes to the listener as a full
                        // ClipboardEvent.
                        if (imgData == null && html == null && !isFiles) {
                            if (text != null) {
                                ClientListener owner = listener;
                                if (owner != null) {
                                    owner.postOnMain(this, new SessionTask(owner, text, (byte) 11));
                                    return;
                                }
                            }
                            return;
                        }
                        ClientListener owner = listener;
                        if (owner != null) {
                            owner.postOnMain(this, new ActionDispatcher(pbContent, owner, this, (byte) 14));
                        }
                        return;
                    }
                }
                return;
            }

            // Four bytes, then a 32-bit length and that much data, all skipped.
            if (type == 32) {
                conn.skip(4);
                conn.skip((int) conn.readInt());
                return;
            }
        }

        // Without a cipher there are no record boundaries, so an unknown message cannot be stepped
        // over.
        if (conn.cipher == null) {
            String s = "unknown server message type " + type;
            throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, s), null, 6);
        }

        // Skip the rest of the current encrypted record
        ArrayDeque<Integer> boundaries = conn.recordBoundaries;
        // Boundaries already passed are dropped, then the bytes up to the next boundary are
        // consumed. If no boundary is known nothing is consumed and only the type is logged.
        while (!boundaries.isEmpty() && ((Number) boundaries.first()).intValue() <= conn.decryptReadPos) {
            boundaries.removeFirst();
        }

        Integer nextLim = boundaries.firstOrNull();
        byte[] unread;
        if (nextLim != null) {
            int limit = nextLim;
            unread = ArraysKt.copyOfRange(conn.decryptBuffer, conn.decryptReadPos, limit);
            conn.decryptReadPos = limit;
        } else {
            unread = new byte[0];
        }

        CharsKt.checkRadix(16);
        String typeHex = Integer.toString(type, 16);
        int unreadLength = unread.length;
        // Only the first 48 unread bytes go into the log.
        String hexDump = ByteUtils.toHex(Arrays.copyOf(unread, Math.min(unread.length, 48)));
        config.logger.log("skipping unknown message 0x" + typeHex + " (" + unreadLength + " bytes: " + hexDump + ")");
    }

    /**
     * Stops the media session and cancels its scheduled future, then moves to HpFallback with the
     * reason; the listener hears the new state through setHpState.
     */
    public final void hpFail(String reason) {
        config.logger.log("hp failed: " + reason);
        MediaSession session = hpSession;
        hpSession = null;
        if (session != null) {
            session.stop();
        }
        Future future = hpFuture;
        if (future != null) {
            future.cancel(false);
        }
        hpFuture = null;
        setHpState(new HpFallback(reason));
    }

    /**
     * Runs the task on the executor wrapped in BackgroundTask kind 14; work posted after close()
     * is dropped.
     */
    public final void post(Task value) {
        try {
            executor.execute(new BackgroundTask(value, this, (byte) 14));
        } catch (RejectedExecutionException e) {
            // The executor has already been shut down
        }
    }

    /**
     * Builds and sends a media-stream offer on the executor. It returns early when closed, when
     * the mode is off or not yet keyed, when the host is unknown, and when an offer under 3 s old
     * is still pending. Otherwise it replaces the media session with a freshly keyed one, starts
     * it and sends one packet with a control offer and a video offer.
     */
    public final void sendOffer() {
        try {
            if (closed) return;
            String host = this.host;
            SessionCommand screenAction = config.screenAction;
            if (!config.highPerformance || !authenticated) return;

            if (host == null) {
                setHpState(new HpFallback("the server's address is unknown"));
                return;
            }

            if (offerPending && System.currentTimeMillis() - offerSentTime < 3000L) {
                offerQueued = true;
                config.logger.log("hp: an offer is still waiting for its answer; sending the next one after it");
                return;
            }

            // The old session is detached and stopped before the new one is made; if it was
            // running, this waits up to 1.5 s on its start latch.
            MediaSession old = hpSession;
            if (old != null) {
                hpSession = null;
                old.stop();
                if (old.running) {
                    old.startLatch.await(1500L, TimeUnit.MILLISECONDS);
                }
            }

            UUID uuid = UUID.randomUUID();
            byte[] uuidBytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits()).array();

            // Two 92-byte random key blocks; the packet length below counts them as 92 bytes each.
            byte[] aesKey = CryptoUtils.randomBytes(92);
            byte[] macKey = CryptoUtils.randomBytes(92);

            // SSRCs are random unsigned 32-bit values; zero is drawn again.
            long audioSsrc;
            do {
                audioSsrc = ByteBuffer.wrap(CryptoUtils.randomBytes(4)).getInt() & 0xffffffffL;
            } while (audioSsrc == 0L);
            long videoSsrc;
            do {
                videoSsrc = ByteBuffer.wrap(CryptoUtils.randomBytes(4)).getInt() & 0xffffffffL;
            } while (videoSsrc == 0L);

            // Two random upper-case UUID strings; the first goes into the control payload, the
            // second into the video payload.
            String[] tokens = new String[2];
            tokens[0] = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
            tokens[1] = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
            List tokenList = CollectionsKt.listOf(tokens);

            SessionConfig sessionKeys = new SessionConfig(uuidBytes, aesKey, macKey, audioSsrc, videoSsrc, tokenList);

            // The recorder is opened once; if opening fails the error is logged, recorder stays
            // null, and the next offer tries again.
            if (recorder == null) {
                File recordFile = config.recordFile;
                if (recordFile != null) {
                    Object result;
                    try {
                        result = new PacketRecorder(recordFile);
                    } catch (Throwable t) {
                        result = new Failure(t);
                    }

                    Throwable err = ResultUtils.exceptionOrNull(result);
                    if (err != null) {
                        config.logger.log("hp: cannot record to " + recordFile + ": " + err);
                    }
                    recorder = (PacketRecorder) (result instanceof Failure ? null : result);
                    if (recorder != null) {
                        config.logger.log("hp: recording packets to " + recordFile);
                    }
                }
            }

            PacketRecorder rec = recorder;
            if (rec != null) {
                String logStr = "offer codecs=" + config.codecs + " stripes=" + config.stripes + " features="
                        + config.features + " vd=" + displaySize;
                // Each offer's settings are written to the recording as a UTF-8 note under the
                // recorder's monitor.
                synchronized (rec) {
                    byte[] bytes = logStr.getBytes(Charsets.UTF_8);
                    rec.write(bytes, 0);
                }
            }

            KeyValue mediaPorts = ports;
            HpCallback cb = new HpCallback(this, (byte) 1);
            MediaSession session = new MediaSession(host, sessionKeys, mediaPorts, screenAction, cb, recorder, config.audioPlayer);

            Set codecsSet = config.codecs;
            CodecKind target = CodecKind.HEVC;
            // HEVC is chosen when configured, otherwise H264, even if neither is in the set.
            session.payloadType = !codecsSet.contains(target) ? CodecKind.H264 : target;

            session.logSink = new HpCallback(this, (byte) 0);
            session.listener = new HpStateCallback(this, session, (byte) 0);
            session.streamResetListener = new HpStateCallback(this, session, (byte) 1);

            // Only the first session built here gets config.dropVideo.
            if (!hpOfferStarted) {
                hpOfferStarted = true;
                session.testDropIndex = config.dropVideo;
            }

            // A start failure falls back through hpFail, before offerPending and hpSession are
            // touched.
            try {
                session.start();
            } catch (Exception e) {
                String msg = e.getMessage();
                hpFail(msg == null ? e.toString() : msg);
                return;
            }

            hpSession = session;
            offerSentTime = System.currentTimeMillis();
            offerPending = true;

            // Negotiating is shown only when not already negotiating or streaming, so a re-offer
            // during a stream keeps the streaming state.
            HpState state = hpState;
            if (!state.equals(HpNegotiating.INSTANCE) && !(hpState instanceof HpStreaming)) {
                setHpState(HpNegotiating.INSTANCE);
            }

            // Offer packet construction
            Set codecs = config.codecs;
            int stripes = config.stripes;
            String features = config.features;
            String h264Features = features == null
                    ? "FLS;MS:-1;LF:-1;LTR;CABAC;POS:0;EOD:1;HTS:2;RR:3;SW:4;AR:8/5,5/8;XR:8/5,5/8;" : features;
            List offerTokens = sessionKeys.tokens;

            List clientInfo = CollectionsKt.listOf(new KeyValue[]{
                    new KeyValue(6, new StringValue("Viceroy 1.7.0")),
                    new KeyValue(8, new VarintValue(0L))});

            // Each profile row becomes one field 9 whose entries are numbered from 1: a row of
            // values a, b, c gives fields 1:a, 2:b, 3:c.
            Iterable bitrateTable = BinaryPlistCodec.PROFILE_TABLE;
            ArrayList bitrateFields = new ArrayList(CollectionsKt.collectionSizeOrDefault(bitrateTable, 10));
            Iterator iterator = bitrateTable.iterator();
            while (iterator.hasNext()) {
                Iterable row = (List) iterator.next();
                ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(row, 10));
                int index = 0;
                for (Object value : row) {
                    int fieldNumber = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    long longValue = ((Number) value).longValue();
                    entries.add(new KeyValue(fieldNumber, new VarintValue(longValue)));
                    index = fieldNumber;
                }
                bitrateFields.add(new KeyValue(9, new ItemListState(entries)));
            }
            ArrayList common = (ArrayList) CollectionsKt.plus(clientInfo, bitrateFields);

            // NTP timestamp: seconds since 1900 in the high word, fraction in the low word
            long currentTimeMillis = System.currentTimeMillis();
            // At 500 ms past a second the low word is 500 * 4294967296 / 1000 = 2147483648, half
            // of the 2^32 fraction range.
            long ntpTime = currentTimeMillis / 1000L + 2208988800L << 32
                    | currentTimeMillis % 1000L * 4294967296L / 1000L;
            ArrayList shared = (ArrayList) CollectionsKt.plus(common, CollectionsKt.listOf(new KeyValue[]{
                    new KeyValue(13, new VarintValue(ntpTime)),
                    new KeyValue(14, new VarintValue(2L)),
                    new KeyValue(16, new VarintValue(0L)),
                    new KeyValue(18, new VarintValue(1L))}));

            KeyValue version = new KeyValue(1, new VarintValue(1L));
            KeyValue kind = new KeyValue(2, new VarintValue(1L));
            List sessionFields = CollectionsKt.listOf(new KeyValue[]{
                    new KeyValue(1, new VarintValue(sessionKeys.audioSsrc)),
                    new KeyValue(2, new VarintValue(0L)),
                    new KeyValue(3, new VarintValue(0L)),
                    new KeyValue(4, new VarintValue(7807L)),
                    new KeyValue(5, new VarintValue(0L)),
                    new KeyValue(6, new VarintValue(0L))});
            ArrayList controlOffer = (ArrayList) CollectionsKt.plus(
                    CollectionsKt.listOf(new KeyValue[]{version, kind, new KeyValue(3, new ItemListState(sessionFields))}), shared);

            ArrayList streamFields = new ArrayList();
            streamFields.add(new KeyValue(1, new VarintValue(sessionKeys.videoSsrc)));
            streamFields.add(new KeyValue(2, new VarintValue(0L)));
            // A codec's block is added only when configured; with both, each is its own field 3.
            if (codecs.contains(CodecKind.H264)) {
                Long[] levels = new Long[]{1L, 2L, 1L, 2L};
                ItemListState h264 = BinaryPlistCodec.buildAvcRequest(123L, CollectionsKt.listOf(levels), h264Features, 1L);
                streamFields.add(new KeyValue(3, h264));
            }
            if (codecs.contains(CodecKind.HEVC)) {
                ItemListState hevc = BinaryPlistCodec.buildAvcRequest(100L, CollectionsKt.listOf(new Long[]{1L, 2L}),
                        "FLS;LF:-1;POS:5;EOD:1;HTS:2;RR:3;POSE:4;SW:0;AR:8/5,5/8;XR:8/5,5/8;", 14L);
                streamFields.add(new KeyValue(3, hevc));
            }
            CollectionsKt.addAll(streamFields, CollectionsKt.listOf(new KeyValue[]{
                    new KeyValue(6, new VarintValue(stripes)),
                    new KeyValue(7, new VarintValue(1L)),
                    new KeyValue(8, new VarintValue(255L)),
                    new KeyValue(9, new VarintValue(1L)),
                    new KeyValue(12, new VarintValue(1L))}));
            ArrayList videoOffer = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf(new KeyValue[]{
                    new KeyValue(1, new VarintValue(1L)),
                    new KeyValue(2, new VarintValue(1L)),
                    new KeyValue(5, new ItemListState(streamFields))}), shared);

            byte[] controlBlob = BinaryPlistCodec.encodeNegotiationPayload(8, controlOffer, (String) offerTokens.get(0));
            byte[] videoBlob = BinaryPlistCodec.encodeNegotiationPayload(7, videoOffer, (String) offerTokens.get(1));

            // 220 bytes cover the 36-byte header and the two 92-byte key blocks. A 300-byte
            // control blob and a 500-byte video blob make a 1020-byte packet, and bytes 2-3 hold
            // 1016, the length after the first four bytes.
            int total = controlBlob.length + 220 + videoBlob.length;
            byte[] packetHeader = new byte[36];
            packetHeader[0] = 28;
            int bodyLength = total - 4;
            packetHeader[2] = (byte) (bodyLength >> 8);
            packetHeader[3] = (byte) bodyLength;
            packetHeader[5] = 3;
            packetHeader[9] = 13;
            // Blob lengths take two big-endian bytes each, so each blob must stay under 65536
            // bytes; the session UUID fills bytes 20 to 35.
            packetHeader[10] = (byte) (controlBlob.length >> 8);
            packetHeader[11] = (byte) controlBlob.length;
            packetHeader[12] = (byte) (videoBlob.length >> 8);
            packetHeader[13] = (byte) videoBlob.length;
            System.arraycopy(sessionKeys.uuid, 0, packetHeader, 20, 16);

            ByteWriter writer = new ByteWriter(total);
            // keyMaterialB goes before the control blob and keyMaterialA before the video blob.
            writer.writeBytes(packetHeader, 36);
            byte[] firstKey = sessionKeys.keyMaterialB;
            writer.writeBytes(firstKey, firstKey.length);
            writer.writeBytes(controlBlob, controlBlob.length);
            byte[] secondKey = sessionKeys.keyMaterialA;
            writer.writeBytes(secondKey, secondKey.length);
            writer.writeBytes(videoBlob, videoBlob.length);
            send(writer.toByteArray());

            Set sentCodecs = config.codecs;
            int sentStripes = config.stripes;
            String sentFeatures = config.features;
            String featuresNote = sentFeatures != null ? ", features ".concat(sentFeatures) : "";
            config.logger.log("hp: offer sent (" + sentCodecs + ", " + sentStripes + " stripes" + featuresNote + ")");
        } catch (Throwable t) {
            // Any checked exception, such as an interrupted wait, is rethrown unchanged to the
            // executor.
            throw sneakyThrow(t);
        }
    }

    /**
     * Asks for an update unless a media stream is running. Passing true sends an incremental
     * request; false sends a non-incremental one, which in extension mode after keying is replaced
     * by requestFullUpdate.
     */
    public final void requestUpdate(boolean full) {
        if (hpState instanceof HpStreaming) return;

        if (hpEnabled && authenticated && !full) {
            requestFullUpdate();
            return;
        }

        PixelFrame fb = framebuffer;
        int w = fb.width;
        int h = fb.height;
        ByteWriter writer = new ByteWriter(10);
        writer.writeByte(3);
        writer.writeByte(full ? 1 : 0);
        writer.writeShort(0);
        writer.writeShort(0);
        writer.writeShort(w);
        writer.writeShort(h);
        send(writer.toByteArray());
    }

    /**
     * Changes the virtual display only when one was already requested and the new size differs;
     * the old size goes to previousDisplay so the layout check accepts either.
     */
    public final void resizeDisplay(VirtualDisplayRequest dim) {
        if (hpEnabled && authenticated && displaySize != null && !dim.equals(displaySize)) {
            previousDisplay = displaySize;
            displaySize = dim;
            config.logger.log("resizing virtual display to " + dim.width + "x" + dim.height + " pt @" + dim.scale + "x");
            sendDisplaySize(dim);
        }
    }

    /**
     * Any positive size clears the pending full-size fallback, even an unchanged one; the frame is
     * resized under its lock, and the listener told, only for a real change.
     */
    public final void onDesktopResize(int width, int height) throws ConnectionException {
        if (width > 0 && height > 0) {
            pendingFramebufferSize = null;
        }
        if (width > 0 && height > 0) {
            PixelFrame fb = framebuffer;
            if (width != fb.width || height != fb.height) {
                synchronized (fb.lock) {
                    framebuffer.resize(width, height);
                }
                config.logger.log("desktop resized to " + width + "x" + height);
                ClientListener session = listener;
                if (session != null) {
                    session.onViewportChanged(this, width, height);
                }
            }
        }
    }

    /**
     * Picks one display by id, or all when number is null, then asks for a full update.
     */
    public final void select(Long number) {
        if (hpEnabled && authenticated) {
            String logMsg = "select display " + String.valueOf(number == null ? "all" : (Object) number);
            config.logger.log(logMsg);

            ByteWriter msg = new ByteWriter(8);
            msg.writeByte(13);
            // Flag 1 means all displays, and the id is then sent as 0.
            msg.writeByte(number == null ? 1 : 0);
            msg.writeShort(0);
            msg.writeInt(number != null ? number.intValue() : 0);
            send(msg.toByteArray());

            requestFullUpdate();
        }
    }

    /**
     * Messages sent while no stream is set are dropped.
     */
    public final void send(byte[] msg) {
        TlsSocket c = stream;
        if (c != null) {
            c.write(msg);
        }
    }

    /**
     * Sends a clipboard action built for the session id. Until a pasteboard message has supplied
     * an id, actions are queued, and only the first queued one triggers a session request;
     * withSession adds a session request after the action.
     */
    public final void queueClipboard(StateObserver action, boolean withSession) {
        synchronized (clipboardQueue) {
            if (!clipboardKnown) {
                if (clipboardQueue.isEmpty()) {
                    config.logger.log("clipboard: session unknown, fetching the Mac's clipboard first");
                    send(Messages.sessionRequest(lastSessionId));
                }
                clipboardQueue.add(new Pair(action, withSession));
                return;
            }
        }
        // Sent outside the lock, with the current id.
        send((byte[]) action.invoke(lastSessionId));
        if (withSession) {
            send(Messages.sessionRequest(lastSessionId));
        }
    }

    /**
     * With extensions the text takes the pasteboard path; otherwise it goes as a standard
     * ClientCutText in Latin-1: type 6, three padding bytes, a length and the bytes. Characters
     * outside Latin-1 are replaced by the encoder.
     */
    public final void sendClipboardText(String text) {
        if (observeOnly) return;
        if (hasExtensions()) {
            queueClipboard(new ClipboardText(text, (byte) 5), true);
            return;
        }

        byte[] strBytes = text.getBytes(Charsets.ISO_8859_1);
        ByteWriter writer = new ByteWriter(strBytes.length + 8);
        writer.writeByte(6);
        writer.writeByte(0);
        writer.writeByte(0);
        writer.writeByte(0);
        writer.writeInt(strBytes.length);
        writer.writeBytes(strBytes, strBytes.length);
        send(writer.toByteArray());
    }

    // Puts several flavours on the Mac's pasteboard at once, such as HTML with its plain text.
    public final void sendClipboardItems(List items) {
        if (!observeOnly && hasExtensions()) {
            queueClipboard(new ClipboardText(items, (byte) 6), true);
        }
    }

    /**
     * SetEncodings: type 2, padding, a 16-bit count and 4 bytes per encoding, so 11 encodings make
     * a 48-byte message.
     */
    public final void sendEncodings(int[] list) {
        ByteWriter writer = new ByteWriter((list.length << 2) + 4);
        writer.writeByte(2);
        writer.writeByte(0);
        writer.writeShort(list.length);
        for (int id : list) {
            writer.writeInt(id);
        }
        send(writer.toByteArray());
    }

    public final void sendIfReady(byte[] msg) {
        if (supportsFileTransfer()) {
            send(msg);
        }
    }

    /**
     * KeyEvent: type 4, down flag, two padding bytes and a 32-bit keysym. In observe mode only
     * presses are dropped. With a server version string ending in 889, two keysyms are mapped to
     * others.
     */
    public final void sendKey(int key, boolean down) {
        if (observeOnly && down) return;
        ByteWriter writer = new ByteWriter(8);
        writer.writeByte(4);
        writer.writeByte(down ? 1 : 0);
        writer.writeByte(0);
        writer.writeByte(0);

        if (protocolVersion.endsWith("889")) {
            switch (key) {
                case 65513: key = 65511; break;
                case 65514: key = 65512; break;
                default: break;
            }
        }
        writer.writeInt(key);
        send(writer.toByteArray());
    }

    public final void sendFiles(List files) {
        if (!observeOnly && hasExtensions() && !files.isEmpty()) {
            queueClipboard(new ClipboardText(files, (byte) 6), false);
        }
    }

    /**
     * SetPixelFormat: type 0 with three padding bytes, then 16 bytes whose 16-bit max values have
     * a zero high byte, so each max must fit in one byte; the blue shift is sent as 0.
     */
    public final void sendPixelFormat() {
        byte[] header = ByteUtils.toBytes(0, 0, 0, 0);
        PixelFormat cfg = config.pixelFormat;
        // bpp, depth, big-endian, true-colour, red/green/blue max, red/green/blue shift, padding
        byte[] body = new byte[]{(byte) cfg.bitsPerPixel, (byte) cfg.depthBits, 0, 1, 0, (byte) cfg.redMask, 0,
                (byte) cfg.greenMask, 0, (byte) cfg.blueMask, (byte) cfg.redMask2, (byte) cfg.greenMask2, 0, 0, 0, 0};
        send(ArraysKt.plus(header, body));
    }

    /**
     * Sends the virtual display size and, while negotiating or streaming, posts a new offer.
     */
    public final void sendDisplaySize(VirtualDisplayRequest dim) {
        send(Messages.displaySizeMessage(dim, config.deviceName));
        lastDisplayTime = System.currentTimeMillis();

        if (!(hpState instanceof HpStreaming) && !hpState.equals(HpNegotiating.INSTANCE)) {
            return;
        }
        post(new OfferReference(0, this, VncClient.class, "sendOffer", "sendOffer()V", 0, (byte) 6));
    }

    /**
     * Runs the whole session on the calling thread and returns only when it ends. Every failure,
     * including ones from the main loop, lands in the catch block, which reports a
     * DisconnectedState unless close() was called, then closes.
     */
    public final void connect() {
        try {
            ClientListener session = listener;
            if (session != null) {
                session.onProtocolMessage(this, ConnectingState.INSTANCE);
            }
            String host = config.host;
            int port = config.port;
            TlsSocket conn = new TlsSocket(host, port);
            conn.listener = new DecodeListener(this, conn, (byte) 28);

            // close() may have run while the connection object was being made; stream is set only
            // after this check.
            if (closed) {
                throw new ConnectionException(ErrorMapper.describe(ErrorKind.CLOSED), null, 6);
            }
            stream = conn;

            // Resolve address
            InetAddress[] addresses;
            try {
                // The host string is parsed first and only its first part is resolved.
                addresses = InetAddress.getAllByName(HostAddress.parse(host).getFirst());
            } catch (Exception e) {
                throw new ConnectionException(ErrorMapper.describe(ErrorKind.UNKNOWN_HOST, conn.host), null, 4);
            }

            // Prefer IPv4
            InetAddress found = null;
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    found = address;
                    break;
                }
            }
            InetAddress target = found == null ? (InetAddress) ArraysKt.first(addresses) : found;

            // TCP Setup
            try {
                Socket socket = conn.socket;
                socket.setTcpNoDelay(true);
                // Options are set before connecting so the receive buffer size can shape the TCP
                // window; the connect times out after 10 s.
                socket.setReceiveBufferSize(1048576);
                socket.connect(new InetSocketAddress(target, conn.port), 10000);
            } catch (SocketTimeoutException e) {
                throw new ConnectionException(ErrorMapper.describe(ErrorKind.TIMEOUT), null, 6);
            } catch (Exception e) {
                throw ErrorMapper.wrap(ErrorMapper.classify(e), e);
            }

            // A close during the connect leaves this socket open, so it is closed here before
            // giving up.
            if (conn.closed) {
                conn.socket.close();
                throw new ConnectionException(ErrorMapper.describe(ErrorKind.CLOSED), null, 6);
            }

            // IO Init
            InputStream inStream = conn.socket.getInputStream();
            conn.input = inStream;
            OutputStream outStream = conn.socket.getOutputStream();
            conn.output = new BufferedOutputStream(outStream, 65536);

            InetAddress connectedAddr = conn.socket.getInetAddress();
            if (connectedAddr instanceof Inet4Address) {
                ((Inet4Address) connectedAddr).getHostAddress();
            }
            conn.hostname = conn.socket.getInetAddress().getHostAddress();
            conn.address = conn.socket.getInetAddress().getHostAddress() + ":" + conn.port;

            // Writes go out on their own daemon thread, separate from this reading thread.
            Thread sendThread = new Thread(conn::sendLoop, "rfb.send");
            sendThread.setDaemon(true);
            sendThread.setPriority(7);
            sendThread.start();

            this.host = conn.hostname;
            config.logger.log("connected to ".concat(conn.address));

            // Handshake
            byte[] versionBytes = new byte[12];
            // The server's 12-byte version, such as "RFB 003.889\n"; its last three digits pick
            // the version, 889 here or 8 for "RFB 003.008". A non-numeric ending counts as 3.
            conn.readFully(versionBytes, 12);
            String rawVer = new String(versionBytes, Charsets.US_ASCII);
            protocolVersion = StringsKt.trim((CharSequence) rawVer).toString();

            if (!protocolVersion.startsWith("RFB ")) {
                throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, "the other side is not a VNC server"),
                        null, 6);
            }

            // Parse version
            String vStr = protocolVersion;
            int len = vStr.length();
            Integer ver = StringsKt.toIntOrNull(vStr.substring(len - (3 > len ? len : 3)));
            int serverVer = ver != null ? ver : 3;

            // The extension needs version 889 and a user name; otherwise the client speaks 3.8,
            // 3.7 or 3.3, the highest not above the server's.
            hpEnabled = serverVer == 889 && config.username.length() > 0;
            int reportedVer = hpEnabled ? 889 : (serverVer >= 8 ? 8 : (serverVer >= 7 ? 7 : 3));

            config.logger.log("server " + protocolVersion + ", using 3." + reportedVer);
            session = listener;
            if (session != null) {
                session.onProtocolMessage(this, SigningInState.INSTANCE);
            }

            // Sent as "RFB 003.008\n" for version 8.
            byte[] verWrite = String.format("RFB 003.%03d\n", Arrays.copyOf(new Object[]{Integer.valueOf(reportedVer)}, 1))
                    .getBytes(Charsets.US_ASCII);
            conn.write(verWrite);

            // Security Types
            if (reportedVer >= 7) {
                // From 3.7 on the server lists its security types after a count, and count 0 means
                // failure with a reason string. Version 3.3 sends a single 32-bit type instead,
                // where 0 also means failure.
                int count = conn.readByte();
                if (count == 0) {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.CONNECT_FAILED, readString(conn)), null, 4);
                }
                byte[] secTypesBuf = new byte[count];
                conn.readFully(secTypesBuf, count);

                ArrayList types = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    types.add(Integer.valueOf(secTypesBuf[i] & 0xff));
                }
                securityTypes = types;
            } else {
                long maskLong = conn.readInt();
                if (maskLong == 0L) {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.CONNECT_FAILED, readString(conn)), null, 4);
                }
                securityTypes = CollectionsKt.listOf((int) maskLong & 0xff);
            }

            // Auth Selection
            List typesList = securityTypes;
            boolean legacyAuth = reportedVer < 7;
            int selectedType;

            // A forced type must be among those offered. Version 3.3 offers one type, which is
            // used. Otherwise the order is 33 with the extension and a user name, 30 with a user
            // name, 2 with a password, then 1, then 30.
            ConnectionMode forced = config.forcedAuth;
            if (forced != null) {
                if (!typesList.contains((int) forced.code)) {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.APPROVAL_NOT_OFFERED), null, 2);
                }
                selectedType = forced.code;
            } else if (legacyAuth) {
                selectedType = ((Number) typesList.get(0)).intValue();
            } else {
                boolean hasCreds = config.username.length() > 0;
                if (hpEnabled && hasCreds && typesList.contains(33)) {
                    selectedType = 33;
                } else if (hasCreds && typesList.contains(30)) {
                    selectedType = 30;
                } else if (config.password.length() > 0 && typesList.contains(2)) {
                    selectedType = 2;
                } else if (typesList.contains(1)) {
                    selectedType = 1;
                } else if (typesList.contains(30)) {
                    selectedType = 30;
                } else {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.AUTH_UNSUPPORTED, typesList), null, 2);
                }
            }

            config.logger.log("auth types offered " + securityTypes + ", selected " + selectedType);

            // Auth Exchange
            if (selectedType == 1) {
                // Type 1 has no exchange; from 3.7 on the choice is echoed as one byte.
                if (reportedVer >= 7) {
                    conn.write(ByteUtils.toBytes(1));
                }
            } else if (selectedType == 2) {
                if (reportedVer >= 7) {
                    conn.write(ByteUtils.toBytes(2));
                }

                // Challenge/Response
                byte[] challenge = new byte[16];
                conn.readFully(challenge, 16);

                // VNC authentication uses the password with the bits of each byte reversed as DES key
                String pwd = config.password;
                byte[] keyBuf = new byte[8];
                byte[] pwdBytes = pwd.getBytes(Charsets.UTF_8);
                int copyLen = Math.min(8, pwdBytes.length);

                for (int i = 0; i < copyLen; i++) {
                    int b = pwdBytes[i] & 0xff;
                    int res = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        if ((1 << bit & b) != 0) {
                            res |= 1 << 7 - bit;
                        }
                    }
                    keyBuf[i] = (byte) res;
                }

                Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
                cipher.init(1, new SecretKeySpec(keyBuf, "DES"));
                byte[] respBytes = cipher.doFinal(challenge);
                conn.write(respBytes);

            } else if (selectedType == 30 || selectedType == 31 || selectedType == 32) {
                // DH
                if (reportedVer >= 7) {
                    conn.write(ByteUtils.toBytes(selectedType));
                }

                // The server sends a 2-byte generator, a 16-bit key length of 1 to 1024 bytes,
                // then the prime and its public value, each that long.
                byte[] genBytes = new byte[2];
                conn.readFully(genBytes, 2);

                int keyLen = conn.readShort();
                if (keyLen <= 0 || keyLen > 1024) {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, "DH key length " + keyLen), null, 6);
                }

                byte[] primeBytes = new byte[keyLen];
                conn.readFully(primeBytes, keyLen);

                byte[] srvPubBytes = new byte[keyLen];
                conn.readFully(srvPubBytes, keyLen);

                long tStart = System.nanoTime();

                String user = config.username;
                String pass = selectedType == 30 ? config.password : "";

                BigInteger p = new BigInteger(1, primeBytes);
                BigInteger g = new BigInteger(1, genBytes);
                BigInteger B = new BigInteger(1, srvPubBytes);

                // The private exponent is min(64, keyLen-1) random bytes, so it is shorter than
                // the prime.
                byte[] privBytes = CryptoUtils.randomBytes(Math.min(64, keyLen - 1));
                BigInteger a = new BigInteger(1, privBytes);
                BigInteger A = g.modPow(a, p);
                BigInteger shared = B.modPow(a, p);

                // BigInteger.toByteArray may add a sign byte or drop leading zeros, so the value
                // is copied right-aligned into exactly keyLen bytes before hashing.
                byte[] sharedBytes = shared.toByteArray();
                byte[] finalShared = new byte[keyLen];
                int copyCount = Math.min(sharedBytes.length, keyLen);

                // Copy right aligned
                System.arraycopy(sharedBytes, sharedBytes.length - copyCount, finalShared, keyLen - copyCount, copyCount);

                // The AES key is the MD5 of the padded shared secret, hence 16 bytes, the length
                // encoding 1103 needs later.
                byte[] aesKey = MessageDigest.getInstance("MD5").digest(finalShared);

                // 128 random bytes hold the user name at 0 and the password at 64, each cut to 63
                // bytes and NUL-terminated; the rest stays random.
                byte[] credBuf = CryptoUtils.randomBytes(128);
                byte[] uBytes = user.getBytes(Charsets.UTF_8);
                byte[] uTrim = Arrays.copyOf(uBytes, Math.min(63, uBytes.length));

                byte[] pBytes = pass.getBytes(Charsets.UTF_8);
                byte[] pTrim = Arrays.copyOf(pBytes, Math.min(63, pBytes.length));

                System.arraycopy(uTrim, 0, credBuf, 0, uTrim.length);
                credBuf[uTrim.length] = 0;
                System.arraycopy(pTrim, 0, credBuf, 64, pTrim.length);
                credBuf[pTrim.length + 64] = 0;

                byte[] encCreds = CryptoUtils.aesEncryptBlock(aesKey, credBuf);
                byte[] aBytes = A.toByteArray();
                // The client's public value is right-aligned the same way and sent after the
                // encrypted credentials.
                byte[] finalA = new byte[keyLen];
                int aCopy = Math.min(aBytes.length, keyLen);
                System.arraycopy(aBytes, aBytes.length - aCopy, finalA, keyLen - aCopy, aCopy);

                long elapsedMs = (System.nanoTime() - tStart) / 1000000L;
                config.logger.log("DH " + (keyLen << 3) + "-bit computed in " + elapsedMs + " ms");

                conn.write(ArraysKt.plus(encCreds, finalA));
                sessionKey = aesKey;

                // Types 31 and 32 send an empty password and the listener is told the client
                // awaits approval.
                if (selectedType != 30) {
                    ClientListener authSession = listener;
                    if (authSession != null) {
                        authSession.onProtocolMessage(this, AwaitingApprovalState.INSTANCE);
                    }
                }

            } else if (selectedType == 33) {
                // RSA AUTH
                ConnectParams creds = config;
                // Asks for the RSA scheme; the answer is a length-prefixed packet with a 32-bit
                // key length at offset 2 and the key from offset 6.
                ByteWriter reqWriter = new ByteWriter();
                reqWriter.writeByte(33);
                reqWriter.writeByte(0);
                reqWriter.writeByte(0);
                reqWriter.writeByte(0);
                reqWriter.writeByte(10);
                reqWriter.writeByte(1);
                reqWriter.writeByte(0);
                byte[] rsaStr = "RSA1".getBytes(Charsets.UTF_8);
                reqWriter.writeBytes(rsaStr, rsaStr.length);
                reqWriter.writePadding(4);
                conn.write(reqWriter.toByteArray());

                int pkLen = (int) conn.readInt();
                if (pkLen < 6 || pkLen >= 65536) {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, "RSA1 public key packet length " + pkLen),
                            null, 6);
                }

                byte[] pkBuf = new byte[pkLen];
                conn.readFully(pkBuf, pkLen);

                int blobLen = ByteUtils.readInt(pkBuf, 2);
                if (blobLen < 0 || blobLen + 6 > pkLen) {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, "RSA1 public key truncated"), null, 6);
                }
                byte[] pkBytes = ArraysKt.copyOfRange(pkBuf, 6, blobLen + 6);

                // Generate Session Key
                byte[] sessKey = CryptoUtils.randomBytes(16);
                // A random 16-byte session key encrypts the padded credentials with AES and is
                // itself sent encrypted with the server's RSA key.
                byte[] encCreds = CryptoUtils.aesEncryptBlock(sessKey,
                        ArraysKt.plus(CryptoUtils.toPaddedKeyBytes(creds.username), CryptoUtils.toPaddedKeyBytes(creds.password)));

                KeyFactory rsaFac = KeyFactory.getInstance("RSA");
                PublicKey publicKey = null;
                try {
                    // X.509 SubjectPublicKeyInfo is tried first.
                    publicKey = rsaFac.generatePublic(new X509EncodedKeySpec(pkBytes));
                } catch (Throwable e) {
                    // Fall back to a bare PKCS#1 RSAPublicKey sequence (modulus, exponent)
                    DerElement derElement = new DerReader(0, pkBytes.length, pkBytes).readElement();

                    // Tag 48 is a DER SEQUENCE and tag 2 an INTEGER; the first two integers are
                    // taken as modulus and exponent, read as unsigned.
                    if (derElement != null && derElement.tag == 48) {
                        int sStart = derElement.start;
                        DerReader innerReader = new DerReader(sStart, derElement.length + sStart, pkBytes);

                        DerElement modSeq = innerReader.readElement();
                        if (modSeq != null && modSeq.tag == 2) {
                            DerElement expSeq = innerReader.readElement();
                            if (expSeq != null && expSeq.tag == 2) {
                                Object fallbackKey;
                                try {
                                    int mStart = modSeq.start;
                                    BigInteger modulus = new BigInteger(1, ArraysKt.copyOfRange(pkBytes, mStart, modSeq.length + mStart));
                                    int eStart = expSeq.start;
                                    BigInteger exp = new BigInteger(1, ArraysKt.copyOfRange(pkBytes, eStart, expSeq.length + eStart));
                                    fallbackKey = rsaFac.generatePublic(new RSAPublicKeySpec(modulus, exp));
                                } catch (Throwable z) {
                                    fallbackKey = new Failure(z);
                                }
                                publicKey = (PublicKey) (fallbackKey instanceof Failure ? null : fallbackKey);
                            }
                        }
                    }
                }

                if (publicKey != null) {
                    Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsaCipher.init(1, publicKey);
                    byte[] rsaCipherText = rsaCipher.doFinal(sessKey);

                    // Response: bytes 1, 0, "RSA1", then 0, 1 before each of the encrypted
                    // credentials and the RSA block, all wrapped in a 32-bit length.
                    ByteWriter rsaResp = new ByteWriter();
                    rsaResp.writeByte(1);
                    rsaResp.writeByte(0);
                    byte[] rsaType = "RSA1".getBytes(Charsets.UTF_8);
                    rsaResp.writeBytes(rsaType, rsaType.length);
                    rsaResp.writeByte(0);
                    rsaResp.writeByte(1);
                    rsaResp.writeBytes(encCreds, encCreds.length);
                    rsaResp.writeByte(0);
                    rsaResp.writeByte(1);
                    rsaResp.writeBytes(rsaCipherText, rsaCipherText.length);

                    byte[] rsaBlock = rsaResp.toByteArray();
                    ByteWriter rsaWrapper = new ByteWriter(rsaBlock.length + 4);
                    rsaWrapper.writeInt(rsaBlock.length);
                    rsaWrapper.writeBytes(rsaBlock, rsaBlock.length);

                    conn.write(rsaWrapper.toByteArray());
                    sessionKey = sessKey;
                } else {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.CRYPTO, "invalid RSA public key"), null, 6);
                }

            } else {
                throw new ConnectionException(ErrorMapper.describe(ErrorKind.AUTH_UNSUPPORTED, securityTypes), null, 2);
            }

            // Read Auth Result
            if (selectedType == 33) {
                // Four bytes precede the status word for type 33.
                conn.skip(4);
                if (conn.readInt() != 0L) {
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.AUTH_FAILED), null, 2);
                }
            } else if (selectedType != 31 && selectedType != 32) {
                // A 3.7 or older server sends no result for type 1; from 3.8 on, a failure carries
                // a reason string, read if possible.
                if ((reportedVer >= 8 || selectedType != 1) && conn.readInt() != 0L) {
                    String msg;
                    if (reportedVer >= 8) {
                        Object res;
                        try {
                            res = readString(conn);
                        } catch (Throwable t) {
                            res = new Failure(t);
                        }
                        msg = (String) (res instanceof Failure ? "" : res);
                    } else {
                        msg = "";
                    }

                    String error = msg.length() == 0
                            ? ErrorMapper.describe(ErrorKind.AUTH_FAILED)
                            : ErrorMapper.describe(ErrorKind.AUTH_REJECTED, msg);
                    throw new ConnectionException(error, null, 2);
                }
            } else if (conn.readInt() != 0L) {
                // Rejected by the person at the Mac; a reason may follow
                String msg;
                // The reason is read only if four more bytes arrive within a second.
                if (conn.peek(4, 1000L) != null) {
                    Object res;
                    try {
                        res = readString(conn);
                    } catch (Throwable t) {
                        res = new Failure(t);
                    }
                    msg = (String) (res instanceof Failure ? null : res);
                } else {
                    msg = null;
                }

                String extra = msg != null ? msg : "";
                String error = StringsKt.isBlank(extra)
                        ? ErrorMapper.describe(ErrorKind.APPROVAL_DENIED)
                        : ErrorMapper.describe(ErrorKind.APPROVAL_DENIED_REASON, extra);

                throw new ConnectionException(error, null, 2);
            }

            config.logger.log("authenticated");
            // ClientInit: 1 asks to share the desktop; with the extension 193 is sent instead.
            conn.write(ByteUtils.toBytes(hpEnabled ? 193 : 1));

            // ServerInit: size, a 16-byte pixel format that is skipped because the client sets its
            // own, and a name of which at most 64 KiB is kept, the rest skipped.
            int fbWidth = conn.readShort();
            int fbHeight = conn.readShort();
            conn.skip(16); // PixelFormat

            int nameLenUnread = (int) conn.readInt();
            int safeNameLen = Math.min(nameLenUnread, 65536);
            byte[] nameBuf = new byte[safeNameLen];
            conn.readFully(nameBuf, safeNameLen);

            if (nameLenUnread > 65536) {
                conn.skip(nameLenUnread - 65536);
            }

            long advFlags;
            // Extension servers may put a block starting with a zero byte before the name: flags
            // at offset 2, and the name after the last zero byte. A 30-byte block whose last zero
            // is at 21 gives a name from byte 22 to 29.
            if (hpEnabled && safeNameLen >= 22 && nameBuf[0] == 0) {
                advFlags = ByteUtils.readUInt(nameBuf, 2);
                // The name follows the last zero byte
                int nullIdx = -1;
                for (int i = safeNameLen - 1; i >= 0; i--) {
                    if (nameBuf[i] == 0) {
                        nullIdx = i;
                        break;
                    }
                }

                serverName = new String(nameBuf, nullIdx + 1, safeNameLen - nullIdx - 1, Charsets.UTF_8);
            } else {
                serverName = new String(nameBuf, Charsets.UTF_8);
                advFlags = 0L;
            }

            String name = serverName;
            CharsKt.checkRadix(16);
            String hexFlags = Long.toString(advFlags, 16);
            config.logger.log("desktop \"" + name + "\" " + fbWidth + "x" + fbHeight + " flags=0x" + hexFlags);

            // Resize Logic
            VirtualDisplayRequest initialSize = config.displaySize;
            int targetW;
            // With a requested virtual display the frame starts at its pixel size, capped by the
            // server's: 1280x800 pt at 2x is 2560x1600 pixels.
            if (hpEnabled && initialSize != null) {
                targetW = Math.min(fbWidth, initialSize.width * initialSize.scale);
            } else {
                targetW = fbWidth;
            }
            int targetH;
            if (hpEnabled && initialSize != null) {
                targetH = Math.min(fbHeight, initialSize.height * initialSize.scale);
            } else {
                targetH = fbHeight;
            }

            // When the frame starts smaller, the full size is kept for the 4 s fallback in
            // handleMessage.
            pendingFramebufferSize = (targetW == fbWidth && targetH == fbHeight) ? null : new Pair(fbWidth, fbHeight);

            synchronized (framebuffer.lock) {
                framebuffer.resize(targetW, targetH);
            }

            session = listener;
            if (session != null) {
                session.onViewportChanged(this, targetW, targetH);
            }

            decoder = new ImageDecoder(conn, framebuffer, config.pixelFormat);

            if (hpEnabled) {
                // How long to wait for a message before setup: 2000 ms when the flag with value 4
                // is set, 500 ms with no flags, 50 ms otherwise.
                long timeout = (4L & advFlags) != 0L ? 2000L : advFlags == 0L ? 500L : 50L;
                byte[] nextMsg = conn.peek(4, timeout);

                // A 76-byte message starting with these four bytes says another user holds the
                // session; its NUL-terminated name from offset 12 goes into the error.
                if (nextMsg != null && Arrays.equals(nextMsg, ByteUtils.toBytes(0, 74, 0, 1))) {
                    byte[] stateBuf = new byte[76];
                    conn.readFully(stateBuf, 76);

                    int nameEnd;
                    for (nameEnd = 12; nameEnd < 76 && stateBuf[nameEnd] != 0; nameEnd++) {}

                    String usrStr = new String(stateBuf, 12, nameEnd - 12, Charsets.UTF_8);
                    throw new ConnectionException(ErrorMapper.describe(ErrorKind.OTHER_USER, usrStr), null, 2);
                }

                // A fixed 66-byte request, followed by Messages.PAD.
                ByteWriter reqW = new ByteWriter(66);
                reqW.writeByte(33);
                reqW.writeByte(0);
                reqW.writeShort(62);
                reqW.writeShort(1);
                reqW.writeInt(2);
                reqW.writeInt(6);
                reqW.writeInt(1);
                reqW.writeInt(0);
                reqW.writeInt(15);
                reqW.writeInt(3);
                reqW.writeInt(0);
                byte[] padBytes = new byte[32];
                padBytes[0] = -80;
                padBytes[2] = 12;
                padBytes[3] = 3;
                padBytes[4] = -112;
                padBytes[10] = 64;
                reqW.writeBytes(padBytes, 32);

                conn.write(ArraysKt.plus(reqW.toByteArray(), Messages.PAD));

                Thread.sleep(100L);

                VirtualDisplayRequest dispSize = config.displaySize;
                if (dispSize != null) {
                    conn.write(Messages.displaySizeMessage(dispSize, config.deviceName));
                    displaySize = dispSize;
                    config.logger.log("asked for virtual display " + dispSize.width + "x" + dispSize.height + " pt @" + dispSize.scale + "x");
                }

                int[] finalEncs = config.highPerformance
                        ? ArraysKt.plus(ArraysKt.plus(new int[]{1010}, HP_ENCODINGS), new int[]{1110})
                        : HP_ENCODINGS;
                sendEncodings(finalEncs);

                // Wait for the server to set up the encrypted channel
                long timeLimit = System.currentTimeMillis() + 12000L;
                // Messages are handled here until handleMessage installs the first keys; each wait
                // is at least 100 ms, and 12 s in total ends the connection.
                while (!authenticated) {
                    long wait = Math.max(100L, timeLimit - System.currentTimeMillis());
                    if (System.currentTimeMillis() > timeLimit || conn.peek(1, wait) == null) {
                        throw new ConnectionException(ErrorMapper.describe(ErrorKind.PROTOCOL, "the server did not set up the"
                                + " encrypted channel (perhaps too many connections: wait a few seconds and try again)"), null, 6);
                    }
                    handleMessage(conn, conn.readByte());
                }

            } else {
                // Plain mode: standard setup, then a non-incremental first request.
                sendPixelFormat();
                sendEncodings(BASE_ENCODINGS);

                session = listener;
                if (session != null) {
                    session.onProtocolMessage(this, new ConnectedState(serverName));
                }
                requestUpdate(false);
            }

            // Main Loop
            while (true) {
                // Loops until a read or a handler throws; the catch block below ends the session.
                handleMessage(conn, conn.readByte());
            }
        } catch (Throwable t) {
            // The session ends here: tell the owner why, unless it closed this client itself
            ClientListener owner = listener;
            // Other throwables are classified into a ConnectionException, so the listener gets a
            // message and a retry hint either way.
            if (!closed && owner != null) {
                ConnectionException error = t instanceof ConnectionException
                        ? (ConnectionException) t : ErrorMapper.wrap(ErrorMapper.classify(t), t);
                owner.onProtocolMessage(this, new DisconnectedState(error.getMessage(), error.retryable));
            }
            close();
        }
    }

    /**
     * Updates the state at once and tells the listener on its main thread.
     */
    public final void setHpState(HpState value) {
        hpState = value;
        ClientListener s = listener;
        if (s != null) {
            s.postOnMain(this, new SessionTask(s, value, (byte) 10));
        }
    }

    /**
     * The flag is set locally in every case; an extension server after keying is also sent type 10
     * with 1 for control and 0 for observe.
     */
    public final void setViewOnly(boolean enable) {
        observeOnly = enable;

        if (hpEnabled && authenticated) {
            ByteWriter msg = new ByteWriter(4);
            msg.writeByte(10);
            msg.writeByte(0);
            msg.writeShort(!enable ? 1 : 0);
            send(msg.toByteArray());
        }
        String logMsg = enable ? "observe mode" : "control mode";
        config.logger.log(logMsg);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
