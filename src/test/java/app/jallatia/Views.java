package app.jallatia;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** The screen tests' way through the view-backed UI: settle the main looper, find a text, tap its control. */
final class Views {
    private Views() {
    }

    static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    static TextView find(View view, String text) {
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

    static View screen(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }
}
