/*
 * Node that handles setCallback by passing the received semantics setter on to its stored delegate
 * function.
 */
package unnamed;

public final class EventForwarder extends BaseNode implements InputHandler {
   public final ActionFunction delegate;

   public EventForwarder(ActionFunction delegate) {
      super();
      this.delegate = delegate;
   }

   @Override
   public final void setCallback(SemanticsPropertySetter receiver) {
      this.delegate.invoke(receiver);
   }
}
