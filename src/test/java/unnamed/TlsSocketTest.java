package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class TlsSocketTest {
    private static final byte[] CLIENT_KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SERVER_KEY = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);

    // Runs the send thread's loop over everything queued so far and returns the bytes it wrote.
    private static byte[] drain(TlsSocket sender) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sender.output = new BufferedOutputStream(out);
        sender.sendQueue.offer(QueueMarkers.CLOSE);
        sender.sendLoop();
        return out.toByteArray();
    }

    private static TlsSocket reader(byte[] wire) {
        TlsSocket socket = new TlsSocket("127.0.0.1", 5900);
        socket.input = new ByteArrayInputStream(wire);
        return socket;
    }

    @Test
    public void messagesAfterTheKeySwitchArriveThroughEncryptedRecords() throws Exception {
        // The client side: one message in the clear, then the switch, then two sealed messages,
        // the second longer than one record.
        TlsSocket client = new TlsSocket("127.0.0.1", 5900);
        client.write(new byte[]{1, 2, 3});
        client.setKeys(CLIENT_KEY, SERVER_KEY);
        client.write("hello".getBytes(StandardCharsets.US_ASCII));
        byte[] big = new byte[40000];
        for (int i = 0; i < big.length; i++) {
            big[i] = (byte) (i * 7);
        }
        client.write(big);
        byte[] wire = drain(client);

        // The server reads them with the keys the other way round.
        TlsSocket server = reader(wire);
        byte[] plain = new byte[3];
        server.readFully(plain, 3);
        assertArrayEquals(new byte[]{1, 2, 3}, plain);
        server.setKeys(SERVER_KEY, CLIENT_KEY);
        byte[] hello = new byte[5];
        server.readFully(hello, 5);
        assertEquals("hello", new String(hello, StandardCharsets.US_ASCII));
        byte[] read = new byte[big.length];
        server.readFully(read, read.length);
        assertArrayEquals(big, read);
        assertEquals(4L, server.cipher.sequence);
    }

    @Test
    public void aTamperedRecordFailsVerification() throws Exception {
        TlsSocket client = new TlsSocket("127.0.0.1", 5900);
        client.setKeys(CLIENT_KEY, SERVER_KEY);
        client.write("secret".getBytes(StandardCharsets.US_ASCII));
        byte[] wire = drain(client);
        wire[wire.length - 1] ^= 1;

        TlsSocket server = reader(wire);
        server.setKeys(SERVER_KEY, CLIENT_KEY);
        try {
            server.readFully(new byte[6], 6);
            fail("a record with a wrong MAC was accepted");
        } catch (ConnectionException e) {
            assertTrue(e.retryable);
        }
    }
}
