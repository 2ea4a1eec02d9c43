/*
 * The home list's fixed rows as composable lambdas made once, as the compiler makes the lambdas
 * that capture nothing.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Five fixed home-list rows, each a composable lambda built once when the class loads around a
 * SimpleContent whose kind byte (0 to 4) picks what it draws.
 */
public final class HomeSections {
    /**
     * The int is the key of the lambda's group in the composition, and false leaves it untracked,
     * since its block holds only a constant kind.
     */
    public static final ComposableLambda crashBanner = ComposableLambdaKt.composableLambdaInstance(-1938241316, false, new SimpleContent((byte) 0));
    public static final ComposableLambda mineHeader = ComposableLambdaKt.composableLambdaInstance(1030417781, false, new SimpleContent((byte) 1));
    public static final ComposableLambda emptyHint = ComposableLambdaKt.composableLambdaInstance(-312577090, false, new SimpleContent((byte) 2));
    public static final ComposableLambda searchingHint = ComposableLambdaKt.composableLambdaInstance(1655407945, false, new SimpleContent((byte) 3));
    public static final ComposableLambda tailnetStateHint = ComposableLambdaKt.composableLambdaInstance(-1247005332, false, new SimpleContent((byte) 4));

    /**
     * No instances: the rows are read only through the static fields.
     */
    private HomeSections() {
    }
}
