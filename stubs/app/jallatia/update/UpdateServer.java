/*
 * Stand-in for the app's update server (https://update-server.example, unreachable here): a small
 * HTTP server on 127.0.0.1 that serves the JSON manifest at /update.json and APK files at the
 * paths they were put under, as UpdateManager reads them. It can be told to answer with an error
 * status, to send damaged bytes (one byte flipped), or to hold a transfer after some bytes until
 * released, and it counts the requests per path.
 */
package app.jallatia.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class UpdateServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    // Status sent instead of the file when set (0: serve normally)
    public volatile int failStatus;
    public volatile boolean damaged;
    // A transfer stops after this many bytes until release() (-1: no hold)
    private volatile int holdAfter = -1;
    private volatile CountDownLatch held = new CountDownLatch(0);
    private volatile CountDownLatch release = new CountDownLatch(0);

    public UpdateServer() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + path;
    }

    public void setManifest(String json) {
        this.files.put("/update.json", json.getBytes(StandardCharsets.UTF_8));
    }

    public void setFile(String path, byte[] bytes) {
        this.files.put(path, bytes);
    }

    public int requests(String path) {
        AtomicInteger count = this.requests.get(path);
        return count == null ? 0 : count.get();
    }

    // The next transfer sends bytes and waits; awaitHeld returns once it has.
    public void holdAfter(int bytes) {
        this.holdAfter = bytes;
        this.held = new CountDownLatch(1);
        this.release = new CountDownLatch(1);
    }

    public boolean awaitHeld() throws InterruptedException {
        return this.held.await(10, TimeUnit.SECONDS);
    }

    public void release() {
        this.release.countDown();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        this.requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        byte[] body = this.files.get(path);
        try {
            if (this.failStatus != 0 || body == null) {
                exchange.sendResponseHeaders(body == null ? 404 : this.failStatus, -1);
                return;
            }
            if (this.damaged && !path.equals("/update.json")) {
                body = body.clone();
                body[body.length / 2] ^= 1;
            }
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            int hold = this.holdAfter;
            if (hold >= 0 && hold < body.length && !path.equals("/update.json")) {
                this.holdAfter = -1;
                out.write(body, 0, hold);
                out.flush();
                this.held.countDown();
                this.release.await(10, TimeUnit.SECONDS);
                out.write(body, hold, body.length - hold);
            } else {
                out.write(body);
            }
            out.close();
        } catch (InterruptedException | IOException e) {
            // The client went away (a cancelled download); nothing to answer
        } finally {
            exchange.close();
        }
    }

    @Override
    public void close() {
        this.release.countDown();
        this.server.stop(0);
    }
}
