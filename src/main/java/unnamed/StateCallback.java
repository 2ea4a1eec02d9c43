/*
 * Observer that, for every type value, emits the source's current value into the given Sink and
 * returns Unit. The three private paths are identical, so type changes nothing observable.
 */
package unnamed;

public final class StateCallback implements StateObserver {
    public final byte type;
    public final StateSource source;

    public StateCallback(StateSource stateSource, byte b) {
        this.type = b;
        this.source = stateSource;
    }

    private final Unit invokeInternal(Sink fh) {
        fh.emit(source.current());
        return Unit.INSTANCE;
    }

    private final Unit invokeInternalA(Sink fh) {
        fh.emit(source.current());
        return Unit.INSTANCE;
    }

    private final Unit invokeInternalB(Sink fh) {
        fh.emit(source.current());
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.type) {
            case 0:
                return invokeInternal((Sink) p);
            case 1:
                return invokeInternalA((Sink) p);
            default:
                return invokeInternalB((Sink) p);
        }
    }
}
