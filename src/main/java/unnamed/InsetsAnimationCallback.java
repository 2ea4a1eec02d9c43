/*
 * Adapts platform window-insets animation callbacks to a delegate that works with wrapper types.
 * Each platform animation maps to one WindowInsetsAnimState. stateFor creates that state lazily
 * and keeps it in animationStates until onEnd removes it. As a result, onPrepare, onStart, every
 * onProgress frame and onEnd for the same animation all hand the delegate the same state object.
 * onProgress reuses one list and its read-only view across frames, and the delegate's returned
 * insets and bounds are converted back to platform objects.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
   /**
    * Keyed by the platform animation instance. An entry lives from the first callback that touches
    * the animation until onEnd.
    */
   public final HashMap animationStates;
   public final InsetsAnimationDelegate host;
   public ArrayList animations;
   public List animationsView;

   public InsetsAnimationCallback(InsetsAnimationDelegate delegate) {
      // The delegate's dispatchMode goes to the platform callback constructor, which controls how
      // insets animation dispatch continues below this view.
      super(delegate.dispatchMode);
      this.animationStates = new HashMap();
      this.host = delegate;
   }

   public final WindowInsetsAnimState stateFor(WindowInsetsAnimation animation) {
      HashMap states = this.animationStates;
      WindowInsetsAnimState state = (WindowInsetsAnimState)states.get(animation);
      if (state == null) {
         state = new WindowInsetsAnimState();
         new WindowInsetsAnimation(0, null, 0L);
         state.animation = new AnimationWrapper(animation, (byte)8);
         states.put(animation, state);
      }

      return state;
   }

   @Override
   public void onEnd(WindowInsetsAnimation animation) {
      InsetsAnimationDelegate delegate = this.host;
      WindowInsetsAnimState state = this.stateFor(animation);
      delegate.onEnd(state);
      // Removal happens after the delegate call, so onEnd still receives the same state used
      // during progress. Without it, the map would keep every finished animation.
      this.animationStates.remove(animation);
   }

   @Override
   public void onPrepare(WindowInsetsAnimation animation) {
      InsetsAnimationDelegate delegate = this.host;
      WindowInsetsAnimState state = this.stateFor(animation);
      delegate.onPrepare(state);
   }

   @Override
   public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
      WindowInsetsAnimState state = this.stateFor(animation);
      WindowInsetsHelper compatBounds = new WindowInsetsHelper(bounds);
      WindowInsetsHelper result = this.host.onStart(state, compatBounds);
      result.getClass();
      // The platform Bounds constructor takes the lower bound first, so secondary becomes the
      // lower bound and primary the upper bound.
      return new WindowInsetsAnimation.Bounds(((CompatInsets)result.secondary).toPlatformInsets(), ((CompatInsets)result.primary).toPlatformInsets());
   }

   @Override
   public WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
      // The list is allocated on the first frame and then cleared and refilled. This keeps the
      // unmodifiable view handed to the delegate the same object across frames, always showing the
      // current frame's states.
      ArrayList current = this.animations;
      if (current == null) {
         List created = this.animations = new ArrayList(runningAnimations.size());
         this.animationsView = Collections.unmodifiableList(created);
      } else {
         current.clear();
      }

      // Walks the running animations from last to first, so the delegate's list is in reverse
      // platform order.
      int index = runningAnimations.size() - 1;

      while(index >= 0) {
         WindowInsetsAnimation at = (WindowInsetsAnimation)runningAnimations.get(index);
         WindowInsetsAnimState state = this.stateFor(at);
         // The platform fraction is copied onto the wrapper's target before the state is added, so
         // the delegate reads this frame's progress.
         float fraction = at.getFraction();
         ((WindowInsetsAnimation)state.animation.target).setFraction(fraction);
         this.animations.add(state);
         --index;
      }

      CompatWindowInsets compatInsets = CompatWindowInsets.from(null, insets);
      ResultFor impl = this.host.onProgress(compatInsets, this.animationsView).impl;
      // Only a result backed by platform insets can be returned; any other implementation gives
      // null.
      if (impl instanceof WindowInsetsImpl) {
         return ((WindowInsetsImpl)impl).platformInsets;
      }

      return null;
   }
}
