/*
 * Drives the host form dialog of MainActivity under Robolectric. The form is opened from the add
 * row or from a host's More menu. Values are typed either in field order or under a given label,
 * and the dialog is then saved or refused. Results are read back from the hosts.v1 JSON in the
 * hosts preferences and from the host store's passwords and secrets. The edit tests first save a
 * host with a remote address, an SSH hop, a wake MAC and two passwords, and then check that the
 * form shows those values and keeps them. This file's control returns null for a text with no
 * clickable ancestor, which lets tests assert that Save takes no tap while the input is invalid.
 */
package app.jallatia;

import static app.jallatia.Views.*;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ProxyConfig;
import unnamed.SavedHost;

/**
 * The host form of the home screen, from the add row or a host's Edit action through Save to the
 * saved list: the Mac's own fields, then the remote address, the SSH hop and the wake address.
 */
@RunWith(RobolectricTestRunner.class)
public class HostFormTest {
    private JallaTiaApp app;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        closeUpdates();
    }

    // The control that shows the text, or null when nothing there takes a tap
    private static View control(View root, String text) {
        View view = find(root, text);
        // A text that is missing, or that has no clickable ancestor up to the window root, gives
        // null here instead of a cast failure.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static void tap(View root, String text) {
        // A text with no clickable control throws a NullPointerException here, so tap is used only
        // on controls expected to take taps.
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
        // The add row opens a dialog, and getLatestDialog picks it up.
        tap(activity.getWindow().getDecorView(), "Add a Mac");
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        List<EditText> edits = new ArrayList<>();
        fields(form.getWindow().getDecorView(), edits);
        // Values fill fields in depth-first order: name, address, port, user name and password.
        // Fewer values leave the later fields empty. A settle after each value lets the form
        // update its checks before the next one.
        for (int i = 0; i < values.length; i++) {
            edits.get(i).setText(values[i]);
            settle();
        }
        return form;
    }

    // The field under the nth label of that text in the form (ports repeat their label)
    private static EditText field(View root, String label, int nth) {
        // Finds every non-editable TextView with the label text and takes the nth; for example,
        // Port 1 is the remote port and Port 2 the SSH port as the tests below use them.
        List<TextView> labels = new ArrayList<>();
        labelled(root, label, labels);
        View view = labels.get(nth);
        List<EditText> edits = new ArrayList<>();
        // Widens one ancestor at a time until some EditText lies below it, and then takes the
        // first EditText in child order.
        while (edits.isEmpty()) {
            view = (View) view.getParent();
            fields(view, edits);
        }
        return edits.get(0);
    }

    private static void labelled(View view, String text, List<TextView> out) {
        // EditText is a TextView, so it is excluded to keep typed text that happens to equal a
        // label from matching.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labelled(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    private static void type(EditText field, String text) {
        field.setText(text);
        settle();
    }

    private JSONObject storedHost() throws Exception {
        // Parses hosts.v1 and requires exactly one stored host.
        JSONArray stored = new JSONArray(app.getSharedPreferences("hosts", 0).getString("hosts.v1", "[]"));
        assertEquals(1, stored.length());
        return stored.getJSONObject(0);
    }

    @Test
    public void savedHostIsStoredAndListed() throws Exception {
        // setup() followed by settle brings MainActivity to resumed with its list laid out.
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
        // The password is read back through getPin, while the other fields come from the JSON.
        assertEquals("secret", app.getHosts().getPin(saved));
        assertNotNull(find(activity.getWindow().getDecorView(), "Studio"));
    }

    @Test
    public void askingToConnectStoresNoLogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog form = fillNewHost(activity, "Studio", "127.0.0.1", "5901", "anna", "secret");
        View root = form.getWindow().getDecorView();
        // Asking (the form's first switch) takes the place of the user name and password
        List<View> switches = new ArrayList<>();
        switches(root, switches);
        // The first CompoundButton in depth-first order is the ask-to-connect switch.
        switches.get(0).performClick();
        settle();
        assertNull(find(root, "User name"));
        tap(root, "Save");
        assertFalse(form.isShowing());

        JSONObject json = storedHost();
        assertTrue(json.getBoolean("askToConnect"));
        // With asking on, the user name is stored empty and no password is kept, even though both
        // were typed.
        assertEquals("", json.getString("username"));
        SavedHost saved = (SavedHost) app.getHosts().hosts.get(0);
        assertNull(app.getHosts().getPin(saved));
    }

    private static void switches(View view, List<View> out) {
        if (view instanceof android.widget.CompoundButton) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                switches(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void portOutOfRangeIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // 70000 exceeds 65535, and no password value is given, so that field stays empty.
        Dialog form = fillNewHost(activity, "Studio", "127.0.0.1", "70000", "anna");
        assertNotNull(find(form.getWindow().getDecorView(), "Enter a port from 1 to 65535"));
        // Save takes no tap, and nothing is stored
        assertNull(control(form.getWindow().getDecorView(), "Save"));
        assertTrue(form.isShowing());
        // A null default shows that hosts.v1 was never written, rather than written as an empty
        // array.
        assertNull(app.getSharedPreferences("hosts", 0).getString("hosts.v1", null));
        assertTrue(app.getHosts().hosts.isEmpty());
    }

    @Test
    public void remoteAddressSshHopAndWakeAddressAreStored() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog form = fillNewHost(activity, "Studio", "127.0.0.1", "5901", "anna", "secret");
        View root = form.getWindow().getDecorView();
        type(field(root, "Remote address", 0), "127.0.0.2");
        // Port label 1 belongs to the remote address.
        type(field(root, "Port", 1), "5902");
        // The SSH hop's fields show once its switch is on
        assertNull(find(root, "SSH server"));
        tap(root, "SSH hop");
        // The spaces around the SSH server are trimmed before it is stored.
        type(field(root, "SSH server", 0), " 127.0.0.3 ");
        type(field(root, "Port", 2), "2222");
        type(field(root, "SSH user", 0), "hop");
        type(field(root, "Forward to (empty: the SSH server itself)", 0), "127.0.0.1");
        type(field(root, "SSH password", 0), "hop-secret");
        // A dash-separated uppercase MAC is stored as lowercase with colons.
        type(field(root, "MAC address", 0), "AA-BB-CC-DD-EE-0F");
        tap(root, "Save");
        assertFalse(form.isShowing());

        JSONObject json = storedHost();
        assertEquals("127.0.0.2", json.getString("remoteAddress"));
        assertEquals(5902, json.getInt("remotePort"));
        JSONObject ssh = json.getJSONObject("ssh");
        assertEquals("127.0.0.3", ssh.getString("host"));
        assertEquals(2222, ssh.getInt("port"));
        assertEquals("hop", ssh.getString("username"));
        assertEquals("127.0.0.1", ssh.getString("target"));
        // With a password typed, useKey and samePw are both stored false.
        assertFalse(ssh.getBoolean("useKey"));
        assertFalse(ssh.getBoolean("samePw"));
        // the MAC address as the wake packet takes it
        assertEquals("aa:bb:cc:dd:ee:0f", json.getString("wakeMac"));
        // The SSH password is a secret under sshpw. plus the host id.
        assertEquals("hop-secret", app.getHosts().readSecret("sshpw." + json.getString("id")));
    }

    @Test
    public void aRemoteAddressAloneReachesTheMacAndNamesIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Name, address and port are left empty and only a user name is given, so nothing yet says
        // where the Mac is.
        Dialog form = fillNewHost(activity, "", "", "", "anna");
        View root = form.getWindow().getDecorView();
        // No way to reach the Mac yet
        assertNotNull(find(root, "Enter the Mac's address"));
        assertNull(control(root, "Save"));
        // A port in the remote address wins over the port field
        type(field(root, "Remote address", 0), "127.0.0.2:5903");
        type(field(root, "Port", 1), "5902");
        assertNull(find(root, "Enter the Mac's address"));
        tap(root, "Save");
        assertFalse(form.isShowing());

        JSONObject json = storedHost();
        assertEquals("127.0.0.2", json.getString("remoteAddress"));
        assertEquals(5903, json.getInt("remotePort"));
        // with neither a name nor an address, the host is named by its remote address
        assertEquals("127.0.0.2", json.getString("name"));
        // The local address stays empty, and ssh is stored as JSON null because the hop switch was
        // never turned on.
        assertEquals("", json.getString("address"));
        assertTrue(json.isNull("ssh"));
    }

    // A saved host with a remote address, an SSH hop with its own password, a wake address and a Mac password
    private SavedHost saveStudio() {
        // The fixed id makes the secret key sshpw.studio-id line up with this host; the
        // ProxyConfig's host, port and user are the ssh values checked after editing.
        SavedHost studio = new SavedHost("studio-id", "Studio", "127.0.0.1", 5901, "anna", null, null, false, "127.0.0.2", 5902,
                new ProxyConfig("127.0.0.3", 2222, "hop", "", false, false), "aa:bb:cc:dd:ee:0f", null);
        app.getHosts().saveWithPassword(studio, "secret");
        // The hop password is written as its own secret, apart from the Mac password that
        // saveWithPassword stores.
        app.getHosts().writeSecret("sshpw.studio-id", "hop-secret");
        return studio;
    }

    // Opens the host form from the host's menu
    private static Dialog edit(MainActivity activity) {
        // With one saved host, the More that is tapped belongs to it.
        tap(activity.getWindow().getDecorView(), "More");
        tap(activity.getWindow().getDecorView(), "Edit");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void editingAHostReplacesItAndKeepsWhatIsLeftAlone() throws Exception {
        saveStudio();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog form = edit(activity);
        View root = form.getWindow().getDecorView();
        assertEquals("Studio", field(root, "Name", 0).getText().toString());
        type(field(root, "Name", 0), "Studio 2");
        tap(root, "Save");
        assertFalse(form.isShowing());

        // The edited host keeps its id, so it replaces the stored entry rather than adding a
        // second one, as storedHost's single-entry check confirms.
        JSONObject json = storedHost();
        assertEquals("studio-id", json.getString("id"));
        assertEquals("Studio 2", json.getString("name"));
        assertEquals("127.0.0.1", json.getString("address"));
        assertEquals(5901, json.getInt("port"));
        assertEquals("127.0.0.2", json.getString("remoteAddress"));
        assertEquals(5902, json.getInt("remotePort"));
        JSONObject ssh = json.getJSONObject("ssh");
        assertEquals("127.0.0.3", ssh.getString("host"));
        assertEquals(2222, ssh.getInt("port"));
        assertEquals("hop", ssh.getString("username"));
        assertEquals("aa:bb:cc:dd:ee:0f", json.getString("wakeMac"));
        // passwords left as they were are kept
        assertEquals("secret", app.getHosts().getPin((SavedHost) app.getHosts().hosts.get(0)));
        assertEquals("hop-secret", app.getHosts().readSecret("sshpw.studio-id"));
        assertNotNull(find(activity.getWindow().getDecorView(), "Studio 2"));
        assertNull(find(activity.getWindow().getDecorView(), "Studio"));
    }

    @Test
    public void theRemoteAccessOfAHostIsShownAndChanged() throws Exception {
        saveStudio();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog form = edit(activity);
        View root = form.getWindow().getDecorView();
        // The form shows the host as it is stored
        assertEquals("127.0.0.2", field(root, "Remote address", 0).getText().toString());
        assertEquals("5902", field(root, "Port", 1).getText().toString());
        assertEquals("127.0.0.3", field(root, "SSH server", 0).getText().toString());
        // The stored SSH password is loaded back into its field, so saving without touching it
        // writes the same secret.
        assertEquals("hop-secret", field(root, "SSH password", 0).getText().toString());
        assertEquals("aa:bb:cc:dd:ee:0f", field(root, "MAC address", 0).getText().toString());

        type(field(root, "SSH user", 0), "admin");
        // The MAC address field's clear button empties it: no wake address
        EditText mac = field(root, "MAC address", 0);
        // The clear button is taken as the last child of the row that holds the MAC field.
        ViewGroup macRow = (ViewGroup) mac.getParent();
        macRow.getChildAt(macRow.getChildCount() - 1).performClick();
        settle();
        assertEquals("", mac.getText().toString());
        tap(root, "Save");

        JSONObject json = storedHost();
        assertEquals("studio-id", json.getString("id"));
        assertEquals("admin", json.getJSONObject("ssh").getString("username"));
        // An emptied MAC is stored as an empty wakeMac, while the untouched SSH password keeps its
        // secret.
        assertEquals("", json.getString("wakeMac"));
        assertEquals("hop-secret", app.getHosts().readSecret("sshpw.studio-id"));
    }
}
