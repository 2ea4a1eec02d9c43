/*
 * Callback receiving request and response message pairs, plus a notice on close.
 */
package unnamed;

public interface SessionListener extends Callback {
    void onClosed();

    void onMessage(RequestMessage requestMessage, ResponseMessage responseMessage);
}
