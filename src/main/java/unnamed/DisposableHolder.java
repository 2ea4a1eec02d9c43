/*
 * Holds the given set of disposables as a Disposable, adding no behavior.
 */
package unnamed;

import java.util.Set;

public final class DisposableHolder implements Disposable {
    public final Set disposables;

    public DisposableHolder(final Set disposables) {
        this.disposables = disposables;
    }
}
