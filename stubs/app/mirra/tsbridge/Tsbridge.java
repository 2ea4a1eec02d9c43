/*
 * Stand-in for app.mirra.tsbridge.Tsbridge, the gomobile binding of the embedded Tailscale node
 * (the native library and a control server are not available here). It keeps the node's state in
 * this process: start reports a running node named after the given hostname, status returns the
 * same JSON fields the real bridge returns, and connect("host:port") dials that address and hands
 * the connection to a listening socket on 127.0.0.1, returning the local port, as the real bridge
 * does over the tailnet.
 */
package app.mirra.tsbridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Tsbridge {
    // The address the stand-in node reports as its own; 100.64.0.0/10 is Tailscale's range
    private static final String NODE_IP = "100.100.100.1";

    private static volatile Platform platform;
    private static volatile boolean verbose;
    private static volatile boolean running;
    private static volatile String hostname = "";
    private static volatile String stateDir = "";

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
        return running;
    }

    // Starts the node; an auth key or control URL is accepted and not needed by the stand-in
    public static synchronized void start(String dir, String name, String authKey, String controlUrl) {
        if (running) {
            return;
        }
        stateDir = dir;
        hostname = name;
        running = true;
        log("started as " + name + " in " + dir);
    }

    public static void loginWithKey(String authKey) {
        if (!running) {
            throw new IllegalStateException("tsbridge: not running");
        }
        log("login with key");
    }

    public static String status() {
        try {
            JSONObject status = new JSONObject();
            if (!running) {
                return status.put("state", "Stopped").toString();
            }
            // Interfaces come from the host platform hook, as in the real bridge; they only
            // feed the log here
            Platform p = platform;
            if (p != null && verbose) {
                log("interfaces:\n" + p.interfaces());
            }
            return status.put("state", "Running").put("authUrl", "").put("name", hostname)
                    .put("ips", new JSONArray().put(NODE_IP)).put("user", "").put("tailnet", "")
                    .put("health", new JSONArray()).put("peers", new JSONArray()).put("error", "")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Dials hostPort ("host:port" or "[v6]:port") within timeoutMillis, then opens 127.0.0.1 on a
     * free port and, on a daemon thread, joins the first client that connects there to the dialed
     * connection, copying bytes both ways. Returns the local port.
     */
    public static long connect(String hostPort, long timeoutMillis) {
        if (!running) {
            throw new IllegalStateException("tsbridge: not running");
        }
        int colon = hostPort.lastIndexOf(':');
        String host = hostPort.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        InetSocketAddress target = new InetSocketAddress(host, Integer.parseInt(hostPort.substring(colon + 1)));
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
                pipe(client, remote);
                pipe(remote, client);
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

    // Copies from one socket to the other until EOF, then closes both
    private static void pipe(Socket from, Socket to) {
        Thread copier = new Thread(() -> {
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                    out.flush();
                }
            } catch (IOException ignored) {
                // Either side went away
            } finally {
                try {
                    from.close();
                    to.close();
                } catch (IOException ignored) {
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
