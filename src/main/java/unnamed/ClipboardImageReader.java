/*
 * Reads the images behind a content Uri through ContentHelper.readUri and delivers them to a
 * MonitorInfo; kind, set by which constructor runs, chooses how. Kind 1 wraps the list, or null
 * when reading threw, in a ClipboardPost and posts it to owner.mainHandler. Kind 0 logs a failure
 * itself. On success it stores a hash of the first image's bytes in owner.stripeCount, sets the
 * list as the consumer's snapshot and logs it.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class ClipboardImageReader implements Task {
    public final byte kind;
    public final TestClipboard owner;
    public final Uri uri;
    public final MonitorInfo consumer;

    /**
     * Only argument order tells the constructors apart: consumer before uri gives kind 0, and uri
     * before consumer gives kind 1.
     */
    public ClipboardImageReader(TestClipboard owner, MonitorInfo consumer, Uri uri) {
        kind = 0;
        this.owner = owner;
        this.consumer = consumer;
        this.uri = uri;
    }

    public ClipboardImageReader(TestClipboard owner, Uri uri, MonitorInfo consumer) {
        kind = 1;
        this.owner = owner;
        this.uri = uri;
        this.consumer = consumer;
    }

    @Override
    public final Object run() {
        if (kind != 0) {
            Object result;
            try {
                Set formats = ContentHelper.FORMATS;
                result = ContentHelper.readUri(owner.activity, uri, new DebugLog(owner, (byte) 2));
            } catch (Throwable throwable) {
                result = new zg1(throwable);
            }
            List<Image> parts = (List<Image>) (!(result instanceof zg1) ? result : null);
            owner.mainHandler.post(new ClipboardPost(owner, consumer, parts, (byte) 7));
            return qa2.a;
        }

        TestClipboard owner = this.owner;
        MonitorInfo consumer = this.consumer;
        Object result;
        try {
            Set formats = ContentHelper.FORMATS;
            result = ContentHelper.readUri(owner.activity, uri, new Logger(owner, (byte) 16));
        } catch (Throwable throwable) {
            result = new zg1(throwable);
        }
        Throwable possibleThrowable = ah1.a(result);
        if (possibleThrowable != null) {
            TestClipboard.log("clipboard: can't read the image: " + possibleThrowable);
        }

        List<Image> segmentateResult = (List<Image>) (!(result instanceof zg1) ? result : null);
        // get(0) needs a non-empty list, so an empty result that was read without error throws
        // IndexOutOfBoundsException. The first image's data must be a byte[].
        if (segmentateResult != null) {
            // remember the hash of the first image's bytes
            owner.stripeCount = Arrays.hashCode((byte[]) ((Image) segmentateResult.get(0)).data);
            consumer.setSnapshot(segmentateResult);
            TestClipboard.log("clipboard \u2192 Mac: image ".concat(ListOps.joinToString(segmentateResult, (CharSequence) null, (CharSequence) null, (CharSequence) null, new Logger((byte) 17), 31)));
        }

        return qa2.a;
    }
}
