/*
 * Stand-in for the Compose helpers the overlay calls under this name: rememberComposableLambda (the
 * runtime's own), the graphicsLayer modifier (a drawing effect that views do not draw, so the chain
 * is unchanged) and Arrangement.Top.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableLambdas {
    public static final LineArrangement topArrangement = LineArrangement.top;

    private ComposableLambdas() {
    }

    /** rememberComposableLambda(key, tracked = true, block): the same lambda object on every pass, its block updated. */
    public static ComposableLambda rememberLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static Modifier graphicsLayer(Modifier modifier, StateObserver block) {
        return modifier;
    }
}
