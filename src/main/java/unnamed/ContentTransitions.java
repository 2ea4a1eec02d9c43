/*
 * Transition specs of animated content, merged into one class and chosen by kind (main version
 * numbering): kind 24 fades the key-page label in as the old one fades out, as a content transform
 * (the enter transition paired with the exit transition).
 */
package unnamed;

import kotlin.Pair;

public final class ContentTransitions implements StateObserver {
    public final byte kind;

    public ContentTransitions(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope) {
        if (kind != 24) {
            throw new IllegalStateException("ContentTransitions kind " + kind);
        }
        // Both fades take the default spec (mask bit 0)
        return new Pair(Transitions.fadeIn(null, 1), Transitions.fadeOut(null, 1));
    }
}
