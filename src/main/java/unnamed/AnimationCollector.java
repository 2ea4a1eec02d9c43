/*
 * Collector that runs a CollectBlock, built from the sink, the velocity and this collector, under
 * a context fixed at construction to ContextDefaults.DEFAULT.
 */
package unnamed;

public final class AnimationCollector implements a50 {
   public eu spec;
   public final CollectContext context;

   public AnimationCollector(eu spec) {
      CollectContext context = ContextDefaults.DEFAULT;
      this.spec = spec;
      this.context = context;
   }

   @Override
   public final Object a(CollectSink sink, float velocity, Continuation continuation) {
      // The continuation passed in must be a Continuation2, or the cast below throws
      // ClassCastException.
      CollectBlock block = new CollectBlock(velocity, this, sink, null);
      Continuation2 continuation2 = (Continuation2)continuation;
      return Cache.runWith(this.context, block, continuation2);
   }
}
