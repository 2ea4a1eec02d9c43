/*
 * Formats one pasteboard flavour, a (UTI, bytes) pair, for the log: kind 20 gives "uti(n B)".
 */
package unnamed;

import kotlin.Pair;

public final class FlavourFormatter implements StateObserver<Object, CharSequence> {
    public final byte kind;

    public FlavourFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object item) {
        switch (kind) {
            case 20:
                Pair flavour = (Pair) item;
                return flavour.getFirst() + "(" + ((byte[]) flavour.getSecond()).length + " B)";
            default:
                throw new IllegalStateException("no formatter of kind " + kind);
        }
    }
}
