/*
 * Stand-in for the Compose runtime state that a change-list writer shares with its composer: the
 * composition the changes belong to, and whether applying may record further changes.
 */
package unnamed;

import androidx.compose.runtime.Composition;

public final class WriterContext {
    public Composition owner;
    public boolean enabled = true;
}
