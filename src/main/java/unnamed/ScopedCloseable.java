/*
 * Holds a TextMeasurer and a channel created at construction; close sends one UnitValue into that
 * channel.
 */
package unnamed;

public final class ScopedCloseable implements CloseableScope {
    public final TextMeasurer source;
    public final Channel scope;

    public ScopedCloseable(TextMeasurer source) {
        this.source = source;
        this.scope = IoUtils.createChannel(0, 7, (Object) null);
    }

    @Override
    public void close() {
        this.scope.send(UnitValue.INSTANCE);
    }
}
