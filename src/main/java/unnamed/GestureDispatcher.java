/*
 * Adapts a suspend block to Compose's PointerInputEventHandler. Each invoke wraps the pointer
 * scope and the block in a new GestureJob, picking one of two job variants from the kind byte. It
 * then hands the job to StateObject.callSuspend with the caller's continuation and passes any
 * suspension back up.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class GestureDispatcher implements PointerInputEventHandler {
    public final byte kind;
    public final SuspendBlock block;

    public GestureDispatcher(SuspendBlock suspendBlock, byte b) {
        this.kind = b;
        this.block = suspendBlock;
    }

    @Override
    public final Object invoke(PointerScope pointerScope, ResumeHandle continuation) {
        // Only kind 0 selects job variant 0; every other byte value, not just 1, falls through to
        // variant 1.
        switch (this.kind) {
            case 0:
                Object objCallSuspend = StateObject.callSuspend(new GestureJob(pointerScope, this.block, null, (byte) 0), continuation);
                // A COROUTINE_SUSPENDED marker must be returned unchanged so the caller suspends;
                // any other result means the work finished, and Unit is returned.
                return objCallSuspend == CoroutineState.COROUTINE_SUSPENDED ? objCallSuspend : UnitValue.INSTANCE;
            default:
                Object objCallSuspend2 = StateObject.callSuspend(new GestureJob(pointerScope, this.block, null, (byte) 1), continuation);
                return objCallSuspend2 == CoroutineState.COROUTINE_SUSPENDED ? objCallSuspend2 : UnitValue.INSTANCE;
        }
    }
}
