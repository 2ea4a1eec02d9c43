/*
 * Executor that runs each submitted action during the next draw pass of the activity's decor view.
 * It acts as both the draw listener and the runnable that removes that listener, and removal is
 * posted once the sync manager reports ready or a fixed deadline has passed.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

/**
 * Runs a submitted action on the next draw of the activity's decor view and stops listening
 * once the activity reports it is ready or the deadline has passed.
 */
public final class DrawSyncExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
   public final BaseActivity activity;
   /**
    * Set once to 10 seconds after construction, in uptime milliseconds; later calls never move it.
    */
   public final long deadlineMillis;
   /**
    * Keeps attach from registering the listener twice; cleared when removal is posted, so attach
    * can register it again.
    */
   public boolean listenerAttached;
   /**
    * Only one action is held; a second execute before a draw replaces the first.
    */
   public Runnable pendingAction;

   public DrawSyncExecutor(BaseActivity activity) {
      this.activity = activity;
      this.deadlineMillis = SystemClock.uptimeMillis() + 10000L;
   }

   public final void attach(View view) {
      if (!this.listenerAttached) {
         this.listenerAttached = true;
         view.getViewTreeObserver().addOnDrawListener(this);
      }
   }

   @Override
   public final void execute(Runnable action) {
      action.getClass();
      this.pendingAction = action;
      View decorView = this.activity.getWindow().getDecorView();
      decorView.getClass();
      // With the listener attached, a redraw is forced. invalidate is used on the main thread and
      // postInvalidate elsewhere, since Android requires invalidate on the UI thread.
      if (this.listenerAttached) {
         if (Cache.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            decorView.invalidate();
         } else {
            decorView.postInvalidate();
         }
      } else {
         // Without the listener, a LongPressTask built with case 6 is posted to the next animation
         // frame instead of invalidating.
         LongPressTask task = new LongPressTask(this, (byte) 6);
         decorView.postOnAnimation(task);
      }
   }

   @Override
   public final void onDraw() {
      Runnable action = this.pendingAction;
      if (action != null) {
         action.run();
         // Clearing after the run means each action runs on at most one draw.
         this.pendingAction = null;
         WindowSyncManager syncManager = (WindowSyncManager) this.activity.syncStateHolder.getValue();
         boolean ready;
         // The ready flag is read under the manager's own lock.
         synchronized (syncManager.lock) {
            ready = syncManager.ready;
         }
         if (ready) {
            this.listenerAttached = false;
            // Removal is posted rather than done here, because Android does not allow removing an
            // OnDrawListener while draw listeners are being dispatched.
            this.activity.getWindow().getDecorView().post(this);
         }
      } else if (SystemClock.uptimeMillis() > this.deadlineMillis) {
         this.listenerAttached = false;
         this.activity.getWindow().getDecorView().post(this);
      }
   }

   @Override
   public final void run() {
      this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
   }
}
