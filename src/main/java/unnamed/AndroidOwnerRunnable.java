/*
 * Runs one of three owner tasks chosen by $id. Id 0 drains the out-of-frame task deque, id 1
 * delivers a pending hover exit, and any other id clears hover state from the root down.
 */
package unnamed;

import android.os.Trace;
import android.view.MotionEvent;

import kotlin.collections.ArrayDeque;

public final class AndroidOwnerRunnable implements Runnable {
   public final byte $id;
   public final AndroidOwner owner;

   public AndroidOwnerRunnable(AndroidOwner owner, byte id) {
      this.$id = id;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.$id) {
         case 0:
            ArrayDeque tasks = this.owner.outOfFrameTasks;
            Trace.beginSection("AndroidOwner:outOfFrameExecutor");

            try {
               // Tasks are taken from the tail until the deque is empty, so tasks queued while
               // draining also run. The finally block ends the trace section even if a task
               // throws.
               while (!tasks.isEmpty()) {
                  ((Task)tasks.removeLast()).invoke();
               }

               return;
            } finally {
               Trace.endSection();
            }
         case 1:
            AndroidOwner owner = this.owner;
            // The pending flag is cleared before the event is checked, so it is reset on both
            // branches.
            owner.hoverExitPending = false;
            MotionEvent event = owner.lastHoverEvent;
            event.getClass();
            // 10 is MotionEvent.ACTION_HOVER_EXIT. Any other masked action is reported rather than
            // sent.
            if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
               owner.sendHoverExit(event);
            } else {
               Errors.fail("The ACTION_HOVER_EXIT event was not cleared.");
            }
            break;
         default:
            AndroidOwner.clearHoverRecursive(this.owner.getRoot());
      }
   }
}
