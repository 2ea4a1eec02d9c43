/*
 * Builds MainActivity under Robolectric from an intent assembled from system properties, lets the
 * main looper settle, then prints to standard output an indented outline of the visible views, the
 * latest toast, any activity the screen started, and the session log. The update and feedback URLs
 * are overridden before the activity exists, because the activity starts its network work during
 * creation. describe walks the decor view recursively to build the outline.
 */
package app.jallatia;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts the app under Robolectric as the launcher does, or with the
 * intent that -Dstart.action and -Dstart.host give, and prints what the screen shows and the
 * session log. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The update check that MainActivity starts asks this machine, not the given server
        unnamed.UpdateManager.manifestUrl = System.getProperty("start.updateUrl", "http://127.0.0.1:9/update.json");
        // Feedback uploads get the same local default; either property replaces its address.
        unnamed.FeedbackSender.uploadUrl = System.getProperty("start.feedbackUrl", "http://127.0.0.1:9/api/feedback");
        String action = System.getProperty("start.action", Intent.ACTION_MAIN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(action);
        // Only the default MAIN action gets the launcher category, so a custom -Dstart.action
        // arrives without it.
        if (Intent.ACTION_MAIN.equals(action)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        String host = System.getProperty("start.host");
        if (host != null) {
            intent.putExtra("host", host);
        }
        // setup() drives the activity through create, start and resume. Idling the main looper
        // afterwards runs the work those callbacks posted, so the outline shows the settled
        // screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        StringBuilder screen = new StringBuilder();
        describe(activity.getWindow().getDecorView(), 0, screen);
        System.out.println("===== screen =====");
        System.out.print(screen);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity takes the recorded intent off the queue; null means the screen
        // started nothing.
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent().getClassName() + " " + next.getExtras());
        }
        File log = new File(activity.getFilesDir(), "session.log");
        System.out.println("===== session.log =====");
        System.out.print(log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "(none)\n");
    }

    // One line a visible view that shows text or takes input, indented by depth
    private static void describe(View view, int depth, StringBuilder out) {
        // Returning before the recursion skips a hidden view's whole subtree, not just its own
        // line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        // CompoundButton is tested before EditText, and both before TextView, because all three
        // are TextViews; the most specific shape wins. A checked switch labelled Wi-Fi prints "[x]
        // Wi-Fi".
        if (view instanceof CompoundButton) {
            line = "[" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + ((TextView) view).getText();
        } else if (view instanceof EditText) {
            line = "<" + ((EditText) view).getText() + (((EditText) view).getHint() != null ? " | " + ((EditText) view).getHint() : "") + ">";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Clickable text is wrapped in parentheses so buttons stand apart from labels.
            line = (view.isClickable() ? "(" + ((TextView) view).getText() + ")" : ((TextView) view).getText().toString());
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            line = "(button)";
        }
        if (line != null) {
            out.append("  ".repeat(depth)).append(line).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are indented one level deeper only under a parent that printed a line,
                // so silent layout wrappers add no indentation.
                describe(group.getChildAt(i), line != null ? depth + 1 : depth, out);
            }
        }
    }
}
