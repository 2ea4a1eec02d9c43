package unnamed;

public final class ResultSubscriber extends BaseCallback {
    public ik consumer;
    public wa0 scope;

    @Override
    public final void onError(Throwable throwable) {
        ik consumer = this.consumer;
        if (consumer != null) {
            consumer.g(cs.r(throwable));
        }
    }

    @Override
    public final void reset() {
        this.scope = null;
        this.consumer = null;
    }
}
