/*
 * Round-trips zlib data through CryptoUtils.inflate under an output size limit, checks that an AES
 * block decrypts back to its plaintext and that key text becomes a 64-byte zero-terminated array,
 * and decodes sample pixels of three PixelFormat layouts to 0xRRGGBB values.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.zip.Deflater;
import org.junit.Test;

/** Inflating zlib payloads, the AES blocks of the login, and decoding pixels of each format. */
public class CryptoUtilsTest {
    private static byte[] deflate(byte[] data) {
        // A Deflater built with no arguments writes the zlib format, header and Adler-32 trailer
        // included, which is the input inflate is expected to accept.
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] out = new byte[data.length + 64];
        int n = deflater.deflate(out);
        deflater.end();
        return Arrays.copyOf(out, n);
    }

    @Test
    public void inflatesWithinTheLimitAndRefusesWhatDoesNot() throws Exception {
        // A repeating 0..6 pattern of exactly 5000 bytes, so the limits below fall on either side
        // of the true size.
        byte[] image = new byte[5000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i % 7);
        }
        byte[] packed = deflate(image);
        assertArrayEquals(image, CryptoUtils.inflate(packed, 5000 * 5));
        // A limit equal to the output size still succeeds, so the bound is inclusive; 4999 below
        // is one byte short.
        assertArrayEquals(image, CryptoUtils.inflate(packed, 5000));
        // larger than the caller allows
        assertThrows(InflateFailure.class, () -> CryptoUtils.inflate(packed, 4999));
        // cut short, or not zlib at all
        assertThrows(InflateFailure.class, () -> CryptoUtils.inflate(Arrays.copyOf(packed, packed.length / 2), 5000));
        assertThrows(InflateFailure.class, () -> CryptoUtils.inflate(new byte[] {1, 2, 3, 4}, 5000));
    }

    @Test
    public void aesBlocksRoundTripAndKeyTextIsPaddedAndTerminated() throws Exception {
        byte[] key = new byte[16];
        // Sixteen ASCII characters fill exactly one AES block.
        byte[] block = "sixteen byte blk".getBytes("US-ASCII");
        byte[] sealed = CryptoUtils.aesEncryptBlock(key, block);
        assertArrayEquals(block, CryptoUtils.aesDecryptBlock(key, sealed));

        byte[] padded = CryptoUtils.toPaddedKeyBytes("abc");
        assertEquals(64, padded.length);
        assertArrayEquals("abc".getBytes("US-ASCII"), Arrays.copyOf(padded, 3));
        assertEquals(0, padded[3]);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 80; i++) {
            longText.append('x');
        }
        // Eighty characters exceed the 64 bytes, yet the last byte is still zero, so long text is
        // cut to leave room for the terminator.
        assertEquals(0, CryptoUtils.toPaddedKeyBytes(longText.toString())[63]);
    }

    @Test
    public void pixelFormatsDecodeToRgb() {
        // 32 bits: little-endian, the top byte dropped
        assertEquals(0x123456, PixelFormat.TRUE_COLOR.decodeColor(new byte[] {0x56, 0x34, 0x12, (byte) 0xFF}, 0, 4));
        // 16 bits, 5-6-5: pure red, pure green, pure blue and white
        assertEquals(0xFF0000, PixelFormat.BITS_16.decodeColor(new byte[] {0x00, (byte) 0xF8}, 0, 2));
        // Little-endian 0xE0, 0x07 is 0x07E0, all six green bits set; in the next case 0x001F
        // holds the five blue bits.
        assertEquals(0x00FF00, PixelFormat.BITS_16.decodeColor(new byte[] {(byte) 0xE0, 0x07}, 0, 2));
        assertEquals(0x0000FF, PixelFormat.BITS_16.decodeColor(new byte[] {0x1F, 0x00}, 0, 2));
        // 8 bits, 3-3-2, read at an offset
        assertEquals(0xFFFFFF, PixelFormat.BITS_8.decodeColor(new byte[] {0, (byte) 0xFF}, 1, 1));
        // 0x1C is 000 111 00: red 0, green all ones, blue 0.
        assertEquals(0x00FF00, PixelFormat.BITS_8.decodeColor(new byte[] {0x1C}, 0, 1));
    }
}
