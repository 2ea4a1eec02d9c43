package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The client against a small RFB 3.8 server on 127.0.0.1 that plays one scripted session. The
// client logs through the app's log, which needs Android; the app itself is not needed.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VncClientTest {
    interface Script {
        void play(DataInputStream in, DataOutputStream out) throws Exception;
    }

    static final class Recorder implements ClientListener {
        final List<ConnectionState> states = new ArrayList<>();
        int width;
        int height;
        int frames;

        public void onProtocolMessage(VncClient client, ConnectionState message) {
            states.add(message);
        }

        public void onCursorUpdate(VncClient client, CursorImage image, int id) {
        }

        public void onViewportChanged(VncClient client, int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void postOnMain(VncClient client, Task task) {
        }

        public void onCursorMoved(VncClient client, int x, int y) {
        }

        public void onFrameUpdate(VncClient client) {
            frames++;
        }

        public void onFileMessage(VncClient client, FileMessage message) {
        }
    }

    private final List<Throwable> serverErrors = Collections.synchronizedList(new ArrayList<>());

    // Runs the script on one accepted connection while the client connects on this thread.
    private VncClient run(String password, Recorder recorder, Script script) throws Exception {
        return run("", password, recorder, script);
    }

    private VncClient run(String username, String password, Recorder recorder, Script script) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // A script that waits in vain fails after 10 s and closes, which ends the client too
        server.setSoTimeout(10000);
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                script.play(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()));
            } catch (Throwable t) {
                serverErrors.add(t);
            }
        });
        thread.start();
        ConnectParams params = new ConnectParams("127.0.0.1", server.getLocalPort(), username, password, null, false, null,
                Collections.emptySet(), 1, null, -1, null, null, "test", null, PixelFormat.TRUE_COLOR,
                new SessionAction(null, (byte) 19));
        VncClient client = new VncClient(params);
        client.listener = recorder;
        client.connect();
        thread.join(5000);
        server.close();
        assertTrue(serverErrors.toString(), serverErrors.isEmpty());
        return client;
    }

    private static void handshake(DataInputStream in, DataOutputStream out, int expectedType) throws IOException {
        handshake(in, out, expectedType, new byte[]{2, 1, 2});
    }

    private static void handshake(DataInputStream in, DataOutputStream out, int expectedType, byte[] types) throws IOException {
        out.write("RFB 003.008\n".getBytes(StandardCharsets.US_ASCII));
        byte[] version = new byte[12];
        in.readFully(version);
        assertEquals("RFB 003.008\n", new String(version, StandardCharsets.US_ASCII));
        out.write(types);
        assertEquals(expectedType, in.readUnsignedByte());
    }

    // None security, a 4x2 desktop called "test", and the client's formats and first request.
    private static void plainInit(DataInputStream in, DataOutputStream out) throws IOException {
        handshake(in, out, 1);
        out.writeInt(0);
        assertEquals(1, in.readUnsignedByte());
        out.writeShort(4);
        out.writeShort(2);
        out.write(new byte[16]);
        out.writeInt(4);
        out.write("test".getBytes(StandardCharsets.US_ASCII));
        in.readFully(new byte[20 + 48 + 10]);
    }

    private static void rect(DataOutputStream out, int x, int y, int w, int h, int encoding) throws IOException {
        out.writeShort(x);
        out.writeShort(y);
        out.writeShort(w);
        out.writeShort(h);
        out.writeInt(encoding);
    }

    private static void pixel(DataOutputStream out, int rgb) throws IOException {
        out.write(new byte[]{(byte) rgb, (byte) (rgb >> 8), (byte) (rgb >> 16), 0});
    }

    @Test
    public void plainSessionDecodesRawCopyRectAndZrle() throws Exception {
        Recorder recorder = new Recorder();
        VncClient client = run("", recorder, (in, out) -> {
            handshake(in, out, 1);
            out.writeInt(0);
            assertEquals(1, in.readUnsignedByte());
            out.writeShort(4);
            out.writeShort(2);
            out.write(new byte[16]);
            out.writeInt(4);
            out.write("test".getBytes(StandardCharsets.US_ASCII));
            // SetPixelFormat (32 bpp, depth 24), SetEncodings (11), then the first update request
            byte[] setup = new byte[20 + 48 + 10];
            in.readFully(setup);
            assertEquals(32, setup[4]);
            assertEquals(24, setup[5]);
            assertEquals(2, setup[20]);
            assertEquals(11, setup[23]);
            assertEquals(3, setup[68]);

            out.write(new byte[]{0, 0, 0, 3});
            // Raw 2x2 at the origin
            out.writeShort(0);
            out.writeShort(0);
            out.writeShort(2);
            out.writeShort(2);
            out.writeInt(0);
            pixel(out, 0x112233);
            pixel(out, 0x445566);
            pixel(out, 0x778899);
            pixel(out, 0xaabbcc);
            // CopyRect of the top row to its right
            out.writeShort(2);
            out.writeShort(0);
            out.writeShort(2);
            out.writeShort(1);
            out.writeInt(1);
            out.writeShort(0);
            out.writeShort(0);
            // ZRLE: one solid tile over the bottom row
            Deflater deflater = new Deflater();
            deflater.setInput(new byte[]{1, (byte) 0xf0, 0x0d, 0x42});
            byte[] zlib = new byte[64];
            int n = deflater.deflate(zlib, 0, zlib.length, Deflater.SYNC_FLUSH);
            out.writeShort(0);
            out.writeShort(1);
            out.writeShort(4);
            out.writeShort(1);
            out.writeInt(16);
            out.writeInt(n);
            out.write(zlib, 0, n);
            out.flush();
            // The client asks for the next update, then the server goes away
            byte[] request = new byte[10];
            in.readFully(request);
            assertEquals(3, request[0]);
            assertEquals(1, request[1]);
        });

        assertEquals(4, recorder.width);
        assertEquals(2, recorder.height);
        assertEquals(1, recorder.frames);
        assertArrayEquals(new int[]{0x112233, 0x445566, 0x112233, 0x445566, 0x420df0, 0x420df0, 0x420df0, 0x420df0},
                client.framebuffer.pixels);
        assertEquals(ConnectingState.INSTANCE, recorder.states.get(0));
        assertEquals(SigningInState.INSTANCE, recorder.states.get(1));
        assertEquals(new ConnectedState("test"), recorder.states.get(2));
        DisconnectedState end = (DisconnectedState) recorder.states.get(3);
        assertTrue(end.retryable);
        assertTrue(client.closed);
    }

    @Test
    public void rreAndHextileFillTheirRectangles() throws Exception {
        VncClient client = run("", new Recorder(), (in, out) -> {
            plainInit(in, out);
            out.write(new byte[]{0, 0, 0, 2});
            // RRE over the whole frame with one subrectangle at (1,0), 2x1
            rect(out, 0, 0, 4, 2, 2);
            out.writeInt(1);
            pixel(out, 0x101010);
            pixel(out, 0x202020);
            out.writeShort(1);
            out.writeShort(0);
            out.writeShort(2);
            out.writeShort(1);
            // Hextile: one 2x1 tile with background, foreground and one 1x1 subrectangle at (1,0)
            rect(out, 2, 1, 2, 1, 5);
            out.writeByte(2 | 4 | 8);
            pixel(out, 0x303030);
            pixel(out, 0x404040);
            out.writeByte(1);
            out.writeByte(0x10);
            out.writeByte(0x00);
            out.flush();
            in.readFully(new byte[10]);
        });

        assertArrayEquals(new int[]{0x101010, 0x202020, 0x202020, 0x101010, 0x101010, 0x101010, 0x303030, 0x404040},
                client.framebuffer.pixels);
    }

    @Test
    public void macLoginSendsTheCredentialsUnderTheDiffieHellmanKey() throws Exception {
        SecureRandom random = new SecureRandom();
        BigInteger prime = BigInteger.probablePrime(1024, random);
        BigInteger generator = BigInteger.valueOf(2);
        BigInteger secret = new BigInteger(1000, random);
        byte[][] agreedKey = new byte[1][];

        Recorder recorder = new Recorder();
        VncClient client = run("alice", "secret", recorder, (in, out) -> {
            handshake(in, out, 30, new byte[]{2, 30, 2});
            out.writeShort(2);
            out.writeShort(128);
            out.write(unsigned(prime, 128));
            out.write(unsigned(generator.modPow(secret, prime), 128));
            byte[] credentials = new byte[128];
            in.readFully(credentials);
            byte[] clientPublic = new byte[128];
            in.readFully(clientPublic);
            byte[] shared = unsigned(new BigInteger(1, clientPublic).modPow(secret, prime), 128);
            agreedKey[0] = MessageDigest.getInstance("MD5").digest(shared);
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(agreedKey[0], "AES"));
            byte[] plain = aes.doFinal(credentials);
            assertEquals("alice", new String(plain, 0, 5, StandardCharsets.UTF_8));
            assertEquals(0, plain[5]);
            assertEquals("secret", new String(plain, 64, 6, StandardCharsets.UTF_8));
            assertEquals(0, plain[70]);
            out.writeInt(0);
            out.flush();
            assertEquals(1, in.readUnsignedByte());
        });

        assertArrayEquals(agreedKey[0], client.sessionKey);
        assertEquals(SigningInState.INSTANCE, recorder.states.get(1));
        assertTrue(recorder.states.get(2) instanceof DisconnectedState);
    }

    // The value as exactly length big-endian bytes.
    private static byte[] unsigned(BigInteger value, int length) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[length];
        int n = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - n, out, length - n, n);
        return out;
    }

    @Test
    public void vncAuthAnswersTheChallengeAndReportsARefusal() throws Exception {
        byte[] challenge = new byte[16];
        for (int i = 0; i < 16; i++) {
            challenge[i] = (byte) (i * 13);
        }
        // "pw" with the bits of each byte mirrored, zero padded: the DES key VNC authentication uses
        byte[] key = new byte[8];
        key[0] = (byte) Integer.reverse('p' << 24);
        key[1] = (byte) Integer.reverse('w' << 24);
        Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
        byte[] expected = des.doFinal(challenge);

        Recorder recorder = new Recorder();
        run("pw", recorder, (in, out) -> {
            handshake(in, out, 2);
            out.write(challenge);
            byte[] response = new byte[16];
            in.readFully(response);
            assertArrayEquals(expected, response);
            out.writeInt(1);
            out.writeInt(3);
            out.write("bad".getBytes(StandardCharsets.US_ASCII));
            out.flush();
        });

        DisconnectedState end = (DisconnectedState) recorder.states.get(recorder.states.size() - 1);
        // The server's reason reaches the person
        assertTrue(end.error, end.error.contains("bad"));
        assertFalse(end.retryable);
    }
}
