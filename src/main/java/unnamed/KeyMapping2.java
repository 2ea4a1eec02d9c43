/*
 * Maps integer key codes to keysym integers. toKeySym tries a fixed switch first, then four
 * numeric ranges, then the punctuation table, and stops at the first hit; preferShiftVariant only
 * matters for the letter range, the digit row and the table, which carry two choices each.
 */
package unnamed;

import java.util.Map;

public abstract class KeyMapping2 {

    /**
     * Each entry maps a key code to two characters; toKeySym takes field f of the inner Pair when
     * preferShiftVariant is set and field b otherwise, and reaches this table only after every
     * switch case and range has missed.
     */
    public static final Map keyCodeToKeySym = CollectionUtils3.T(new Pair[]{new Pair(69, new Pair('-', '_')), new Pair(70, new Pair('=', '+')), new Pair(71, new Pair('[', '{')), new Pair(72, new Pair(']', '}')), new Pair(73, new Pair('\\', '|')), new Pair(74, new Pair(';', ':')), new Pair(75, new Pair('\'', '\"')), new Pair(68, new Pair('`', '~')), new Pair(55, new Pair(',', '<')), new Pair(56, new Pair('.', '>')), new Pair(76, new Pair('/', '?')), new Pair(154, new Pair('/', '/')), new Pair(155, new Pair('*', '*')), new Pair(156, new Pair('-', '-')), new Pair(157, new Pair('+', '+')), new Pair(158, new Pair('.', '.')), new Pair(159, new Pair(',', ',')), new Pair(161, new Pair('=', '='))});

    // Translates a key code into a keysym; returns null when the key code has no mapping.
    public static Integer toKeySym(int KeyCode, boolean preferShiftVariant) {
        // These cases win over everything below; 66 and 160 give the same value, 65293.
        switch (KeyCode) {
            case 66:
                return 65293;
            case 67:
                return 65288;
            case 92:
                return 65365;
            case 93:
                return 65366;
            case 117:
                return 65515;
            case 118:
                return 65516;
            case 160:
                return 65293;
            case 19:
                return 65362;
            case 20:
                return 65364;
            case 21:
                return 65361;
            case 22:
                return 65363;
            case 57:
                return 65513;
            case 58:
                return 65514;
            case 59:
                return 65505;
            case 60:
                return 65506;
            case 61:
                return 65289;
            case 62:
                return 32;
            case 111:
                return 65307;
            case 112:
                return 65535;
            case 113:
                return 65507;
            case 114:
                return 65508;
            case 115:
                return 65509;
            case 122:
                return 65360;
            case 123:
                return 65367;
            case 124:
                return 65379;
            default:
                break;
        }
        if (131 <= KeyCode && KeyCode < 143) {
            // A run of 12 codes: 131 gives 65470 and 142 gives 65481.
            return KeyCode + 65339;
        }
        if (29 <= KeyCode && KeyCode < 55) {
            // Shifted 29 gives 65 and unshifted 29 gives 97; 54 gives 90 or 122.
            return preferShiftVariant ? KeyCode + 36 : KeyCode + 68;
        }
        if (7 <= KeyCode && KeyCode < 17) {
            // The (KeyCode + 2) % 10 index lines code 7 up with position 9, so 7 gives '0' or ')',
            // and 8 gives '1' or '!'.
            char symbol = (preferShiftVariant ? "!@#$%^&*()" : "1234567890").charAt((KeyCode + 2) % 10);
            int keySym = 65293;
            if (symbol != '\n' && symbol != '\r') {
                if (symbol == '\t') {
                    keySym = 65289;
                } else if (' ' <= symbol && symbol < '\u007f' || '\u00a0' <= symbol && symbol < '\u0100') {
                    keySym = symbol;
                } else {
                    keySym = symbol + 16777216;
                }
            }
            return keySym;
        }
        if (144 <= KeyCode && KeyCode < 154) {
            // Codes 144 to 153 give 48 to 57, the character codes of '0' to '9'.
            return KeyCode - 96;
        }
        Pair pair = (Pair) keyCodeToKeySym.get(KeyCode);
        if (pair != null) {
            char symbol = (Character) (preferShiftVariant ? pair.f : pair.b);
            int keySym = 65293;
            if (symbol != '\n' && symbol != '\r') {
                if (symbol == '\t') {
                    keySym = 65289;
                } else if (' ' <= symbol && symbol < '\u007f' || '\u00a0' <= symbol && symbol < '\u0100') {
                    keySym = symbol;
                } else {
                    keySym = symbol + 16777216;
                }
            }
            return keySym;
        }
        return null;
    }
}
