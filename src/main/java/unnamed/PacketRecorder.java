/*
 * Writes a capture of the media session to a file for later study: the offer text and every
 * decrypted RTP packet, each as one record of a kind byte (0 text, 2 RTP), the milliseconds since
 * the capture was opened, a length and the bytes, all big-endian. Callers hold the recorder's
 * lock around each write. A write that fails closes the capture instead of failing the session.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PacketRecorder {
    public final File file;
    public final DataOutputStream out;
    public final long openedAt;
    // Set by close, or by a failed write; nothing is written after that.
    public boolean closed;

    public PacketRecorder(File file) throws IOException {
        this.file = file;
        this.out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        this.openedAt = Clocks.nowMillis();
    }

    public final void write(byte[] record, int kind) {
        if (closed) {
            return;
        }
        try {
            out.writeByte(kind);
            out.writeInt((int) (Clocks.nowMillis() - openedAt));
            out.writeInt(record.length);
            out.write(record);
        } catch (IOException e) {
            close();
        }
    }

    public final void close() {
        if (closed) {
            return;
        }
        closed = true;
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
