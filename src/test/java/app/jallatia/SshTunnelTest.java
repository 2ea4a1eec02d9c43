package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ClipboardStatus;
import unnamed.HostKeyTrust;
import unnamed.PixelFrame;
import unnamed.ProxyConfig;
import unnamed.SavedHost;
import unnamed.SessionController;

/**
 * The connection ladder's SSH hop against Debian's openssh-server on 127.0.0.1: a host with no
 * direct address reaches Xvnc through the tunnel, signing in with a password or the device key;
 * the SSH server's host key is pinned on first use and a changed one is shown, not connected to.
 * The test runs its own sshd with its own config and host key, and a user it creates and removes.
 */
@RunWith(RobolectricTestRunner.class)
public class SshTunnelTest {
    private static final String USER = "jallatia-ssh-test";
    private static final String PASSWORD = "tunnel-secret-1";
    private JallaTiaApp app;
    private Path dir;
    private Xvnc xvnc;
    private Process sshd;
    private int sshPort;
    private boolean madeRunDir;
    private ActivityController<SessionActivity> session;

    @Before
    public void setUp() throws Exception {
        app = Views.sessionApp();
        xvnc = new Xvnc();
        dir = Files.createTempDirectory("sshtunnel");
        // sshd reads authorized_keys as the test user
        Files.setPosixFilePermissions(dir, PosixFilePermissions.fromString("rwxr-xr-x"));
        run("useradd", "-M", "-d", dir.toString(), "-s", "/bin/sh", USER);
        Process chpasswd = new ProcessBuilder("chpasswd").start();
        chpasswd.getOutputStream().write((USER + ":" + PASSWORD + "\n").getBytes(StandardCharsets.UTF_8));
        chpasswd.getOutputStream().close();
        assertEquals(0, chpasswd.waitFor());
        xvnc.start();
    }

    @After
    public void tearDown() throws Exception {
        Views.endSession(session);
        if (sshd != null) {
            sshd.destroy();
            sshd.waitFor();
        }
        xvnc.stop();
        new ProcessBuilder("userdel", USER).start().waitFor();
        if (madeRunDir) {
            new File("/run/sshd").delete();
        }
        for (File file : dir.toFile().listFiles()) {
            file.delete();
        }
        dir.toFile().delete();
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(String.join(" ", command) + ": " + output, 0, process.waitFor());
    }

    private static void awaitPort(int port) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return;
            } catch (java.io.IOException notYet) {
                assertTrue("nothing listens on " + port, System.currentTimeMillis() < deadline);
                Thread.sleep(50);
            }
        }
    }

    /** Starts sshd on a free port with a new host key; returns the key as base64 of its blob. */
    private String startSshd() throws Exception {
        if (sshd != null) {
            sshd.destroy();
            sshd.waitFor();
        }
        File hostKey = dir.resolve("host_key").toFile();
        hostKey.delete();
        new File(hostKey + ".pub").delete();
        run("ssh-keygen", "-q", "-t", "ecdsa", "-b", "256", "-N", "", "-f", hostKey.getPath());
        Path config = dir.resolve("sshd_config");
        Files.write(config, Arrays.asList("ListenAddress 127.0.0.1", "HostKey " + hostKey, "PasswordAuthentication yes",
                "KbdInteractiveAuthentication no", "UsePAM no", "PubkeyAuthentication yes", "AuthorizedKeysFile " + dir.resolve("authorized_keys"),
                "StrictModes no", "AllowTcpForwarding yes", "AllowUsers " + USER, "PidFile none"));
        File runDir = new File("/run/sshd");
        if (!runDir.exists()) {
            madeRunDir = runDir.mkdirs();
        }
        // a restarted sshd keeps the port, so the saved hop stays the same
        if (sshPort == 0) {
            sshPort = Xvnc.freePort();
        }
        sshd = new ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", config.toString(), "-p", String.valueOf(sshPort))
                .redirectErrorStream(true).redirectOutput(dir.resolve("sshd.log").toFile()).start();
        awaitPort(sshPort);
        return new String(Files.readAllBytes(new File(hostKey + ".pub").toPath()), StandardCharsets.UTF_8).split(" ")[1];
    }

    /** Saves a host with no direct address and an SSH hop to the test's sshd, and opens it. */
    private SessionController open(SavedHost host) {
        session = Views.open(host.id);
        return session.get().controller;
    }

    private SavedHost saveHost(boolean useDeviceKey) {
        ProxyConfig ssh = new ProxyConfig("127.0.0.1", sshPort, USER, "127.0.0.1", useDeviceKey, false);
        SavedHost host = new SavedHost(java.util.UUID.randomUUID().toString(), "Behind SSH", "", xvnc.port, "", null, null, false, "", 5900, ssh, "", null);
        app.getHosts().saveWithPassword(host, null);
        return host;
    }

    private void close() {
        session.pause().stop().destroy();
        session = null;
    }

    /** Waits for done; on a timeout the session log and sshd's log tell why. */
    private void await(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        if (!done.getAsBoolean()) {
            File log = new File(app.getFilesDir(), "session.log");
            throw new AssertionError((log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "")
                    + new String(Files.readAllBytes(dir.resolve("sshd.log")), StandardCharsets.UTF_8));
        }
    }

    private static boolean showsRoot(SessionController controller) {
        PixelFrame frame = controller.frameState.framebuffer;
        if (frame == null || frame.width != 64 || frame.height != 48) {
            return false;
        }
        synchronized (frame.lock) {
            // the SSH route counts as remote, so the screen comes in 16-bit colour
            return Arrays.stream(frame.pixels).allMatch(pixel -> Math.abs((pixel >> 16 & 0xFF) - 0x33) < 8
                    && Math.abs((pixel >> 8 & 0xFF) - 0x66) < 4 && Math.abs((pixel & 0xFF) - 0x99) < 8);
        }
    }

    private String pinned(SavedHost host) {
        return app.getHosts().preferences.getString("sshhk." + host.id, null);
    }

    @Test
    public void passwordAndDeviceKeyReachTheScreenThroughTheTunnelAndTheHostKeyIsPinned() throws Exception {
        String hostKey = startSshd();
        SavedHost byPassword = saveHost(false);
        app.getHosts().writeSecret("sshpw." + byPassword.id, PASSWORD);
        assertNull(pinned(byPassword));
        SessionController controller = open(byPassword);
        await(() -> showsRoot(controller));
        assertTrue(controller.sessionState.isConnected());
        // the key presented on first use is pinned for the host, and accepted the next time
        assertEquals(hostKey, pinned(byPassword));
        close();
        SessionController again = open(byPassword);
        await(() -> showsRoot(again));
        close();

        // the device key alone, once its public half is in authorized_keys
        SavedHost byKey = saveHost(true);
        String publicKey = (String) app.getHosts().deviceKeyPair().getSecond();
        Files.write(dir.resolve("authorized_keys"), (publicKey + "\n").getBytes(StandardCharsets.UTF_8));
        SessionController keyed = open(byKey);
        await(() -> showsRoot(keyed));
        assertEquals(hostKey, pinned(byKey));
    }

    @Test
    public void aChangedHostKeyIsShownAndNotConnectedToUntilTrusted() throws Exception {
        String oldKey = startSshd();
        SavedHost host = saveHost(false);
        app.getHosts().writeSecret("sshpw." + host.id, PASSWORD);
        app.getHosts().preferences.edit().putString("sshhk." + host.id, oldKey).apply();
        String newKey = startSshd();
        SessionController controller = open(host);
        await(() -> {
            ClipboardStatus status = (ClipboardStatus) controller.sessionState.status.getValue();
            return status != null && !status.inProgress;
        });
        ClipboardStatus status = (ClipboardStatus) controller.sessionState.status.getValue();
        assertEquals(app.getString(R.string.session_ssh_host_key_changed, "127.0.0.1", newKey), status.message);
        assertFalse(controller.sessionState.isConnected());
        assertEquals(oldKey, pinned(host));
        List<String> labels = new ArrayList<>();
        for (Object action : status.actions) {
            labels.add((String) ((Pair) action).getFirst());
        }
        assertEquals(Arrays.asList(app.getString(R.string.session_action_trust_key), app.getString(R.string.session_action_close)), labels);

        // trusting the new key forgets the old one, connects and pins the new one
        assertTrue(((Pair) status.actions.get(0)).getSecond() instanceof HostKeyTrust);
        ((HostKeyTrust) ((Pair) status.actions.get(0)).getSecond()).invoke();
        await(() -> showsRoot(controller));
        assertEquals(newKey, pinned(host));
    }
}
