/*
 * Builds two fixed tables during class initialization: a map from shortcut names to label string
 * resource ids, and a list of Shortcut entries that each pair a name with a key combination. The
 * entries come from a base list and an extra list, merged and then cut down to one per key
 * combination. The lookup methods scan that reduced list. getLabel and getDisplayText search by
 * key combination and return null when nothing matches, while getLabelByName resolves a name
 * through the resource map. All tables are filled before any static method can run, so callers
 * need no call order.
 */
package unnamed;

import app.mirra.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public abstract class ShortcutTable
{
    /**
     * Read by getLabelByName, which casts each value to Integer and treats it as a string resource
     * id.
     */
    public static final Map shortcutsByName;
    /**
     * Holds the nine base shortcuts in declaration order. They come first in the merged list, so
     * they win any clash over a key combination with the extras.
     */
    public static final List macKeyMappings;
    /**
     * Built with the same arguments as the base missionControl entry, but it is never added to the
     * extra list, so it does not reach distinctShortcuts by itself.
     */
    public static final Shortcut missionControlKey;
    /**
     * This same instance is also put at index 0 of the extra list, so the lookups return it for
     * its combination unless an earlier entry has an equal one.
     */
    public static final Shortcut appWindowsKey;
    public static final Shortcut spaceRightKey;
    public static final Shortcut spaceLeftKey;
    /**
     * Holds one Shortcut per distinct keyCombo, keeping the first one seen, and the lookup methods
     * scan it linearly. Deduplication goes through a HashSet while lookup uses Equality.areEqual,
     * so it relies on KeyCombo's equals and hashCode agreeing.
     */
    public static final ArrayList distinctShortcuts;

    static
    {
        // Holds 27 name and label-id pairs, one for each of the 9 base and 18 extra shortcut names
        // built below. The slots are filled out of order, but every index from 0 to 26 is set
        // before the map is built, so no null pair reaches MapBuilder.
        KeyValue[] labelPairs = new KeyValue[27];
        Integer     copyLabel    = R.string.shortcut_copy;
        KeyValue    copy         = new KeyValue("copy", copyLabel);
        Integer     pasteLabel   = R.string.shortcut_paste;
        KeyValue    paste        = new KeyValue("paste", pasteLabel);
        Integer     undoLabel    = R.string.shortcut_undo;
        KeyValue    undo         = new KeyValue("undo", undoLabel);
        Integer     selectAllLabel = R.string.shortcut_select_all;
        KeyValue    selectAll    = new KeyValue("selectAll", selectAllLabel);
        Integer     closeWindowLabel = R.string.shortcut_close_window;
        KeyValue    closeWindow  = new KeyValue("closeWindow", closeWindowLabel);
        labelPairs[3] = selectAll;
        labelPairs[4] = closeWindow;
        Integer     switchAppsLabel = R.string.shortcut_switch_apps;
        KeyValue    switchApps   = new KeyValue("switchApps", switchAppsLabel);
        Integer     spotlightLabel = R.string.shortcut_spotlight;
        KeyValue    spotlight    = new KeyValue("spotlight", spotlightLabel);
        Integer     missionControlLabel = R.string.shortcut_mission_control;
        KeyValue    missionControl = new KeyValue("missionControl", missionControlLabel);
        Integer     screenshotLabel = R.string.shortcut_screenshot;
        KeyValue    screenshot   = new KeyValue("screenshot", screenshotLabel);
        labelPairs[8] = screenshot;
        Integer     appWindowsLabel = R.string.shortcut_app_windows;
        KeyValue    appWindows   = new KeyValue("appWindows", appWindowsLabel);
        Integer     spaceRightLabel = R.string.shortcut_space_right;
        KeyValue    spaceRight   = new KeyValue("spaceRight", spaceRightLabel);
        Integer     spaceLeftLabel  = R.string.shortcut_space_left;
        KeyValue    spaceLeft    = new KeyValue("spaceLeft", spaceLeftLabel);
        Integer     showDesktopLabel = R.string.shortcut_show_desktop;
        KeyValue    showDesktopPair = new KeyValue("showDesktop", showDesktopLabel);
        Integer     screenshotToolsLabel = R.string.shortcut_screenshot_tools;
        KeyValue    screenshotTools = new KeyValue("screenshotTools", screenshotToolsLabel);
        Integer     forceQuitLabel  = R.string.shortcut_force_quit;
        KeyValue    forceQuit    = new KeyValue("forceQuit", forceQuitLabel);
        Integer     lockScreenLabel = R.string.shortcut_lock_screen;
        KeyValue    lockScreen   = new KeyValue("lockScreen", lockScreenLabel);
        Integer     quitAppLabel = R.string.shortcut_quit_app;
        KeyValue    quitApp      = new KeyValue("quitApp", quitAppLabel);
        Integer     newLabel     = R.string.shortcut_new;
        KeyValue    newPair      = new KeyValue("new", newLabel);
        Integer     newTabLabel  = R.string.shortcut_new_tab;
        KeyValue    newTab       = new KeyValue("newTab", newTabLabel);
        Integer     saveLabel    = R.string.shortcut_save;
        KeyValue    save         = new KeyValue("save", saveLabel);
        Integer     findLabel    = R.string.shortcut_find;
        KeyValue    find         = new KeyValue("find", findLabel);
        Integer     redoLabel    = R.string.shortcut_redo;
        KeyValue    redo         = new KeyValue("redo", redoLabel);
        Integer     cutLabel     = R.string.shortcut_cut;
        KeyValue    cut          = new KeyValue("cut", cutLabel);
        Integer     hideAppLabel = R.string.shortcut_hide_app;
        KeyValue    hideApp      = new KeyValue("hideApp", hideAppLabel);
        Integer     minimizeLabel = R.string.shortcut_minimize;
        KeyValue    minimize     = new KeyValue("minimize", minimizeLabel);
        Integer     inputSourceLabel = R.string.shortcut_input_source;
        KeyValue    inputSource  = new KeyValue("inputSource", inputSourceLabel);
        Integer     finderSearchLabel = R.string.shortcut_finder_search;
        KeyValue    finderSearch = new KeyValue("finderSearch", finderSearchLabel);
        labelPairs[0] = copy;
        labelPairs[1] = paste;
        labelPairs[2] = undo;
        labelPairs[5] = switchApps;
        labelPairs[6] = spotlight;
        labelPairs[7] = missionControl;
        labelPairs[9] = appWindows;
        labelPairs[10] = spaceRight;
        labelPairs[11] = spaceLeft;
        labelPairs[12] = showDesktopPair;
        labelPairs[13] = screenshotTools;
        labelPairs[14] = forceQuit;
        labelPairs[15] = lockScreen;
        labelPairs[16] = quitApp;
        labelPairs[17] = newPair;
        labelPairs[18] = newTab;
        labelPairs[19] = save;
        labelPairs[20] = find;
        labelPairs[21] = redo;
        labelPairs[22] = cut;
        labelPairs[23] = hideApp;
        labelPairs[24] = minimize;
        labelPairs[25] = inputSource;
        labelPairs[26] = finderSearch;
        // Any name left out of these pairs makes getLabelByName return null for it.
        shortcutsByName = MapBuilder.fromPairs(labelPairs);
        // Arguments: modifier mask, shortcut name, X11 keysym.
        Shortcut[] baseShortcuts = new Shortcut[]{ShortcutFactory.create(8, "copy", 99), ShortcutFactory.create(8, "paste", 118), ShortcutFactory.create(8, "undo", 122), ShortcutFactory.create(8, "selectAll", 97), ShortcutFactory.create(8, "closeWindow", 119), ShortcutFactory.create(8, "switchApps", 65289), ShortcutFactory.create(8, "spotlight", 32), ShortcutFactory.create(1, "missionControl", 65362), ShortcutFactory.create(12, "screenshot", 52)};
        macKeyMappings = ArraysKt.asList(baseShortcuts);
        missionControlKey = ShortcutFactory.create(1, "missionControl", 65362);
        appWindowsKey = ShortcutFactory.create(1, "appWindows", 65364);
        spaceRightKey = ShortcutFactory.create(1, "spaceRight", 65363);
        spaceLeftKey = ShortcutFactory.create(1, "spaceLeft", 65361);
        // Holds the eighteen extras. The first three reuse the public key fields, so those same
        // instances end up in the merged list.
        Shortcut[] extraShortcuts = new Shortcut[18];
        Shortcut showDesktop = ShortcutFactory.create(0, "showDesktop", 65480);
        Shortcut screenshotToolsKey = ShortcutFactory.create(12, "screenshotTools", 53);
        Shortcut forceQuitKey = ShortcutFactory.create(10, "forceQuit", 65307);
        Shortcut lockScreenKey = ShortcutFactory.create(9, "lockScreen", 113);
        Shortcut quitAppKey = ShortcutFactory.create(8, "quitApp", 113);
        Shortcut newKey = ShortcutFactory.create(8, "new", 110);
        Shortcut newTabKey = ShortcutFactory.create(8, "newTab", 116);
        Shortcut saveKey = ShortcutFactory.create(8, "save", 115);
        Shortcut findKey = ShortcutFactory.create(8, "find", 102);
        Shortcut redoKey = ShortcutFactory.create(12, "redo", 122);
        Shortcut cutKey = ShortcutFactory.create(8, "cut", 120);
        Shortcut hideAppKey = ShortcutFactory.create(8, "hideApp", 104);
        Shortcut minimizeKey = ShortcutFactory.create(8, "minimize", 109);
        Shortcut inputSourceKey = ShortcutFactory.create(1, "inputSource", 32);
        Shortcut finderSearchKey = ShortcutFactory.create(10, "finderSearch", 32);
        extraShortcuts[0] = appWindowsKey;
        extraShortcuts[1] = spaceLeftKey;
        extraShortcuts[2] = spaceRightKey;
        extraShortcuts[3] = showDesktop;
        extraShortcuts[4] = screenshotToolsKey;
        extraShortcuts[5] = forceQuitKey;
        extraShortcuts[6] = lockScreenKey;
        extraShortcuts[7] = quitAppKey;
        extraShortcuts[8] = newKey;
        extraShortcuts[9] = newTabKey;
        extraShortcuts[10] = saveKey;
        extraShortcuts[11] = findKey;
        extraShortcuts[12] = redoKey;
        extraShortcuts[13] = cutKey;
        extraShortcuts[14] = hideAppKey;
        extraShortcuts[15] = minimizeKey;
        extraShortcuts[16] = inputSourceKey;
        extraShortcuts[17] = finderSearchKey;
        // The base mappings come first, giving 9 + 18 = 27 entries in all, and this order decides
        // which entry survives a clash.
        List combined = CollectionsKt.plus((java.util.Collection) macKeyMappings, ArraysKt.asList(extraShortcuts));
        HashSet seen = new HashSet();
        ArrayList distinct = new ArrayList();

        // Keep only the first shortcut for each key combination.
        for (Object element : combined)
        {
            Shortcut shortcut = (Shortcut) element;
            KeyCombo keyCombo = shortcut.keys;
            // HashSet.add returns false for a combination already seen. So if two entries give
            // equal key combinations, only the one earlier in combined is kept and the later one
            // is dropped.
            if (seen.add(keyCombo))
            {
                distinct.add(shortcut);
            }
        }

        // Assigned only after the loop finishes, so the field never holds a partly filled list.
        distinctShortcuts = distinct;
    }

    /**
     * Returns the preset of the shortcut whose keys equal the argument, or null when
     * none matches. distinctShortcuts holds at most one entry per combination, so the first match
     * is the only one.
     */
    public static String getLabel(KeyCombo keyCode)
    {
        // Linear scan that ends either with match set to the entry found or with match null once
        // the iterator runs out.
        Iterator iterator = distinctShortcuts.iterator();

        Object match;
        while (true)
        {
            if (!iterator.hasNext())
            {
                match = null;
                break;
            }

            Object candidate = iterator.next();
            if (Equality.areEqual(((Shortcut) candidate).keys, keyCode))
            {
                match = candidate;
                break;
            }
        }

        Shortcut shortcut = (Shortcut) match;
        String   label = null;
        if (shortcut != null)
        {
            label = shortcut.preset;
        }

        return label;
    }

    /**
     * Runs the same scan as getLabel but returns the entry's displayText() instead of its label
     * field. A null keyCode throws NullPointerException at the getClass call before any scanning.
     */
    public static String getDisplayText(KeyCombo keyCode)
    {
        keyCode.getClass();
        Iterator iterator = distinctShortcuts.iterator();

        Object match;
        while (true)
        {
            if (!iterator.hasNext())
            {
                match = null;
                break;
            }

            Object candidate = iterator.next();
            if (Equality.areEqual(((Shortcut) candidate).keys, keyCode))
            {
                match = candidate;
                break;
            }
        }

        Shortcut shortcut = (Shortcut) match;
        String   text = null;
        if (shortcut != null)
        {
            text = shortcut.displayText();
        }

        return text;
    }

    /**
     * Looks up by name instead of by key combination. A null name throws NullPointerException at
     * getClass, an unknown name returns null, and a known name returns what
     * StringResources.getString gives for its id.
     */
    public static String getLabelByName(String name)
    {
        name.getClass();
        Integer labelId = (Integer) shortcutsByName.get(name);
        return labelId != null ? StringResources.getString(labelId.intValue()) : null;
    }

    /**
     * Creates a standalone Shortcut with an empty string as its first constructor argument. It is
     * not added to distinctShortcuts or to any other table here, so the lookups never find it.
     */
    public static Shortcut newShortcut(String name, KeyCombo keyCombo)
    {
        return new Shortcut("", keyCombo, name);
    }
}
