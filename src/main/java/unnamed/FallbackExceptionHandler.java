/*
 * Exception handler that first reports an error through the callback and chain, then forwards it
 * to the handler registered under the same key in the chain's parent context, rethrowing when
 * there is none.
 */
package unnamed;

public final class FallbackExceptionHandler extends ContextElementBase implements ExceptionHandler {
   public final ErrorCallback context;
   public final HandlerChain chain;

   public FallbackExceptionHandler(ErrorCallback callback, HandlerChain chain) {
      super(AudioConstants.HANDLER_KEY);
      this.context = callback;
      this.chain = chain;
   }

   @Override
   public void handleException(ExecutionContext executionContext, Throwable error) throws Throwable {
      HandlerChain chain = this.chain;
      CoreUtils.dispatchError(error, new LambdaDispatcher(this.context, chain, (byte)11));
      // Looking up the same key in parentContext lets handlers nest; the outermost one rethrows.
      ExceptionHandler parent = (ExceptionHandler)chain.parentContext.get(AudioConstants.HANDLER_KEY);
      if (parent == null) {
         throw error;
      } else {
         parent.handleException(executionContext, error);
      }
   }
}
