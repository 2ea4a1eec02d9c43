/*
 * Two-argument callbacks bound to a SessionController, picked by kind. Kind 0 is RemoteInput's key
 * sender: it sends one key event (keysym, pressed) to the Mac when a client exists.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionCheck implements Function2 {
    public final SessionController session;
    public final byte kind;

    public SessionCheck(SessionController session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (kind) {
            default: {
                int keysym = (Integer) first;
                boolean pressed = (Boolean) second;
                VncClient client = session.rfbClient;
                // Without a client the key is dropped.
                if (client != null) {
                    client.sendKey(keysym, pressed);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
