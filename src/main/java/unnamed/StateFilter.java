/*
 * A suspend predicate with three kinds, each turning one value into a Boolean. invoke builds a
 * fresh instance of the same kind through create, stores the argument in value, and runs
 * invokeSuspend at once with Unit. Kind 0 is true for a non-null Float below 1. Kind 1 is true for
 * SchedulerState.ShutDown, and kind 2 for any LaunchState other than START.
 */
package unnamed;

public final class StateFilter extends BaseCoroutine implements Function2 {
    public Object value;
    public final byte kind;

    public StateFilter(int size, Continuation continuation, byte b) {
        super(size, continuation);
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (kind) {
            case 0:
                Float it = (Float) obj;
                unit = Unit.INSTANCE;
                // Each call gets its own new instance, so value is not shared between calls.
                return ((StateFilter) create((Continuation) obj2, it)).invokeSuspend(unit);
            case 1:
                SchedulerState it2 = (SchedulerState) obj;
                unit = Unit.INSTANCE;
                return ((StateFilter) create((Continuation) obj2, it2)).invokeSuspend(unit);
            default:
                LaunchState it3 = (LaunchState) obj;
                unit = Unit.INSTANCE;
                return ((StateFilter) create((Continuation) obj2, it3)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean z = false;
        switch (kind) {
            case 0:
                Float f = (Float) value;
                // For example, 0.5f gives true, while 1.0f or a null value gives false.
                AppUtils.throwIfFailed(result);
                if (f != null && f.floatValue() < 1.0f) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 1:
                AppUtils.throwIfFailed(result);
                Object obj2 = (SchedulerState) value;
                if (obj2 == SchedulerState.ShutDown) {
                    z = true;
                }
                return Boolean.valueOf(z);
            default:
                AppUtils.throwIfFailed(result);
                Object obj3 = (LaunchState) value;
                // Any value other than START counts, null included.
                if (obj3 != LaunchState.START) {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        switch (kind) {
            case 0: {
                StateFilter filter = new StateFilter(2, completion, (byte) 0);
                filter.value = value;
                return filter;
            }
            case 1: {
                StateFilter filter = new StateFilter(2, completion, (byte) 1);
                filter.value = value;
                return filter;
            }
            default: {
                StateFilter filter = new StateFilter(2, completion, (byte) 2);
                filter.value = value;
                return filter;
            }
        }
    }
}
