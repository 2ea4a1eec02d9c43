package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * Starts the server on a free display, with the given security options or else None, and waits
     * until it takes connections.
     */
    void start(String... security) throws Exception {
        List<String> options = Arrays.asList(security.length > 0 ? security : new String[]{"-SecurityTypes", "None"});
        int started = count("Listening for VNC connections");
        // Other test runs start Xvnc on the same machine: a display taken between the check and the
        // start makes Xvnc exit, and the next number is tried
        int number = 100 + new java.util.Random().nextInt(800);
        long deadline = System.currentTimeMillis() + 10000;
        // Its log says when it listens; a probe connection instead would count as a client
        while (count("Listening for VNC connections") == started) {
            assertTrue("Xvnc did not start", System.currentTimeMillis() < deadline);
            if (process == null || !process.isAlive()) {
                while (new File("/tmp/.X11-unix/X" + number).exists() || new File("/tmp/.X" + number + "-lock").exists()) {
                    number++;
                }
                display = ":" + number++;
                List<String> command = new ArrayList<>(Arrays.asList("Xvnc", display, "-rfbport", String.valueOf(port), "-interface", "127.0.0.1",
                        "-localhost", "-nolisten", "tcp", "-geometry", "64x48", "-depth", "24"));
                command.addAll(options);
                process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
            }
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

    /** A VNC password file for the server's -PasswordFile, made by vncpasswd. */
    static String passwordFile(String password) throws Exception {
        File file = File.createTempFile("vncpasswd", null);
        file.deleteOnExit();
        Process process = new ProcessBuilder("vncpasswd", "-f").redirectOutput(file).start();
        process.getOutputStream().write((password + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        assertEquals(0, process.waitFor());
        return file.getPath();
    }

    // What xev wrote so far, added to output
    static StringBuilder read(InputStream in, StringBuilder output) {
        try {
            while (in.available() > 0) {
                output.append((char) in.read());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return output;
    }

    private static final Pattern KEY_EVENT = Pattern.compile("(KeyPress|KeyRelease) event[^\\n]*\\n[^\\n]*\\n[^\\n]*keysym 0x[0-9a-f]+, (\\w+)\\)");

    /** Reads xev's keyboard output until it reported the count of key events, and returns them as "KeyPress Super_L". */
    static List<String> awaitKeys(InputStream in, int count) throws Exception {
        StringBuilder output = new StringBuilder();
        List<String> events = new ArrayList<>();
        Views.await(() -> {
            events.clear();
            Matcher event = KEY_EVENT.matcher(read(in, output));
            while (event.find()) {
                events.add(event.group(1) + " " + event.group(2));
            }
            return events.size() >= count;
        }, output);
        return events;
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
