/*
 * Stand-in for the Compose runtime's DisposableEffectImpl: runs the effect when it enters the
 * composition and disposes its result when it leaves (or when new keys replace it).
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.RememberObserver;

public final class RegistrationEffect implements RememberObserver {
    public final StateObserver effect;
    private DisposableEffectResult onDispose;

    public RegistrationEffect(StateObserver effect) {
        this.effect = effect;
    }

    @Override
    public final void onRemembered() {
        onDispose = (DisposableEffectResult) effect.invoke(new DisposableEffectScope());
    }

    @Override
    public final void onForgotten() {
        if (onDispose != null) {
            onDispose.dispose();
        }
        onDispose = null;
    }

    @Override
    public final void onAbandoned() {
    }
}
