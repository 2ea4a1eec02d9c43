package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs messages to logcat and, while a writer is open, appends them with a timestamp to it.
 */
public final class FileLogger {

    public static final FileLogger instance = new FileLogger();

    /**
     * SimpleDateFormat is not thread-safe. Here it is used only inside the synchronized log.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    public static File logFile;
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
                w.write(time + " " + message + "\n");
                w.flush();
            }
        } catch (Throwable ignored) {}
    }


}
