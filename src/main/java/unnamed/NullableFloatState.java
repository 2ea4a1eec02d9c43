/*
 * Readable value backed by a state cell that starts at minValue, paired with a TargetAnimation
 * built over the min and max bounds and the given curve. getValue reads only the cell.
 */
package unnamed;

public final class NullableFloatState implements ReadableValue {
   public Float minValue;
   public final StateCell valueState;
   public Float maxValue;
   public TargetAnimation flow;
   public boolean changed;
   public boolean hasValue;
   public long lastUpdateTime;
   public final TransitionOwner source;

   public NullableFloatState(TransitionOwner source, Float minValue, Float maxValue, AnimationCurve scope) {
      this.source = source;
      this.minValue = minValue;
      this.maxValue = maxValue;
      this.valueState = StateFlows.createState(minValue);
      // Reads the fields assigned just above, so those assignments must come first.
      this.flow = new TargetAnimation(scope, Equality.floatConverter, this.minValue, this.maxValue, null);
   }

   @Override
   public Object getValue() {
      return this.valueState.getValue();
   }
}
