/*
 * Runnable that destroys a session activity's controller, but only when the activity is not
 * finishing, keepSession is false and its lifecycle state is below STARTED.
 */
package unnamed;

import app.jallatia.session.SessionActivity;

import java.lang.ref.WeakReference;

public final class DeferredControllerRunnable implements Runnable {
   public final SessionActivity activity;
   public final boolean keepSession;

   public DeferredControllerRunnable(SessionActivity activity, boolean keepSession) {
      this.activity = activity;
      this.keepSession = keepSession;
   }

   @Override
   public final void run() {
      WeakReference reference = SessionActivity.activeInstance;
      SessionActivity activity = this.activity;
      if (!activity.isFinishing() && !this.keepSession) {
         // An activity that is STARTED or later keeps its controller, so nothing is destroyed.
         if (activity.lifecycleRegistry.currentState.compareTo(LifecycleState.STARTED) >= 0) {
            return;
         }

         MirrorSession controller = activity.controller;
         // An uninitialized controller raises an error through Cache.throwUninitialized instead of
         // reaching destroy.
         if (controller == null) {
            Cache.throwUninitialized("controller");
            throw null;
         }

         controller.destroy();
      }
   }
}
