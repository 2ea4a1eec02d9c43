/*
 * Forwards each event to a delegate, then marks it consumed.
 */
package unnamed;

public final class ListenerNode extends BaseNode implements Listener {
  public ActionFunction delegate;

  @Override
  public void onEvent(Event event) {
    this.delegate.call(event);
    event.consume();
  }
}
