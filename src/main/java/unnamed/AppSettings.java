/*
 * Loads every user setting once, at construction, from the private "settings" SharedPreferences.
 * Each setting is held in a MutableState field, which the getters and setters read and write through
 * getValue and setValue. Enum settings are stored by constant name and resolved by exact name
 * match, with a fixed default for a missing or unknown name. Booleans and the toolbar position use
 * the SharedPreferences defaults instead. Key bindings and gestures become insertion-ordered maps
 * with one entry per enum constant, and shortcuts are parsed from a JSON array. The setters update
 * the in-memory field first and then persist through a single editor apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import app.jallatia.JallaTiaApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.compose.runtime.MutableState;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppSettings {
    /**
     * Opened in the constructor and written by the setters; nothing in this class reloads the
     * fields from it after construction.
     */
    public final SharedPreferences prefs;

    /**
     * The getters cast getValue results, so each field must keep holding the type its setting
     * loads as.
     */
    public final MutableState displayMode;
    public final MutableState highPerformance;
    public final MutableState playMacAudio;
    public final MutableState touchMode;
    public final MutableState cursorSize;
    public final MutableState scrollSpeed;
    public final MutableState invertScroll;
    public final MutableState showStats;
    public final MutableState keyBindings;
    public final MutableState lastClarity;
    public final MutableState videoCodec;
    public final MutableState recordVideo;
    public final MutableState keyboardMode;
    public final MutableState autoKeyboard;
    public final MutableState coverCutout;
    public final MutableState sessionOrientation;
    public final MutableState toolbarEdge;
    public final MutableState toolbarPos;
    public final MutableState shortcuts;
    public final MutableState gestures;
    public final MutableState backgroundKeep;
    public final MutableState autoPip;
    public final MutableState standardQuality;
    public final MutableState appLock;

    public AppSettings(JallaTiaApp app) {
        Context context = app.getApplicationContext();
        // Side effect of construction: the application context is stored in a static field of
        // StringResources, before any setting is read.
        StringResources.appContext = context;
        this.prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Lookup pattern used for every enum setting: a missing key and a stored name that matches
        // no constant both yield the default, here FIT. For example, a stored "UNKNOWN" loads as
        // FIT.
        ClarityLevel clarityDefault;
        String displayMode = this.prefs.getString("displayMode", null);
        if (displayMode != null) {
            clarityDefault = null;
            for (ClarityLevel candidate : ClarityLevel.values()) {
                if (Equality.areEqual(candidate.name(), displayMode)) { clarityDefault = candidate; break; }
            }
            if (clarityDefault == null) clarityDefault = ClarityLevel.FIT;
        } else {
            clarityDefault = ClarityLevel.FIT;
        }
        this.displayMode = StateFlows.mutableStateOf(clarityDefault);

        // Absent booleans take the defaults written here: true for highPerformance and
        // playMacAudio.
        this.highPerformance = StateFlows.mutableStateOf(this.prefs.getBoolean("highPerformance", true));
        this.playMacAudio = StateFlows.mutableStateOf(this.prefs.getBoolean("playMacAudio", true));

        String touchMode = this.prefs.getString("touchMode", null);
        TouchMode touchModeDefault;
        if (touchMode != null) {
            touchModeDefault = null;
            for (TouchMode candidate : TouchMode.values()) {
                if (Equality.areEqual(candidate.name(), touchMode)) { touchModeDefault = candidate; break; }
            }
            // An unknown touch mode falls back to TRACKPAD, exactly like a missing one.
            if (touchModeDefault == null) touchModeDefault = TouchMode.TRACKPAD;
        } else {
            touchModeDefault = TouchMode.TRACKPAD;
        }
        this.touchMode = StateFlows.mutableStateOf(touchModeDefault);

        String cursorSize = this.prefs.getString("cursorSize", null);
        CursorSize cursorSizeDefault;
        if (cursorSize != null) {
            cursorSizeDefault = null;
            for (CursorSize candidate : CursorSize.values()) {
                if (Equality.areEqual(candidate.name(), cursorSize)) { cursorSizeDefault = candidate; break; }
            }
            // MEDIUM is the fallback here, and scrollSpeed below uses MEDIUM too.
            if (cursorSizeDefault == null) cursorSizeDefault = CursorSize.MEDIUM;
        } else {
            cursorSizeDefault = CursorSize.MEDIUM;
        }
        this.cursorSize = StateFlows.mutableStateOf(cursorSizeDefault);

        String scrollSpeed = this.prefs.getString("scrollSpeed", null);
        ScrollSpeed scrollSpeedDefault;
        if (scrollSpeed != null) {
            scrollSpeedDefault = null;
            for (ScrollSpeed candidate : ScrollSpeed.values()) {
                if (Equality.areEqual(candidate.name(), scrollSpeed)) { scrollSpeedDefault = candidate; break; }
            }
            if (scrollSpeedDefault == null) scrollSpeedDefault = ScrollSpeed.MEDIUM;
        } else {
            scrollSpeedDefault = ScrollSpeed.MEDIUM;
        }
        this.scrollSpeed = StateFlows.mutableStateOf(scrollSpeedDefault);

        // invertScroll and showStats both start false when never stored.
        this.invertScroll = StateFlows.mutableStateOf(this.prefs.getBoolean("invertScroll", false));
        this.showStats = StateFlows.mutableStateOf(this.prefs.getBoolean("showStats", false));

        // Capacity comes from MapsKt.mapCapacity over MappedKey.entries and is floored at 16 on
        // the next line. The LinkedHashMap then iterates in MappedKey.entries order.
        int keyCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(MappedKey.entries, 10));
        Map<MappedKey, KeyAction> keyBindings = new LinkedHashMap<>(keyCapacity < 16 ? 16 : keyCapacity);
        Iterator keyIterator = MappedKey.entries.iterator();
        while (keyIterator.hasNext()) {
            MappedKey key = (MappedKey) keyIterator.next();
            // Each key's action is stored under a preference name built from
            // "key." and the key's constant name.
            String stored = this.prefs.getString("key." + key.name(), null);
            KeyAction action = null;
            if (stored != null) {
                for (KeyAction candidate : KeyAction.values()) {
                    if (Equality.areEqual(candidate.name(), stored)) { action = candidate; break; }
                }
            }
            // Every MappedKey gets an entry, because a missing or unrecognized stored action
            // becomes PASS_THROUGH. The map therefore never lacks a key.
            if (action == null) action = KeyAction.PASS_THROUGH;
            keyBindings.put(key, action);
        }
        this.keyBindings = StateFlows.mutableStateOf(keyBindings);

        // Only clarity levels are remembered; anything else falls back to FIT
        String lastClarityStored = this.prefs.getString("lastClarity", null);
        ClarityLevel lastClarityLoaded = null;
        if (lastClarityStored != null) {
            for (ClarityLevel candidate : ClarityLevel.values()) {
                if (Equality.areEqual(candidate.name(), lastClarityStored)) { lastClarityLoaded = candidate; break; }
            }
        }
        // This matches setDisplayMode, which writes lastClarity only for modes that pass
        // isClarity. displayMode itself accepts any ClarityLevel.
        ClarityLevel lastClarityEffective = (lastClarityLoaded == null || !lastClarityLoaded.isClarity()) ? null : lastClarityLoaded;
        if (lastClarityEffective == null) lastClarityEffective = ClarityLevel.FIT;
        this.lastClarity = StateFlows.mutableStateOf(lastClarityEffective);

        String videoCodec = this.prefs.getString("videoCodec", null);
        CodecType videoCodecDefault;
        if (videoCodec != null) {
            videoCodecDefault = null;
            for (CodecType candidate : CodecType.values()) {
                if (Equality.areEqual(candidate.name(), videoCodec)) { videoCodecDefault = candidate; break; }
            }
            // H264 is the codec used when nothing valid is stored.
            if (videoCodecDefault == null) videoCodecDefault = CodecType.H264;
        } else {
            videoCodecDefault = CodecType.H264;
        }
        this.videoCodec = StateFlows.mutableStateOf(videoCodecDefault);

        this.recordVideo = StateFlows.mutableStateOf(this.prefs.getBoolean("recordVideo", false));

        String keyboardMode = this.prefs.getString("keyboardMode", null);
        KeyboardMode keyboardModeDefault;
        if (keyboardMode != null) {
            keyboardModeDefault = null;
            for (KeyboardMode candidate : KeyboardMode.values()) {
                if (Equality.areEqual(candidate.name(), keyboardMode)) { keyboardModeDefault = candidate; break; }
            }
            // A missing or unknown keyboard mode becomes PAN.
            if (keyboardModeDefault == null) keyboardModeDefault = KeyboardMode.PAN;
        } else {
            keyboardModeDefault = KeyboardMode.PAN;
        }
        this.keyboardMode = StateFlows.mutableStateOf(keyboardModeDefault);

        this.autoKeyboard = StateFlows.mutableStateOf(this.prefs.getBoolean("autoKeyboard", true));
        this.coverCutout = StateFlows.mutableStateOf(this.prefs.getBoolean("coverCutout", false));

        String sessionOrientation = this.prefs.getString("sessionOrientation", null);
        SessionOrientation sessionOrientationDefault;
        if (sessionOrientation != null) {
            sessionOrientationDefault = null;
            for (SessionOrientation candidate : SessionOrientation.values()) {
                if (Equality.areEqual(candidate.name(), sessionOrientation)) { sessionOrientationDefault = candidate; break; }
            }
            // Orientation falls back to LANDSCAPE.
            if (sessionOrientationDefault == null) sessionOrientationDefault = SessionOrientation.LANDSCAPE;
        } else {
            sessionOrientationDefault = SessionOrientation.LANDSCAPE;
        }
        this.sessionOrientation = StateFlows.mutableStateOf(sessionOrientationDefault);

        String toolbarEdge = this.prefs.getString("toolbarEdge", null);
        Edge toolbarEdgeDefault;
        if (toolbarEdge != null) {
            toolbarEdgeDefault = null;
            for (Edge candidate : Edge.values()) {
                if (Equality.areEqual(candidate.name(), toolbarEdge)) { toolbarEdgeDefault = candidate; break; }
            }
            // Toolbar edge falls back to TOP.
            if (toolbarEdgeDefault == null) toolbarEdgeDefault = Edge.TOP;
        } else {
            toolbarEdgeDefault = Edge.TOP;
        }
        this.toolbarEdge = StateFlows.mutableStateOf(toolbarEdgeDefault);

        // Read with getFloat, so no name lookup applies; the position defaults to 0.5f.
        this.toolbarPos = StateFlows.mutableStateOf(this.prefs.getFloat("toolbarPos", 0.5f));

        // Unparsable stored shortcuts fall back to the default table
        String rawShortcuts = this.prefs.getString("shortcuts", null);
        List<Shortcut> shortcutsList;
        if (rawShortcuts != null) {
            Object extracted;
            // Any Throwable from parsing the array or converting an element, including
            // JSONException, is captured as a Failure instead of propagating.
            try {
                JSONArray arr = new JSONArray(rawShortcuts);
                int length = arr.length();
                // Presized to the array length, so the converted elements are appended in stored
                // order.
                ArrayList<Shortcut> mapped = new ArrayList<Shortcut>(length);
                extracted = mapped;
                for (int index = 0; index < length; index++) {
                    JSONObject obj = arr.getJSONObject(index);
                    mapped.add(ConvertKt.shortcutFromJson(obj));
                }
            } catch (Throwable t) {
                extracted = new Failure(t);
            }
            // One bad element discards the whole list. For example, three stored entries where the
            // second fails conversion load as ShortcutTable.macKeyMappings, not as a partial list.
            List<Shortcut> result = extracted instanceof Failure ? null : (List<Shortcut>) extracted;
            shortcutsList = result != null ? result : ShortcutTable.macKeyMappings;
        } else {
            shortcutsList = ShortcutTable.macKeyMappings;
        }
        this.shortcuts = StateFlows.mutableStateOf(shortcutsList);

        // Gestures are stored as "none", "keyboard" or "keys:<mods>:<key>"
        int gestureCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(TapGesture.entries, 10));
        // Sized like keyBindings, with a floor of 16 and one entry per TapGesture in entries
        // order.
        Map<TapGesture, GestureBinding> gestures = new LinkedHashMap<>(gestureCapacity >= 16 ? gestureCapacity : 16);
        Iterator tapIterator = TapGesture.entries.iterator();
        while (tapIterator.hasNext()) {
            TapGesture tap = (TapGesture) tapIterator.next();
            // The preference name is "gesture." followed by the constant name.
            String encoded = this.prefs.getString("gesture." + tap.name(), null);
            GestureBinding decoded = null;
            if (encoded != null) {
                if (encoded.equals("none")) {
                    decoded = NoGesture.INSTANCE;
                } else if (encoded.equals("keyboard")) {
                    decoded = KeyboardGesture.INSTANCE;
                } else if (encoded.startsWith("keys:")) {
                    // After "keys:" is removed, the text is split on ':' and must yield exactly
                    // two pieces. For example, "keys:3:42" gives the pieces "3" and "42", while
                    // "keys:3" yields one piece and is rejected.
                    List<String> parts = StringsKt.split(StringsKt.removePrefix(encoded, "keys:"), new char[]{':'}, false, 0);
                    if (parts.size() != 2) {
                        parts = null;
                    }
                    KeyCombo combo = null;
                    if (parts != null) {
                        String modsText = parts.get(0);
                        String keyText = parts.get(1);
                        // Both pieces must parse as integers. A value such as "keys:ctrl:42"
                        // leaves combo null and falls through to the default.
                        Integer mods = StringsKt.toIntOrNull(modsText);
                        if (mods != null) {
                            int modsValue = mods;
                            Integer key = StringsKt.toIntOrNull(keyText);
                            if (key != null) {
                                int keyValue = key;
                                combo = new KeyCombo(modsValue, keyValue);
                            }
                        }
                    }
                    if (combo != null) {
                        decoded = new KeysGesture(combo);
                    }
                }
            }
            // A missing, malformed or unrecognized value takes what MapsKt.getValue returns
            // for this tap and GestureConfig.DEFAULT, so every TapGesture ends up with a value.
            if (decoded == null) {
                decoded = (GestureBinding) MapsKt.getValue(GestureConfig.DEFAULT, tap);
            }
            gestures.put(tap, decoded);
        }
        this.gestures = StateFlows.mutableStateOf(gestures);

        String backgroundKeepStored = this.prefs.getString("backgroundKeep", null);
        BackgroundKeep backgroundKeepDefault;
        if (backgroundKeepStored != null) {
            backgroundKeepDefault = null;
            for (BackgroundKeep candidate : BackgroundKeep.values()) {
                if (Equality.areEqual(candidate.name(), backgroundKeepStored)) { backgroundKeepDefault = candidate; break; }
            }
            // Keep-alive duration falls back to MIN_30.
            if (backgroundKeepDefault == null) backgroundKeepDefault = BackgroundKeep.MIN_30;
        } else {
            backgroundKeepDefault = BackgroundKeep.MIN_30;
        }
        this.backgroundKeep = StateFlows.mutableStateOf(backgroundKeepDefault);

        // autoPip defaults to true.
        this.autoPip = StateFlows.mutableStateOf(this.prefs.getBoolean("autoPip", true));

        String standardQuality = this.prefs.getString("standardQuality", null);
        StandardQuality standardQualityDefault;
        if (standardQuality != null) {
            standardQualityDefault = null;
            for (StandardQuality candidate : StandardQuality.values()) {
                if (Equality.areEqual(candidate.name(), standardQuality)) { standardQualityDefault = candidate; break; }
            }
            // Quality falls back to AUTO.
            if (standardQualityDefault == null) standardQualityDefault = StandardQuality.AUTO;
        } else {
            standardQualityDefault = StandardQuality.AUTO;
        }
        this.standardQuality = StateFlows.mutableStateOf(standardQualityDefault);

        // appLock defaults to false.
        this.appLock = StateFlows.mutableStateOf(this.prefs.getBoolean("appLock", false));
    }

    /**
     * The cast matches because the constructor stores a BackgroundKeep; the other getters rely on
     * the same pairing.
     */
    public BackgroundKeep getBackgroundKeep() { return (BackgroundKeep) this.backgroundKeep.getValue(); }

    public ClarityLevel getDisplayMode() { return (ClarityLevel) this.displayMode.getValue(); }

    public boolean getHighPerformance() { return ((Boolean) this.highPerformance.getValue()).booleanValue(); }

    public boolean getPlayMacAudio() { return ((Boolean) this.playMacAudio.getValue()).booleanValue(); }

    public StandardQuality getStandardQuality() { return (StandardQuality) this.standardQuality.getValue(); }

    public CodecType getVideoCodec() { return (CodecType) this.videoCodec.getValue(); }

    /**
     * displayMode is always written. lastClarity is updated in memory and in storage only when v
     * passes isClarity, so it keeps the most recent clarity mode; v must be non-null because
     * name() is called.
     */
    public void setDisplayMode(ClarityLevel v) {
        this.displayMode.setValue(v);
        // One editor carries both puts, so the single apply below persists displayMode and
        // lastClarity together.
        SharedPreferences.Editor editor = this.prefs.edit().putString("displayMode", v.name());
        if (v.isClarity()) {
            this.lastClarity.setValue(v);
            editor.putString("lastClarity", v.name());
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public void setShortcuts(List<Shortcut> list) {
        try {
            // The in-memory list is replaced before encoding starts. If encoding throws, the field
            // already holds the new list while the stored JSON is left unchanged.
            this.shortcuts.setValue(list);
            SharedPreferences.Editor editor = this.prefs.edit();
            JSONArray arr = new JSONArray();
            for (Shortcut shortcut : list) {
                // Each shortcut becomes an object with name, mods and key, plus preset only when
                // it is non-null. The constructor passes each stored object to
                // ConvertKt.shortcutFromJson.
                JSONObject named = new JSONObject().put("name", shortcut.getName());
                KeyCombo keys = shortcut.keys;
                JSONObject obj = named.put("mods", keys.mods).put("key", keys.key);
                String preset = shortcut.preset;
                if (preset != null) {
                    obj.put("preset", preset);
                }
                arr.put(obj);
            }
            editor.putString("shortcuts", arr.toString()).apply();
        } catch (Throwable t) {
            // sneakyThrow always throws, so this throw is never reached. It only lets the catch
            // block end without returning, and the original Throwable, checked or not, propagates
            // unwrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Every setting is stored as soon as its state changes, whoever wrote it (a settings control,
    // the toolbar drag): when a snapshot applies, the apply observer hands over the changed states.
    {
        androidx.compose.runtime.snapshots.Snapshot.Companion.registerApplyObserver((changed, snapshot) -> {
            storeChanged(changed);
            return kotlin.Unit.INSTANCE;
        });
    }

    // Writes the changed settings under the keys and in the forms that the constructor loads
    private void storeChanged(java.util.Set<?> changed) {
        if (this.prefs == null) {
            return;
        }
        MutableState[] states = {displayMode, highPerformance, playMacAudio, touchMode, cursorSize, scrollSpeed, invertScroll, showStats,
                lastClarity, videoCodec, recordVideo, keyboardMode, autoKeyboard, coverCutout, sessionOrientation, toolbarEdge, toolbarPos,
                backgroundKeep, autoPip, standardQuality, appLock};
        String[] keys = {"displayMode", "highPerformance", "playMacAudio", "touchMode", "cursorSize", "scrollSpeed", "invertScroll", "showStats",
                "lastClarity", "videoCodec", "recordVideo", "keyboardMode", "autoKeyboard", "coverCutout", "sessionOrientation", "toolbarEdge", "toolbarPos",
                "backgroundKeep", "autoPip", "standardQuality", "appLock"};
        SharedPreferences.Editor editor = this.prefs.edit();
        boolean any = false;
        for (int index = 0; index < states.length; index++) {
            if (!changed.contains(states[index])) {
                continue;
            }
            Object value = states[index].getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(keys[index], (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(keys[index], (Float) value);
            } else {
                editor.putString(keys[index], ((Enum) value).name());
            }
            any = true;
        }
        if (changed.contains(keyBindings)) {
            for (Map.Entry<MappedKey, KeyAction> entry : ((Map<MappedKey, KeyAction>) keyBindings.getValue()).entrySet()) {
                editor.putString("key." + entry.getKey().name(), entry.getValue().name());
            }
            any = true;
        }
        if (changed.contains(gestures)) {
            // "none", "keyboard" or "keys:<mods>:<key>", as the constructor decodes them
            for (Map.Entry<TapGesture, GestureBinding> entry : ((Map<TapGesture, GestureBinding>) gestures.getValue()).entrySet()) {
                GestureBinding binding = entry.getValue();
                String encoded = binding instanceof KeysGesture
                        ? "keys:" + ((KeysGesture) binding).keys.mods + ":" + ((KeysGesture) binding).keys.key
                        : binding instanceof KeyboardGesture ? "keyboard" : "none";
                editor.putString("gesture." + entry.getKey().name(), encoded);
            }
            any = true;
        }
        if (any) {
            editor.apply();
        }
        if (changed.contains(shortcuts)) {
            // The list is the state's own, so only the JSON is written again
            setShortcuts((List<Shortcut>) shortcuts.getValue());
        }
    }
}
