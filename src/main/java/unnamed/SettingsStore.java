/*
 * Reads the app settings from the private SharedPreferences file "settings" once, at construction,
 * and holds each in an observable state holder made by Launcher.stateOf. Missing or unreadable
 * values fall back to defaults. Enum settings are stored by constant name, and key mappings and
 * gesture actions each use one prefixed entry per enum constant. Shortcuts are stored as a JSON
 * array. The getters read the holders' current values. setDisplayMode and setShortcuts update the
 * holder first and then persist the change, so the holder already has the new value when the write
 * is queued.
 */
package unnamed;

import android.content.SharedPreferences;

import app.jallatia.JallaTiaApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsStore {
    public final OptionSetting autoKeyboard;
    public final OptionSetting autoPip;
    public final OptionSetting backgroundKeep;
    public final OptionSetting coverCutout;
    public final OptionSetting cursorSize;
    /**
     * Backs every read in the constructor and the writes in the two setters.
     */
    public final SharedPreferences prefs;
    public final OptionSetting displayMode;
    public final OptionSetting highPerformance;
    public final OptionSetting playMacAudio;
    public final OptionSetting touchMode;
    public final OptionSetting scrollSpeed;
    public final OptionSetting invertScroll;
    public final OptionSetting showStats;
    public final OptionSetting keyMap;
    public final OptionSetting lastClarity;
    public final OptionSetting videoCodec;
    public final OptionSetting recordVideo;
    public final OptionSetting keyboardMode;
    public final OptionSetting toolbarEdge;
    public final OptionSetting toolbarPos;
    public final OptionSetting shortcuts;
    public final OptionSetting gestures;
    public final OptionSetting standardQuality;
    public final OptionSetting appLock;

    public SettingsStore(JallaTiaApp jallaTiaApp) {
        // Mode 0 is the private mode, so only this app can open the file.
        this.prefs = jallaTiaApp.getSharedPreferences("settings", 0);
        String string = this.prefs.getString("displayMode", null);
        // A stored name that matches no constant falls back to FIT instead of throwing.
        this.displayMode = Launcher.stateOf(enumOrDefault(DisplayMode.values(), string, DisplayMode.FIT));
        this.highPerformance = Launcher.stateOf(this.prefs.getBoolean("highPerformance", true));
        this.playMacAudio = Launcher.stateOf(this.prefs.getBoolean("playMacAudio", true));
        String string2 = this.prefs.getString("touchMode", null);
        this.touchMode = Launcher.stateOf(enumOrDefault(TouchMode.values(), string2, TouchMode.TRACKPAD));
        String string3 = this.prefs.getString("cursorSize", null);
        this.cursorSize = Launcher.stateOf(enumOrDefault(CursorSize.values(), string3, CursorSize.MEDIUM));
        String string4 = this.prefs.getString("scrollSpeed", null);
        this.scrollSpeed = Launcher.stateOf(enumOrDefault(ScrollSpeed.values(), string4, ScrollSpeed.MEDIUM));
        this.invertScroll = Launcher.stateOf(this.prefs.getBoolean("invertScroll", false));
        this.showStats = Launcher.stateOf(this.prefs.getBoolean("showStats", false));
        EnumEntryList keyEntries = RemappableKey.entries;
        int keyCapacity = CollectionUtils3.mapCapacity(CollectionUtils.sizeOrDefault(keyEntries));
        // The capacity comes from mapCapacity of the entry count and is raised to at least 16.
        // Entries go in following the iteration order of entries, and the LinkedHashMap iterates
        // them in that order.
        Map keyMappings = new LinkedHashMap(keyCapacity < 16 ? 16 : keyCapacity);
        EntryIterator it = new EntryIterator(keyEntries, (byte) 0);
        while (it.hasNext()) {
            Object next = it.next();
            RemappableKey key = (RemappableKey) next;
            // Each key has its own preference named "key." followed by the constant's name, and
            // defaults to PASS_THROUGH.
            String string5 = this.prefs.getString(ObjectUtil.concatTwo("key.", key.name()), null);
            keyMappings.put(next, enumOrDefault(KeyMapping.values(), string5, KeyMapping.PASS_THROUGH));
        }
        // The map holds one entry for each RemappableKey constant, even when nothing is stored.
        this.keyMap = Launcher.stateOf(keyMappings);
        String string6 = this.prefs.getString("lastClarity", null);
        DisplayMode clarity = enumOrDefault(DisplayMode.values(), string6, DisplayMode.FIT);
        // Only clarity modes are remembered here; anything else falls back to FIT.
        this.lastClarity = Launcher.stateOf(clarity.isClarityMode() ? clarity : DisplayMode.FIT);
        String string7 = this.prefs.getString("videoCodec", null);
        this.videoCodec = Launcher.stateOf(enumOrDefault(VideoCodec.values(), string7, VideoCodec.H264));
        this.recordVideo = Launcher.stateOf(this.prefs.getBoolean("recordVideo", false));
        String string8 = this.prefs.getString("keyboardMode", null);
        this.keyboardMode = Launcher.stateOf(enumOrDefault(ScaleMode.values(), string8, ScaleMode.PAN));
        this.autoKeyboard = Launcher.stateOf(this.prefs.getBoolean("autoKeyboard", true));
        this.coverCutout = Launcher.stateOf(this.prefs.getBoolean("coverCutout", false));
        String string9 = this.prefs.getString("toolbarEdge", null);
        this.toolbarEdge = Launcher.stateOf(enumOrDefault(Edge.values(), string9, Edge.TOP));
        // Stored as a float, with 0.5 when absent.
        this.toolbarPos = Launcher.stateOf(Float.valueOf(this.prefs.getFloat("toolbarPos", 0.5f)));
        String string10 = this.prefs.getString("shortcuts", null);
        // An absent value gives the default list. A stored value that fails to decode gives an
        // empty list, not the defaults.
        this.shortcuts = Launcher.stateOf(string10 != null ? decodeShortcuts(string10) : ShortcutDefaults.DEFAULT_LIST);
        EnumEntryList gestureEntries = Gesture.entries;
        int gestureCapacity = CollectionUtils3.mapCapacity(CollectionUtils.sizeOrDefault(gestureEntries));
        Map gestureActions = new LinkedHashMap(gestureCapacity >= 16 ? gestureCapacity : 16);
        EntryIterator it2 = new EntryIterator(gestureEntries, (byte) 0);
        while (it2.hasNext()) {
            Object next2 = it2.next();
            Gesture gesture = (Gesture) next2;
            // The values "none" and "keyboard" map to singleton actions, and values starting with
            // "keys:" map to a key combination.
            String stored = this.prefs.getString("gesture." + gesture.name(), null);
            Object action;
            if (stored == null) {
                action = null;
            } else if (stored.equals("none")) {
                action = NoGestureAction.INSTANCE;
            } else if (stored.equals("keyboard")) {
                action = KeyboardGestureAction.INSTANCE;
            } else if (stored.startsWith("keys:")) {
                // Stored as "keys:<modifiers>:<keyCode>".
                List parts = StringUtil.split(StringUtil.removePrefix(stored, "keys:"), new char[]{':'}, 6);
                KeyCombo combo = null;
                // Exactly two parts, both parsing as integers, are needed. Any other shape leaves
                // combo null.
                if (parts.size() == 2) {
                    Integer modifiers = NumberUtil.toIntOrNull((String) parts.get(0));
                    if (modifiers != null) {
                        Integer keyCode = NumberUtil.toIntOrNull((String) parts.get(1));
                        if (keyCode != null) {
                            combo = new KeyCombo(modifiers.intValue(), keyCode.intValue());
                        }
                    }
                }
                action = combo != null ? new KeyComboAction(combo) : null;
            } else {
                action = null;
            }
            // Unrecognised or malformed values fall back to the gesture's entry in
            // GestureActionDefaults.
            if (action == null) {
                action = (GestureAction) CollectionUtils3.getValue(gesture, GestureActionDefaults.DEFAULTS);
            }
            gestureActions.put(next2, action);
        }
        this.gestures = Launcher.stateOf(gestureActions);
        String string11 = this.prefs.getString("backgroundKeep", null);
        this.backgroundKeep = Launcher.stateOf(enumOrDefault(BackgroundKeep.values(), string11, BackgroundKeep.MIN_30));
        this.autoPip = Launcher.stateOf(this.prefs.getBoolean("autoPip", true));
        String string12 = this.prefs.getString("standardQuality", null);
        this.standardQuality = Launcher.stateOf(enumOrDefault(StandardQuality.values(), string12, StandardQuality.AUTO));
        this.appLock = Launcher.stateOf(this.prefs.getBoolean("appLock", false));
    }

    public final BackgroundKeep getBackgroundKeep() {
        // Each getter returns the holder's current value, cast to the type the constructor stored
        // there.
        return (BackgroundKeep) this.backgroundKeep.getValue();
    }

    public final DisplayMode getDisplayMode() {
        return (DisplayMode) this.displayMode.getValue();
    }

    public final boolean getHighPerformance() {
        return ((Boolean) this.highPerformance.getValue()).booleanValue();
    }

    public final boolean getPlayMacAudio() {
        return ((Boolean) this.playMacAudio.getValue()).booleanValue();
    }

    public final VideoCodec getVideoCodec() {
        return (VideoCodec) this.videoCodec.getValue();
    }

    public final void setDisplayMode(DisplayMode displayMode) {
        this.displayMode.setValue(displayMode);
        // Both keys go into one editor, so displayMode and lastClarity are committed together, and
        // apply writes them asynchronously.
        SharedPreferences.Editor editorEdit = this.prefs.edit();
        editorEdit.putString("displayMode", displayMode.name());
        // Non-clarity modes leave lastClarity unchanged, so it keeps the last clarity mode set
        // here or loaded at construction.
        if (displayMode.isClarityMode()) {
            this.lastClarity.setValue(displayMode);
            editorEdit.putString("lastClarity", displayMode.name());
        }
        editorEdit.apply();
    }

    public final void setShortcuts(List<Shortcut> shortcuts) {
        this.shortcuts.setValue(shortcuts);
        SharedPreferences.Editor editorEdit = this.prefs.edit();
        JSONArray jSONArray = new JSONArray();
        try {
            // Each shortcut becomes an object with name, mods and key, the same shape
            // decodeShortcuts reads back.
            for (Shortcut shortcut : shortcuts) {
                JSONObject json = new JSONObject().put("name", shortcut.name);
                KeyCombo combo = shortcut.combo;
                jSONArray.put(json.put("mods", combo.modifiers).put("key", combo.keyCode));
            }
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked. The throw here only lets the call end the
            // method, since sneakyThrow never returns normally.
            throw sneakyThrow(e);
        }
        String string = jSONArray.toString();
        string.getClass();
        editorEdit.putString("shortcuts", string).apply();
    }

    /**
     * A missing name becomes the empty string that optString returns, and a missing mods or key
     * becomes 0 through optInt.
     */
    private static List decodeShortcuts(String str) {
        Object result;
        try {
            JSONArray jSONArray = new JSONArray(str);
            int length = jSONArray.length();
            ArrayList arrayList = new ArrayList(length);
            result = arrayList;
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                jSONObject.getClass();
                arrayList.add(new Shortcut(Objects.requireNonNull(jSONObject.optString("name")),
                        new KeyCombo(jSONObject.optInt("mods"), jSONObject.optInt("key"))));
            }
        } catch (Throwable th) {
            // Any throwable, such as an element that is not an object, discards every shortcut
            // decoded so far, and the method returns EmptyList.
            result = new Failure(th);
        }
        return (List) (result instanceof Failure ? EmptyList.INSTANCE : result);
    }

    // Returns the constant whose name matches, or the fallback when the name is missing or unknown.
    private static <E extends Enum<E>> E enumOrDefault(E[] values, String name, E fallback) {
        if (name == null) {
            return fallback;
        }
        // Scans the constants in declaration order and returns the first whose name matches.
        for (E value : values) {
            if (Cache.areEqual(value.name(), name)) {
                return value;
            }
        }
        return fallback;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the check from this cast, so a checked exception propagates
        // while the call site infers T as unchecked.
        throw (T) thrown;
    }
}
