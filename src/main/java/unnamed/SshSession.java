/*
 * The SSH hop to a Mac that is not reachable directly: it signs in to the SSH server with the
 * password and/or this device's key and forwards a local port to the Mac's screen-sharing port
 * (targetHost:targetPort as seen from the server). The server's host key is pinned: the first key
 * seen is handed to onNewHostKey to be stored, and a later connection to a server presenting
 * another key fails with HostKeyMismatchException before anything is sent to it.
 */
package unnamed;

import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchChangedHostKeyException;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

import java.util.Base64;

public final class SshSession {
    public final String host;
    public final int port;
    public final String username;
    /**
     * Null when the server is to be signed in to with the device key only.
     */
    public final String password;
    /**
     * The device's private key, or null.
     */
    public final byte[] privateKey;
    public final String targetHost;
    public final int targetPort;
    /**
     * The pinned host key (base64 of the key blob), or null before the first connection.
     */
    public final String knownHostKey;
    public final StateObserver onNewHostKey;
    public final StateObserver logger;
    public volatile Session session;
    /**
     * The key the server presented in this connection.
     */
    public volatile String presentedKey;

    public SshSession(String host, int port, String username, String password, byte[] privateKey, String targetHost, int targetPort,
            String knownHostKey, StateObserver onNewHostKey, StateObserver logger) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.privateKey = privateKey;
        this.targetHost = targetHost;
        this.targetPort = targetPort;
        this.knownHostKey = knownHostKey;
        this.onNewHostKey = onNewHostKey;
        this.logger = logger;
    }

    /**
     * Connects, signs in and opens the forward; blocks until done and returns the local port.
     */
    public static int connect(SshSession ssh) throws JSchException, HostKeyMismatchException {
        JSch jsch = new JSch();
        if (ssh.privateKey != null) {
            jsch.addIdentity("device", ssh.privateKey, null, null);
        }
        Session session = jsch.getSession(ssh.username, ssh.host, ssh.port);
        session.setHostKeyRepository(new PinnedHostKey(ssh));
        // With a pinned key any other key is refused; without one the first key is accepted and
        // stored.
        session.setConfig("StrictHostKeyChecking", ssh.knownHostKey != null ? "yes" : "no");
        if (ssh.password != null) {
            session.setPassword(ssh.password);
            session.setUserInfo(new PasswordPrompt(ssh.password));
        }
        ssh.session = session;
        try {
            session.connect(10000);
        } catch (JSchChangedHostKeyException changed) {
            throw new HostKeyMismatchException(ssh.presentedKey, ssh.knownHostKey);
        }
        int localPort;
        try {
            localPort = session.setPortForwardingL("127.0.0.1", 0, ssh.targetHost, ssh.targetPort);
        } catch (JSchException forwardFailed) {
            // Signed in but without a forward the session is of no use.
            ssh.close();
            throw forwardFailed;
        }
        ssh.logger.invoke("ssh: signed in to " + ssh.username + "@" + ssh.host + ":" + ssh.port + ", forwarding 127.0.0.1:"
                + localPort + " to " + ssh.targetHost + ":" + ssh.targetPort);
        return localPort;
    }

    public final void close() {
        Session session = this.session;
        this.session = null;
        if (session != null) {
            session.disconnect();
        }
    }

    /**
     * Host-key store holding the one pinned key of this SSH server.
     */
    public static final class PinnedHostKey implements HostKeyRepository {
        public final SshSession ssh;

        public PinnedHostKey(SshSession ssh) {
            this.ssh = ssh;
        }

        @Override
        public int check(String host, byte[] key) {
            String presented = Base64.getEncoder().encodeToString(key);
            ssh.presentedKey = presented;
            if (ssh.knownHostKey == null) {
                return NOT_INCLUDED;
            }
            return ssh.knownHostKey.equals(presented) ? OK : CHANGED;
        }

        @Override
        public void add(HostKey hostkey, UserInfo ui) {
            ssh.onNewHostKey.invoke(hostkey.getKey());
        }

        @Override
        public void remove(String host, String type) {
        }

        @Override
        public void remove(String host, String type, byte[] key) {
        }

        @Override
        public String getKnownHostsRepositoryID() {
            return "pinned";
        }

        @Override
        public HostKey[] getHostKey() {
            return new HostKey[0];
        }

        @Override
        public HostKey[] getHostKey(String host, String type) {
            return new HostKey[0];
        }
    }

    /**
     * Answers the server's password and keyboard-interactive prompts with the password.
     */
    public static final class PasswordPrompt implements UserInfo, UIKeyboardInteractive {
        public final String password;

        public PasswordPrompt(String password) {
            this.password = password;
        }

        @Override
        public String getPassphrase() {
            return null;
        }

        @Override
        public String getPassword() {
            return password;
        }

        @Override
        public boolean promptPassword(String message) {
            return true;
        }

        @Override
        public boolean promptPassphrase(String message) {
            return false;
        }

        @Override
        public boolean promptYesNo(String message) {
            return false;
        }

        @Override
        public void showMessage(String message) {
        }

        @Override
        public String[] promptKeyboardInteractive(String destination, String name, String instruction, String[] prompt, boolean[] echo) {
            String[] answers = new String[prompt.length];
            for (int i = 0; i < prompt.length; i++) {
                answers[i] = password;
            }
            return answers;
        }
    }
}
