/*
 * Defers an int action: kind 0 hands value to target as an IntConsumer; any other kind adds value
 * to the bytes done of a transfer (FileCopyTask2).
 */
package unnamed;

import java.util.function.IntConsumer;

import androidx.compose.runtime.MutableLongState;

public final class TaskRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final int value;

    public TaskRunnable(byte kind, int value, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int value = this.value;
        switch (this.kind) {
            case 0:
                ((IntConsumer) target).accept(value);
                break;
            default:
                MutableLongState state = ((FileCopyTask2) target).doneSize;
                // For example, state 5 with value 3 becomes 8, and a negative value subtracts.
                state.setLongValue(state.getLongValue() + value);
                break;
        }
    }
}
