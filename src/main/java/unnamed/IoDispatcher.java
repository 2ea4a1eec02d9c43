/*
 * Shared executor dispatcher for blocking work whose parallelism is capped from a system property;
 * it refuses close and runs every submitted Runnable through dispatch.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class IoDispatcher extends ExecutorDispatcher implements Executor {
   public static final IoDispatcher instance = new IoDispatcher();
   public static final TaskDispatcher dispatcher;

   static {
      UnlimitedDispatcher unlimited = UnlimitedDispatcher.INSTANCE;
      int processors = SystemProps.AVAILABLE_PROCESSORS;
      // The cap defaults to the larger of 64 and the processor count, for example 64 with 8
      // processors and 128 with 128, and the system property can change it.
      dispatcher = unlimited.limitedParallelism(ComposerHelper.systemProperty(64 >= processors ? 64 : processors, "kotlinx.coroutines.io.parallelism", 12));
   }

   @Override
   public final void close() {
      // This dispatcher is shared, so close always throws instead of shutting it down.
      throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
   }

   @Override
   public final void execute(Runnable command) {
      // Runnables from the Executor interface go through dispatch with an empty context.
      this.dispatch(EmptyContext.INSTANCE, command);
   }

   @Override
   public final String toString() {
      return "Dispatchers.IO";
   }
}
