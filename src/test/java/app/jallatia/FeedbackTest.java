/*
 * Drives the feedback form under Robolectric against a local FeedbackServer. setUp points
 * FeedbackSender's upload URL at that server and clears its static state. Each sending test opens
 * FeedbackActivity, fills its two text fields, taps Send, and then polls the view tree until the
 * answer text appears. It then checks the headers and text of the report the server recorded. The
 * previous-run tests seed the shadow ActivityManager with exit records and a stored exitSeen time,
 * run the application's onCreate again, and join the thread named exit.reasons before reading
 * session.log, the preferences and the home screen.
 */
package app.jallatia;

import static app.jallatia.Views.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.jallatia.feedback.FeedbackActivity;
import app.jallatia.feedback.FeedbackServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import unnamed.AppLog;
import unnamed.FeedbackSender;
import unnamed.UpdateManager;

/**
 * Feedback: the form that FeedbackActivity shows uploads FeedbackSender's report to the feedback
 * server (the stand-in on this machine) and shows the id it answers, or the failure; a crash or
 * ANR of the previous run is logged at the next start and offered on the home screen as a report.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The Robolectric application, cast so the tests reach its files directory, its preferences
     * and onCreate.
     */
    private JallaTiaApp app;
    /**
     * A new server for each test; its recorded reports and failWith status carry over between
     * sends within one test, and tearDown closes it.
     */
    private FeedbackServer server;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        // Let the exit-record reader of the sandbox's own start finish before records are added
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads with this name are joined, each for at most 5 s; a join that times out
            // lets setUp go on with that reader still running.
            if (thread.getName().equals("exit.reasons")) {
                thread.join(5000);
            }
        }
        server = new FeedbackServer();
        // FeedbackSender's fields are static and outlive a test in the same JVM, so each setUp
        // resets the upload target, the previous-run record and the enabledFlow flag.
        FeedbackSender.uploadUrl = server.url();
        FeedbackSender.previousRun = null;
        FeedbackSender.enabledFlow.setValue(Boolean.FALSE);
        // The update check of MainActivity's start asks a port where nothing listens
        UpdateManager.manifestUrl = "http://127.0.0.1:9/update.json";
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Polls every 20 ms for at most 10 s, settling between checks so posted UI updates land; the
     * closing assertTrue evaluates the condition once more, so a timeout fails the test instead of
     * returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Collects EditTexts depth-first in child order; fill relies on that order putting the
     * description field before the contact field.
     */
    private static List<EditText> fields(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    // The control that shows the text: the view itself or the button around it
    private static View control(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Climbs parents until one takes clicks; a text with no clickable ancestor ends in a
        // ClassCastException once the walk passes the decor view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void tap(View root, String text) {
        control(root, text).performClick();
        settle();
    }

    private static FeedbackActivity open(Intent intent) {
        // setup() runs create, start, resume and visible, so the form is laid out before settle
        // drains pending work.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static View form() {
        return open(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).getWindow().getDecorView();
    }

    private static void fill(View root, String description, String contact) {
        List<EditText> edits = fields(root, new ArrayList<>());
        // Exactly two fields are required: index 0 is the description and index 1 the contact.
        assertEquals(2, edits.size());
        edits.get(0).setText(description);
        edits.get(1).setText(contact);
        settle();
    }

    private String log() throws Exception {
        // Reads the whole session.log as UTF-8; AppLog lines and the feedback outcome are looked
        // for there.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "session.log").toPath()), StandardCharsets.UTF_8);
    }

    private static String sentText(String id) {
        // The confirmation text is built from the id the server answered; the first report sent to
        // a new server gets fb-1.
        return "Thank you. The report was sent; its id is " + id + ".";
    }

    // ---- sending ----

    @Test
    public void sendingUploadsTheGzippedReportAndShowsItsId() throws Exception {
        // Writes AppLog's old-log file directly and logs one line in this run, so the report's log
        // section can be checked for both lines and for their order.
        Files.write(AppLog.oldLogFile.toPath(), "line of the run before\n".getBytes(StandardCharsets.UTF_8));
        AppLog.INSTANCE.log("line of this run");
        FeedbackActivity activity = open(new Intent(app, FeedbackActivity.class));
        View root = activity.getWindow().getDecorView();
        // The description has outer spaces and inner runs of spaces and newlines. The body keeps
        // its inner spacing, while the header note collapses each run. The contact's surrounding
        // spaces are trimmed.
        fill(root, "  Screen  freezes\n\n after wake ", " anna@example.org ");
        tap(root, "Send");
        await(() -> find(root, sentText("fb-1")) != null);

        assertEquals(1, server.reports.size());
        FeedbackServer.Report report = server.reports.get(0);
        assertEquals("application/gzip", report.header("Content-Type"));
        assertEquals("0.24 (6)", report.header("X-Mirra-App"));
        assertEquals("Mirra/0.24 (Android " + Build.VERSION.RELEASE + ")", report.header("User-Agent"));
        // URLEncoder's form encoding turns spaces into plus signs and escapes the comma, which is
        // how the device header is expected to arrive.
        assertEquals(URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE, "UTF-8"), report.header("X-Mirra-Device"));
        // whitespace runs collapse to one space in the note
        assertEquals("Screen+freezes+after+wake", report.header("X-Mirra-Note"));
        String text = report.text;
        assertTrue(text, text.startsWith("Mirra feedback\napp: 0.24 (6) release\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL));
        assertTrue(text, text.contains("\nsettings: display="));
        assertTrue(text, text.contains("\nkey capture: false, built-in Tailscale: false\n"));
        // previousRun was cleared in setUp, so the report has no previous-run line.
        assertFalse(text, text.contains("previous run:"));
        // Only the description's outer spaces are trimmed, and a blank line separates the contact
        // section from the log heading.
        assertTrue(text, text.contains("\n--- description ---\nScreen  freezes\n\n after wake\n--- contact ---\nanna@example.org\n\n--- log ---\n"));
        // the current log comes before the previous one
        int current = text.indexOf("line of this run");
        assertTrue(text, current > text.indexOf("--- log ---"));
        assertTrue(text, text.indexOf("line of the run before") > current);
        // The send is logged with the id the server returned.
        assertTrue(log().contains("feedback: sent as fb-1 ("));

        tap(root, "Done");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateLimitAndOtherRefusalsShowTheirOwnMessages() throws Exception {
        View root = form();
        fill(root, "Audio stutters", "");
        // failWith makes the server refuse later sends with that status; 429 gets its own message
        // plus the hint about sharing the report instead.
        server.failWith(429);
        tap(root, "Send");
        String limited = "Too many reports were sent in a short time. Please try again later.";
        await(() -> find(root, limited) != null);
        assertNotNull(find(root, "If sending keeps failing, share the report with another app instead."));

        // After switching to 503, the generic refusal with the status code is shown, and the 429
        // message is replaced rather than kept alongside it.
        server.failWith(503);
        tap(root, "Send");
        String failed = "The report was not sent: HTTP 503";
        await(() -> find(root, failed) != null);
        assertNull(find(root, limited));
        // sending has ended, so the form can be sent again
        assertTrue(control(root, "Send").isEnabled());
        // Refused uploads leave no recorded report, and the failure reaches the log as an
        // IOException carrying the status.
        assertTrue(server.reports.isEmpty());
        assertTrue(log().contains("feedback: not sent: java.io.IOException: HTTP 503"));
    }

    @Test
    public void anEmptyDescriptionIsSentAsNoneWithoutAContactSection() throws Exception {
        View root = form();
        // A description and contact made only of whitespace count as empty.
        fill(root, " \n ", "  ");
        tap(root, "Send");
        await(() -> find(root, sentText("fb-1")) != null);
        FeedbackServer.Report report = server.reports.get(0);
        assertEquals("", report.header("X-Mirra-Note"));
        // (none) fills the description section and the log heading follows it directly, with no
        // contact heading in between.
        assertTrue(report.text, report.text.contains("\n--- description ---\n(none)\n\n--- log ---\n"));
        assertFalse(report.text, report.text.contains("--- contact ---"));
    }

    // ---- the previous run ----

    private static ApplicationExitInfo exit(int reason, long timestamp, String description, String trace) {
        // Importance 100 and pss 204800 come back in the log line as importance 100 and pss 200
        // MB, so the pss is divided by 1024 on the way.
        ShadowActivityManager.ApplicationExitInfoBuilder builder = ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setReason(reason).setTimestamp(timestamp).setDescription(description).setImportance(100).setPss(204800);
        // A trace stream is set only when trace text is given; here only the ANR record has one,
        // and its start is copied into the log.
        if (trace != null) {
            builder.setTraceInputStream(new ByteArrayInputStream(trace.getBytes(StandardCharsets.UTF_8)));
        }
        return builder.build();
    }

    private void addExits(ApplicationExitInfo... exits) {
        // The records go into the shadow ActivityManager, which the app's exit-record reader
        // queries when onCreate runs.
        ShadowActivityManager activityManager = shadowOf(app.getSystemService(ActivityManager.class));
        for (ApplicationExitInfo info : exits) {
            activityManager.addApplicationExitInfo(info);
        }
    }

    // Starts the app again and waits for its exit-record reader
    private void restart() throws Exception {
        // Calling onCreate again on the same application starts another exit.reasons reader;
        // joining it before settle makes the log and preferences final before the asserts read
        // them.
        app.onCreate();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("exit.reasons")) {
                thread.join(5000);
            }
        }
        settle();
    }

    @Test
    public void aCrashOrAnrOfThePreviousRunIsLoggedAndOfferedForAReport() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("feedback", 0);
        // A stored exitSeen of 1000 marks this as a later start, so the record at 500 counts as
        // already seen and the two newer ones as new.
        prefs.edit().putLong("exitSeen", 1000L).commit();
        // The ANR is 60 s after the crash, giving the oldest-first order check two distinct times.
        long crashed = 1_700_000_000_000L;
        long hung = crashed + 60_000L;
        addExits(exit(ApplicationExitInfo.REASON_CRASH, crashed, "java.lang.IllegalStateException", null),
                exit(ApplicationExitInfo.REASON_ANR, hung, "Input dispatching timed out", "\"main\" waiting on lock"),
                exit(ApplicationExitInfo.REASON_USER_REQUESTED, 500L, null, null));
        restart();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String log = log();
        // records newer than the last seen one, oldest first; the older one is left out
        int crashLine = log.indexOf("earlier run ended " + format.format(new Date(crashed)) + ": crash (java.lang.IllegalStateException), importance 100, pss 200 MB");
        int anrLine = log.indexOf("earlier run ended " + format.format(new Date(hung)) + ": ANR (not responding) (Input dispatching timed out), importance 100, pss 200 MB");
        assertTrue(log, crashLine >= 0 && anrLine > crashLine);
        // The user-requested stop at 500 is older than exitSeen and is not logged.
        assertFalse(log, log.contains("stopped by the user"));
        assertTrue(log, log.contains("ANR trace (start):\n\"main\" waiting on lock"));
        // exitSeen moves to the newest record's time, so the next start does not report these
        // records again.
        assertEquals(hung, prefs.getLong("exitSeen", 0L));

        // the home screen offers the report about the newest of them
        MainActivity home = start();
        View screen = home.getWindow().getDecorView();
        assertNotNull(find(screen, "The app stopped unexpectedly"));
        // The report offer on the home screen leads to FeedbackActivity, whose intent is taken
        // from the shadow and opened below.
        tap(screen, "Send report");
        assertFalse((Boolean) FeedbackSender.enabledFlow.getValue());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), opened.getComponent().getClassName());

        View root = open(opened).getWindow().getDecorView();
        tap(root, "Send");
        await(() -> find(root, sentText("fb-1")) != null);
        String text = server.reports.get(0).text;
        // The report names the newest record, the ANR, as the previous run, with its time
        // formatted as in the log.
        assertTrue(text, text.contains("\nprevious run: ANR (not responding) at " + format.format(new Date(hung)) + "\n"));
    }

    @Test
    public void theFirstStartOnlyMarksTheExitsAsSeen() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("feedback", 0);
        // With no exitSeen stored, the first start only records the newest time: nothing is
        // logged, enabledFlow stays false and previousRun stays null.
        addExits(exit(ApplicationExitInfo.REASON_CRASH, 5000L, null, null));
        restart();
        assertEquals(5000L, prefs.getLong("exitSeen", 0L));
        assertFalse(log().contains("earlier run ended"));
        assertFalse((Boolean) FeedbackSender.enabledFlow.getValue());
        assertNull(FeedbackSender.previousRun);
    }
}
