/*
 * Declares one call taking a pointer scope, a callback and a continuation.
 */
package unnamed;

public interface GestureAwaiter extends NodeScope {
    Object awaitGesture(PointerHandlerScope pointerScope, LambdaDispatcher callback, SuspendContinuation continuation);
}
