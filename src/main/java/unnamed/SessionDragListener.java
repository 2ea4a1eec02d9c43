/*
 * Handles drag and drop onto the session view. A drag is accepted only when the session allows it,
 * hover is tracked in the session's dropHover state, and a drop sends either file URIs or the
 * dropped text to the SessionController. Every event needs the activity's controller to be
 * initialized, or an uninitialized error is thrown. URIs take priority, and text is used only when
 * no item carries a URI.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.view.DragEvent;
import android.view.View;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class SessionDragListener implements View.OnDragListener {
    public final SessionActivity activity;

    public SessionDragListener(SessionActivity sessionActivity) {
        this.activity = sessionActivity;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        WeakReference weakReference = SessionActivity.current;
        dragEvent.getClass();
        SessionActivity fileProviderthis = this.activity;
        SessionController controller = fileProviderthis.controller;
        if (controller == null) {
            Equality.throwUninitialized("controller");
            throw null;
        }
        SessionState it = controller.sessionState;
        int action = dragEvent.getAction();
        // Action 1 is ACTION_DRAG_STARTED, and returning true here is what keeps this view
        // receiving the rest of the drag.
        if (action == 1) {
            BiometricUnlockHelper biometricUnlockHelper = BiometricUnlockHelper.INSTANCE;
            // The drag is refused when unlock is required, when there is no description, or when
            // the session is inactive or blocked.
            if (BiometricUnlockHelper.shouldRequireUnlock(fileProviderthis)) {
                return false;
            }
            ClipDescription clipDescription = dragEvent.getClipDescription();
            if (clipDescription == null) {
                return false;
            }
            if (!it.isConnected() || (Boolean) it.remoteBusy.getValue()) {
                return false;
            }
            // Accepts the drag if any MIME type is non-empty. With zero types the range is empty
            // and the drag is refused.
            IntRange range = RangesKt.until(0, clipDescription.getMimeTypeCount());
            if (range.isEmpty()) {
                return false;
            }
            Iterator iterator = range.iterator();
            // Returns false once every type has been checked without finding a non-empty one.
            while (true) {
                IntProgressionIterator intIterator = (IntProgressionIterator) iterator;
                if (!intIterator.hasNext()) {
                    return false;
                }
                String mimeType = clipDescription.getMimeType(intIterator.nextInt());
                mimeType.getClass();
                if (mimeType.length() > 0) {
                    break;
                }
            }
            return true;
        }
        // Action 3 is ACTION_DROP. Actions 4 (ended) and 6 (exited) clear dropHover, 5 (entered)
        // sets it, and 2 (location) and any other action just return true.
        if (action != 3) {
            if (action == 4) {
                it.dropHover.setValue(Boolean.FALSE);
                return true;
            } else if (action != 5) {
                if (action != 6) {
                    return true;
                }
                it.dropHover.setValue(Boolean.FALSE);
                return true;
            } else {
                it.dropHover.setValue(Boolean.TRUE);
                return true;
            }
        }
        // The hover highlight is cleared before any check, so it disappears even when the drop is
        // refused.
        it.dropHover.setValue(Boolean.FALSE);
        BiometricUnlockHelper biometricUnlockHelper = BiometricUnlockHelper.INSTANCE;
        if (BiometricUnlockHelper.shouldRequireUnlock(fileProviderthis)) {
            return false;
        }
        ClipData clip = dragEvent.getClipData();
        if (clip == null) {
            return false;
        }
        // Failure to obtain drag permissions is swallowed, and the drop continues.
        try {
            fileProviderthis.requestDragAndDropPermissions(dragEvent);
        } catch (Throwable th) {
        }
        // Collects each item's non-null URI in item order.
        IntRange range = RangesKt.until(0, clip.getItemCount());
        ArrayList uris = new ArrayList<Uri>();
        Iterator iterator = range.iterator();
        while (true) {
            IntProgressionIterator intIterator = (IntProgressionIterator) iterator;
            if (!intIterator.hasNext()) {
                break;
            }
            int index = intIterator.nextInt();
            Uri uri = clip.getItemAt(index).getUri();
            if (uri != null) {
                uris.add(uri);
            }
        }
        // With no URIs, the item texts are joined with newlines, so "a" and "b" become "a",
        // newline, "b", and the result is typed. Empty text refuses the drop.
        if (uris.isEmpty()) {
            IntRange textRange = RangesKt.until(0, clip.getItemCount());
            ArrayList texts = new ArrayList<String>();
            Iterator textIterator = textRange.iterator();
            while (true) {
                String itemText = null;
                IntProgressionIterator intIterator = (IntProgressionIterator) textIterator;
                if (!intIterator.hasNext()) {
                    break;
                }
                int index = intIterator.nextInt();
                CharSequence charSequence = clip.getItemAt(index).getText();
                if (charSequence != null) {
                    itemText = charSequence.toString();
                }
                if (itemText != null) {
                    texts.add(itemText);
                }
            }
            String text = CollectionsKt.joinToString(texts, "\n", "", "", -1, "...", null);
            if (text.length() <= 0) {
                return false;
            }

            SessionController controllerForText = fileProviderthis.controller;
            if (controllerForText != null) {
                controllerForText.enqueueText(text);
                return true;
            }
            Equality.throwUninitialized("controller");
            throw null;
        }
        String notice;
        // When the session reports no file support, a notice is shown and the drop still counts as
        // handled.
        if (!((Boolean) it.controlReady.getValue()).booleanValue()) {
            SessionController controllerForNotice = fileProviderthis.controller;
            if (controllerForNotice == null) {
                Equality.throwUninitialized("controller");
                throw null;
            }
            notice = fileProviderthis.getString(R.string.overlay_files_unsupported);
            controllerForNotice.showNotice(notice);
            return true;
        }
        SessionController controllerForFiles = fileProviderthis.controller;
        if (controllerForFiles != null) {
            // Otherwise all collected URIs go to sendFiles in a single call.
            controllerForFiles.sendFiles(uris);
            return true;
        }
        Equality.throwUninitialized("controller");
        throw null;
    }
}
