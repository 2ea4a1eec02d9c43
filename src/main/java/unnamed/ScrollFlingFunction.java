/*
 * Turns a float delta into a resulting float, with the behaviour chosen by $id. Branches 0 and 2
 * also push a new position into a ScrollSink, while branch 1 maps the delta through the fling
 * state's conversions and a Curve.
 */
package unnamed;

public final class ScrollFlingFunction implements FloatFunction {
   public final byte $id;
   public final Object $state;
   public final Object $consumer;

   public ScrollFlingFunction(Object state, Object consumer, byte id) {
      this.$id = id;
      this.$state = state;
      this.$consumer = consumer;
   }

   @Override
   public final float apply(float delta) {
      float start = 0.0F;
      switch (this.$id) {
         case 0:
            ScrollState scrollState = (ScrollState)this.$state;
            float value = scrollState.anim.valueAt(delta);
            delta = value - ((Anim)scrollState.anim.target).current();
            ScrollSink.set((ScrollSink)this.$consumer, value);
            break;
         case 1:
            FlingState fling = (FlingState)this.$state;
            if (Math.abs(delta) != 0.0F && (Boolean)fling.cancelled.get()) {
               throw new CancelledException("The fling animation was cancelled", (byte)0);
            }

            // Normalise, convert to linear, evaluate the curve with 2, convert back from linear,
            // then convert to scroll units.
            delta = fling.toScroll(fling.fromLinear(((Curve)this.$consumer).evaluate(2, fling.toLinear(fling.normalize(delta)))));
            break;
         default:
            // If the target position is NaN, start stays 0.
            Scroller scroller = ((Scrollable)this.$state).scroller;
            if (!Float.isNaN(((Anim)scroller.target).current())) {
               start = ((Anim)scroller.target).current();
            }

            float clamped = HostJson.clamp(start + delta, scroller.bounds().min(), scroller.bounds().max());
            // The consumed delta is measured before ScrollSink.set runs. For example, current 90,
            // delta 20 and bounds 0 to 100 clamp to 100 and return 10.
            delta = clamped - ((Anim)scroller.target).current();
            ScrollSink.set((ScrollSink)this.$consumer, clamped);
      }

      return delta;
   }
}
