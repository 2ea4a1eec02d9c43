/*
 * Node that passes every received NodeEvent straight to its handler observer.
 */
package unnamed;

public final class ForwardingSink extends NodeBase implements EventReceiver {

    public StateObserver handler;

    @Override
    public final void onMessage(NodeEvent event) {
        handler.invoke(event);
    }

}
