/*
 * Protects SRTP-style packets with AES in counter mode and HMAC-SHA1. The constructor derives six
 * session values from a master key and a 14-byte master salt. Three are for RTP (an AES key, a
 * 20-byte MAC key and a 14-byte salt) and three are the same for RTCP. Each comes from running
 * AES-CTR over zero bytes with an IV that carries its label. computeIv builds per-packet counter
 * blocks, aesCtrCrypt applies the keystream, and checkRtpAuthTag verifies 10-byte tags. The
 * cipher, the MACs and the scratch buffers are shared, so an instance serves one caller at a time.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SrtpCipher {
    public final Cipher cipher;
    public final SecretKeySpec rtpCipherKey;
    public final Mac rtpAuthMac;
    public final byte[] rtpSalt;
    public final SecretKeySpec rtcpCipherKey;
    public final Mac rtcpAuthMac;
    public final byte[] rtcpSalt;
    public final HashMap sessionCache = new HashMap();
    public final byte[] counterBlock = new byte[16];
    public long packetIndex = 0;
    public final byte[] rolloverBytes = new byte[4];

    public SrtpCipher(byte[] masterKey, byte[] masterSalt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // getClass throws NullPointerException on a null key or salt before any cryptographic
        // work.
        masterKey.getClass();
        masterSalt.getClass();
        // The cipher has to exist before the deriveKey calls below, because they run through
        // aesCtrCrypt on this instance.
        this.cipher = Cipher.getInstance("AES/CTR/NoPadding");
        // Labels 0 to 2 yield the RTP values and 3 to 5 the RTCP values; a 32-byte output gives an
        // AES-256 key.
        SecretKeySpec secretKeySpec = new SecretKeySpec(deriveKey(masterSalt, this, masterKey, 0, 32), "AES");
        this.rtpCipherKey = secretKeySpec;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(deriveKey(masterSalt, this, masterKey, 1, 20), "HmacSHA1"));
        this.rtpAuthMac = mac;
        this.rtpSalt = deriveKey(masterSalt, this, masterKey, 2, 14);
        SecretKeySpec rtcpKeySpec = new SecretKeySpec(deriveKey(masterSalt, this, masterKey, 3, 32), "AES");
        this.rtcpCipherKey = rtcpKeySpec;
        Mac rtcpMac = Mac.getInstance("HmacSHA1");
        rtcpMac.init(new SecretKeySpec(deriveKey(masterSalt, this, masterKey, 4, 20), "HmacSHA1"));
        this.rtcpAuthMac = rtcpMac;
        this.rtcpSalt = deriveKey(masterSalt, this, masterKey, 5, 14);
    }

    public static final byte[] deriveKey(byte[] masterSalt, SrtpCipher srtpCipher, byte[] masterKey, int label, int length) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] iv = new byte[16];
        // masterSalt needs at least 14 bytes; IV bytes 14 and 15 stay zero and act as the block
        // counter.
        System.arraycopy(masterSalt, 0, iv, 0, 14);
        // the derivation label is mixed into byte 7 of the salted IV
        iv[7] ^= label;
        // Encrypting a zero-filled array returns the raw keystream, which becomes the derived
        // value.
        return srtpCipher.aesCtrCrypt(new SecretKeySpec(masterKey, "AES"), iv, new byte[length], 0, length);
    }

    public static final boolean checkRtpAuthTag(SrtpCipher srtpCipher, byte[] packet, int length, long rolloverCounter) {
        byte[] rolloverBytes = srtpCipher.rolloverBytes;
        // The rollover counter is appended as 4 big-endian bytes, so 0x00010203 gives 00 01 02 03.
        rolloverBytes[0] = (byte) (rolloverCounter >> 24);
        rolloverBytes[1] = (byte) (rolloverCounter >> 16);
        rolloverBytes[2] = (byte) (rolloverCounter >> 8);
        rolloverBytes[3] = (byte) rolloverCounter;
        Mac mac = srtpCipher.rtpAuthMac;
        mac.update(packet, 0, length);
        mac.update(rolloverBytes);
        // doFinal also resets the MAC for the next packet; packet must hold 10 tag bytes past
        // length.
        byte[] tag = mac.doFinal();
        int diff = 0;
        // compares the 10-byte tag without stopping at the first mismatch
        for (int i = 0; i < 10; i++) {
            diff |= tag[i] ^ packet[length + i];
        }
        return diff == 0;
    }

    public final byte[] aesCtrCrypt(SecretKeySpec key, byte[] iv, byte[] inputBytes, int offset, int len) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (len == 0) {
            return new byte[0];
        }
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        // Mode 1 is Cipher.ENCRYPT_MODE, which in CTR mode also decrypts; re-initializing restarts
        // the counter at the given IV.
        this.cipher.init(1, key, ivParameterSpec);
        byte[] doFinal = this.cipher.doFinal(inputBytes, offset, len);
        return doFinal;
    }

    public final byte[] computeIv(byte[] salt, long ssrc, long index) {
        byte[] bArr = this.counterBlock;
        // Zeroing is required because bytes 0 to 3, 14 and 15 are never written below and would
        // keep the last packet's values through the salt XOR.
        Arrays.fill(bArr, (byte) 0);
        bArr[4] = (byte) (ssrc >> 24);
        bArr[5] = (byte) (ssrc >> 16);
        bArr[6] = (byte) (ssrc >> 8);
        bArr[7] = (byte) ssrc;
        // The low 48 bits of index fill bytes 8 to 13, most significant first, so 0x010203040506
        // gives 01 02 03 04 05 06.
        for (int i = 0; i < 6; i++) {
            bArr[i + 8] = (byte) (index >> ((5 - i) * 8));
        }
        for (int i = 0; i < 14; i++) {
            bArr[i] = (byte) (bArr[i] ^ salt[i]);
        }
        // The shared counterBlock is returned, so the next call overwrites it.
        return bArr;
    }
}
