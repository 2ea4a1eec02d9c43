/*
 * Deferred call that holds a window, a callback, a tracker state, a packed value and a direction,
 * and on invoke passes them all to the window's update before returning Unit.
 */
package unnamed;

public final class DelayedTask implements FrameListener {
   public final EdgeToEdgeDialogWindow window;
   public final FrameListener callback;
   public final TrackerState state;
   public final long packedValue;
   public final tk0 direction;

   public DelayedTask(EdgeToEdgeDialogWindow window, FrameListener callback, TrackerState state, long packedValue, tk0 direction) {
      this.window = window;
      this.callback = callback;
      this.state = state;
      this.packedValue = packedValue;
      this.direction = direction;
   }

   @Override
   public final Object invoke() {
      long packedValue = this.packedValue;
      tk0 direction = this.direction;
      // The arguments are fixed at construction, so each invoke repeats the same update.
      this.window.update(this.callback, this.state, packedValue, direction);
      return Unit.a;
   }
}
