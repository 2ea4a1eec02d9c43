package app.jallatia;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Debian's Xvnc on 127.0.0.1 for session tests: one port for its whole life, so it can be stopped
 * and started again where the app had reached it, its root window in 0x336699, and its log, where
 * it records every connection it accepted and closed.
 */
final class Xvnc {
    final int port;
    final File log;
    String display;
    private Process process;

    Xvnc() throws Exception {
        port = freePort();
        log = File.createTempFile("xvnc", ".log");
        log.deleteOnExit();
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** Starts the server on a free display with security None and waits until it takes connections. */
    void start() throws Exception {
        int number = 70;
        while (new File("/tmp/.X11-unix/X" + number).exists() || new File("/tmp/.X" + number + "-lock").exists()) {
            number++;
        }
        display = ":" + number;
        int started = count("Listening for VNC connections");
        process = new ProcessBuilder("Xvnc", display, "-rfbport", String.valueOf(port), "-interface", "127.0.0.1", "-localhost",
                "-nolisten", "tcp", "-geometry", "64x48", "-depth", "24", "-SecurityTypes", "None")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        // Its log says when it listens; a probe connection instead would count as a client
        long deadline = System.currentTimeMillis() + 10000;
        while (count("Listening for VNC connections") == started) {
            assertTrue("Xvnc did not start", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
        // The display may take its first X clients a moment later
        while (run("xsetroot", "-solid", "#336699") != 0) {
            assertTrue("Xvnc's display did not open", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    /** Ends the server, and with it every connection to it. */
    void stop() throws Exception {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    /** Runs an X client on the server's display to its end and returns its exit status. */
    int run(String... command) throws Exception {
        List<String> line = new ArrayList<>(Arrays.asList(command));
        line.addAll(1, Arrays.asList("-display", display));
        return new ProcessBuilder(line).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    }

    /** How many lines of the server's log hold the text, such as "Connections: closed". */
    int count(String text) {
        try {
            return (int) Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).stream().filter(line -> line.contains(text)).count();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
