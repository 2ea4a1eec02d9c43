/*
 * Hands pasteboard items that a worker thread read to the RFB client, on the main thread. Kind 7:
 * an image from this phone's clipboard, or null when it couldn't be read. It goes to the Mac only
 * while that client is still the session's current one, and its hash is kept so the same image
 * is not sent twice.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public final class ClipboardPost implements Runnable {
    public final SessionController owner;
    public final VncClient consumer;
    public final List items;
    public final byte kind;

    public ClipboardPost(SessionController owner, VncClient consumer, List items, byte kind) {
        this.owner = owner;
        this.consumer = consumer;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                if (items == null || items.isEmpty()) {
                    SessionController.log("clipboard: can't read the image");
                    return;
                }
                if (consumer != owner.rfbClient) {
                    return;
                }
                owner.lastImageHash = Arrays.hashCode((byte[]) ((Pair) items.get(0)).getSecond());
                consumer.sendClipboardItems(items);
                SessionController.log("clipboard \u2192 Mac: image, " + items.size() + " item(s)");
                return;
            default:
                throw new IllegalStateException("no clipboard post of kind " + kind);
        }
    }
}
