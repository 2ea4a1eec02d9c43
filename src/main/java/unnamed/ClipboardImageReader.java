/*
 * Reads the images behind a content Uri through ContentHelper.readUri and delivers them to a
 * VncClient; kind, set by which constructor runs, chooses how. Kind 1 wraps the list, or null
 * when reading threw, in a ClipboardPost and posts it to owner.mainHandler. Kind 0 logs a failure
 * itself. On success it stores a hash of the first image's bytes in owner.lastImageHash, puts the
 * list on the Mac's pasteboard and logs it.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ClipboardImageReader implements Task {
    public final byte kind;
    public final SessionController owner;
    public final Uri uri;
    public final VncClient consumer;

    /**
     * Only argument order tells the constructors apart: consumer before uri gives kind 0, and uri
     * before consumer gives kind 1.
     */
    public ClipboardImageReader(SessionController owner, VncClient consumer, Uri uri) {
        kind = 0;
        this.owner = owner;
        this.consumer = consumer;
        this.uri = uri;
    }

    public ClipboardImageReader(SessionController owner, Uri uri, VncClient consumer) {
        kind = 1;
        this.owner = owner;
        this.uri = uri;
        this.consumer = consumer;
    }

    @Override
    public final Object invoke() {
        if (kind != 0) {
            Object result;
            try {
                Set formats = ContentHelper.FORMATS;
                result = ContentHelper.readUri(owner.activity, uri, new SessionAction(owner, (byte) 2));
            } catch (Throwable throwable) {
                result = new Failure(throwable);
            }
            List<Pair> parts = (List<Pair>) (!(result instanceof Failure) ? result : null);
            owner.mainHandler.post(new ClipboardPost(owner, consumer, parts, (byte) 7));
            return Unit.INSTANCE;
        }

        SessionController owner = this.owner;
        VncClient consumer = this.consumer;
        Object result;
        try {
            Set formats = ContentHelper.FORMATS;
            result = ContentHelper.readUri(owner.activity, uri, new SessionAction(owner, (byte) 16));
        } catch (Throwable throwable) {
            result = new Failure(throwable);
        }
        Throwable possibleThrowable = ResultUtils.exceptionOrNull(result);
        if (possibleThrowable != null) {
            SessionController.log("clipboard: can't read the image: " + possibleThrowable);
        }

        List<Pair> segmentateResult = (List<Pair>) (!(result instanceof Failure) ? result : null);
        // get(0) needs a non-empty list, so an empty result that was read without error throws
        // IndexOutOfBoundsException. The first image's data must be a byte[].
        if (segmentateResult != null) {
            // remember the hash of the first image's bytes
            owner.lastImageHash = Arrays.hashCode((byte[]) ((Pair) segmentateResult.get(0)).getSecond());
            consumer.sendClipboardItems(segmentateResult);
            SessionController.log("clipboard \u2192 Mac: image ".concat(CollectionsKt.joinToString(segmentateResult, ", ", "", "", -1, "...", ClipboardImageReader::describe)));
        }

        return Unit.INSTANCE;
    }

    // One pasteboard item in the log: its type and size, e.g. "public.png (5120 bytes)"
    private static CharSequence describe(Object item) {
        Pair pair = (Pair) item;
        return pair.getFirst() + " (" + ((byte[]) pair.getSecond()).length + " bytes)";
    }
}
