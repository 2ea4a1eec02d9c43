/*
 * Holds the observable flags, offset and scale animations, and the layer for one transition.
 * startTransition launches jobs in the scope to begin or settle it. reset launches one cleanup job
 * for each flag that was set, then restores offsets and releases the layer.
 */
package unnamed;

public final class TransitionState {
   public final Scope2 scope;
   public final TransitionCallbacks callbacks;
   public final ConfigSink clock;
   /**
    * Obtained from callbacks at construction and set to null by reset. Without a layer,
    * startTransition can only take its settled branch.
    */
   public LayerHandle animation;
   public final AnimationHost offsetAnimation;
   public final AnimationHost scaleAnimation;
   public final OptionSetting offsetState;
   public final OptionSetting isExpanded;
   public final OptionSetting isRunning;
   public final OptionSetting isSettledState;
   public final OptionSetting isDragging;
   /**
    * The start branch of startTransition runs only when startPoint is set.
    */
   public AnimationCallback startPoint;
   public AnimationCallback pendingPoint;
   public AnimationCallback endPoint;
   public boolean isActive;
   public long pendingOffset;
   public long startTime;
   public long endTime;

   public TransitionState(Scope2 scope, TransitionCallbacks callbacks, ConfigSink clock) {
      this.scope = scope;
      this.callbacks = callbacks;
      this.clock = clock;
      Boolean initial = Boolean.FALSE;
      this.isExpanded = Launcher.stateOf(initial);
      this.isRunning = Launcher.stateOf(initial);
      this.isSettledState = Launcher.stateOf(initial);
      this.isDragging = Launcher.stateOf(initial);
      // Both packed halves set to Integer.MAX_VALUE: no offset known yet.
      this.pendingOffset = 9223372034707292159L;
      this.startTime = 0L;
      // endTime starts at the same packed value as pendingOffset.
      this.endTime = 9223372034707292159L;
      this.animation = callbacks != null ? callbacks.obtainLayer() : null;
      // Offset animations start at offset 0 and the scale animation starts at 1.
      this.offsetAnimation = new AnimationHost(new PackedOffset(0L), VectorConverters.OFFSET, null, 12);
      this.scaleAnimation = new AnimationHost(Float.valueOf(1.0F), VectorConverters.FLOAT, null, 12);
      this.offsetState = Launcher.stateOf(new PackedOffset(0L));
   }

   public final void startTransition() {
      LayerHandle layer = this.animation;
      AnimationCallback start = this.startPoint;
      OptionSetting running = this.isRunning;
      boolean wasRunning = (Boolean) running.getValue();
      Scope2 scope = this.scope;
      // Running is set to true before launching, so a repeated call while running goes to the
      // settled check instead of starting again.
      if (!wasRunning && start != null && layer != null) {
         running.setValue(Boolean.TRUE);
         boolean settled = this.isSettled();
         boolean notSettled = !settled;
         // An unsettled transition hides the layer first, and the finalizer receives that flag.
         if (!settled) {
            layer.setAlpha(0.0F);
         }

         Cache.launch(scope, null, new AnimationFinalizer(notSettled, this, start, layer, null), 3);
         return;
      }

      // When start conditions fail, a settled transition restores full alpha, if a layer exists,
      // and launches the case 0 action.
      if (this.isSettled()) {
         if (layer != null) {
            layer.setAlpha(1.0F);
         }

         Cache.launch(scope, null, new TransitionAction(this, null, (byte) 0), 3);
      }
   }

   public final boolean isSettled() {
      return (Boolean) this.isSettledState.getValue();
   }

   public final void reset() {
      OptionSetting expanded = this.isExpanded;
      boolean wasExpanded = (Boolean) expanded.getValue();
      Scope2 scope = this.scope;
      // Each flag that is set is cleared right away and launches its own TransitionAction (cases
      // 2, 3 and 4); flags already false launch nothing.
      if (wasExpanded) {
         expanded.setValue(Boolean.FALSE);
         Cache.launch(scope, null, new TransitionAction(this, null, (byte) 2), 3);
      }

      OptionSetting running = this.isRunning;
      if ((Boolean) running.getValue()) {
         running.setValue(Boolean.FALSE);
         Cache.launch(scope, null, new TransitionAction(this, null, (byte) 3), 3);
      }

      if (this.isSettled()) {
         this.isSettledState.setValue(Boolean.FALSE);
         Cache.launch(scope, null, new TransitionAction(this, null, (byte) 4), 3);
      }

      // The current offset returns to 0 and the pending offset returns to its initial packed
      // value.
      this.isActive = false;
      this.setOffset(0L);
      this.pendingOffset = 9223372034707292159L;
      LayerHandle layer = this.animation;
      if (layer != null) {
         TransitionCallbacks callbacks = this.callbacks;
         if (callbacks != null) {
            // The layer is handed back only when callbacks exist, but the field is set to null
            // either way.
            callbacks.releaseLayer(layer);
         }
      }

      this.animation = null;
      this.startPoint = null;
      this.pendingPoint = null;
      this.endPoint = null;
   }

   /**
    * Each call stores a new PackedOffset wrapper in offsetState.
    */
   public final void setOffset(long offset) {
      PackedOffset value = new PackedOffset(offset);
      this.offsetState.setValue(value);
   }
}
