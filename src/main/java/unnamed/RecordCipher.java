/*
 * One direction of the encrypted record layer that the Mac switches on with rect 1103. A record
 * is a 2-byte length and that many bytes of AES-128-CBC; inside are a 2-byte payload length, the
 * payload, zero padding to the block size and an HMAC-SHA1 over everything before it and the
 * 32-bit record sequence number. The CBC chain runs on from record to record, so one Cipher
 * instance serves the whole direction. The client key drives what the client sends, the server
 * key what it receives.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class RecordCipher {
    public final Cipher cipher;
    public final Mac mac;
    // Sequence number of the next record, kept to 32 bits.
    public long sequence;

    public RecordCipher(byte[] clientKey, byte[] serverKey, boolean sending) {
        byte[] key = sending ? clientKey : serverKey;
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(sending ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(new byte[16]));
            mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // Runs whole blocks through the cipher in its direction (decrypts when receiving).
    public final byte[] encrypt(byte[] data) {
        return cipher.update(data);
    }

    // HMAC-SHA1 over the sequence number (big-endian) and the first length bytes of data.
    public final byte[] computeMac(byte[] data, long seq, int length) {
        mac.update(new byte[]{(byte) (seq >> 24), (byte) (seq >> 16), (byte) (seq >> 8), (byte) seq});
        mac.update(data, 0, length);
        return mac.doFinal();
    }

    // Builds the record for one outgoing payload and advances the sequence number.
    public final byte[] seal(byte[] payload) {
        int inner = (payload.length + 2 + 20 + 15) / 16 * 16;
        byte[] plain = new byte[inner];
        plain[0] = (byte) (payload.length >> 8);
        plain[1] = (byte) payload.length;
        System.arraycopy(payload, 0, plain, 2, payload.length);
        int macOffset = inner - 20;
        System.arraycopy(computeMac(plain, sequence, macOffset), 0, plain, macOffset, 20);
        sequence = sequence + 1L & 0xffffffffL;
        byte[] sealed = encrypt(plain);
        byte[] record = new byte[sealed.length + 2];
        record[0] = (byte) (sealed.length >> 8);
        record[1] = (byte) sealed.length;
        System.arraycopy(sealed, 0, record, 2, sealed.length);
        return record;
    }
}
