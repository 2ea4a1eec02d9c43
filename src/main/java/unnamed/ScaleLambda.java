/*
 * The graphics layer of a shortcut key (kind 3, main version numbering): the key drawn at its
 * animated press scale. The layer it receives is the key's view.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.State;

import kotlin.Unit;

public final class ScaleLambda implements StateObserver {
    public final State scale;
    public final byte kind;

    public ScaleLambda(State scale, byte kind) {
        this.scale = scale;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object layer) {
        float value = (Float) scale.getValue();
        ((View) layer).setScaleX(value);
        ((View) layer).setScaleY(value);
        return Unit.INSTANCE;
    }
}
