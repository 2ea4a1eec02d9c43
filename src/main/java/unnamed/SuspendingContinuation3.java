/*
 * Stores the value a resumption delivers, sets the sign bit of labelBits and calls
 * AddressParser.resume again, passing this object and null or false for the other arguments.
 */
package unnamed;

// Continuation state of the suspending AddressParser.resume call.
public final class SuspendingContinuation3 extends Continuation2 {
    public ek scope;
    public ni job;
    public boolean hasResumed;
    public Object result;
    public int labelBits;

    public OwnerRef owner;

    public SuspendingContinuation3(Continuation c) {
        super(c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;

        return AddressParser.resume(null, null, false, this);
    }
}
