/*
 * The haptic ticks of the home list's drag to reorder, merged into one group picked by kind: kind
 * 0 when a host is picked up (long press), kind 1 each time it passes another host.
 */
package unnamed;

import kotlin.Unit;

public final class ActionCallback implements Task {
    public final ScaffoldOptions haptics;
    public final byte kind;

    public ActionCallback(ScaffoldOptions haptics, byte kind) {
        this.haptics = haptics;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.haptics.performHapticFeedback(this.kind == 0 ? ScaffoldOptions.LONG_PRESS : ScaffoldOptions.TEXT_HANDLE_MOVE);
        return Unit.INSTANCE;
    }
}
