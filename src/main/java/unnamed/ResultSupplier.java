/*
 * Reads the current state of the AsyncResult and returns null when it is a FailedState. Otherwise
 * mode 0 casts the state to ResultModel and any other mode casts it to ResultPayload, so a state
 * of another type throws ClassCastException.
 */
package unnamed;

public final class ResultSupplier implements Task {
    public final byte mode;
    public final AsyncResult source;

    @Override
    public final Object invoke() {
        Object empty = null;
        AsyncResult source = this.source;
        switch (this.mode) {
            case 0: {
                Object state = source.state();
                return (ResultModel) (!(state instanceof FailedState) ? state : empty);
            }
            default: {
                Object state = source.state();
                return (ResultPayload) (!(state instanceof FailedState) ? state : empty);
            }
        }
    }

    public ResultSupplier(AsyncResult source, byte mode) {
        this.mode = mode;
        this.source = source;
    }
}
