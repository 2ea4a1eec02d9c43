package app.jallatia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.jallatia.session.SessionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SavedHost;
import unnamed.UpdateManager;

/**
 * The screen tests' way through the view-backed UI: settle the main looper, find a text, tap its
 * control, open a saved host as MainActivity does.
 */
public final class Views {
    private Views() {
    }

    public static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        await(done, "");
    }

    // Waits up to 15 s for the condition while the main looper's clock runs on, so that delayed
    // work (key events 30 ms apart, timeouts) comes due
    static void await(BooleanSupplier done, Object what) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int step = 0; step < 750 && !met; step++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            met = done.getAsBoolean();
        }
        assertTrue(what.toString(), met);
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Taps the control that shows the text: the view itself or the row around it
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    // The views a person sees: the window, then each dialog window that is open
    static List<View> windows(View window) {
        List<View> roots = new ArrayList<>();
        roots.add(window);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    // The shown view that shows the text or is described by it, in the view or below it
    static View described(View view, String text) {
        if (view.isShown() && (text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())
                || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = described(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that shows the text or is described by it, in the topmost window that has one. */
    static View shown(View window, String text) {
        List<View> roots = windows(window);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = described(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts MainActivity as the launcher does. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle();
        return activity;
    }

    static View screen(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Points the update check of MainActivity's onStart at a closed port on this machine. */
    static void closeUpdates() throws Exception {
        UpdateManager.manifestUrl = "http://127.0.0.1:" + Xvnc.freePort() + "/update.json";
    }

    /**
     * The app for a session: the session view reads its display, which Robolectric gives only to
     * activity contexts, and the update check of MainActivity's onStart asks a closed port.
     */
    static JallaTiaApp sessionApp() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        closeUpdates();
        return (JallaTiaApp) RuntimeEnvironment.getApplication();
    }

    /** Ends the session if one was opened, and gives later tests plain contexts again. */
    static void endSession(ActivityController<SessionActivity> session) {
        if (session != null) {
            session.pause().stop().destroy();
        }
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** Saves the host and opens it as MainActivity's open-host action does. */
    static ActivityController<SessionActivity> open(SavedHost host, String password) {
        ((JallaTiaApp) RuntimeEnvironment.getApplication()).getHosts().saveWithPassword(host, password);
        return open(host.id);
    }

    /** Opens the saved host as MainActivity's open-host action does: SessionActivity from the activity it starts. */
    static ActivityController<SessionActivity> open(String hostId) {
        Intent openHost = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("app.jallatia.OPEN_HOST").putExtra("host", hostId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, openHost).setup().get();
        return Robolectric.buildActivity(SessionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }
}
