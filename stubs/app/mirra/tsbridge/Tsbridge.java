/*
 * Stand-in for app.mirra.tsbridge.Tsbridge, the gomobile binding of the embedded Tailscale node
 * (the native library and a control server are not available here). It keeps the node in this
 * process: start brings up a node named after the given hostname that signs in as the simulated
 * tailnet allows, status returns the same JSON fields the real bridge returns, and
 * connect("host:port") resolves a peer's name, dials the address and hands the connection to a
 * listening socket on 127.0.0.1, returning the local port, as the real bridge does over the
 * tailnet.
 *
 * The simulated tailnet is plain fields that a test sets: loginRequired (a new node must sign in
 * in the browser or with a key; false lets it join at once), authKeys (the keys the control server
 * accepts), user and tailnet (reported once signed in) and peers (the other machines, as the
 * status JSON lists them; their "ips" are where connect reaches them). state is the node's
 * backend state; a test sets it to "Stopped" to begin as a new process does. A pending sign-in is
 * served as a page on 127.0.0.1: opening its authUrl, as the browser does, signs the node in. A
 * signed-in node keeps a state file in its state folder, so the next start is signed in too; stop
 * takes the node down until the next start.
 */
package app.mirra.tsbridge;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Tsbridge {
    // The address the stand-in node reports as its own; 100.64.0.0/10 is Tailscale's range
    private static final String NODE_IP = "100.100.100.1";

    // The simulated tailnet
    public static volatile boolean loginRequired;
    public static final Set<String> authKeys = Collections.synchronizedSet(new HashSet<>());
    public static volatile String user = "";
    public static volatile String tailnet = "";
    public static final List<JSONObject> peers = Collections.synchronizedList(new ArrayList<>());

    // The node: its backend state and what start was given
    public static volatile String state = "Stopped";
    public static volatile String stateDir = "";
    public static volatile String hostname = "";
    public static volatile String controlUrl = "";
    private static volatile String authUrl = "";
    private static HttpServer loginPage;

    private static volatile Platform platform;
    private static volatile boolean verbose;

    private Tsbridge() {
    }

    public static void setPlatform(Platform p) {
        platform = p;
    }

    public static void setVerbose(boolean v) {
        verbose = v;
    }

    public static String version() {
        return "1.0-standin";
    }

    public static boolean running() {
        return !"Stopped".equals(state);
    }

    // Starts the node: signed in from an earlier state file, or at once where the tailnet needs no
    // sign-in; else it waits for the browser sign-in, and an auth key given here is tried at once
    public static synchronized void start(String dir, String name, String authKey, String control) {
        if (running()) {
            return;
        }
        stateDir = dir;
        hostname = name;
        controlUrl = control;
        log("started as " + name + " in " + dir + (control.isEmpty() ? "" : " with control " + control));
        if (stateFile().isFile() || !loginRequired) {
            signIn();
        } else {
            awaitBrowserLogin();
            if (!authKey.isEmpty()) {
                loginWithKey(authKey);
            }
        }
    }

    // Stops the node: a pending sign-in page closes and the node no longer answers; its state
    // file stays, so the next start is signed in again
    public static synchronized void stop() {
        if (loginPage != null) {
            loginPage.stop(0);
            loginPage = null;
        }
        authUrl = "";
        state = "Stopped";
        log("stopped");
    }

    public static synchronized void loginWithKey(String authKey) {
        if (!running()) {
            throw new IllegalStateException("tsbridge: not running");
        }
        if (!authKeys.contains(authKey)) {
            throw new IllegalStateException("invalid key: unable to validate API key");
        }
        log("login with key");
        signIn();
    }

    // Serves the sign-in page on 127.0.0.1; a GET of it signs the node in
    private static void awaitBrowserLogin() {
        if (loginPage != null) {
            loginPage.stop(0);
        }
        try {
            String path = "/a/" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext(path, exchange -> {
                signIn();
                byte[] body = "Signed in".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            loginPage = server;
            authUrl = "http://127.0.0.1:" + server.getAddress().getPort() + path;
            state = "NeedsLogin";
        } catch (IOException e) {
            throw new IllegalStateException("tsbridge: login page: " + e.getMessage(), e);
        }
    }

    private static synchronized void signIn() {
        try {
            Files.write(stateFile().toPath(), new JSONObject().put("name", hostname).put("control", controlUrl)
                    .toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("tsbridge: state: " + e.getMessage(), e);
        }
        if (loginPage != null) {
            // The page's answer is still being sent: stop without waiting for it
            HttpServer page = loginPage;
            loginPage = null;
            new Thread(() -> page.stop(1), "tsbridge.login").start();
        }
        authUrl = "";
        state = "Running";
        log("signed in");
    }

    private static File stateFile() {
        return new File(stateDir, "tailscaled.state");
    }

    public static String status() {
        try {
            JSONObject status = new JSONObject().put("state", state);
            if (!running()) {
                return status.toString();
            }
            // Interfaces come from the host platform hook, as in the real bridge; they only
            // feed the log here
            Platform p = platform;
            if (p != null && verbose) {
                log("interfaces:\n" + p.interfaces());
            }
            boolean signedIn = "Running".equals(state);
            JSONArray peerArray = new JSONArray();
            if (signedIn) {
                synchronized (peers) {
                    for (JSONObject peer : peers) {
                        peerArray.put(peer);
                    }
                }
            }
            return status.put("authUrl", authUrl).put("name", hostname)
                    .put("ips", signedIn ? new JSONArray().put(NODE_IP) : new JSONArray())
                    .put("user", signedIn ? user : "").put("tailnet", signedIn ? tailnet : "")
                    .put("health", new JSONArray()).put("peers", peerArray).put("error", "")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // A peer's MagicDNS or machine name (a trailing dot aside) stands for its first address
    private static String resolve(String host) {
        String name = host.endsWith(".") ? host.substring(0, host.length() - 1) : host;
        synchronized (peers) {
            for (JSONObject peer : peers) {
                // The full MagicDNS name ("studio.tail1234.ts.net.") or its first label
                String dns = peer.optString("dns");
                if (!name.isEmpty() && (dns + ".").toLowerCase().startsWith(name.toLowerCase() + ".")) {
                    JSONArray ips = peer.optJSONArray("ips");
                    if (ips != null && ips.length() > 0) {
                        return ips.optString(0);
                    }
                }
            }
        }
        return host;
    }

    /**
     * Dials hostPort ("host:port" or "[v6]:port") within timeoutMillis, then opens 127.0.0.1 on a
     * free port and, on a daemon thread, joins the first client that connects there to the dialed
     * connection, copying bytes both ways. Returns the local port.
     */
    public static long connect(String hostPort, long timeoutMillis) {
        if (!"Running".equals(state)) {
            throw new IllegalStateException("tsbridge: not signed in (" + state + ")");
        }
        int colon = hostPort.lastIndexOf(':');
        String host = hostPort.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        InetSocketAddress target = new InetSocketAddress(resolve(host), Integer.parseInt(hostPort.substring(colon + 1)));
        Socket remote = new Socket();
        ServerSocket server;
        try {
            remote.connect(target, (int) timeoutMillis);
            server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            try {
                remote.close();
            } catch (IOException ignored) {
            }
            throw new IllegalStateException("tsbridge: dial " + hostPort + ": " + e.getMessage(), e);
        }
        Thread acceptor = new Thread(() -> {
            try (ServerSocket listening = server) {
                Socket client = listening.accept();
                AtomicInteger open = new AtomicInteger(2);
                pipe(client, remote, open);
                pipe(remote, client, open);
            } catch (IOException e) {
                try {
                    remote.close();
                } catch (IOException ignored) {
                }
            }
        }, "tsbridge.forward");
        acceptor.setDaemon(true);
        acceptor.start();
        log("forwarding 127.0.0.1:" + server.getLocalPort() + " to " + hostPort);
        return server.getLocalPort();
    }

    // Copies from one socket to the other until EOF and passes the EOF on; the sockets close
    // when both directions are done, or at once on an error
    private static void pipe(Socket from, Socket to, AtomicInteger open) {
        Thread copier = new Thread(() -> {
            boolean ended = false;
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                    out.flush();
                }
                to.shutdownOutput();
                ended = true;
            } catch (IOException ignored) {
                // Either side went away
            } finally {
                if (!ended || open.decrementAndGet() == 0) {
                    try {
                        from.close();
                        to.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "tsbridge.pipe");
        copier.setDaemon(true);
        copier.start();
    }

    private static void log(String message) {
        if (verbose) {
            System.out.println("tsbridge: " + message);
        }
    }
}
