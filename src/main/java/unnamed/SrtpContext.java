/*
 * The SRTP and SRTCP state of one direction of one media channel (RFC 3711, AES-CM with
 * HMAC-SHA1-80). The session keys are derived by SrtpCipher from a 32-byte master key and a
 * 14-byte master salt. The receive side keeps a replay window per SSRC for RTP and for RTCP and
 * counts replayed packets; the send side counts the SRTCP index.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SrtpContext {
    public final SrtpCipher cipher;
    public final SecretKeySpec rtpKey;
    public final byte[] rtpSalt;
    public final SecretKeySpec rtcpKey;
    public final byte[] rtcpSalt;
    // SRTCP authentication; doFinal leaves it reset for the next packet.
    public final Mac mac;
    // ReplayWindow per sender SSRC.
    public final HashMap rtpWindows = new HashMap();
    public final HashMap rtcpWindows = new HashMap();
    // Packets rejected by a replay window.
    public long replayDrops;
    // Last SRTCP index sent.
    public long srtcpIndex;

    public SrtpContext(byte[] masterKey, byte[] masterSalt) {
        try {
            this.cipher = new SrtpCipher(masterKey, masterSalt);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SRTP key derivation failed", e);
        }
        this.rtpKey = cipher.rtpCipherKey;
        this.rtpSalt = cipher.rtpSalt;
        this.rtcpKey = cipher.rtcpCipherKey;
        this.rtcpSalt = cipher.rtcpSalt;
        this.mac = cipher.rtcpAuthMac;
    }

    // Big-endian unsigned 32-bit value at offset.
    public static long readUint32(byte[] data, int offset) {
        return (data[offset] & 0xFFL) << 24 | (data[offset + 1] & 0xFFL) << 16 | (data[offset + 2] & 0xFFL) << 8 | (data[offset + 3] & 0xFFL);
    }

    // True when the RTP packet's tag, which follows its first length bytes, matches for this
    // rollover counter.
    public static boolean isValidIndex(SrtpContext context, byte[] packet, int length, long rollover) {
        return SrtpCipher.checkRtpAuthTag(context.cipher, packet, length, rollover);
    }

    // The counter block for a packet: the salt XORed with the SSRC and the packet index. The
    // array is reused, so it is only valid until the next call.
    public final byte[] ivFor(byte[] salt, long ssrc, long index) {
        return cipher.computeIv(salt, ssrc, index);
    }

    // AES counter mode over length bytes of data from offset; encrypting and decrypting are the
    // same operation.
    public final byte[] crypt(SecretKeySpec key, byte[] iv, byte[] data, int offset, int length) {
        try {
            return cipher.aesCtrCrypt(key, iv, data, offset, length);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES-CTR failed", e);
        }
    }
}
