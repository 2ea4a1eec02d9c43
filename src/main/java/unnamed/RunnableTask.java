/*
 * Pairs a Runnable with the timestamp and blocking flag kept by BaseTask, and runs it directly on
 * the calling thread.
 */
package unnamed;

public final class RunnableTask extends BaseTask {
   public final Runnable block;

   public RunnableTask(Runnable block, long timestamp, boolean blocking) {
      super(timestamp, blocking);
      this.block = block;
   }

   @Override
   public final void run() {
      this.block.run();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Task[");
      Runnable block = this.block;
      // For example, a blocking task prints as Task[SimpleName@hash, timestamp, Blocking], with
      // the hash taken from ModifierFactory.identityHashOf.
      return builder.append(block.getClass().getSimpleName()).append('@').append(ModifierFactory.identityHashOf(block)).append(", ").append(this.timestamp).append(", ").append(this.blocking ? "Blocking" : "Non-blocking").append(']').toString();
   }
}
