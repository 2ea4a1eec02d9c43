/*
 * Splits the address text a person types into host and port: "mac.local:5901", "[fe80::1]:5900",
 * a bare IPv6 address (more than one colon, so no port) or a plain name. The port is null when the
 * text has none or it is not a number.
 */
package unnamed;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class HostAddress {
    private HostAddress() {
    }

    public static Pair<String, Integer> parse(String text) {
        String trimmed = text.trim();
        if (trimmed.startsWith("[")) {
            int close = trimmed.indexOf(']');
            if (close > 0) {
                String rest = trimmed.substring(close + 1);
                Integer port = rest.startsWith(":") ? StringsKt.toIntOrNull(rest.substring(1)) : null;
                return new Pair<>(trimmed.substring(1, close), port);
            }
        }
        int colon = trimmed.indexOf(':');
        if (colon >= 0 && colon == trimmed.lastIndexOf(':')) {
            return new Pair<>(trimmed.substring(0, colon), StringsKt.toIntOrNull(trimmed.substring(colon + 1)));
        }
        return new Pair<>(trimmed, null);
    }
}
