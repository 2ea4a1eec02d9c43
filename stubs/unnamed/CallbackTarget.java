/*
 * Stand-in for a Compose-internal holder of a two-argument callback; a new callback replaces the
 * old one.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CallbackTarget {
    public Function2 callback;
}
