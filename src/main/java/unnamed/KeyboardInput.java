/*
 * Translates Android key events into keysyms sent through the SessionCallbacks sink, and types
 * strings or single keys with modifiers. handleKeyEvent routes each event one of three ways: keys
 * with an entry in bindings follow their KeyAction, other keys go through KeySymTable or their
 * Unicode character, and canceled releases of SPECIAL_KEYCODES are swallowed. translatedKeys links
 * each pressed keycode to the keysym it sent, so releases, auto-repeats and releaseKeys reuse it.
 * modifierState holds modifiers for the next sendKey only.
 */
package unnamed;

import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.List;
import java.util.Set;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * Turns Android key events into keysyms for the session (the main version's keyboard input; the
 * other version calls it KeyboardMapper). It records the keysym sent for each pressed keycode, so
 * the release sends that same keysym.
 */
public final class KeyboardInput {
    public final SessionCallbacks eventSink;
    /**
     * Android keycodes of bound keys now held down, used to drop auto-repeats and releases that
     * had no recorded press.
     */
    public final HashSet pressedKeys;
    /**
     * Keycode to KeyAction; empty by default, so every key then takes the table or Unicode path.
     */
    public Map bindings;
    /**
     * Logs every key event; on in debuggable builds.
     */
    public boolean debugLogging;
    /**
     * Keysyms of modifiers held for the next sendKey; observable Compose state, cleared after one
     * key.
     */
    public final SnapshotStateList modifierState;
    /**
     * Android keycode to the keysym sent on its press, so the release sends the same keysym even
     * if Shift changed meanwhile.
     */
    public final HashMap translatedKeys;

    /**
     * Compared against stored keysyms, not Android keycodes, to skip auto-repeat for these keys.
     */
    public static final Set MODIFIER_KEYCODES = SetsKt.setOf(new Integer[]{
        65505, 65506, 65507, 65508, 65513, 65514, 65515, 65516, 65509
    });

    /**
     * Android keycodes checked only on canceled releases, which are swallowed for these keys.
     */
    public static final Set SPECIAL_KEYCODES = SetsKt.setOf(new Integer[]{
        59, 60, 113, 114, 57, 58, 117, 118
    });

    public KeyboardInput(SessionCallbacks sink) {
        this.eventSink = sink;
        this.bindings = MapsKt.emptyMap();
        this.translatedKeys = new HashMap();
        this.pressedKeys = new HashSet();
        this.modifierState = new SnapshotStateList();
    }

    public static boolean isExternalKeyboard(KeyEvent event) {
        InputDevice device = event.getDevice();
        // All five checks must hold; a missing device or device id -1 counts as not physical.
        return device != null && !device.isVirtual() && device.supportsSource(257) && device.getKeyboardType() == 2 && event.getDeviceId() != -1;
    }

    public final boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        
        if (debugLogging) {
            int action = event.getAction();
            int repeatCount = event.getRepeatCount();
            int metaState = event.getMetaState();
            CharsKt.checkRadix(16);
            String metaHex = Integer.toString(metaState, 16);
            String deviceName = null;
            InputDevice device = event.getDevice();
            if (device != null) {
                deviceName = device.getName();
            }
            boolean isExternal = isExternalKeyboard(event);
            Log.d("JallaTiaKeys", "key " + keyCode + " action=" + action + " repeat=" + repeatCount + " meta=0x" + metaHex + " dev=" + deviceName + " physical=" + isExternal);
        }

        // System keys, and Back from a non-physical keyboard, are not handled here
        if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_APP_SWITCH || keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_POWER || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || (keyCode == KeyEvent.KEYCODE_BACK && !isExternalKeyboard(event))) {
            return false;
        }
        
        // Back on a physical keyboard acts as Escape
        if (keyCode == KeyEvent.KEYCODE_BACK && isExternalKeyboard(event)) {
            keyCode = KeyEvent.KEYCODE_ESCAPE;
        }
        
        // Events with device id -1 from a non-physical source are left to the system.
        if (!isExternalKeyboard(event) && event.getDeviceId() == -1) {
            return false;
        }
        
        // Only ACTION_DOWN counts as a press; every other action except ACTION_MULTIPLE is handled
        // as a release, and ACTION_MULTIPLE returns false.
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
        if (event.getAction() != KeyEvent.ACTION_MULTIPLE) {
            SessionCallbacks sink = this.eventSink;
            // Canceled releases of SPECIAL_KEYCODES skip sending and fall to the branches below.
            if (isDown || (event.getFlags() & KeyEvent.FLAG_CANCELED) == 0 || !SPECIAL_KEYCODES.contains(keyCode)) {
                KeyAction mapping = (KeyAction) this.bindings.get(keyCode);
                HashMap translated = this.translatedKeys;
                if (mapping != null) {
                    HashSet pressed = this.pressedKeys;
                    // A bound press acts only on its first event, repeat count 0; a bound release
                    // acts only if its press was recorded. Anything else is consumed silently.
                    if (!(isDown ? event.getRepeatCount() <= 0 : pressed.contains(keyCode))) {
                        return true;
                    }
                    Integer keyInt = keyCode;
                    if (isDown) {
                        pressed.add(keyInt);
                    } else {
                        pressed.remove(keyInt);
                    }
                    
                    // Dispatch depends on KeyAction declaration order. Reordering that enum
                    // changes which keysym each mapping sends.
                    switch (mapping.ordinal()) {
                        // This action consumes the key and sends nothing.
                        case 0:
                            return true;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            int mappedKey;
                            switch (mapping.ordinal()) {
                                case 1:
                                    mappedKey = 65515;
                                    break;
                                case 2:
                                    mappedKey = 65513;
                                    break;
                                case 3:
                                    mappedKey = 65507;
                                    break;
                                default:
                                    mappedKey = 65307;
                            }
                            
                            Integer keyCodeInt = keyCode;
                            if (isDown) {
                                // Recorded so the matching release, and releaseKeys, send the same
                                // keysym.
                                translated.put(keyCodeInt, mappedKey);
                            } else {
                                translated.remove(keyCodeInt);
                            }
                            sink.sendKeyEvent(mappedKey, isDown);
                            return true;
                        case 5:
                            // On press sends a full chord: holds 65507, taps 32, releases 65507;
                            // the release event sends nothing.
                            if (isDown) {
                                sink.sendKeyEvent(65507, true);
                                sink.sendKeyEvent(32, true);
                                sink.sendKeyEvent(32, false);
                                sink.sendKeyEvent(65507, false);
                                return true;
                            }
                            return true;
                        default:
                            Equality.noWhenBranchMatched();
                            return false;
                    }
                } else if (!isDown) {
                    // Unbound release: sends the keysym stored at its press; without one the event
                    // is not handled.
                    Integer mappedOut = (Integer) translated.remove(keyCode);
                    if (mappedOut != null) {
                        sink.sendKeyEvent(mappedOut, false);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (event.getRepeatCount() <= 0) {
                        // The table is tried first with the Shift state; the Unicode character is
                        // the fallback, and 0 means none.
                        Integer mappedKey = KeySymTable.lookup(keyCode, event.isShiftPressed());
                        if (mappedKey == null) {
                            int unicodeChar = event.getUnicodeChar(event.getMetaState());
                            Number unicodeNum = unicodeChar > 0 ? unicodeChar : null;
                            Integer transformedKey = null;
                            if (unicodeNum != null) {
                                int keySym = unicodeNum.intValue();
                                // Return and Tab get their own keysyms; characters outside printable Latin-1 are offset by 0x1000000
                                if (keySym == 10 || keySym == 13) {
                                    keySym = 65293;
                                } else if (keySym == 9) {
                                    keySym = 65289;
                                } else if ((32 > keySym || keySym >= 127) && (160 > keySym || keySym >= 256)) {
                                    // Example: 'é' is 233, inside 160 to 255, and is kept; '€' is
                                    // 8364 and becomes 16785580.
                                    keySym += 16777216;
                                }
                                transformedKey = keySym;
                            }
                            mappedKey = transformedKey;
                            if (mappedKey == null) {
                                return false;
                            }
                        }
                        // Stored before sending so the later release finds it.
                        translated.put(keyCode, mappedKey.intValue());
                        sink.sendKeyEvent(mappedKey.intValue(), true);
                        return true;
                    } else {
                        // Auto-repeat: re-press the key unless it is a modifier
                        Object mapped = translated.get(keyCode);
                        if (mapped != null) {
                            int keySym = (Integer) mapped;
                            if (!MODIFIER_KEYCODES.contains(keySym)) {
                                // A repeat is sent as a release and a new press of the same
                                // keysym; repeats with no stored keysym are still consumed.
                                sink.sendKeyEvent(keySym, false);
                                sink.sendKeyEvent(keySym, true);
                            }
                        }
                        return true;
                    }
                }
            } else if (bindings.get(keyCode) != null) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_META_LEFT || keyCode == KeyEvent.KEYCODE_META_RIGHT) {
                SessionController session = eventSink.session;
                // The notice is posted only once, guarded by captureNoticeShown on the session.
                if (session.captureNoticeShown) {
                    return true;
                }
                session.captureNoticeShown = true;
                session.mainHandler.post(new SessionRunnable(session, (byte) 10));
                return true;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a release for every keysym still recorded as pressed, then forgets both key sets;
     * unlike reset, modifierState is kept.
     */
    public final void releaseKeys() {
        HashMap translated = this.translatedKeys;
        Collection values = translated.values();
        Iterator iterator = values.iterator();
        
        while (iterator.hasNext()) {
            Integer keyVal = (Integer) iterator.next();
            int keySym = keyVal.intValue();
            this.eventSink.sendKeyEvent(keySym, false);
        }
        
        translated.clear();
        this.pressedKeys.clear();
    }

    /**
     * Forgets every pressed key and held modifier without sending releases, for a connection that
     * is gone.
     */
    public final void reset() {
        translatedKeys.clear();
        pressedKeys.clear();
        modifierState.clear();
    }

    public final void sendKey(int keySym, boolean shift) {
        SnapshotStateList modifierState = this.modifierState;
        // Held modifiers, plus Shift when requested, are pressed around the key
        List modifiersToActivate = CollectionsKt.plus(CollectionsKt.toList(modifierState),
                (Iterable) (shift ? CollectionsKt.listOf(65505) : CollectionsKt.emptyList()));
        Iterator iterator = modifiersToActivate.iterator();
        
        while (iterator.hasNext()) {
            Integer mod = (Integer) iterator.next();
            int modKey = mod.intValue();
            this.eventSink.sendKeyEvent(modKey, true);
        }
        
        this.eventSink.sendKeyEvent(keySym, true);
        this.eventSink.sendKeyEvent(keySym, false);
        
        Iterator reverseIter = CollectionsKt.asReversed(modifiersToActivate).iterator();
        while (true) {
            if (!reverseIter.hasNext()) {
                break;
            }
            Object prevMod = reverseIter.next();
            Integer modInt = (Integer) prevMod;
            int modKey = modInt.intValue();
            this.eventSink.sendKeyEvent(modKey, false);
        }
        
        // Held modifiers are one-shot: they apply to this key only.
        if (!modifierState.isEmpty()) {
            modifierState.clear();
        }
    }

    public final void typeAscii(String str) {
        int index = 0;
        int length = str.length();
        
        while (index < length) {
            int ch = str.charAt(index);
            boolean shouldShift = false;
            
            // Upper-case letters ('[' follows 'Z') and the listed symbols need Shift.
            if ('A' <= ch && ch < '[') {
                shouldShift = true;
            } else if (StringsKt.contains("~!@#$%^&*()_+{}|:\"<>?", (char) ch, false)) {
                shouldShift = true;
            }
            
            // Shift is dropped when 65505 is already held, since sendKey presses held modifiers
            // anyway. sendKey clears modifierState after each key, so held modifiers affect only
            // the first character.
            if (shouldShift && modifierState.contains(65505)) {
                shouldShift = false;
            }
            
            int keySym = ch;
            // Return and Tab get their own keysyms; characters outside printable Latin-1 are offset by 0x1000000
            if (keySym == 10 || keySym == 13) {
                keySym = 65293;
            } else if (keySym == 9) {
                keySym = 65289;
            } else if ((32 > keySym || keySym >= 127) && (160 > keySym || keySym >= 256)) {
                keySym += 16777216;
            }
            // Example: "Hi!" sends H with Shift, i without, and ! with Shift.
            this.sendKey(keySym, shouldShift);
            index++;
        }
    }
}
