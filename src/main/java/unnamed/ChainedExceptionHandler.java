/*
 * Handles an exception by first passing it, with a DispatchTask built from both scopes, to
 * ColorSpaceUtils.D, and then forwarding it to the handler stored under the same key in the parent
 * context.
 */
package unnamed;

public final class ChainedExceptionHandler extends AbstractContextElement implements ExceptionHandler {
    public final CoroutineScope handlerScope;
    public final ParentContext parentScope;

    public ChainedExceptionHandler(CoroutineScope handlerScope, ParentContext parentScope) {
        super(StyleTokens.HANDLER_KEY);
        this.handlerScope = handlerScope;
        this.parentScope = parentScope;
    }

    @Override public final void handleException(CoroutineContext context, Throwable exception) throws Throwable {
        ColorSpaceUtils.D(exception, new DispatchTask(handlerScope, parentScope, (byte) 11));
        ExceptionHandler parent = (ExceptionHandler) parentScope.b.j(StyleTokens.HANDLER_KEY);
        // With no parent handler the exception is rethrown, so it always leaves this method one
        // way or the other.
        if (parent == null) throw exception;
        parent.handleException(context, exception);
    }
}
