/*
 * Stand-in for the feedback server that FeedbackSender uploads reports to
 * (https://feedback.example/api/feedback, FeedbackSender.uploadUrl): a small HTTP server on
 * 127.0.0.1 over the JDK's com.sun.net.httpserver. It takes what FeedbackSender sends, a POST of
 * a gzip-compressed UTF-8 report with Content-Type application/gzip and the X-Mirra-App,
 * X-Mirra-Device and X-Mirra-Note headers; it gunzips and keeps the report with its headers and
 * answers {"id": "..."} with an id of its own. Told to fail, it answers that status instead and
 * keeps nothing, as a server that refuses a report (429 when too many come) does.
 */
package app.jallatia.feedback;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public final class FeedbackServer implements Closeable {
    // One accepted report: the id it was given, its text and the request's headers
    public static final class Report {
        public final String id;
        public final String text;
        public final Headers headers;

        Report(String id, String text, Headers headers) {
            this.id = id;
            this.text = text;
            this.headers = headers;
        }

        public String header(String name) {
            return this.headers.getFirst(name);
        }
    }

    public final List<Report> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final AtomicInteger nextId = new AtomicInteger(1);
    // 0 accepts reports; any other value is the status every upload gets
    private volatile int failStatus;

    public FeedbackServer() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/api/feedback", this::handle);
        this.server.start();
    }

    // The address to set as FeedbackSender.uploadUrl
    public String url() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + "/api/feedback";
    }

    // Answers every later upload with this status (429 to rate-limit), or accepts again with 0
    public void failWith(int status) {
        this.failStatus = status;
    }

    @Override
    public void close() {
        this.server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, "{\"error\":\"POST only\"}");
                return;
            }
            if (!"application/gzip".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
                respond(exchange, 415, "{\"error\":\"expected application/gzip\"}");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text;
            try (InputStream gunzip = new GZIPInputStream(new ByteArrayInputStream(body))) {
                text = new String(gunzip.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                respond(exchange, 400, "{\"error\":\"body is not gzip\"}");
                return;
            }
            int status = this.failStatus;
            if (status != 0) {
                respond(exchange, status, "{\"error\":\"refused\"}");
                return;
            }
            String id = "fb-" + this.nextId.getAndIncrement();
            Headers headers = new Headers();
            headers.putAll(exchange.getRequestHeaders());
            this.reports.add(new Report(id, text, headers));
            respond(exchange, 200, "{\"id\":\"" + id + "\"}");
        } finally {
            exchange.close();
        }
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
