/*
 * Stand-in for the Compose-internal owner that SessionConnectTask's merged kind 0 lambda calls
 * ({ holder.state.retry(index) }): it holds a state whose retry(index) runs the given attempt again
 * and returns what that attempt returns. Not the lifecycle ScopeHolder, which shares the old name.
 */
package unnamed;

public final class RetryScopeHolder {
    public final Holder holder;

    public RetryScopeHolder(RetryState state) {
        this.holder = new Holder(state);
    }

    public static final class Holder {
        public final RetryState state;

        public Holder(RetryState state) {
            this.state = state;
        }
    }

    /** What the lambda retries: the attempt with the given index. */
    public interface RetryState {
        Object retry(int index);
    }
}
