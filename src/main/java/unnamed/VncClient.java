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

public final class VncClient {
    public static final int[] BASE_ENCODINGS = {16, 6, 5, 1, 2, 0, 1100, 1104, -239, -232, -223};
    public static final int[] HP_ENCODINGS = {16, 6, 1, 0, 1104, 1100, -223, 1105, 1101, 1107, 1109};

    public volatile boolean pixelFormatSent;
    public volatile boolean closedFlag;
    public volatile boolean observeOnly;
    public byte[] lastClipboardBytes;
    public volatile DisplaySize previousDisplay;
    public long lastResizeAttempt;
    public int resizeAttempts;
    public long offerSentTime;
    public boolean offerPending;
    public boolean offerQueued;
    public volatile long lastDisplayTime;
    public boolean spareFlag;
    public boolean hpOfferStarted;
    public int spareCounter;
    public volatile PacketRecorder recorder;
    public Pair pendingFramebufferSize;
    public long keyedAt;
    public volatile MirrorSession listener;
    public volatile boolean hpEnabled;
    public volatile boolean authenticated;
    public volatile DisplaySize displaySize;
    public volatile boolean closing;
    public volatile SecureConnection stream;
    public DecoderContext decoder;
    public volatile MediaSession hpSession;
    public volatile boolean hpOfferPending;
    public ScheduledFuture hpFuture;
    public volatile String host;
    public Pair pendingSessionKeys;
    public volatile long lastSessionId;
    public boolean clipboardKnown;
    public final ViewerConfig config;
    public final PixelFrame framebuffer = new PixelFrame();
    public volatile String serverName = "";
    public String protocolVersion = "";
    public List securityTypes = EmptyList.INSTANCE;
    public final HashMap encodingCounts = new HashMap();
    public volatile Result connectionState = IdleState.INSTANCE;
    public final HashMap images = new HashMap();
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ClientThreadFactory((byte) 3));
    public Pair defaultSize = new Pair(5900, 5901);
    public final ArrayList tasks = new ArrayList();
    public byte[] sessionKey = new byte[0];
    public final ArrayList clipboardQueue = new ArrayList();

    public VncClient(ViewerConfig config) {
        this.config = config;
    }

    public static final boolean containsDisplay(DisplayLayout layout, DisplaySize size) {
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

    public static String readString(SecureConnection conn) throws VncException {
        int length = Math.min((int) conn.readInt(), 4096);
        byte[] bytes = new byte[length];
        conn.readDecrypted(bytes, length);
        return new String(bytes, Charsets.UTF_8);
    }

    public final void close() {
        closing = true;
        SecureConnection conn = stream;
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

    public final boolean canSendInput() {
        return hpEnabled && authenticated && !observeOnly;
    }

    public final boolean isReady() {
        return hpEnabled && authenticated;
    }

    public final boolean handleFramebufferUpdate(SecureConnection conn) throws IOException, InterruptedException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, VncException {
        conn.skipBytes(1);
        int rectCount = conn.readShort();
        DecoderContext decoder = this.decoder;
        boolean resized = false;

        for (int i = 0; i < rectCount; i++) {
            int x = conn.readShort();
            int y = conn.readShort();
            int w = conn.readShort();
            int h = conn.readShort();

            byte[] encBuf = new byte[4];
            conn.readDecrypted(encBuf, 4);
            int encoding = ByteUtils.readInt(encBuf, 0);

            Integer key = Integer.valueOf(encoding);
            Integer currentCount = (Integer) encodingCounts.get(key);
            encodingCounts.put(key, (currentCount != null ? currentCount.intValue() : 0) + 1);

            switch (encoding) {
                case -239: { // CursorShape
                    MirrorSession listener = this.listener;
                    if (listener != null) {
                        byte pixelSize = decoder.bytesPerPixel;
                        SecureConnection strm = decoder.stream;

                        Image2 cursorImg;
                        if (w > 0 && h > 0) {
                            int pixelCount = w * h;
                            int pixelBytes = pixelCount * pixelSize;
                            byte[] pixelData = new byte[pixelBytes];
                            strm.readDecrypted(pixelData, pixelBytes);

                            int tableBytes = (w + 7) / 8;
                            int tableSize = tableBytes * h;
                            byte[] maskTable = new byte[tableSize];
                            strm.readDecrypted(maskTable, tableSize);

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
                            cursorImg = new Image2(w, h, colors, x, y);
                        } else {
                            cursorImg = null;
                        }
                        listener.updateCursor(this, cursorImg, -1);
                    }
                    break;
                }

                case -232:
                case 1100: { // Cursor position
                    MirrorSession listener = this.listener;
                    if (listener != null) {
                        listener.renderer.markDirty(x, y);
                        listener.surfaceView.requestRender();
                    }
                    break;
                }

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
                            if (buf.length < bytesNeeded) {
                                buf = new byte[Math.max(bytesNeeded, buf.length << 1)];
                                decoder.buf = buf;
                            }

                            decoder.stream.readDecrypted(buf, bytesNeeded);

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

                case 1: { // CopyRect
                    SecureConnection strm = decoder.stream;
                    int srcX = strm.readShort();
                    int srcY = strm.readShort();

                    PixelFrame frame = decoder.frame;
                    int fbWidth = frame.width;
                    int copyW = Math.min(w, Math.min(fbWidth - x, fbWidth - srcX));
                    int fbHeight = frame.height;
                    int copyH = Math.min(h, Math.min(fbHeight - y, fbHeight - srcY));

                    if (copyW > 0 && copyH > 0 && srcX >= 0 && srcY >= 0 && x >= 0 && y >= 0) {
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

                case 2: { // RRE
                    SecureConnection strm = decoder.stream;
                    int subrects = (int) strm.readInt();
                    int bgColor = decoder.readPixel();

                    byte bytesPerPixel = decoder.bytesPerPixel;
                    int rowSize = bytesPerPixel + 8;
                    int tableSize = subrects * rowSize;
                    byte[] table = new byte[tableSize];
                    strm.readDecrypted(table, tableSize);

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

                case 5: { // Hextile
                    byte bytesPerPixel = decoder.bytesPerPixel;
                    SecureConnection strm = decoder.stream;
                    int[] buf = new int[256]; // 16 * 16
                    byte[] data = new byte[1024];

                    int bgColor = 0;
                    int fgColor = 0;

                    for (int tj = y; tj < y + h; tj += 16) {
                        int tileH = Math.min(16, y + h - tj);
                        for (int ti = x; ti < x + w; ti += 16) {
                            int tileW = Math.min(16, x + w - ti);
                            int mask = strm.readUnsignedByte();

                            if ((mask & 1) != 0) {
                                int count = tileW * tileH;
                                strm.readDecrypted(data, count * bytesPerPixel);
                                decoder.decodeColors(data, count, buf);
                                decoder.frame.drawTile(buf, tileW, ti, tj, tileW, tileH);
                                continue;
                            }

                            if ((mask & 2) != 0) bgColor = decoder.readPixel();
                            if ((mask & 4) != 0) fgColor = decoder.readPixel();

                            byte[] subrectBuf = new byte[0];
                            int subCount;
                            boolean colored;

                            if ((mask & 8) != 0) {
                                subCount = strm.readUnsignedByte();
                                colored = (mask & 0x10) != 0;
                                int entrySize = colored ? bytesPerPixel + 2 : 2;
                                subrectBuf = new byte[subCount * entrySize];
                                strm.readDecrypted(subrectBuf, subCount * entrySize);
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

                case 6: { // Zlib
                    SecureConnection strm = decoder.stream;
                    int compressedLen = (int) strm.readInt();
                    byte[] compressedData = new byte[compressedLen];
                    strm.readDecrypted(compressedData, compressedLen);

                    ZlibInflater zlib = decoder.zlib;
                    int pixelCount = w * h;
                    int requiredSize = decoder.bytesPerPixel * pixelCount;
                    if (zlib.inflateInto(compressedData, compressedLen, requiredSize) < requiredSize) {
                        throw new VncException("协议错误：zlib 数据长度不足", null, 6);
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

                case 16: { // ZRLE
                    SecureConnection strm = decoder.stream;
                    int originalLen = (int) strm.readInt();
                    byte[] buf = decoder.buf;
                    if (buf.length < originalLen) {
                        buf = new byte[Math.max(originalLen, buf.length << 1)];
                        decoder.buf = buf;
                    }
                    strm.readDecrypted(buf, originalLen);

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
                                            int bitOffset = cx * bits;
                                            tile[rowY * tw + cx] = palette[(dataBuf[bitOffset / 8 + rowStart] & 0xff)
                                                    >> 8 - bits - bitOffset % 8 & mask];
                                        }
                                        cursor.position = rowStart + rowBytes;
                                    }
                                } else if (sub == 128) {
                                    // Plain RLE
                                    int next;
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
                                        String s = "ZRLE 子编码 " + sub + " 无效";
                                        throw new VncException("协议错误：".concat(s), null, 6);
                                    }
                                    // Palette RLE
                                    int paletteSize = sub - 128;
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
                                frame.drawTile(zrle.tile, tw, tx, ty, tw, th);
                            }
                        }
                    }
                    break;
                }

                case 1010: {
                    int dataLen = conn.readShort();
                    byte[] data = new byte[dataLen];
                    conn.readDecrypted(data, dataLen);

                    if (config.highPerformance) {
                        byte[] combined = ArrayUtils.concat(new byte[]{(byte) (dataLen >> 8), (byte) dataLen}, data);
                        post(new DispatchTask(this, combined, (byte) 29));
                    }
                    break;
                }

                case 1107: {
                    int keysLen = conn.readShort();
                    byte[] keys = new byte[keysLen];
                    conn.readDecrypted(keys, keysLen);
                    config.logger.log("vendor keysyms (" + keysLen + " bytes): " + ByteUtils.toHex(keys));
                    break;
                }

                case 1101: {
                    byte[] v = new byte[8];
                    conn.readDecrypted(v, 8);
                    int entriesSize = ByteUtils.readUShort(v, 4) * 28;
                    byte[] entries = new byte[entriesSize];
                    conn.readDecrypted(entries, entriesSize);

                    String s5 = ByteUtils.toHex(v);
                    String s6 = ByteUtils.toHex(entries);
                    config.logger.log("display info rect " + x + "," + y + " " + w + "x" + h + " header " + s5 + " entries " + s6);
                    break;
                }

                case 1109: {
                    conn.skipBytes(conn.readShort());
                    break;
                }

                case 1110: {
                    conn.skipBytes(conn.readShort());
                    config.logger.log("hp: server offers High Performance");
                    if (config.highPerformance) {
                        if (!authenticated) {
                            hpOfferPending = true;
                        } else {
                            post(new OfferReference(0, this, VncClient.class, "hpSendOffer", "hpSendOffer()V", 0, (byte) 4));
                        }
                    }
                    break;
                }

                case 1103: { // Session keys for the encrypted channel
                    byte[] keyData = new byte[36];
                    conn.readDecrypted(keyData, 36);
                    byte[] currentKey = sessionKey;
                    if (currentKey.length != 16) {
                        throw new VncException("加密错误：没有可用的密钥", null, 6);
                    }
                    byte[] first = CryptoUtils.aesDecryptBlock(currentKey, ArrayUtils.copyOfRange(keyData, 4, 20));
                    byte[] second = CryptoUtils.aesDecryptBlock(sessionKey, ArrayUtils.copyOfRange(keyData, 20, 36));
                    pendingSessionKeys = new Pair(first, second);
                    break;
                }

                case 1104: { // Cursor image
                    long dataType = conn.readInt();
                    int imgLen = (int) conn.readInt();
                    byte[] imgData = new byte[imgLen];
                    conn.readDecrypted(imgData, imgLen);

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

                        Image2 newImg = null;
                        if (inflated != null) {
                            int pixelCount = w * h;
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
                                newImg = new Image2(w, h, pixels, x, y);
                            }
                        }

                        if (newImg != null) {
                            images.put(dataType, newImg);
                            MirrorSession l = listener;
                            if (l != null) {
                                l.updateCursor(this, newImg, -1);
                            }
                        }
                        break;
                    }
                    if (dataType >= 1000L) {
                        Image2 cachedImg = (Image2) images.get(dataType);
                        if (cachedImg != null) {
                            MirrorSession l = listener;
                            if (l != null) {
                                l.updateCursor(this, cachedImg, -1);
                            }
                        }
                        break;
                    }
                    MirrorSession l = listener;
                    if (l != null) {
                        l.updateCursor(this, null, (int) dataType);
                    }
                    break;
                }

                case 1105: { // DisplayLayout
                    int len = conn.readShort();
                    byte[] buf = new byte[len];
                    conn.readDecrypted(buf, len);

                    DisplayLayout layout = null;
                    if (len >= 10) {
                        Long currentId;
                        if (len >= 14) {
                            long id = ByteUtils.readUInt(buf, 10);
                            currentId = id;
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
                            if (next > len || displays.size() >= 16) {
                                break;
                            }
                            Rect2 pos = Result.readRect(buf, offset + 20);
                            Rect2 size = Result.readRect(buf, offset + 28);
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

                        if (!Arrays.equals(buf, lastClipboardBytes)) {
                            lastClipboardBytes = buf;
                            config.logger.log("display layout bytes: ".concat(ByteUtils.toHex(buf)));
                        }

                        MirrorSession l = listener;
                        if (l != null) {
                            l.postTask(this, new ActionTask2(layout, this, l, (byte) 11));
                        }

                        // Ask again for our virtual display if the layout no longer contains it
                        DisplaySize currentDisp = displaySize;
                        if (currentDisp != null && authenticated && !layout.displays.isEmpty()
                                && !containsDisplay(layout, currentDisp) && !containsDisplay(layout, previousDisplay)) {
                            long now = System.currentTimeMillis();
                            int attempts = resizeAttempts;
                            if (attempts < 3 && now - lastResizeAttempt >= 3000L) {
                                attempts++;
                                resizeAttempts = attempts;
                                lastResizeAttempt = now;
                                ArrayList list = layout.displays;
                                ArrayList desc = new ArrayList(CollectionUtils.collectionSizeOrDefault(list));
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

                    if (authenticated) {
                        resized = true;
                    }
                    break;
                }

                default: {
                    String s = "服务器使用了不支持的编码 " + encoding;
                    throw new VncException("协议错误：".concat(s), null, 6);
                }
            }
        }

        if (rectCount == 0 && !hpEnabled) {
            Thread.sleep(10L);
        }
        MirrorSession session = listener;
        if (session != null) {
            session.surfaceView.requestRender();
            if (session.awaitingFirstFrame) {
                session.awaitingFirstFrame = false;
                session.frameState.lastFrame = null;
                session.handler.postDelayed(new FrameResetTask(this, session, (byte) 0), 50L);
            }
        }
        return resized;
    }

    public final void handleMessage(SecureConnection conn, int type) throws IOException, InterruptedException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, VncException {
        if (type == 0) { // FramebufferUpdate
            boolean wasAuthenticated = authenticated;
            boolean handledNow = handleFramebufferUpdate(conn);

            Pair keys = pendingSessionKeys;
            if (keys != null) {
                pendingSessionKeys = null;
                if (!authenticated) {
                    conn.enqueueWrite(Messages.CLIENT_INIT);
                    conn.installCipher((byte[]) keys.first, (byte[]) keys.second);
                    sessionKey = (byte[]) keys.first;
                    authenticated = true;
                    keyedAt = System.currentTimeMillis();
                    config.logger.log("encrypted channel active");
                    sendPixelFormat();
                    int[] encs = config.highPerformance
                            ? ArrayUtils.concatInts(ArrayUtils.concatInts(new int[]{1010}, HP_ENCODINGS), new int[]{1110})
                            : HP_ENCODINGS;
                    sendEncodings(encs);
                    send(Messages.CLIENT_READY);
                    requestFullUpdate();

                    try {
                        executor.scheduleWithFixedDelay(new DispatchTask2(this, conn, (byte) 8), 1L, 1L, TimeUnit.SECONDS);
                    } catch (RejectedExecutionException e) {
                        // The executor has already been shut down
                    }

                    MirrorSession session = listener;
                    if (session != null) {
                        session.onConnectionState(this, new ConnectedState(serverName));
                    }
                    if (hpOfferPending) {
                        hpOfferPending = false;
                        post(new OfferReference(0, this, VncClient.class, "hpSendOffer", "hpSendOffer()V", 0, (byte) 5));
                    }
                } else {
                    conn.installCipher((byte[]) keys.first, (byte[]) keys.second);
                    sessionKey = (byte[]) keys.first;
                    config.logger.log("record layer re-keyed");
                }
            }

            Pair pending = pendingFramebufferSize;
            if (pending != null && authenticated && System.currentTimeMillis() - keyedAt > 4000L) {
                Object w = pending.first;
                Object h = pending.second;
                config.logger.log("no virtual display after 4 s, growing the framebuffer to " + w + "x" + h);
                onDesktopResize(((Number) pending.first).intValue(), ((Number) pending.second).intValue());
                handledNow = true;
            }

            if (connectionState instanceof ClosedState) {
                PixelFrame fb = framebuffer;
                send(Messages.framebufferRequest(fb.width, fb.height));
            } else if (!hpEnabled || wasAuthenticated) {
                requestUpdate(!handledNow);
            }
            return;
        }

        if (type == 1) { // SetColorMapEntries
            conn.skipBytes(1);
            conn.readShort(); // first color
            conn.skipBytes(conn.readShort() * 6);
            return;
        }

        if (type == 2) { // Bell
            return;
        }

        if (type == 3) { // ServerCutText
            conn.skipBytes(3);
            long textLen = conn.readInt();
            int len = (int) Math.max(0L, Math.min(textLen, 16777216L));
            byte[] buf = new byte[len];
            conn.readDecrypted(buf, len);
            for (long rest = textLen - len; rest > 0L; ) {
                int n = (int) Math.min(rest, 65536L);
                conn.skipBytes(n);
                rest -= n;
            }
            MirrorSession s2 = listener;
            if (s2 != null) {
                String s = new String(buf, Charsets.ISO_8859_1);
                s2.postTask(this, new ActionRunner(s2, s, (byte) 6));
            }
            return;
        }

        if (hpEnabled) {
            if (type == 4 || type == 7) return;

            if (type == 20) { // Apple State Change
                conn.skipBytes(1);
                int len = conn.readShort();
                byte[] buf = new byte[len];
                conn.readDecrypted(buf, len);

                if (len < 4) return;
                int code = ByteUtils.readUShort(buf, 2);

                switch (code) {
                    case 1:
                        throw new VncException("Mac 上的用户结束了屏幕共享", null, 2);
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
                        MirrorSession session = listener;
                        if (session != null) {
                            session.postTask(this, new JallaTiaAction(session, (byte) 1));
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

            if (type == 34) { // File Transfer
                conn.skipBytes(1);
                long dataLen = conn.readInt();
                if (dataLen < 8L || dataLen > 1048576L) {
                    throw new VncException("协议错误：".concat("文件传输消息长度 " + dataLen), null, 6);
                }

                MirrorSession session = listener;
                if (session == null) return;

                int size = (int) dataLen;
                byte[] data = new byte[size];
                conn.readDecrypted(data, size);

                if (this != session.fileCopy) return;

                FileCopyManager fcm = session.inputController;
                FileMessage msg;
                if (size >= 8) {
                    int sub = ByteUtils.readUShort(data, 2);
                    long sess = ByteUtils.readUInt(data, 4);
                    if (sub == 104) {
                        int sz = size >= 12 ? ByteBuffer.wrap(data, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() : 0;
                        msg = new SizeMessage(sz, sess);
                    } else if (sub == 200) {
                        short type2 = size >= 10 ? (short) ByteUtils.readUShort(data, 8) : (short) 0;
                        int sLen = size >= 12 ? ByteUtils.readUShort(data, 10) : 0;
                        String name;
                        if (sLen > 0 && sLen + 12 <= size) {
                            name = StringUtils.trimChar(new String(data, 12, sLen, Charsets.UTF_8), '\0');
                        } else {
                            name = "";
                        }
                        msg = new NameMessage(type2, sess, name);
                    } else if (sub != 300) {
                        switch (sub) {
                            case 100:
                                if (size >= 60) {
                                    long v1 = ByteUtils.readLong(data, 16);
                                    ByteUtils.readLong(data, 32);
                                    ByteUtils.readLong(data, 48);
                                    msg = new TimeMessage(sess, v1);
                                    break;
                                }
                                msg = null;
                                break;
                            case 101:
                                if (size >= 112) {
                                    int l = ByteUtils.readUShort(data, 108);
                                    if (l + 112 <= size) {
                                        boolean auth = (data[8] & 0xff) == 2;
                                        int v1 = ByteUtils.readUShort(data, 100);
                                        String str = new String(data, 112, l, Charsets.UTF_8);
                                        ByteUtils.readLong(data, 50);
                                        if (((long) ByteUtils.readUShort(data, 66) << 32 | ByteUtils.readUInt(data, 68)) != 0L) {
                                            ByteUtils.readUShort(data, 72);
                                        }
                                        msg = new LabeledTimestamp(sess, auth, v1, str);
                                        break;
                                    }
                                }
                                msg = null;
                                break;
                            case 102:
                                if (size >= 12) {
                                    int len = ByteUtils.readInt(data, 8);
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
                        double val = AlignmentLines.clamp(Double.longBitsToDouble(ByteUtils.readLong(data, 8)), 0.0, 1.0);
                        msg = new DoubleMessage(sess, val);
                    } else {
                        msg = null;
                    }
                } else {
                    msg = null;
                }

                if (msg == null) return;

                DownloadTask download = fcm.activeSession;
                if (download != null && msg.sessionId == download.listener.sessionId) {
                    fcm.runAsync(new DispatchTask(download, msg, (byte) 15));
                    return;
                }

                UploadTask task = fcm.activeUpload;
                if (task != null && msg.sessionId == task.sessionId) {
                    if (msg instanceof DoubleMessage) {
                        UploadProgress progress = task.progress;
                        Handler handler = fcm.mainHandler;
                        handler.post(new DispatchTask2((DoubleMessage) msg, progress, (byte) 2));
                        return;
                    }
                    if (msg instanceof NameMessage) {
                        task.result = (NameMessage) msg;
                        synchronized (task) {
                            task.notifyAll();
                        }
                        return;
                    }
                    DebugLogger logger = fcm.debugLog;
                    UnknownMessage unknown = msg instanceof UnknownMessage ? (UnknownMessage) msg : null;
                    logger.log("filecopy: upload got message " + String.valueOf(unknown != null
                            ? (Object) Integer.valueOf(unknown.type) : (Object) Reflect.of(msg.getClass()).simpleName()));
                    return;
                }

                if (!(msg instanceof DoubleMessage)) {
                    UnknownMessage unknown = msg instanceof UnknownMessage ? (UnknownMessage) msg : null;
                    Object what = unknown != null ? Integer.valueOf(unknown.type) : Reflect.of(msg.getClass()).simpleName();
                    long id = msg.sessionId;
                    fcm.debugLog.log("filecopy: message " + what + " for unknown session " + id);
                }
                return;
            }

            if (type == 81) {
                conn.skipBytes(conn.readShort());
                return;
            }

            if (type == 31) { // Pasteboard
                byte[] header = new byte[15];
                conn.readDecrypted(header, 15);

                int inflatedLen = ByteUtils.readInt(header, 7);
                int payloadLen = ByteUtils.readInt(header, 11);

                byte[] payload = new byte[payloadLen];
                conn.readDecrypted(payload, payloadLen);

                long sid = ByteUtils.readUInt(header, 3);

                // Send the clipboard messages that waited for the session id
                List toProcess;
                synchronized (clipboardQueue) {
                    lastSessionId = sid;
                    clipboardKnown = true;
                    toProcess = CollectionsKt.toList(clipboardQueue);
                    clipboardQueue.clear();
                }
                for (Pair p : (List<Pair>) toProcess) {
                    ActionFunction func = (ActionFunction) p.first;
                    boolean paste = (Boolean) p.second;
                    send((byte[]) func.invoke(sid));
                    if (paste) {
                        send(Messages.sessionRequest(sid));
                    }
                }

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
                                byte[] rest = ArrayUtils.copyOfRange(decompressed, dataStart, dataEnd);
                                items.add(new Pair(flavour, rest));
                                reader.position += dataLength;
                            }
                        }

                        String out = CollectionsKt.joinToString(items, null, null, null, new FlavourFormatter((byte) 20), 31);
                        config.logger.log("pasteboard: header=" + ByteUtils.toHex(header) + " promise=" + (header[1] & 0xff)
                                + " flavours " + out);

                        byte[] png = WeightUtils.findFlavour(items, "public.png");
                        byte[] jpeg = WeightUtils.findFlavour(items, "public.jpeg");
                        byte[] heif = WeightUtils.findFlavour(items, "public.heic");
                        byte[] textBytes = WeightUtils.findFlavour(items, "public.utf8-plain-text");
                        String text = null;
                        if (textBytes != null) {
                            text = new String(textBytes, Charsets.UTF_8);
                        }
                        byte[] htmlBytes = WeightUtils.findFlavour(items, "public.html");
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
                            if (WeightUtils.findFlavour(items, "com.apple.icns") != null) {
                                isFiles = true;
                            } else if (WeightUtils.findFlavour(items, "public.utf16-external-plain-text") != null) {
                                Iterable lines = StringUtils.split(text, new char[]{'\r', '\n'}, 6);
                                ArrayList trimmed = new ArrayList(CollectionUtils.collectionSizeOrDefault(lines));
                                for (String l : (Iterable<String>) lines) {
                                    trimmed.add(StringUtils.trim(l).toString());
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
                                            if (StringUtils.containsChar(s, '/') || s.length() > 255) {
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

                        PasteboardContent pbContent = new PasteboardContent();
                        pbContent.text = text;
                        pbContent.html = html;
                        pbContent.imageData = imgData;
                        pbContent.imageMime = imgMime;
                        pbContent.isFiles = isFiles;

                        if (imgData == null && html == null && !isFiles) {
                            if (text != null) {
                                MirrorSession oldL = listener;
                                if (oldL != null) {
                                    oldL.postTask(this, new ActionRunner(oldL, text, (byte) 6));
                                    return;
                                }
                            }
                            return;
                        }
                        MirrorSession oldL = listener;
                        if (oldL != null) {
                            oldL.postTask(this, new ActionTask2(pbContent, oldL, this, (byte) 12));
                        }
                        return;
                    }
                }
                return;
            }

            if (type == 32) {
                conn.skipBytes(4);
                conn.skipBytes((int) conn.readInt());
                return;
            }
        }

        if (conn.cipher == null) {
            String s = "未知的服务器消息类型 " + type;
            throw new VncException("协议错误：".concat(s), null, 6);
        }

        // Skip the rest of the current encrypted record
        TaskQueue uq = conn.frameSizes;
        while (!uq.isEmpty() && ((Number) uq.first()).intValue() <= conn.plainReadPos) {
            uq.removeFirst();
        }

        Integer nextLim = (Integer) uq.peekNext();
        byte[] unread;
        if (nextLim != null) {
            int limit = nextLim;
            unread = ArrayUtils.copyOfRange(conn.plainBuffer, conn.plainReadPos, limit);
            conn.plainReadPos = limit;
        } else {
            unread = new byte[0];
        }

        ByteUtils.checkRadix(16);
        String typeHex = Integer.toString(type, 16);
        int unreadLength = unread.length;
        String hexDump = ByteUtils.toHex(Arrays.copyOf(unread, Math.min(unread.length, 48)));
        config.logger.log("skipping unknown message 0x" + typeHex + " (" + unreadLength + " bytes: " + hexDump + ")");
    }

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
        setState(new Failed(reason));
    }

    public final void post(FrameListener value) {
        try {
            executor.execute(new DispatchTask2(value, this, (byte) 9));
        } catch (RejectedExecutionException e) {
            // The executor has already been shut down
        }
    }

    public final void hpSendOffer() {
        try {
            if (closing) return;
            String host = this.host;
            JallaTiaAction screenAction = config.screenAction;
            if (!config.highPerformance || !authenticated) return;

            if (host == null) {
                setState(new Failed("没有服务器的地址"));
                return;
            }

            if (offerPending && System.currentTimeMillis() - offerSentTime < 3000L) {
                offerQueued = true;
                config.logger.log("hp: an offer is still waiting for its answer; sending the next one after it");
                return;
            }

            MediaSession old = hpSession;
            if (old != null) {
                hpSession = null;
                old.stop();
                if (old.running) {
                    old.ready.await(1500L, TimeUnit.MILLISECONDS);
                }
            }

            UUID uuid = UUID.randomUUID();
            byte[] uuidBytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits()).array();

            byte[] aesKey = CryptoUtils.randomBytes(92);
            byte[] macKey = CryptoUtils.randomBytes(92);

            long id1;
            do {
                id1 = ByteBuffer.wrap(CryptoUtils.randomBytes(4)).getInt() & 0xffffffffL;
            } while (id1 == 0L);
            long id2;
            do {
                id2 = ByteBuffer.wrap(CryptoUtils.randomBytes(4)).getInt() & 0xffffffffL;
            } while (id2 == 0L);

            String[] tokens = new String[2];
            tokens[0] = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
            tokens[1] = UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
            List tokenList = ListUtils.listOf(tokens);

            SessionKeys sessionKeys = new SessionKeys(uuidBytes, aesKey, macKey, id1, id2, tokenList);

            if (recorder == null) {
                File recordFile = config.recordFile;
                if (recordFile != null) {
                    Object result;
                    try {
                        result = new PacketRecorder(recordFile);
                    } catch (Throwable t) {
                        result = new Failure(t);
                    }

                    Throwable err = ResultKt.exceptionOrNull(result);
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
                synchronized (rec) {
                    byte[] bytes = logStr.getBytes(Charsets.UTF_8);
                    rec.write(bytes, 0);
                }
            }

            Pair dims = defaultSize;
            HpCallback cb = new HpCallback(this, (byte) 1);
            MediaSession session = new MediaSession(host, sessionKeys, dims, screenAction, cb, recorder, config.audioPlayer);

            Set codecsSet = config.codecs;
            OutputTarget target = OutputTarget.HEVC;
            session.videoCodec = !codecsSet.contains(target) ? OutputTarget.H264 : target;

            session.listener = new HpCallback(this, (byte) 0);
            session.frameListener = new HpStateCallback(this, session, (byte) 0);
            session.lossListener = new HpStateCallback(this, session, (byte) 1);

            if (!hpOfferStarted) {
                hpOfferStarted = true;
                session.dropVideoAt = config.dropVideo;
            }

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

            Result state = connectionState;
            if (!state.equals(ReadyState.INSTANCE) && !(connectionState instanceof ClosedState)) {
                setState(ReadyState.INSTANCE);
            }

            // Offer packet construction
            Set codecs = config.codecs;
            int stripes = config.stripes;
            String features = config.features;
            String h264Features = features == null
                    ? "FLS;MS:-1;LF:-1;LTR;CABAC;POS:0;EOD:1;HTS:2;RR:3;SW:4;AR:8/5,5/8;XR:8/5,5/8;" : features;
            List offerTokens = sessionKeys.tokens;

            List clientInfo = ListUtils.listOf(new Pair[]{
                    new Pair(6, new StringValue("Viceroy 1.7.0")),
                    new Pair(8, new VarintValue(0L))});

            Iterable bitrateTable = NegotiatorBlobCodec.bitrateTable;
            ArrayList bitrateFields = new ArrayList(CollectionUtils.collectionSizeOrDefault(bitrateTable));
            Iterator iterator = bitrateTable.iterator();
            while (iterator.hasNext()) {
                Iterable row = (List) iterator.next();
                ArrayList entries = new ArrayList(CollectionUtils.collectionSizeOrDefault(row));
                int index = 0;
                for (Object value : row) {
                    int fieldNumber = index + 1;
                    if (index < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    long longValue = ((Number) value).longValue();
                    entries.add(new Pair(fieldNumber, new VarintValue(longValue)));
                    index = fieldNumber;
                }
                bitrateFields.add(new Pair(9, new MessageValue(entries)));
            }
            ArrayList common = CollectionsKt.plus(clientInfo, bitrateFields);

            // NTP timestamp: seconds since 1900 in the high word, fraction in the low word
            long currentTimeMillis = System.currentTimeMillis();
            long ntpTime = currentTimeMillis / 1000L + 2208988800L << 32
                    | currentTimeMillis % 1000L * 4294967296L / 1000L;
            ArrayList shared = CollectionsKt.plus(common, ListUtils.listOf(new Pair[]{
                    new Pair(13, new VarintValue(ntpTime)),
                    new Pair(14, new VarintValue(2L)),
                    new Pair(16, new VarintValue(0L)),
                    new Pair(18, new VarintValue(1L))}));

            Pair version = new Pair(1, new VarintValue(1L));
            Pair kind = new Pair(2, new VarintValue(1L));
            List sessionFields = ArrayUtils.toList(new Pair[]{
                    new Pair(1, new VarintValue(sessionKeys.firstId)),
                    new Pair(2, new VarintValue(0L)),
                    new Pair(3, new VarintValue(0L)),
                    new Pair(4, new VarintValue(7807L)),
                    new Pair(5, new VarintValue(0L)),
                    new Pair(6, new VarintValue(0L))});
            ArrayList controlOffer = CollectionsKt.plus(
                    ListUtils.listOf(new Pair[]{version, kind, new Pair(3, new MessageValue(sessionFields))}), shared);

            ArrayList streamFields = new ArrayList();
            streamFields.add(new Pair(1, new VarintValue(sessionKeys.secondId)));
            streamFields.add(new Pair(2, new VarintValue(0L)));
            if (codecs.contains(OutputTarget.H264)) {
                Long[] levels = new Long[]{1L, 2L, 1L, 2L};
                MessageValue h264 = NegotiatorBlobCodec.buildCodec(123L, ListUtils.listOf(levels), h264Features, 1L);
                streamFields.add(new Pair(3, h264));
            }
            if (codecs.contains(OutputTarget.HEVC)) {
                MessageValue hevc = NegotiatorBlobCodec.buildCodec(100L, ListUtils.listOf(new Long[]{1L, 2L}),
                        "FLS;LF:-1;POS:5;EOD:1;HTS:2;RR:3;POSE:4;SW:0;AR:8/5,5/8;XR:8/5,5/8;", 14L);
                streamFields.add(new Pair(3, hevc));
            }
            MutableListUtils.addAll(streamFields, ListUtils.listOf(new Pair[]{
                    new Pair(6, new VarintValue(stripes)),
                    new Pair(7, new VarintValue(1L)),
                    new Pair(8, new VarintValue(255L)),
                    new Pair(9, new VarintValue(1L)),
                    new Pair(12, new VarintValue(1L))}));
            ArrayList videoOffer = CollectionsKt.plus(ListUtils.listOf(new Pair[]{
                    new Pair(1, new VarintValue(1L)),
                    new Pair(2, new VarintValue(1L)),
                    new Pair(5, new MessageValue(streamFields))}), shared);

            byte[] controlBlob = NegotiatorBlobCodec.encodeNegotiatorRequest(8, controlOffer, (String) offerTokens.get(0));
            byte[] videoBlob = NegotiatorBlobCodec.encodeNegotiatorRequest(7, videoOffer, (String) offerTokens.get(1));

            int total = controlBlob.length + 220 + videoBlob.length;
            byte[] packetHeader = new byte[36];
            packetHeader[0] = 28;
            int bodyLength = total - 4;
            packetHeader[2] = (byte) (bodyLength >> 8);
            packetHeader[3] = (byte) bodyLength;
            packetHeader[5] = 3;
            packetHeader[9] = 13;
            packetHeader[10] = (byte) (controlBlob.length >> 8);
            packetHeader[11] = (byte) controlBlob.length;
            packetHeader[12] = (byte) (videoBlob.length >> 8);
            packetHeader[13] = (byte) videoBlob.length;
            System.arraycopy(sessionKeys.uuid, 0, packetHeader, 20, 16);

            ByteWriter writer = new ByteWriter(total);
            writer.writeBytes(packetHeader, 36);
            byte[] firstKey = sessionKeys.firstKey;
            writer.writeBytes(firstKey, firstKey.length);
            writer.writeBytes(controlBlob, controlBlob.length);
            byte[] secondKey = sessionKeys.secondKey;
            writer.writeBytes(secondKey, secondKey.length);
            writer.writeBytes(videoBlob, videoBlob.length);
            send(writer.toByteArray());

            Set sentCodecs = config.codecs;
            int sentStripes = config.stripes;
            String sentFeatures = config.features;
            String featuresNote = sentFeatures != null ? ", features ".concat(sentFeatures) : "";
            config.logger.log("hp: offer sent (" + sentCodecs + ", " + sentStripes + " stripes" + featuresNote + ")");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void requestUpdate(boolean full) {
        if (connectionState instanceof ClosedState) return;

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

    public final void resize(DisplaySize dim) {
        if (hpEnabled && authenticated && displaySize != null && !dim.equals(displaySize)) {
            previousDisplay = displaySize;
            displaySize = dim;
            config.logger.log("resizing virtual display to " + dim.width + "x" + dim.height + " pt @" + dim.scale + "x");
            sendDisplaySize(dim);
        }
    }

    public final void onDesktopResize(int width, int height) throws VncException {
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
                MirrorSession session = listener;
                if (session != null) {
                    session.onSurfaceSize(this, width, height);
                }
            }
        }
    }

    public final void selectDisplay(Long number) {
        if (hpEnabled && authenticated) {
            String logMsg = "select display " + String.valueOf(number == null ? "all" : (Object) number);
            config.logger.log(logMsg);

            ByteWriter msg = new ByteWriter(8);
            msg.writeByte(13);
            msg.writeByte(number == null ? 1 : 0);
            msg.writeShort(0);
            msg.writeIntBE(number != null ? number.longValue() : 0L);
            send(msg.toByteArray());

            requestFullUpdate();
        }
    }

    public final void send(byte[] msg) {
        SecureConnection c = stream;
        if (c != null) {
            c.enqueueWrite(msg);
        }
    }

    public final void queueClipboard(ActionFunction action, boolean withSession) {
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
        send((byte[]) action.invoke(lastSessionId));
        if (withSession) {
            send(Messages.sessionRequest(lastSessionId));
        }
    }

    public final void sendClipboard(String text) {
        if (observeOnly) return;
        if (isReady()) {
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

    public final void sendInputEvent(byte[] msg) {
        if (canSendInput()) {
            send(msg);
        }
    }

    public final void sendKeyEvent(int key, boolean down) {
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
        if (!observeOnly && isReady() && !files.isEmpty()) {
            queueClipboard(new TextEditSession(files, (byte) 11), false);
        }
    }

    public final void sendPixelFormat() {
        byte[] header = ByteUtils.toBytes(0, 0, 0, 0);
        PixelFormat cfg = config.pixelFormat;
        // bpp, depth, big-endian, true-colour, red/green/blue max, red/green/blue shift, padding
        byte[] body = new byte[]{(byte) cfg.bitsPerPixel, (byte) cfg.depth, 0, 1, 0, (byte) cfg.redMax, 0,
                (byte) cfg.greenMax, 0, (byte) cfg.blueMax, (byte) cfg.redShift, (byte) cfg.greenShift, 0, 0, 0, 0};
        send(ArrayUtils.concat(header, body));
    }

    public final void sendDisplaySize(DisplaySize dim) {
        send(Messages.displaySizeMessage(dim, config.scaleMode));
        lastDisplayTime = System.currentTimeMillis();

        if (!(connectionState instanceof ClosedState) && !connectionState.equals(ReadyState.INSTANCE)) {
            return;
        }
        post(new OfferReference(0, this, VncClient.class, "hpSendOffer", "hpSendOffer()V", 0, (byte) 6));
    }

    public final void connect() {
        try {
            MirrorSession session = listener;
            if (session != null) {
                session.onConnectionState(this, ConnectingState.INSTANCE);
            }
            String host = config.host;
            int port = config.port;
            SecureConnection conn = new SecureConnection(host, port);
            conn.listener = new DecodeListener(this, conn, (byte) 28);

            if (closing) {
                throw new VncException("连接已断开", null, 6);
            }
            stream = conn;

            // Resolve address
            InetAddress[] addresses;
            try {
                addresses = InetAddress.getAllByName((String) AddressParser.parse(host).first);
            } catch (Exception e) {
                throw new VncException("无法连接：".concat("找不到 " + conn.host), null, 4);
            }

            // Prefer IPv4
            InetAddress found = null;
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    found = address;
                    break;
                }
            }
            InetAddress target = found == null ? (InetAddress) ArrayUtils.firstOf(addresses) : found;

            // TCP Setup
            try {
                Socket socket = conn.socket;
                socket.setTcpNoDelay(true);
                socket.setReceiveBufferSize(1048576);
                socket.connect(new InetSocketAddress(target, conn.port), 10000);
            } catch (SocketTimeoutException e) {
                throw new VncException("连接超时", null, 6);
            } catch (Exception e) {
                throw AlignmentLines.wrap(AlignmentLines.classify(e), e);
            }

            if (conn.closed) {
                conn.socket.close();
                throw new VncException("连接已断开", null, 6);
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
            conn.tag = conn.socket.getInetAddress().getHostAddress();
            conn.address = conn.socket.getInetAddress().getHostAddress() + ":" + conn.port;

            Thread sendThread = new Thread(new LongPressTask(conn, (byte) 16), "rfb.send");
            sendThread.setDaemon(true);
            sendThread.setPriority(7);
            sendThread.start();

            this.host = conn.tag;
            config.logger.log("connected to ".concat(conn.address));

            // Handshake
            byte[] versionBytes = new byte[12];
            conn.readDecrypted(versionBytes, 12);
            String rawVer = new String(versionBytes, Charsets.US_ASCII);
            protocolVersion = StringUtils.trim(rawVer).toString();

            if (!IntParser.startsWith(protocolVersion, "RFB ")) {
                throw new VncException("协议错误：对方不是 VNC 服务器", null, 6);
            }

            // Parse version
            String vStr = protocolVersion;
            int len = vStr.length();
            Integer ver = IntParser.toIntOrNull(vStr.substring(len - (3 > len ? len : 3)));
            int serverVer = ver != null ? ver : 3;

            hpEnabled = serverVer == 889 && config.username.length() > 0;
            int reportedVer = hpEnabled ? 889 : (serverVer >= 8 ? 8 : (serverVer >= 7 ? 7 : 3));

            config.logger.log("server " + protocolVersion + ", using 3." + reportedVer);
            session = listener;
            if (session != null) {
                session.onConnectionState(this, VersionState.INSTANCE);
            }

            byte[] verWrite = String.format("RFB 003.%03d\n", Arrays.copyOf(new Object[]{Integer.valueOf(reportedVer)}, 1))
                    .getBytes(Charsets.US_ASCII);
            conn.enqueueWrite(verWrite);

            // Security Types
            if (reportedVer >= 7) {
                int count = conn.readUnsignedByte();
                if (count == 0) {
                    throw new VncException("无法连接：".concat(readString(conn)), null, 4);
                }
                byte[] secTypesBuf = new byte[count];
                conn.readDecrypted(secTypesBuf, count);

                ArrayList types = new ArrayList(count);
                for (int i = 0; i < count; i++) {
                    types.add(Integer.valueOf(secTypesBuf[i] & 0xff));
                }
                securityTypes = types;
            } else {
                long maskLong = conn.readInt();
                if (maskLong == 0L) {
                    throw new VncException("无法连接：".concat(readString(conn)), null, 4);
                }
                securityTypes = ListUtils.listOfOne((int) maskLong & 0xff);
            }

            // Auth Selection
            List typesList = securityTypes;
            boolean legacyAuth = reportedVer < 7;
            int selectedType;

            ForcedAuth forced = config.forcedAuth;
            if (forced != null) {
                if (!typesList.contains((int) forced.securityType)) {
                    throw new VncException("这台 Mac 不接受「请求 Mac 前的人允许」。请在 Mac 的「屏幕共享」设置里打开「任何人都可以请求取得控制屏幕的权限」，或者改用账户密码连接", null, 2);
                }
                selectedType = forced.securityType;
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
                    throw new VncException("服务器提供的认证方式不受支持：" + typesList, null, 2);
                }
            }

            config.logger.log("auth types offered " + securityTypes + ", selected " + selectedType);

            // Auth Exchange
            if (selectedType == 1) {
                if (reportedVer >= 7) {
                    conn.enqueueWrite(ByteUtils.toBytes(1));
                }
            } else if (selectedType == 2) {
                if (reportedVer >= 7) {
                    conn.enqueueWrite(ByteUtils.toBytes(2));
                }

                // Challenge/Response
                byte[] challenge = new byte[16];
                conn.readDecrypted(challenge, 16);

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
                conn.enqueueWrite(respBytes);

            } else if (selectedType == 30 || selectedType == 31 || selectedType == 32) {
                // DH
                if (reportedVer >= 7) {
                    conn.enqueueWrite(ByteUtils.toBytes(selectedType));
                }

                byte[] genBytes = new byte[2];
                conn.readDecrypted(genBytes, 2);

                int keyLen = conn.readShort();
                if (keyLen <= 0 || keyLen > 1024) {
                    throw new VncException("协议错误：".concat("DH key length " + keyLen), null, 6);
                }

                byte[] primeBytes = new byte[keyLen];
                conn.readDecrypted(primeBytes, keyLen);

                byte[] srvPubBytes = new byte[keyLen];
                conn.readDecrypted(srvPubBytes, keyLen);

                long tStart = System.nanoTime();

                String user = config.username;
                String pass = selectedType == 30 ? config.password : "";

                BigInteger p = new BigInteger(1, primeBytes);
                BigInteger g = new BigInteger(1, genBytes);
                BigInteger B = new BigInteger(1, srvPubBytes);

                byte[] privBytes = CryptoUtils.randomBytes(Math.min(64, keyLen - 1));
                BigInteger a = new BigInteger(1, privBytes);
                BigInteger A = g.modPow(a, p);
                BigInteger shared = B.modPow(a, p);

                byte[] sharedBytes = shared.toByteArray();
                byte[] finalShared = new byte[keyLen];
                int copyCount = Math.min(sharedBytes.length, keyLen);

                // Copy right aligned
                System.arraycopy(sharedBytes, sharedBytes.length - copyCount, finalShared, keyLen - copyCount, copyCount);

                byte[] aesKey = MessageDigest.getInstance("MD5").digest(finalShared);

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
                byte[] finalA = new byte[keyLen];
                int aCopy = Math.min(aBytes.length, keyLen);
                System.arraycopy(aBytes, aBytes.length - aCopy, finalA, keyLen - aCopy, aCopy);

                long elapsedMs = (System.nanoTime() - tStart) / 1000000L;
                config.logger.log("DH " + (keyLen << 3) + "-bit computed in " + elapsedMs + " ms");

                conn.enqueueWrite(ArrayUtils.concat(encCreds, finalA));
                sessionKey = aesKey;

                if (selectedType != 30) {
                    MirrorSession authSession = listener;
                    if (authSession != null) {
                        authSession.onConnectionState(this, AuthenticatingState.INSTANCE);
                    }
                }

            } else if (selectedType == 33) {
                // RSA AUTH
                ViewerConfig creds = config;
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
                reqWriter.writeZeros(4);
                conn.enqueueWrite(reqWriter.toByteArray());

                int pkLen = (int) conn.readInt();
                if (pkLen < 6 || pkLen >= 65536) {
                    throw new VncException("协议错误：".concat("RSA1 公钥包长度 " + pkLen), null, 6);
                }

                byte[] pkBuf = new byte[pkLen];
                conn.readDecrypted(pkBuf, pkLen);

                int blobLen = ByteUtils.readInt(pkBuf, 2);
                if (blobLen < 0 || blobLen + 6 > pkLen) {
                    throw new VncException("协议错误：RSA1 公钥被截断", null, 6);
                }
                byte[] pkBytes = ArrayUtils.copyOfRange(pkBuf, 6, blobLen + 6);

                // Generate Session Key
                byte[] sessKey = CryptoUtils.randomBytes(16);
                byte[] encCreds = CryptoUtils.aesEncryptBlock(sessKey,
                        ArrayUtils.concat(CryptoUtils.toPaddedKeyBytes(creds.username), CryptoUtils.toPaddedKeyBytes(creds.password)));

                KeyFactory rsaFac = KeyFactory.getInstance("RSA");
                PublicKey publicKey = null;
                try {
                    publicKey = rsaFac.generatePublic(new X509EncodedKeySpec(pkBytes));
                } catch (Throwable e) {
                    // Fall back to a bare PKCS#1 RSAPublicKey sequence (modulus, exponent)
                    DerElement derElement = new BitWriter(0, pkBytes.length, pkBytes).readElement();

                    if (derElement != null && derElement.tag == 48) {
                        int sStart = derElement.start;
                        BitWriter innerReader = new BitWriter(sStart, derElement.length + sStart, pkBytes);

                        DerElement modSeq = innerReader.readElement();
                        if (modSeq != null && modSeq.tag == 2) {
                            DerElement expSeq = innerReader.readElement();
                            if (expSeq != null && expSeq.tag == 2) {
                                Object fallbackKey;
                                try {
                                    int mStart = modSeq.start;
                                    BigInteger modulus = new BigInteger(1, ArrayUtils.copyOfRange(pkBytes, mStart, modSeq.length + mStart));
                                    int eStart = expSeq.start;
                                    BigInteger exp = new BigInteger(1, ArrayUtils.copyOfRange(pkBytes, eStart, expSeq.length + eStart));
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

                    conn.enqueueWrite(rsaWrapper.toByteArray());
                    sessionKey = sessKey;
                } else {
                    throw new VncException("加密错误：RSA 公钥无效", null, 6);
                }

            } else {
                throw new VncException("服务器提供的认证方式不受支持：" + securityTypes, null, 2);
            }

            // Read Auth Result
            if (selectedType == 33) {
                conn.skipBytes(4);
                if (conn.readInt() != 0L) {
                    throw new VncException("认证失败：用户名或密码不正确，或者这个账户不在 Mac 屏幕共享设置的「允许访问」名单里", null, 2);
                }
            } else if (selectedType != 31 && selectedType != 32) {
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
                            ? "认证失败：用户名或密码不正确，或者这个账户不在 Mac 屏幕共享设置的「允许访问」名单里"
                            : "认证失败：".concat(msg);
                    throw new VncException(error, null, 2);
                }
            } else if (conn.readInt() != 0L) {
                // Rejected by the person at the Mac; a reason may follow
                String msg;
                if (conn.readWithTimeout(4, 1000L) != null) {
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
                String error = StringUtils.isBlank(extra)
                        ? "Mac 前的人没有同意这次连接"
                        : "Mac 前的人没有同意这次连接（" + extra + "）";

                throw new VncException(error, null, 2);
            }

            config.logger.log("authenticated");
            conn.enqueueWrite(ByteUtils.toBytes(hpEnabled ? 193 : 1));

            int fbWidth = conn.readShort();
            int fbHeight = conn.readShort();
            conn.skipBytes(16); // PixelFormat

            int nameLenUnread = (int) conn.readInt();
            int safeNameLen = Math.min(nameLenUnread, 65536);
            byte[] nameBuf = new byte[safeNameLen];
            conn.readDecrypted(nameBuf, safeNameLen);

            if (nameLenUnread > 65536) {
                conn.skipBytes(nameLenUnread - 65536);
            }

            long advFlags;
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
            ByteUtils.checkRadix(16);
            String hexFlags = Long.toString(advFlags, 16);
            config.logger.log("desktop \"" + name + "\" " + fbWidth + "x" + fbHeight + " flags=0x" + hexFlags);

            // Resize Logic
            DisplaySize initialSize = config.displaySize;
            int targetW;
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

            pendingFramebufferSize = (targetW == fbWidth && targetH == fbHeight) ? null : new Pair(fbWidth, fbHeight);

            synchronized (framebuffer.lock) {
                framebuffer.resize(targetW, targetH);
            }

            session = listener;
            if (session != null) {
                session.onSurfaceSize(this, targetW, targetH);
            }

            decoder = new DecoderContext(conn, framebuffer, config.pixelFormat);

            if (hpEnabled) {
                long timeout = (4L & advFlags) != 0L ? 2000L : advFlags == 0L ? 500L : 50L;
                byte[] nextMsg = conn.readWithTimeout(4, timeout);

                if (nextMsg != null && Arrays.equals(nextMsg, ByteUtils.toBytes(0, 74, 0, 1))) {
                    byte[] stateBuf = new byte[76];
                    conn.readDecrypted(stateBuf, 76);

                    int nameEnd;
                    for (nameEnd = 12; nameEnd < 76 && stateBuf[nameEnd] != 0; nameEnd++) {}

                    String usrStr = new String(stateBuf, 12, nameEnd - 12, Charsets.UTF_8);
                    throw new VncException("这台 Mac 当前登录的是另一个用户（" + usrStr + "），暂不支持这种情况。请用 " + usrStr + " 的账户连接。", null, 2);
                }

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

                conn.enqueueWrite(ArrayUtils.concat(reqW.toByteArray(), Messages.PAD));

                Thread.sleep(100L);

                DisplaySize dispSize = config.displaySize;
                if (dispSize != null) {
                    conn.enqueueWrite(Messages.displaySizeMessage(dispSize, config.scaleMode));
                    displaySize = dispSize;
                    config.logger.log("asked for virtual display " + dispSize.width + "x" + dispSize.height + " pt @" + dispSize.scale + "x");
                }

                int[] finalEncs = config.highPerformance
                        ? ArrayUtils.concatInts(ArrayUtils.concatInts(new int[]{1010}, HP_ENCODINGS), new int[]{1110})
                        : HP_ENCODINGS;
                sendEncodings(finalEncs);

                // Wait for the server to set up the encrypted channel
                long timeLimit = System.currentTimeMillis() + 12000L;
                while (!authenticated) {
                    long wait = Math.max(100L, timeLimit - System.currentTimeMillis());
                    if (System.currentTimeMillis() > timeLimit || conn.readWithTimeout(1, wait) == null) {
                        throw new VncException("协议错误：服务器没有建立加密通道（可能是连接过于频繁，请稍等十几秒再试）", null, 6);
                    }
                    handleMessage(conn, conn.readUnsignedByte());
                }

            } else {
                sendPixelFormat();
                sendEncodings(BASE_ENCODINGS);

                session = listener;
                if (session != null) {
                    session.onConnectionState(this, new ConnectedState(serverName));
                }
                requestUpdate(false);
            }

            // Main Loop
            while (true) {
                handleMessage(conn, conn.readUnsignedByte());
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void setState(Result value) {
        connectionState = value;
        MirrorSession s = listener;
        if (s != null) {
            s.postTask(this, new ActionRunner(s, value, (byte) 5));
        }
    }

    public final void setObserveMode(boolean enable) {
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
        throw (T) thrown;
    }
}
