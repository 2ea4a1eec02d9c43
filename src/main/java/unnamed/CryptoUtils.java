/*
 * Static helpers for single-call AES transforms without padding, for building a 64-byte buffer
 * from a string, for inflating compressed data into an array of the right size, and for drawing
 * random bytes from one shared SecureRandom. The methods are independent of each other.
 * toPaddedKeyBytes gets its random fill from randomBytes.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.zip.Inflater;
import kotlin.text.Charsets;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {
    public static final SecureRandom random = new SecureRandom();

    public static byte[] aesDecryptBlock(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        // Mode 2 is Cipher.DECRYPT_MODE. With NoPadding the data must be a whole number of 16-byte
        // blocks, or doFinal throws.
        cipher.init(2, new SecretKeySpec(key, "AES"));
        byte[] result = cipher.doFinal(data);
        return result;
    }

    public static byte[] aesEncryptBlock(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        // Mode 1 is Cipher.ENCRYPT_MODE, and the same block-length rule applies.
        cipher.init(1, new SecretKeySpec(key, "AES"));
        byte[] result = cipher.doFinal(data);
        return result;
    }

    // 64 random bytes holding the string's first 63 bytes followed by a zero terminator.
    public static byte[] toPaddedKeyBytes(String text) {
        byte[] buffer = randomBytes(64);
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        byte[] truncated = Arrays.copyOf(bytes, Math.min(63, bytes.length));
        System.arraycopy(truncated, 0, buffer, 0, truncated.length);
        // Bytes after the terminator keep their random values: a 5-byte string fills indexes 0 to
        // 4, index 5 is zero and indexes 6 to 63 stay random.
        buffer[truncated.length] = 0;
        return buffer;
    }

    public static byte[] inflate(byte[] data, int expectedSize) throws InflateFailure {
        InflateBuffer inflateBuffer = new InflateBuffer((byte) 8);
        Inflater inflater = (Inflater) inflateBuffer.inflater;
        try {
            int written = inflateBuffer.inflate(data, data.length, expectedSize);
            // Copies out only the bytes that inflate reported as written.
            return Arrays.copyOf((byte[]) inflateBuffer.output, written);
        } finally {
            // Ends the Inflater in every case, including when inflate throws InflateFailure.
            inflater.end();
        }
    }

    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return bytes;
    }
}
