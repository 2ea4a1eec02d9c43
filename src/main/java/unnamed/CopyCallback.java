/*
 * Callbacks of file fetches from the Mac, chosen by kind. Kind 7 belongs to the fetch of photos
 * copied in Finder (SessionTask 11), one download per photo: each finished download calls it with
 * the content URIs it saved. It gathers them into its list and puts all gathered so far on the
 * phone's clipboard on the main thread (FileCopyRunnable's clipboard step, which tells the user
 * once every requested photo arrived).
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class CopyCallback implements StateObserver {
    public final ArrayList gathered;
    public final SessionController controller;
    public final VncClient client;
    // The names of the photos that were asked for
    public final List requested;
    public final byte kind;

    public CopyCallback(ArrayList gathered, SessionController controller, VncClient client, List requested, byte kind) {
        this.gathered = gathered;
        this.controller = controller;
        this.client = client;
        this.requested = requested;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 7: {
                SessionController controller = this.controller;
                gathered.addAll((List) value);
                if (gathered.isEmpty()) {
                    return Unit.INSTANCE;
                }
                // One clip holds every photo, in the order they were saved
                ContentResolver resolver = controller.activity.getContentResolver();
                ClipData clip = ClipData.newUri(resolver, "Mac", (Uri) gathered.get(0));
                for (int i = 1; i < gathered.size(); i++) {
                    clip.addItem(new ClipData.Item((Uri) gathered.get(i)));
                }
                controller.mainHandler.post(new FileCopyRunnable(controller, client, clip, new ArrayList(gathered), new ArrayList(requested)));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no copy callback of kind " + kind);
        }
    }
}
