/*
 * Builds the pasteboard message for a session id once the client knows it (VncClient.queueClipboard
 * holds these until the Mac has told it). Kind 5 puts plain text on the Mac's pasteboard, kind 6 a
 * list of (UTI, bytes) items such as HTML with its text.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

public final class ClipboardText implements StateObserver<Long, byte[]> {
    public final Object payload;
    public final byte kind;

    public ClipboardText(Object payload, byte kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public byte[] invoke(Long sessionId) {
        switch (kind) {
            case 5:
                byte[] text = ((String) payload).getBytes(Charsets.UTF_8);
                return Messages.pasteboard(sessionId, CollectionsKt.listOf(new Pair<>("public.utf8-plain-text", text)));
            case 6:
                return Messages.pasteboard(sessionId, (List<Pair<String, byte[]>>) payload);
            default:
                throw new IllegalStateException("no clipboard message of kind " + kind);
        }
    }
}
