package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The session log: logs messages to logcat and, while a writer is open, appends them with a
 * timestamp to files/session.log. JallaTiaApp opens the file at startup; once it grows past
 * 1 MiB it is moved to session.old.log and a new one is started, so at most two files are kept.
 */
public final class AppLog {

    public static final AppLog INSTANCE = new AppLog();

    /**
     * SimpleDateFormat is not thread-safe. Here it is used only inside the synchronized log.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    // Date and time for the header lines that start the app and each session
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static Context appContext;
    public static File logFile;
    public static File oldLogFile;
    // Bytes in logFile, counted from its size at open time
    public static long logSize;
    public static FileWriter writer;

    /**
     * The logcat line is always written first. Writer failures are swallowed, and writer is read
     * once so a concurrent reset cannot null it mid-call.
     */
    public final synchronized void log(String message) {
        Log.i("JallaTia", message);
        try {
            Writer w = writer;
            if (w != null) {
                String time = timeFormat.format(new Date());
                String line = time + " " + message + "\n";
                w.write(line);
                w.flush();
                logSize += line.getBytes(StandardCharsets.UTF_8).length;
                // Rotate once the log has grown past 1 MiB
                if (logSize > 1048576L) {
                    rotate();
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Closes the current file, moves it over session.old.log and opens an empty session.log.
     * Callers hold the AppLog monitor. If the new file cannot be opened the writer stays null.
     */
    public static void rotate() {
        File file = logFile;
        File old = oldLogFile;
        if (file == null || old == null) {
            return;
        }
        try {
            Writer w = writer;
            if (w != null) {
                w.close();
            }
        } catch (Throwable ignored) {}
        writer = null;
        old.delete();
        file.renameTo(old);
        logSize = 0L;
        try {
            writer = new FileWriter(file, false);
        } catch (Throwable ignored) {}
    }
}
