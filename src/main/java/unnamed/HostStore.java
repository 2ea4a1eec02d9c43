/*
 * The saved hosts and their secrets, kept in the private "hosts" preferences. The host list is
 * stored as one JSON array under "hosts.v1" (JallaTiaApp loads it at startup and keeps a bad copy
 * under "hosts.v1.damaged"); a host's Mac password is stored under "pw.<id>", its SSH password
 * under "sshpw.<id>" and the SSH server's known host key under "sshhk.<id>". The device's SSH key
 * pair is made once and kept under "sshkey" and "sshkey.pub".
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.KeyPair;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ListIterator;

import kotlin.Pair;

import org.json.JSONArray;

public final class HostStore {
    public SharedPreferences preferences;
    public HostList hosts;

    // Writes the whole list in its current order
    public final void save() {
        JSONArray array = new JSONArray();
        for (Object host : this.hosts) {
            array.put(((SavedHost) host).toJson());
        }
        this.preferences.edit().putString("hosts.v1", array.toString()).apply();
    }

    /**
     * Replaces the host with the same id, or appends a new one, saves the list and stores the
     * password; a null password removes the stored one.
     */
    public final void saveWithPassword(SavedHost host, String password) {
        HostList list = this.hosts;
        int index = -1;
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            if (Equality.areEqual(((SavedHost) iterator.next()).id, host.id)) {
                index = iterator.previousIndex();
                break;
            }
        }
        if (index >= 0) {
            list.set(index, host);
        } else {
            list.add(host);
        }
        save();
        writeSecret("pw." + host.id, password);
    }

    // The Mac password saved for the host, or null
    public final String getPin(SavedHost host) {
        return readSecret("pw." + host.id);
    }

    public final String readSecret(String key) {
        return this.preferences.getString(key, null);
    }

    // A null value removes the secret
    public final void writeSecret(String key, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (value != null) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * The device's SSH key: the private key in PEM form (first) and the public key as an
     * authorized_keys line (second). It is made on first use and then kept.
     */
    public final synchronized Pair deviceKeyPair() throws JSchException {
        String privateKey = readSecret("sshkey");
        String publicKey = readSecret("sshkey.pub");
        if (privateKey == null || publicKey == null) {
            KeyPair keyPair = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 3072);
            ByteArrayOutputStream privateOut = new ByteArrayOutputStream();
            keyPair.writePrivateKey(privateOut);
            ByteArrayOutputStream publicOut = new ByteArrayOutputStream();
            keyPair.writePublicKey(publicOut, "mirra@" + Build.MODEL);
            keyPair.dispose();
            privateKey = privateOut.toString();
            publicKey = publicOut.toString().trim();
            this.preferences.edit().putString("sshkey", privateKey).putString("sshkey.pub", publicKey).apply();
        }
        return new Pair(privateKey.getBytes(StandardCharsets.UTF_8), publicKey);
    }

    /**
     * Replaces the host with the same id, or appends it, and saves the list, as saveWithPassword
     * does; but a null password keeps the stored one, so an address update leaves it in place.
     */
    public final void update(SavedHost host, String password) {
        saveWithPassword(host, password != null ? password : getPin(host));
    }
}
