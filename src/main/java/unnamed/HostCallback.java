/*
 * A saved host's menu actions in the home list, merged into one group picked by kind: kind 2 opens
 * the edit dialog on the host (the edit state holds the host being edited), kind 3 wakes the Mac
 * with a Wake-on-LAN packet, sent off the main thread (LambdaDispatcher kind 21 sends it and
 * reports the result).
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class HostCallback implements Task {
    public final Object first;
    public final Object second;
    public final byte kind;

    public HostCallback(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 2:
                ((MutableState) this.second).setValue((SavedHost) this.first);
                return Unit.INSTANCE;
            case 3: {
                LambdaDispatcher wake = new LambdaDispatcher((Context) this.first, (SavedHost) this.second, (byte) 21);
                NetworkUtils.EXECUTOR.execute(wake::invoke);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no host action of kind " + this.kind);
        }
    }
}
