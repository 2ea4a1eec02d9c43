/*
 * Restart lambdas of the session overlay's four-argument composables, merged into one class; the
 * constructor that builds one fixes which composable it recomposes: edgeHandle (kind 0), toggleRow
 * (kind 1), configSwitch (kind 2) and sessionSwitch (kind 3).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RowRestartLambda implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds the caller's changed flags as they were when this lambda was built; invoke derives the
     * flags for each restart from this value, not from anything passed to it.
     */
    public final int changed;

    public RowRestartLambda(Edge edge, boolean handleVertical, Modifier modifier, Task onClick, int changed) {
        this((byte) 0, edge, handleVertical, modifier, onClick, changed);
    }

    public RowRestartLambda(String label, String value, boolean locked, StateObserver onClick, int changed) {
        this((byte) 1, label, value, locked, onClick, changed);
    }

    public RowRestartLambda(boolean checked, Task onCheckedChange, SessionController controller, List shortcuts, int changed) {
        this((byte) 2, checked, onCheckedChange, controller, shortcuts, changed);
    }

    /**
     * Takes its kind as given and leaves fourth null; in invoke, only the kind 3 branch reads no
     * fourth.
     */
    public RowRestartLambda(boolean checked, Task onCheckedChange, SessionController controller, int changed, byte kind) {
        this(kind, checked, onCheckedChange, controller, null, changed);
    }

    /**
     * Each public constructor delegates here, and primitive arguments are boxed into the Object
     * fields; invoke casts them back to the same types for the kind it dispatches on.
     */
    private RowRestartLambda(byte kind, Object first, Object second, Object third, Object fourth, int changed) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // ORing in 1 sets the force bit so that the composable's body runs again rather than being
        // skipped; updateChangedFlags then adjusts the remaining argument bits for a restarted
        // call. For example, a stored changed of 6 enters it as 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 0:
                OverlayScreens.edgeHandle((Edge) first, (Boolean) second, (Modifier) third, (Task) fourth, composer, flags);
                break;
            case 1:
                OverlayScreens.toggleRow((String) first, (String) second, (Boolean) third, (StateObserver) fourth, composer, flags);
                break;
            case 2:
                OverlayScreens.configSwitch((Boolean) first, (Task) second, (SessionController) third, (List) fourth, composer, flags);
                break;
            case 3:
                OverlayScreens.sessionSwitch((Boolean) first, (Task) second, (SessionController) third, composer, flags);
                break;
            // Only the fourth public constructor can produce a kind other than 0 to 3, because it
            // passes its caller's kind through unchecked.
            default:
                throw new IllegalStateException("RowRestartLambda kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
