/*
 * Types the Mac's login password for an unlock, one key event every 30 ms on the main thread,
 * after an 800 ms lead. Pressed keys are kept in heldKeys until their release is sent, so that
 * cancelPasswordTyping can release them. A run stops as soon as typing is cancelled or restarted
 * (generationCounter moves on) or the client it types into is replaced.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

public final class PasswordTimeoutTask implements Runnable {
    public final int generation;
    public final SessionController session;
    public final VncClient client;
    /**
     * Index of the next event to send.
     */
    public final Ref.IntRef next;
    /**
     * (keysym, pressed) pairs in the order they are typed.
     */
    public final List events;

    public PasswordTimeoutTask(int generation, SessionController session, VncClient client, Ref.IntRef next, List events) {
        this.generation = generation;
        this.session = session;
        this.client = client;
        this.next = next;
        this.events = events;
    }

    @Override
    public void run() {
        SessionController session = this.session;
        if (session.generationCounter != generation || !session.passwordTyping || session.passwordTimeoutTask != this) {
            return;
        }
        if (client != session.rfbClient) {
            session.passwordTyping = false;
            session.passwordTimeoutTask = null;
            session.heldKeys.clear();
            return;
        }
        Pair event = (Pair) events.get(next.element++);
        Integer keysym = ((Number) event.getFirst()).intValue();
        boolean pressed = (Boolean) event.getSecond();
        client.sendKey(keysym, pressed);
        if (pressed) {
            session.heldKeys.add(keysym);
        } else {
            session.heldKeys.remove(keysym);
        }
        if (next.element < events.size()) {
            session.mainHandler.postDelayed(this, 30L);
        } else {
            session.passwordTyping = false;
            session.passwordTimeoutTask = null;
            SessionController.log("unlock: password typed");
        }
    }
}
