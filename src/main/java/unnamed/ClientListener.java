/*
 * What the RFB client tells its owner; in the main version that is the SessionController. Every
 * call names the client, so an owner that has moved on to a new client can drop calls from the
 * old one. All calls come on the protocol thread; postOnMain is how the client gets work onto the
 * main thread (clipboard text, pasteboard, display layout, HP state).
 */
package unnamed;

public interface ClientListener {
    // Progress of the connection: ConnectingState, SigningInState, AwaitingApprovalState, then
    // ConnectedState with the desktop name.
    void onProtocolMessage(VncClient client, ConnectionState message);

    // A new cursor shape, or, with a null image, one of the Mac's built-in cursors by id (a
    // negative id hides the cursor).
    void onCursorUpdate(VncClient client, CursorImage image, int id);

    // The framebuffer now has this size.
    void onViewportChanged(VncClient client, int width, int height);

    void postOnMain(VncClient client, Task task);

    // The server moved the pointer to (x, y) in framebuffer pixels.
    void onCursorMoved(VncClient client, int x, int y);

    // A framebuffer update has been drawn into client.framebuffer; the first one ends the wait
    // for a picture.
    void onFrameUpdate(VncClient client);

    // A file-transfer message for the download or upload with its session id.
    void onFileMessage(VncClient client, FileMessage message);
}
