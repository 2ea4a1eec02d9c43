package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SavedHost;
import unnamed.UpdateManager;

/** The host form of the home screen, from the add row through Save to the saved list. */
@RunWith(RobolectricTestRunner.class)
public class HostFormTest {
    private JallaTiaApp app;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        // The update check of onStart asks a closed port on this machine
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            UpdateManager.manifestUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/update.json";
        }
    }

    private static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static TextView find(View view, String text) {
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

    // The control that shows the text, or null when nothing there takes a tap
    private static View control(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static void tap(View root, String text) {
        control(root, text).performClick();
        settle();
    }

    private static void fields(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // Opens the form from the add row and types name, address, port, user name and password
    private Dialog fillNewHost(MainActivity activity, String... values) {
        tap(activity.getWindow().getDecorView(), "Add a Mac");
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        List<EditText> edits = new ArrayList<>();
        fields(form.getWindow().getDecorView(), edits);
        for (int i = 0; i < values.length; i++) {
            edits.get(i).setText(values[i]);
            settle();
        }
        return form;
    }

    @Test
    public void savedHostIsStoredAndListed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog form = fillNewHost(activity, "Studio", "127.0.0.1", "5901", "anna", "secret");
        tap(form.getWindow().getDecorView(), "Save");
        assertFalse(form.isShowing());

        JSONArray stored = new JSONArray(app.getSharedPreferences("hosts", 0).getString("hosts.v1", "[]"));
        assertEquals(1, stored.length());
        JSONObject json = stored.getJSONObject(0);
        assertEquals("Studio", json.getString("name"));
        assertEquals("127.0.0.1", json.getString("address"));
        assertEquals(5901, json.getInt("port"));
        assertEquals("anna", json.getString("username"));
        SavedHost saved = (SavedHost) app.getHosts().hosts.get(0);
        assertEquals("secret", app.getHosts().getPin(saved));
        assertNotNull(find(activity.getWindow().getDecorView(), "Studio"));
    }

    @Test
    public void portOutOfRangeIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog form = fillNewHost(activity, "Studio", "127.0.0.1", "70000", "anna");
        assertNotNull(find(form.getWindow().getDecorView(), "Enter a port from 1 to 65535"));
        // Save takes no tap, and nothing is stored
        assertNull(control(form.getWindow().getDecorView(), "Save"));
        assertTrue(form.isShowing());
        assertNull(app.getSharedPreferences("hosts", 0).getString("hosts.v1", null));
        assertTrue(app.getHosts().hosts.isEmpty());
    }
}
