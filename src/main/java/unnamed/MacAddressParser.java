/*
 * Reads a MAC address as the host form takes it: six pairs of hex digits separated by colons,
 * dashes or dots, or twelve digits with nothing between them. Anything else gives null.
 */
package unnamed;

public final class MacAddressParser {
    private MacAddressParser() {
    }

    public static byte[] parse(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder(12);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.digit(c, 16) >= 0) {
                digits.append(c);
            } else if (c != ':' && c != '-' && c != '.' && c != ' ') {
                return null;
            }
        }
        if (digits.length() != 12) {
            return null;
        }
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return mac;
    }
}
