/*
 * Length-framed, optionally encrypted byte stream over one TCP socket, with a buffered reader and
 * a queue-fed writer. Reads go through fill, which compacts and grows inBuffer and honours
 * per-call deadlines. After setKeys installs a receive cipher, readFully unwraps records, checks a
 * 20-byte MAC against a window of sequence numbers and serves the payload from decryptBuffer.
 * Writes, key changes and close are all posted to sendQueue, and sendLoop, which blocks on that
 * queue, applies them strictly in order. input and output must be assigned before any read or
 * before sendLoop runs.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.ArrayDeque;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class TlsSocket {
    public String address;
    public BufferedOutputStream output;
    public InputStream input;
    /**
     * Raw bytes read from input; the unread data lies between readPos and writePos.
     */
    public byte[] inBuffer;
    public int readPos;
    public int writePos;
    /**
     * Last timeout passed to setSoTimeout, cached to skip repeat calls; it starts at -1, so the
     * first timed fill always sets it.
     */
    public int soTimeout;
    public volatile boolean closed;
    public String hostname;
    public ConnectionListener listener;
    public volatile long bytesReceived;
    public volatile long lastReadTime;
    public final String host;
    public final int port;
    public final Socket socket;
    /**
     * Receive-side cipher for readFully; while null, readFully reads plain bytes.
     */
    public RecordCipher cipher;
    /**
     * Decrypted payload not yet handed out lies between decryptReadPos and decryptWritePos.
     */
    public byte[] decryptBuffer;
    public int decryptReadPos;
    public int decryptWritePos;
    /**
     * End offset in decryptBuffer of each decrypted record, shifted down whenever the buffer is
     * compacted.
     */
    public final ArrayDeque<Integer> recordBoundaries;
    /**
     * Holds byte[] messages, KeyUpdate items and the CLOSE marker, taken in order by sendLoop.
     */
    public final LinkedBlockingQueue<Object> sendQueue;
    /**
     * Send-side cipher, used only inside sendLoop; it stays null until the first KeyUpdate is
     * taken from the queue.
     */
    public RecordCipher pendingCipher;
    /**
     * Bytes accepted by write and not yet written out by sendLoop.
     */
    public final AtomicLong bytesSent;

    public TlsSocket(String host, int port) {
        this.host = host;
        this.port = port;
        this.socket = new Socket();
        this.soTimeout = -1;
        this.address = host + ":" + port;
        this.inBuffer = new byte[128 * 1024];
        this.decryptBuffer = new byte[128 * 1024];
        this.recordBoundaries = new ArrayDeque<>();
        this.sendQueue = new LinkedBlockingQueue<>();
        this.bytesSent = new AtomicLong();
    }

    /**
     * Replaces the receive cipher at once but only queues the send-side change, so data written
     * before this call still goes out in the old sending state. The MAC sequence number carries
     * over from the previous receive cipher.
     */
    public final void setKeys(byte[] clientKey, byte[] serverKey) {
        RecordCipher cipher = new RecordCipher(clientKey, serverKey, false);
        RecordCipher old = this.cipher;
        if (old != null) {
            cipher.sequence = old.sequence;
        }
        this.cipher = cipher;
        this.sendQueue.offer(new KeyUpdate(clientKey, serverKey));
    }

    /**
     * closed is set before the marker is queued, so write drops any later data and sendLoop's
     * error path does not notify the listener; errors from closing the socket are ignored.
     */
    public final void close() {
        this.closed = true;
        this.sendQueue.offer(QueueMarkers.CLOSE);
        try {
            this.socket.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Blocks until at least needed unread bytes sit in inBuffer and returns false only when a
     * nonzero deadline passes first. A deadline of 0 waits with no socket timeout. Closure, end of
     * stream and read errors become exceptions that are rethrown unchecked.
     */
    public final boolean fill(int needed, long deadline) {
        try {
            while (writePos - readPos < needed) {
                if (this.closed) throw new ConnectionException(describe(ErrorKind.CLOSED, "The connection was closed"), null, 6);
                // Moves the unread bytes to the front when the space after readPos is too small or
                // the end is reached. The buffer grows only if needed exceeds its capacity; e.g.
                // needed 200000 with 131072 bytes gives a 262144-byte buffer.
                if (this.inBuffer.length - this.readPos < needed || this.writePos == this.inBuffer.length) {
                    int buffered = this.writePos - this.readPos;
                    byte[] newBuf = needed > this.inBuffer.length ? new byte[Math.max(needed, this.inBuffer.length << 1)] : this.inBuffer;
                    System.arraycopy(this.inBuffer, this.readPos, newBuf, 0, buffered);
                    this.inBuffer = newBuf;
                    this.readPos = 0;
                    this.writePos = buffered;
                }
                int timeout;
                if (deadline != 0L) {
                    long remaining = deadline - ByteUtils.clockMillis();
                    if (remaining <= 0L) return false;
                    timeout = (int) remaining;
                    if (timeout < 1) timeout = 1;
                    if (timeout != this.soTimeout) {
                        this.socket.setSoTimeout(timeout);
                        this.soTimeout = timeout;
                    }
                } else if (this.soTimeout != 0) {
                    this.socket.setSoTimeout(0);
                    this.soTimeout = 0;
                }
                int read;
                try {
                    read = this.input.read(this.inBuffer, this.writePos, this.inBuffer.length - this.writePos);
                } catch (SocketTimeoutException e) {
                    // A timeout loops back to the deadline check, which returns false once the
                    // deadline has passed.
                    continue;
                } catch (Exception e) {
                    // After close, any read error is reported as a closed connection instead of
                    // being classified.
                    if (!this.closed) {
                        throw ErrorMapper.wrap(ErrorMapper.classify(e), e);
                    } else {
                        throw new ConnectionException(describe(ErrorKind.CLOSED, "The connection was closed"), null, 6);
                    }
                }
                if (read < 0) throw new ConnectionException(describe(ErrorKind.CLOSED, "The connection was closed"), null, 6);
                this.writePos += read;
                this.bytesReceived += (long) read;
                System.currentTimeMillis();
                this.lastReadTime = ByteUtils.clockMillis();
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a copy of the next count raw bytes without consuming them, or null if they don't
     * arrive within timeoutMillis. It reads inBuffer directly, so once a cipher is set it sees the
     * encrypted bytes.
     */
    public final byte[] peek(int count, long timeoutMillis) {
        if (!this.fill(count, ByteUtils.clockMillis() + timeoutMillis)) return null;
        return ArraysKt.copyOfRange(this.inBuffer, this.readPos, this.readPos + count);
    }

    /**
     * Fills buf[0..len) in order. With no cipher it reads raw bytes; otherwise it serves decrypted
     * payload and decodes a new record whenever decryptBuffer runs empty.
     */
    public final void readFully(byte[] buf, int len) throws ConnectionException {
        byte[] header = new byte[2];
        if (len != 0) {
            if (this.cipher == null) {
                this.readBytes(buf, len);
            } else {
                int remaining = len;
                while (remaining > 0) {
                    if (this.decryptWritePos == this.decryptReadPos) {
                        // Each record is a 2-byte length followed by that many encrypted bytes.
                        this.readBytes(header, 2);
                        int recordLength = ByteUtils.readUShort(header, 0);
                        // A length that is zero or not a multiple of 16 is rejected before its
                        // body is read; e.g. 48 passes and 50 fails.
                        if ((recordLength == 0) || ((recordLength % 16) != 0)) {
                            throw new ConnectionException(describe(ErrorKind.PROTOCOL, "Protocol error: %1$s", "invalid encrypted record length " + recordLength), null, 6);
                        }
                        byte[] encrypted = new byte[recordLength];
                        this.readBytes(encrypted, recordLength);
                        RecordCipher cipher = this.cipher;
                        // The decrypted layout read here is a 2-byte payload length, then the
                        // payload, with the 20-byte MAC in the last 20 bytes, hence the 22-byte
                        // minimum.
                        byte[] decrypted = cipher.encrypt(encrypted);
                        if (decrypted.length < 14 + 8) {
                            throw new ConnectionException(describe(ErrorKind.PROTOCOL, "Protocol error: %1$s", "encrypted record too short"), null, 6);
                        } else {
                            int macOffset = decrypted.length - 20;
                            long sequence = cipher.sequence;
                            long seqStart = sequence;
                            long seqEnd = sequence + 6L;
                            // Accept a MAC computed with a sequence number close to the expected one.
                            boolean verified = false;
                            // Tries seven sequence numbers, from sequence to sequence + 6; e.g. if
                            // 100 is expected but the MAC was made with 103, it verifies and the
                            // next expected becomes 104, masked to 32 bits.
                            for (long seq = seqStart; seq <= seqEnd; ++seq) {
                                byte[] mac = cipher.computeMac(decrypted, seq & 0xFFFFFFFFL, macOffset);
                                int diff = 0;
                                for (int i = 0; i < 20; ++i) {
                                    // OR-ing every byte difference compares all 20 bytes, wherever
                                    // the first mismatch falls.
                                    diff |= mac[i] ^ decrypted[macOffset + i];
                                }
                                if (diff == 0) {
                                    verified = true;
                                    cipher.sequence = (seq + 1L) & 0xFFFFFFFFL;
                                    break;
                                }
                            }
                            if (!verified) {
                                throw new ConnectionException(describe(ErrorKind.CRYPTO, "Encryption error: %1$s", "encrypted record failed verification"), null, 6);
                            } else {
                                int payloadLength = ByteUtils.readUShort(decrypted, 0);
                                // Rejects a length that would run into the MAC; e.g. a 48-byte
                                // record allows at most 26 payload bytes.
                                if (payloadLength > decrypted.length - 14 - 8) {
                                    throw new ConnectionException(describe(ErrorKind.PROTOCOL, "Protocol error: %1$s", "invalid encrypted record length"), null, 6);
                                } else {
                                    // Adding the 2 header bytes makes the copy cover decrypted[2,
                                    // payloadLength + 2).
                                    payloadLength += 2;
                                    byte[] verifiedNonNull = ArraysKt.copyOfRange(decrypted, 2, payloadLength);
                                    // Compacts when everything has been read or the read position
                                    // has passed half the buffer. After rebasing, boundaries at or
                                    // below the old read position are dropped.
                                    if (this.decryptReadPos > 0 && (this.decryptReadPos == this.decryptWritePos || this.decryptReadPos << 1 > this.decryptBuffer.length)) {
                                        int buffered = this.decryptWritePos - this.decryptReadPos;
                                        System.arraycopy(this.decryptBuffer, this.decryptReadPos, this.decryptBuffer, 0, buffered);
                                        final int offset = this.decryptReadPos;
                                        ArrayList<Integer> fixedUpBoundaries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.recordBoundaries, 10));
                                        for (Number number : (AbstractList<Integer>) this.recordBoundaries) {
                                            fixedUpBoundaries.add(number.intValue() - offset);
                                        }
                                        ArrayList<Integer> filteredBoundaries = new ArrayList<>();
                                        for (Integer boundary : fixedUpBoundaries) {
                                            if (boundary.intValue() > 0) {
                                                filteredBoundaries.add(boundary);
                                            }
                                        }
                                        this.recordBoundaries.clear();
                                        this.recordBoundaries.addAll(filteredBoundaries);
                                        this.decryptReadPos = 0;
                                        this.decryptWritePos = buffered;
                                    }
                                    // Grows to double the size, or to exactly the needed size if
                                    // doubling is too small.
                                    if (this.decryptWritePos + verifiedNonNull.length > this.decryptBuffer.length) {
                                        this.decryptBuffer = Arrays.copyOf(this.decryptBuffer, Math.max(this.decryptBuffer.length << 1, this.decryptWritePos + verifiedNonNull.length));
                                    }
                                    System.arraycopy(verifiedNonNull, 0, this.decryptBuffer, this.decryptWritePos, verifiedNonNull.length);
                                    this.decryptWritePos += verifiedNonNull.length;
                                    this.recordBoundaries.addLast(this.decryptWritePos);
                                }
                            }
                        }
                    }
                    // Copies what is available. The rest of a record longer than the request waits
                    // for the next call, and an empty payload copies nothing, so the loop decodes
                    // another record.
                    int recordLength = Math.min(remaining, this.decryptWritePos - this.decryptReadPos);
                    System.arraycopy(this.decryptBuffer, this.decryptReadPos, buf, len - remaining, recordLength);
                    this.decryptReadPos += recordLength;
                    remaining -= recordLength;
                }
            }
        }
    }

    public final int readShort() throws ConnectionException {
        byte[] temp = new byte[2];
        this.readFully(temp, 2);
        return ByteUtils.readUShort(temp, 0);
    }

    /**
     * Returns long so the unsigned 32-bit value keeps its full range.
     */
    public final long readInt() throws ConnectionException {
        byte[] temp = new byte[4];
        this.readFully(temp, 4);
        return ByteUtils.readUInt(temp, 0);
    }

    public final int readByte() throws ConnectionException {
        byte[] temp = new byte[1];
        this.readFully(temp, 1);
        return temp[0] & 0xff;
    }

    /**
     * Discards count bytes through readFully in chunks of at most 65536, so decryption and the MAC
     * sequence stay in step; e.g. 100000 reads 65536 and then 34464. A zero or negative count
     * reads nothing.
     */
    public final void skip(long count) throws ConnectionException {
        int bufSize = (int) Math.min(count, 65536L);
        if (bufSize < 1) bufSize = 1;
        byte[] buf = new byte[bufSize];
        while (count > 0L) {
            int length = (int) Math.min(count, bufSize);
            this.readFully(buf, length);
            count -= length;
        }
    }

    /**
     * Always consumes from inBuffer with no deadline. Chunks are capped at the buffer length so
     * fill never has to grow it; e.g. 300000 bytes with a 131072-byte buffer take 131072, 131072
     * and 37856.
     */
    public final void readBytes(byte[] buf, int len) {
        int offset = 0;
        while (offset < len) {
            int chunk = Math.min(len - offset, this.inBuffer.length);
            this.fill(chunk, 0L);
            System.arraycopy(this.inBuffer, this.readPos, buf, offset, chunk);
            this.readPos += chunk;
            offset += chunk;
        }
    }

    /**
     * Counts the bytes before queuing them, and drops the data without notice after close. The
     * array itself is queued, so the caller must not change it afterwards.
     */
    public final void write(byte[] data) {
        if (!this.closed) {
            this.bytesSent.addAndGet(data.length);
            this.sendQueue.offer(data);
        }
    }

    /**
     * Body of the send thread: writes the queued messages in order until CLOSE. After a KeyUpdate
     * every message goes out sealed in records with the new client key; a message too long for
     * one record is split, since the reader joins records into one stream. A write that fails
     * closes the socket and tells the listener, so the reading side stops too.
     */
    public final void sendLoop() {
        try {
            while (true) {
                Object item = this.sendQueue.take();
                if (item == QueueMarkers.CLOSE) {
                    // Flushes once more so that bytes still buffered in output reach the socket
                    // before the loop ends.
                    this.output.flush();
                    return;
                }
                if (item instanceof KeyUpdate) {
                    KeyUpdate update = (KeyUpdate) item;
                    // The send-side cipher is built with true and keeps the previous sending
                    // sequence number.
                    RecordCipher next = new RecordCipher(update.clientKey, update.serverKey, true);
                    RecordCipher old = this.pendingCipher;
                    if (old != null) {
                        next.sequence = old.sequence;
                    }
                    this.pendingCipher = next;
                    continue;
                }
                byte[] data = (byte[]) item;
                RecordCipher sealer = this.pendingCipher;
                if (sealer == null) {
                    this.output.write(data);
                } else {
                    // Example: a 40000-byte message becomes sealed pieces of 16384, 16384 and 7232
                    // bytes.
                    for (int offset = 0; offset < data.length; offset += 16384) {
                        this.output.write(sealer.seal(ArraysKt.copyOfRange(data, offset, Math.min(data.length, offset + 16384))));
                    }
                }
                // bytesSent counts what is queued and not yet written (FileCopyRunnable throttles on it)
                this.bytesSent.addAndGet(-data.length);
                // Flushing only when the queue is empty lets consecutive messages share one flush.
                if (this.sendQueue.isEmpty()) {
                    this.output.flush();
                }
            }
        } catch (Exception e) {
            // A failure after close ends the loop quietly.
            if (!this.closed) {
                this.close();
                ConnectionListener listener = this.listener;
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        }
    }

    // Looks up the message text for an error kind, falling back to the built-in format.
    public static String describe(ErrorKind kind, String fallback, Object... args) {
        try {
            return (String) ModifierFactory.messageFormatter.invoke(kind, args);
        } catch (Exception e) {
            return String.format(fallback, args);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
