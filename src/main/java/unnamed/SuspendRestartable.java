/*
 * Continuation frame for LoopCollector.collect: on resume it stores the result, sets the sign bit
 * of label and reenters collect with itself.
 */
package unnamed;

public final class SuspendRestartable extends Continuation2 {
   public Object result;
   public int label;
   public final LoopCollector collector;

   public SuspendRestartable(LoopCollector collector, Continuation continuation) {
      super(continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return this.collector.collect(null, this);
   }
}
