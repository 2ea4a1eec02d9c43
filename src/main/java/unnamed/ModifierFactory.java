/*
 * Process-wide hooks that R8 gathered in one static holder. messageFormatter turns a connection
 * error's kind and arguments into the text shown to the user; JallaTiaApp installs the app's own
 * (OffsetFactory kind 8) at startup, and TlsSocket falls back to the built-in English text while
 * none is installed.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ModifierFactory {
    public static Function2 messageFormatter;

    private ModifierFactory() {
    }
}
