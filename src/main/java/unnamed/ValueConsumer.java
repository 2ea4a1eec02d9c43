/*
 * Adapts a ValueSource into an ActionFunction: accept() takes a ValueSink, sets it to the source's
 * current value and returns k72.a. Every kind byte runs the same code, so kind does not change
 * behavior.
 */
package unnamed;

public final class ValueConsumer implements ActionFunction {
   public final byte kind;
   public final ValueSource source;

   public ValueConsumer(ValueSource source, byte kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object accept(final Object value) {
      final byte kind = this.kind;
      final k72 unit = k72.a;
      final ValueSource source = this.source;
      // An argument that isn't a ValueSink throws ClassCastException here, before any branch runs.
      final ValueSink sink = (ValueSink) value;
      switch (kind) {
         case 0:
            sink.set(source.get());
            return unit;
         case 1:
            sink.set(source.get());
            return unit;
         default:
            sink.set(source.get());
            return unit;
      }
   }
}
