/*
 * Starts MainActivity under Robolectric with hosts saved through the app's host store, then works
 * the screen by its texts: listing, tapping rows, the More menu, the host form dialog and the
 * settings dialog. Network discovery is driven by calling the DiscoveryManager's NSD listeners
 * directly. Resolves are completed through the resolve listeners the shadow NsdManager recorded.
 * The wake test points NetworkUtils' broadcast address and ports at a local UDP socket. tearDown
 * restores those static fields and the settings-open flag so later tests start from the same
 * state.
 */
package app.jallatia;

import static app.jallatia.Views.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettingsScreen;
import unnamed.DiscoveryManager;
import unnamed.LazyGrid;
import unnamed.NetworkUtils;
import unnamed.SavedHost;

/**
 * The home screen as the launcher opens it: the saved Macs and those found on the network, opening
 * a saved Mac, its menu's actions, adding a Mac found on the network, and how the list and the
 * settings window lay themselves out.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private JallaTiaApp app;
    /**
     * NetworkUtils' wake target is static and changed by the wake test; the field initializers
     * capture it before the test runs, so tearDown can put it back.
     */
    private final String broadcast = NetworkUtils.wakeBroadcastAddress;
    private final int[] wakePorts = NetworkUtils.wakePorts;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        closeUpdates();
    }

    @After
    public void tearDown() {
        // The settings window's open flag is static, so it is reset here to keep a window opened
        // by one test from showing in the next.
        AppSettingsScreen.open.setValue(Boolean.FALSE);
        NetworkUtils.wakeBroadcastAddress = broadcast;
        NetworkUtils.wakePorts = wakePorts;
    }

    private SavedHost saveHost(String name, String serviceName, String wakeMac) {
        // Every host saved here has the same address, port and user, so the rows differ only by
        // name, service name and wake MAC.
        SavedHost host = new SavedHost(name, "127.0.0.1", 5901, "anna", serviceName, null, false, "", wakeMac, 0);
        app.getHosts().saveWithPassword(host, null);
        return host;
    }

    private static List<TextView> all(View view, String text, List<TextView> out) {
        // contentEquals compares with the view's CharSequence directly; every match is collected
        // so the tests can count rows that show the same text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
        return out;
    }

    /**
     * A bare NsdServiceInfo with only a name and a type, as a browse reports it before any
     * resolve.
     */
    private static NsdServiceInfo service(String name, String type) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(type);
        return info;
    }

    // ---- the list ----

    @Test
    public void savedHostsAndMacsFoundOnTheNetworkAreListed() throws Exception {
        saveHost("Studio", "Studio", "");
        MainActivity activity = start();
        View root = screen(activity);
        for (String text : new String[] {"My Macs", "Studio", "anna", "127.0.0.1:5901", "Add a Mac", "On this network", "Looking for Macs on this network\u2026"}) {
            assertNotNull(text, find(root, text));
        }

        // The NSD browse finds another Mac and the saved Mac's service
        DiscoveryManager discovery = app.getDiscovery();
        NsdServiceInfo found = service("Office iMac", "_rfb._tcp.");
        // The listener is called directly, as the platform would call it on a browse result; the
        // second call finds the saved host's service name.
        discovery.allServicesListener.onServiceFound(found);
        discovery.allServicesListener.onServiceFound(service("Studio", "_rfb._tcp."));
        settle();
        assertNotNull(find(root, "Office iMac"));
        // An unresolved Mac shows a placeholder in place of its address, and the searching text
        // goes away once anything is found.
        assertNotNull(find(root, "Finding the address\u2026"));
        assertNull(find(root, "Looking for Macs on this network\u2026"));
        // a saved Mac's service is not offered again
        assertEquals(1, all(root, "Studio", new ArrayList<>()).size());

        // the first found is resolved first
        NsdServiceInfo resolved = service("Office iMac", "_rfb._tcp.");
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        resolved.setPort(5902);
        shadowOf(app.getSystemService(NsdManager.class)).getResolveListeners(found).get(0).onServiceResolved(resolved);
        settle();
        assertNotNull(find(root, "127.0.0.1:5902"));
        assertNull(find(root, "Finding the address\u2026"));
    }

    @Test
    public void tappingASavedHostOpensItsSession() {
        SavedHost studio = saveHost("Studio", null, "");
        MainActivity activity = start();
        tap(screen(activity), "Studio");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), next.getComponent().getClassName());
        // The session is told which host to open by the host's id in the host extra.
        assertEquals(studio.id, next.getStringExtra("host"));
    }

    // ---- the host menu ----

    @Test
    public void deleteRemovesTheHostFromTheStoreAndTheList() throws Exception {
        SavedHost studio = saveHost("Studio", null, "");
        // Saving Studio again with a password adds its secret, so the delete can be checked to
        // remove that secret too.
        app.getHosts().saveWithPassword(studio, "secret");
        SavedHost mini = saveHost("Mini", null, "");
        MainActivity activity = start();
        View root = screen(activity);
        tap(root, "More");
        // a host without a wake address offers no wake action
        assertNotNull(find(root, "Edit"));
        assertNull(find(root, "Wake"));
        tap(root, "Delete");

        // hosts.v1 in the hosts preferences holds the store as a JSON array; after the delete only
        // Mini's object is left in it.
        JSONArray stored = new JSONArray(app.getSharedPreferences("hosts", 0).getString("hosts.v1", "[]"));
        assertEquals(1, stored.length());
        assertEquals(mini.id, stored.getJSONObject(0).getString("id"));
        // The in-memory list matches the stored one.
        assertEquals(Arrays.asList(mini), new ArrayList<>(app.getHosts().hosts));
        assertNull(find(root, "Studio"));
        assertNotNull(find(root, "Mini"));
        // with its stored password
        assertNull(app.getHosts().getPin(studio));
    }

    @Test
    public void wakeSendsTheMagicPacket() throws Exception {
        // A loopback UDP socket on a free port receives what the app sends to the broadcast
        // address; the 5 s timeout makes a lost packet fail the receive rather than hang.
        try (DatagramSocket receiver = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            receiver.setSoTimeout(5000);
            NetworkUtils.wakeBroadcastAddress = "127.0.0.1";
            NetworkUtils.wakePorts = new int[] {receiver.getLocalPort()};
            // A saved wake MAC makes the menu offer Wake.
            saveHost("Studio", null, "aa:bb:cc:dd:ee:0f");
            MainActivity activity = start();
            tap(screen(activity), "More");
            tap(screen(activity), "Wake");

            DatagramPacket packet = new DatagramPacket(new byte[200], 200);
            receiver.receive(packet);
            // A wake-on-LAN magic packet is six 0xFF bytes followed by the MAC sixteen times, 6 +
            // 16 × 6 = 102 bytes.
            byte[] expected = new byte[102];
            Arrays.fill(expected, 0, 6, (byte) 0xFF);
            byte[] mac = {(byte) 0xaa, (byte) 0xbb, (byte) 0xcc, (byte) 0xdd, (byte) 0xee, 0x0f};
            for (int i = 0; i < 16; i++) {
                System.arraycopy(mac, 0, expected, 6 + 6 * i, 6);
            }
            // Only the received length is compared, out of the 200-byte buffer.
            assertArrayEquals(expected, Arrays.copyOf(packet.getData(), packet.getLength()));
            // the result is told once the sends are done
            long deadline = System.currentTimeMillis() + 5000;
            // The toast comes only after the sends finish, so the test polls and settles for up to
            // 5 s until it appears.
            while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                settle();
            }
            assertNotNull(ShadowToast.getLatestToast());
            // Any toast text other than the not-sent string counts as success.
            assertNotEquals(app.getString(R.string.wake_not_sent), ShadowToast.getTextOfLatestToast());
        }
    }

    // ---- a Mac found on the network ----

    @Test
    public void aMacFoundOnTheNetworkIsAddedThroughTheHostForm() throws Exception {
        MainActivity activity = start();
        app.getDiscovery().allServicesListener.onServiceFound(service("Office iMac", "_rfb._tcp."));
        settle();
        // Tapping a found Mac that is not saved opens the host form dialog with its name filled
        // in.
        tap(screen(activity), "Office iMac");
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        View fields = form.getWindow().getDecorView();
        List<EditText> edits = new ArrayList<>();
        collect(fields, edits);
        assertEquals("Office iMac", edits.get(0).getText().toString());
        // Index 3 is the user name field, after name, address and port.
        edits.get(3).setText("anna");
        settle();
        tap(fields, "Save");
        assertFalse(form.isShowing());

        SavedHost saved = (SavedHost) app.getHosts().hosts.get(0);
        assertEquals("Office iMac", saved.name);
        // The saved host keeps the service name, so the found entry is matched to it.
        assertEquals("Office iMac", saved.serviceName);
        // now saved, the Mac is no longer offered under the network section
        assertEquals(1, all(screen(activity), "Office iMac", new ArrayList<>()).size());
    }

    @Test
    public void aMacsTwoRecordsFoundTogetherAreBothResolved() throws Exception {
        MainActivity activity = start();
        DiscoveryManager discovery = app.getDiscovery();
        NsdServiceInfo screenRecord = service("Study Air", "_rfb._tcp.");
        NsdServiceInfo deviceRecord = service("Study Air", "_device-info._tcp.");
        discovery.allServicesListener.onServiceFound(screenRecord);
        ((NsdManager.DiscoveryListener) discovery.typeListeners.get(0)).onServiceFound(deviceRecord);
        settle();
        NsdServiceInfo resolved = service("Study Air", "._rfb._tcp");
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        resolved.setPort(5900);
        // Completing the screen record's resolve comes first, and only then is the device record's
        // resolve listener answered.
        shadowOf(app.getSystemService(NsdManager.class)).getResolveListeners(screenRecord).get(0).onServiceResolved(resolved);
        settle();
        // the device record waited for its turn
        NsdServiceInfo described = service("Study Air", "._device-info._tcp");
        // The model attribute from the device-info record is what lookupModel returns for the
        // service name.
        described.setAttribute("model", "Mac14,2");
        shadowOf(app.getSystemService(NsdManager.class)).getResolveListeners(deviceRecord).get(0).onServiceResolved(described);
        settle();
        // the model the row's icon is picked by
        assertEquals("Mac14,2", discovery.lookupModel("Study Air", null));

        tap(screen(activity), "Study Air");
        View fields = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<EditText> edits = new ArrayList<>();
        collect(fields, edits);
        edits.get(3).setText("anna");
        settle();
        tap(fields, "Save");
        // Saving through the form copies the discovered model onto the stored host.
        assertEquals("Mac14,2", ((SavedHost) app.getHosts().hosts.get(0)).model);
    }

    /**
     * Depth-first in child order, so list indexes follow the form's field order.
     */
    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // ---- layout ----

    // The entry of the home grid that holds the view
    private static View cell(View view) {
        // Climbs until the parent is the grid itself; a view outside the grid walks past the root
        // and fails on the cast.
        while (!(view.getParent() instanceof LazyGrid.GridView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void onAPhoneWideEnoughTheSavedMacsShareALine() {
        saveHost("Studio", null, "");
        saveHost("Mini", null, "");
        saveHost("Office", null, "");
        View root = screen(start());
        View studio = cell(find(root, "Studio"));
        View mini = cell(find(root, "Mini"));
        View office = cell(find(root, "Office"));
        // The cells' common parent is the grid, whose padding the header width is measured
        // against.
        View grid = (View) studio.getParent();
        // Cells of at least 200dp: two to a line, the third on the next
        assertEquals(studio.getTop(), mini.getTop());
        // Mini sits on Studio's line and to its right, with a gap between them.
        assertTrue(mini.getLeft() > studio.getRight());
        assertEquals(studio.getLeft(), office.getLeft());
        assertTrue(office.getTop() > studio.getBottom());
        // a section header spans the line
        View header = cell(find(root, "My Macs"));
        // A header spans the grid's inner width, which is its width less the left and right
        // padding.
        assertEquals(grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight(), header.getWidth());
        assertTrue(header.getBottom() <= studio.getTop());
    }

    @Test
    public void theSettingsWindowScrollsToItsLastRow() {
        MainActivity activity = start();
        tap(screen(activity), "Settings");
        Dialog window = ShadowDialog.getLatestDialog();
        View done = find(window.getWindow().getDecorView(), "Done");
        View column = done;
        // Climbs from Done to the first ancestor that can still scroll down, failing if the walk
        // reaches the window root first.
        while (!column.canScrollVertically(1)) {
            assertTrue("no scrolling column", column.getParent() instanceof View);
            column = (View) column.getParent();
        }
        // A drag upwards over the window scrolls the rows up until the last one shows
        long now = android.os.SystemClock.uptimeMillis();
        // The drag starts at y 600 and moves up in 20 px steps to -10000, far past any content
        // height, so the column is left at its bottom limit.
        column.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 600f, 0));
        for (int y = 580; y >= -10000; y -= 20) {
            column.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100f, y, 0));
        }
        column.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100f, -10000f, 0));
        settle();
        assertTrue(column.getScrollY() > 0);
        assertFalse(column.canScrollVertically(1));
        int[] at = new int[2];
        int[] in = new int[2];
        done.getLocationInWindow(at);
        column.getLocationInWindow(in);
        // In window coordinates, Done's top is not above the column's top and its bottom is not
        // below the column's visible bottom.
        assertTrue(at[1] + done.getHeight() <= in[1] + column.getHeight());
        assertTrue(at[1] >= in[1]);
    }
}
