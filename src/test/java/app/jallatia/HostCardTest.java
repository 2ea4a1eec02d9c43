package app.jallatia;

import static app.jallatia.Views.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.mirra.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.SavedHost;

/**
 * A saved host as a card on a wide window (HomeRows.hostCard): its menu is state the card reads
 * itself, so opening and closing it recomposes the card alone, through the card's restart lambda
 * (ScaffoldAction), which must hand the card the same host and actions again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h800dp")
public class HostCardTest {
    private JallaTiaApp app;

    @Before
    public void setUp() throws Exception {
        app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        closeUpdates();
    }

    @Test
    public void theCardsMenuRecomposesItWithItsOwnHostAndActions() {
        app.getHosts().saveWithPassword(new SavedHost("Studio", "127.0.0.1", 5901, "anna", null, null, false, "", "", 0), null);
        app.getHosts().saveWithPassword(new SavedHost("Mini", "127.0.0.1", 5902, "ben", null, null, false, "", "", 0), null);
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        View studio = find(root, "Studio");
        assertNotNull(studio);
        // The first card's menu: the card composes again by itself and still shows its own host
        View card = studio;
        while (find(card, app.getString(R.string.hosts_menu_more)) == null) {
            card = (View) card.getParent();
        }
        tap(card, app.getString(R.string.hosts_menu_more));
        assertNotNull(find(root, "Studio"));
        assertNotNull(find(root, "anna"));
        assertNotNull(find(root, "Mini"));
        // Its delete action is the one this card was given: Studio goes, Mini stays
        tap(root, app.getString(R.string.hosts_menu_delete));
        assertNull(find(root, "Studio"));
        assertNotNull(find(root, "Mini"));
        assertTrue(app.getHosts().hosts.size() == 1);
    }
}
