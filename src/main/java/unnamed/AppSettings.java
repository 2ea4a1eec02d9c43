/*
 * Loads every user setting once, at construction, from the private "settings" SharedPreferences.
 * Each setting is held in an i81 field, which the getters and setters read and write through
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    public final i81 displayMode;
    public final i81 highPerformance;
    public final i81 playMacAudio;
    public final i81 touchMode;
    public final i81 cursorSize;
    public final i81 scrollSpeed;
    public final i81 invertScroll;
    public final i81 showStats;
    public final i81 keyBindings;
    public final i81 lastClarity;
    public final i81 videoCodec;
    public final i81 recordVideo;
    public final i81 keyboardMode;
    public final i81 autoKeyboard;
    public final i81 coverCutout;
    public final i81 sessionOrientation;
    public final i81 toolbarEdge;
    public final i81 toolbarPos;
    public final i81 shortcuts;
    public final i81 gestures;
    public final i81 backgroundKeep;
    public final i81 autoPip;
    public final i81 standardQuality;
    public final i81 appLock;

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
                if (Checks.areEqual(candidate.name(), displayMode)) { clarityDefault = candidate; break; }
            }
            if (clarityDefault == null) clarityDefault = ClarityLevel.FIT;
        } else {
            clarityDefault = ClarityLevel.FIT;
        }
        this.displayMode = em1.v(clarityDefault);

        // Absent booleans take the defaults written here: true for highPerformance and
        // playMacAudio.
        this.highPerformance = em1.v(this.prefs.getBoolean("highPerformance", true));
        this.playMacAudio = em1.v(this.prefs.getBoolean("playMacAudio", true));

        String touchMode = this.prefs.getString("touchMode", null);
        TouchMode touchModeDefault;
        if (touchMode != null) {
            touchModeDefault = null;
            for (TouchMode candidate : TouchMode.values()) {
                if (Checks.areEqual(candidate.name(), touchMode)) { touchModeDefault = candidate; break; }
            }
            // An unknown touch mode falls back to TRACKPAD, exactly like a missing one.
            if (touchModeDefault == null) touchModeDefault = TouchMode.TRACKPAD;
        } else {
            touchModeDefault = TouchMode.TRACKPAD;
        }
        this.touchMode = em1.v(touchModeDefault);

        String cursorSize = this.prefs.getString("cursorSize", null);
        CursorSize cursorSizeDefault;
        if (cursorSize != null) {
            cursorSizeDefault = null;
            for (CursorSize candidate : CursorSize.values()) {
                if (Checks.areEqual(candidate.name(), cursorSize)) { cursorSizeDefault = candidate; break; }
            }
            // MEDIUM is the fallback here, and scrollSpeed below uses MEDIUM too.
            if (cursorSizeDefault == null) cursorSizeDefault = CursorSize.MEDIUM;
        } else {
            cursorSizeDefault = CursorSize.MEDIUM;
        }
        this.cursorSize = em1.v(cursorSizeDefault);

        String scrollSpeed = this.prefs.getString("scrollSpeed", null);
        ScrollSpeed scrollSpeedDefault;
        if (scrollSpeed != null) {
            scrollSpeedDefault = null;
            for (ScrollSpeed candidate : ScrollSpeed.values()) {
                if (Checks.areEqual(candidate.name(), scrollSpeed)) { scrollSpeedDefault = candidate; break; }
            }
            if (scrollSpeedDefault == null) scrollSpeedDefault = ScrollSpeed.MEDIUM;
        } else {
            scrollSpeedDefault = ScrollSpeed.MEDIUM;
        }
        this.scrollSpeed = em1.v(scrollSpeedDefault);

        // invertScroll and showStats both start false when never stored.
        this.invertScroll = em1.v(this.prefs.getBoolean("invertScroll", false));
        this.showStats = em1.v(this.prefs.getBoolean("showStats", false));

        // Capacity comes from ArrayMaps.mapCapacity over MappedKey.entries and is floored at 16 on
        // the next line. The LinkedHashMap then iterates in MappedKey.entries order.
        int keyCapacity = ArrayMaps.mapCapacity(xm.asCollection(MappedKey.entries));
        Map<MappedKey, KeyAction> keyBindings = new LinkedHashMap<>(keyCapacity < 16 ? 16 : keyCapacity);
        EntryIterator keyIterator = new EntryIterator(MappedKey.entries, (byte) 0);
        while (keyIterator.hasNext()) {
            MappedKey key = (MappedKey) keyIterator.next();
            // Each key's action is stored under a preference name that h4.concat builds from
            // "key." and the key's constant name.
            String stored = this.prefs.getString(h4.concat("key.", key.name()), null);
            KeyAction action = null;
            if (stored != null) {
                for (KeyAction candidate : KeyAction.values()) {
                    if (Checks.areEqual(candidate.name(), stored)) { action = candidate; break; }
                }
            }
            // Every MappedKey gets an entry, because a missing or unrecognized stored action
            // becomes PASS_THROUGH. The map therefore never lacks a key.
            if (action == null) action = KeyAction.PASS_THROUGH;
            keyBindings.put(key, action);
        }
        this.keyBindings = em1.v(keyBindings);

        // Only clarity levels are remembered; anything else falls back to FIT
        String lastClarityStored = this.prefs.getString("lastClarity", null);
        ClarityLevel lastClarityLoaded = null;
        if (lastClarityStored != null) {
            for (ClarityLevel candidate : ClarityLevel.values()) {
                if (Checks.areEqual(candidate.name(), lastClarityStored)) { lastClarityLoaded = candidate; break; }
            }
        }
        // This matches setDisplayMode, which writes lastClarity only for modes that pass
        // isClarity. displayMode itself accepts any ClarityLevel.
        ClarityLevel lastClarityEffective = (lastClarityLoaded == null || !lastClarityLoaded.isClarity()) ? null : lastClarityLoaded;
        if (lastClarityEffective == null) lastClarityEffective = ClarityLevel.FIT;
        this.lastClarity = em1.v(lastClarityEffective);

        String videoCodec = this.prefs.getString("videoCodec", null);
        CodecType videoCodecDefault;
        if (videoCodec != null) {
            videoCodecDefault = null;
            for (CodecType candidate : CodecType.values()) {
                if (Checks.areEqual(candidate.name(), videoCodec)) { videoCodecDefault = candidate; break; }
            }
            // H264 is the codec used when nothing valid is stored.
            if (videoCodecDefault == null) videoCodecDefault = CodecType.H264;
        } else {
            videoCodecDefault = CodecType.H264;
        }
        this.videoCodec = em1.v(videoCodecDefault);

        this.recordVideo = em1.v(this.prefs.getBoolean("recordVideo", false));

        String keyboardMode = this.prefs.getString("keyboardMode", null);
        KeyboardMode keyboardModeDefault;
        if (keyboardMode != null) {
            keyboardModeDefault = null;
            for (KeyboardMode candidate : KeyboardMode.values()) {
                if (Checks.areEqual(candidate.name(), keyboardMode)) { keyboardModeDefault = candidate; break; }
            }
            // A missing or unknown keyboard mode becomes PAN.
            if (keyboardModeDefault == null) keyboardModeDefault = KeyboardMode.PAN;
        } else {
            keyboardModeDefault = KeyboardMode.PAN;
        }
        this.keyboardMode = em1.v(keyboardModeDefault);

        this.autoKeyboard = em1.v(this.prefs.getBoolean("autoKeyboard", true));
        this.coverCutout = em1.v(this.prefs.getBoolean("coverCutout", false));

        String sessionOrientation = this.prefs.getString("sessionOrientation", null);
        SessionOrientation sessionOrientationDefault;
        if (sessionOrientation != null) {
            sessionOrientationDefault = null;
            for (SessionOrientation candidate : SessionOrientation.values()) {
                if (Checks.areEqual(candidate.name(), sessionOrientation)) { sessionOrientationDefault = candidate; break; }
            }
            // Orientation falls back to LANDSCAPE.
            if (sessionOrientationDefault == null) sessionOrientationDefault = SessionOrientation.LANDSCAPE;
        } else {
            sessionOrientationDefault = SessionOrientation.LANDSCAPE;
        }
        this.sessionOrientation = em1.v(sessionOrientationDefault);

        String toolbarEdge = this.prefs.getString("toolbarEdge", null);
        ToolbarEdge toolbarEdgeDefault;
        if (toolbarEdge != null) {
            toolbarEdgeDefault = null;
            for (ToolbarEdge candidate : ToolbarEdge.values()) {
                if (Checks.areEqual(candidate.name(), toolbarEdge)) { toolbarEdgeDefault = candidate; break; }
            }
            // Toolbar edge falls back to TOP.
            if (toolbarEdgeDefault == null) toolbarEdgeDefault = ToolbarEdge.TOP;
        } else {
            toolbarEdgeDefault = ToolbarEdge.TOP;
        }
        this.toolbarEdge = em1.v(toolbarEdgeDefault);

        // Read with getFloat, so no name lookup applies; the position defaults to 0.5f.
        this.toolbarPos = em1.v(this.prefs.getFloat("toolbarPos", 0.5f));

        // Unparsable stored shortcuts fall back to the default table
        String rawShortcuts = this.prefs.getString("shortcuts", null);
        List<Shortcut> shortcutsList;
        if (rawShortcuts != null) {
            Object extracted;
            // Any Throwable from parsing the array or converting an element, including
            // JSONException, is captured as a FailedResult instead of propagating.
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
                extracted = new FailedResult(t);
            }
            // One bad element discards the whole list. For example, three stored entries where the
            // second fails conversion load as ShortcutTable.macKeyMappings, not as a partial list.
            List<Shortcut> result = extracted instanceof FailedResult ? null : (List<Shortcut>) extracted;
            shortcutsList = result != null ? result : ShortcutTable.macKeyMappings;
        } else {
            shortcutsList = ShortcutTable.macKeyMappings;
        }
        this.shortcuts = em1.v(shortcutsList);

        // Gestures are stored as "none", "keyboard" or "keys:<mods>:<key>"
        int gestureCapacity = ArrayMaps.mapCapacity(xm.asCollection(TapGesture.entries));
        // Sized like keyBindings, with a floor of 16 and one entry per TapGesture in entries
        // order.
        Map<TapGesture, Defaults2> gestures = new LinkedHashMap<>(gestureCapacity >= 16 ? gestureCapacity : 16);
        EntryIterator tapIterator = new EntryIterator(TapGesture.entries, (byte) 0);
        while (tapIterator.hasNext()) {
            TapGesture tap = (TapGesture) tapIterator.next();
            // The preference name is "gesture." followed by the constant name.
            String encoded = this.prefs.getString("gesture." + tap.name(), null);
            Defaults2 decoded = null;
            if (encoded != null) {
                if (encoded.equals("none")) {
                    decoded = NoGesture.INSTANCE;
                } else if (encoded.equals("keyboard")) {
                    decoded = KeyboardGesture.INSTANCE;
                } else if (encoded.startsWith("keys:")) {
                    // After "keys:" is removed, the text is split on ':' and must yield exactly
                    // two pieces. For example, "keys:3:42" gives the pieces "3" and "42", while
                    // "keys:3" yields one piece and is rejected.
                    List<String> parts = StringOps.split(StringOps.removePrefix(encoded, "keys:"), new char[]{':'}, 6);
                    if (parts.size() != 2) {
                        parts = null;
                    }
                    KeyCombo combo = null;
                    if (parts != null) {
                        String modsText = parts.get(0);
                        String keyText = parts.get(1);
                        // Both pieces must parse as integers. A value such as "keys:ctrl:42"
                        // leaves combo null and falls through to the default.
                        Integer mods = NumberParsing.toIntOrNull(modsText);
                        if (mods != null) {
                            int modsValue = mods;
                            Integer key = NumberParsing.toIntOrNull(keyText);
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
            // A missing, malformed or unrecognized value takes what ArrayMaps.getOrDefault returns
            // for this tap and GestureConfig.DEFAULT, so every TapGesture ends up with a value.
            if (decoded == null) {
                decoded = (Defaults2) ArrayMaps.getOrDefault(tap, GestureConfig.DEFAULT);
            }
            gestures.put(tap, decoded);
        }
        this.gestures = em1.v(gestures);

        String backgroundKeepStored = this.prefs.getString("backgroundKeep", null);
        BackgroundKeep backgroundKeepDefault;
        if (backgroundKeepStored != null) {
            backgroundKeepDefault = null;
            for (BackgroundKeep candidate : BackgroundKeep.values()) {
                if (Checks.areEqual(candidate.name(), backgroundKeepStored)) { backgroundKeepDefault = candidate; break; }
            }
            // Keep-alive duration falls back to MIN_30.
            if (backgroundKeepDefault == null) backgroundKeepDefault = BackgroundKeep.MIN_30;
        } else {
            backgroundKeepDefault = BackgroundKeep.MIN_30;
        }
        this.backgroundKeep = em1.v(backgroundKeepDefault);

        // autoPip defaults to true.
        this.autoPip = em1.v(this.prefs.getBoolean("autoPip", true));

        String standardQuality = this.prefs.getString("standardQuality", null);
        StandardQuality standardQualityDefault;
        if (standardQuality != null) {
            standardQualityDefault = null;
            for (StandardQuality candidate : StandardQuality.values()) {
                if (Checks.areEqual(candidate.name(), standardQuality)) { standardQualityDefault = candidate; break; }
            }
            // Quality falls back to AUTO.
            if (standardQualityDefault == null) standardQualityDefault = StandardQuality.AUTO;
        } else {
            standardQualityDefault = StandardQuality.AUTO;
        }
        this.standardQuality = em1.v(standardQualityDefault);

        // appLock defaults to false.
        this.appLock = em1.v(this.prefs.getBoolean("appLock", false));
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
}
