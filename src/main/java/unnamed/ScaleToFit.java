/*
 * Observer that scales a layer so its current extent matches the target extent for targetRatio,
 * anchored at horizontal center and top. E.g. target 200 over current 100 gives scale 2.
 */
package unnamed;

public final class ScaleToFit implements StateObserver {
   public final float targetRatio;

   public ScaleToFit(float targetRatio) {
      this.targetRatio = targetRatio;
   }

   @Override
   public Object apply(Object value) {
      LayerTransform scope = (LayerTransform)value;
      float ratio = this.targetRatio;
      float target = ArrayHelpers.targetExtent(scope, ratio);
      float current = ArrayHelpers.currentExtent(scope, ratio);
      float scale;
      // A zero current extent leaves scale at 1 instead of dividing by zero.
      if (current == 0.0F) {
         scale = 1.0F;
      } else {
         scale = target / current;
      }

      scope.setScale(scale);
      scope.setOrigin(TransformOrigins.of(0.5F, 0.0F));
      return UnitResult.VALUE;
   }
}
