/*
 * Delivers the stored SavedHost to the observer's onChanged and returns qa2.VALUE. Every variant
 * does the same, so the byte changes nothing, and construction alone triggers no call.
 */
package unnamed;

import kotlin.Unit;

public final class StateSetterAction implements Task {
    public final byte variant;
    public final StateObserver backChannel;
    public final SavedHost capacity;

    public StateSetterAction(StateObserver backChannel, SavedHost capacity, byte variant) {
        this.variant = variant;
        this.backChannel = backChannel;
        this.capacity = capacity;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.backChannel.invoke(this.capacity);
                return Unit.INSTANCE;
            default:
                this.backChannel.invoke(this.capacity);
                return Unit.INSTANCE;
        }
    }
}
