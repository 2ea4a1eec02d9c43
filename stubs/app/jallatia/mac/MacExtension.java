package app.jallatia.mac;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stand-in for a Mac's screen-sharing server (test and run host only, not the app): one feature of the
 * stand-in Mac (pasteboard, file transfer, high-performance media...) plugged into {@link MacServer}.
 */
public interface MacExtension {
    /** Called once the client is logged in and the server speaks the session (after ServerInit). */
    default void onSessionStart(MacServer server) throws IOException {
    }

    /**
     * A client-to-server message of this type arrived; its type byte is already read, the rest is read
     * from in (plain or through the record layer). Returns false when this extension does not take it.
     */
    boolean onMessage(int type, DataInputStream in, MacServer server) throws IOException;
}
