/*
 * Forwards each emitted value into the producer's channel, passing through the suspension marker
 * and otherwise returning Unit.
 */
package unnamed;

public final class EmitAdapter implements ValueCollector {
    public final Producer producer;

    public EmitAdapter(Producer producer) {
        this.producer = producer;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object send = this.producer.channel.send(continuation, value);
        return send == CoroutineState.COROUTINE_SUSPENDED ? send : Unit.INSTANCE;
    }
}
