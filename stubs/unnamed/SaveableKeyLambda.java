/*
 * Stand-in for androidx.activity.compose's registry key factory (kind 1): a new random key for a
 * launcher's registration, made once and kept by rememberSaveable.
 */
package unnamed;

import java.util.UUID;

public final class SaveableKeyLambda implements Task {
    public final byte kind;

    public SaveableKeyLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return UUID.randomUUID().toString();
    }
}
