/*
 * Names of the keys that a gesture or shortcut can send, by key code. A code is what the Mac is
 * sent: a character's own code for letters, digits and symbols, an X11 keysym for the keys that
 * carry no character. NAMES holds the named keys in the order the key picker lists them; nameOf
 * also names the characters and F1 to F12, and gives null for a code it does not know.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Locale;

public final class KeyNames {
    public static final LinkedHashMap<Integer, String> NAMES = new LinkedHashMap<>();

    // F1 is keysym 0xFFBE; F1 to F12 follow it in order
    private static final int F1 = 0xFFBE;

    static {
        NAMES.put(0xFF0D, "\u21a9 Return");
        NAMES.put(0xFF09, "\u21e5 Tab");
        NAMES.put(0x20, "Space");
        NAMES.put(0xFF08, "\u232b Delete");
        NAMES.put(0xFFFF, "\u2326 Forward Delete");
        NAMES.put(0xFF1B, "\u238b Escape");
        NAMES.put(0xFF51, "\u2190 Left");
        NAMES.put(0xFF53, "\u2192 Right");
        NAMES.put(0xFF52, "\u2191 Up");
        NAMES.put(0xFF54, "\u2193 Down");
        NAMES.put(0xFF50, "\u2196 Home");
        NAMES.put(0xFF57, "\u2198 End");
        NAMES.put(0xFF55, "\u21de Page Up");
        NAMES.put(0xFF56, "\u21df Page Down");
    }

    private KeyNames() {
    }

    public static String nameOf(int code) {
        String name = NAMES.get(code);
        if (name != null) {
            return name;
        }
        if (code >= F1 && code < F1 + 12) {
            return "F" + (code - F1 + 1);
        }
        // Printable characters name themselves; letters as the key cap shows them
        if (code > 0x20 && code < 0x7F) {
            return String.valueOf((char) code).toUpperCase(Locale.ROOT);
        }
        return null;
    }
}
