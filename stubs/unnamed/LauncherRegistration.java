/*
 * Stand-in for the DisposableEffect body of androidx.activity.compose's
 * rememberLauncherForActivityResult (kind 0): registers the contract under the key with the
 * registry, puts the registration in the holder, and delivers each result to the newest onResult
 * (read from its rememberUpdatedState holder); disposing unregisters the key.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;

public final class LauncherRegistration implements StateObserver {
    public final LauncherHolder holder;
    public final ResultRegistry registry;
    public final String key;
    public final ResultContract contract;
    public final State onResult;
    public final byte kind;

    public LauncherRegistration(LauncherHolder holder, ResultRegistry registry, String key, ResultContract contract, State onResult, byte kind) {
        this.holder = holder;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.onResult = onResult;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope) {
        holder.registry = registry;
        holder.requestCode = registry.register(key, contract, result -> ((StateObserver) onResult.getValue()).invoke(result));
        return (DisposableEffectResult) () -> registry.unregister(key);
    }
}
