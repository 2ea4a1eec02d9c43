/*
 * Handles drag-and-drop onto a view for a SessionActivity, reading the session controller and its
 * UiState again on each event. A drag start is accepted only for a connected, idle session whose
 * clip has a non-empty MIME type. Entering sets the UiState dragging flag, while exiting, ending
 * or dropping clears it. A drop sends file URIs through sendFiles when file transfer is supported
 * and shows a hint when it is not. When the clip has no URI, the drop enqueues the items' text
 * instead.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.view.DragEvent;
import android.view.View;

import app.jallatia.session.SessionActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class DragDropListener implements View.OnDragListener {
    public final SessionActivity activity;

    public DragDropListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDrag(View v, DragEvent dragEvent) {

        WeakReference reference = SessionActivity.activeInstance;
        SessionActivity activity = this.activity;
        // The controller is read on every event rather than cached, so a controller set on the
        // activity later is picked up; when it is null and ji0.M returns, throw null raises a
        // NullPointerException.
        MirrorSession controller = activity.controller;
        if (controller == null) {
            ji0.M("controller");
            throw null;
        }
        UiState uiState = controller.uiState;

        int action = dragEvent.getAction();
        boolean z = true;

        // The action codes are the DragEvent constants: 1 drag started, 3 drop, 4 drag ended, 5
        // entered and 6 exited; any other action, such as a location update, returns true and
        // changes nothing.
        if (action != 1) {
            if (action != 3) {
                if (action != 4) {
                    if (action == 5) {
                        uiState.dragging.setValue(Boolean.TRUE);
                        return true;
                    }

                    if (action != 6) {
                        return true;
                    }
                }

                uiState.dragging.setValue(Boolean.FALSE);
                return true;
            }

            uiState.dragging.setValue(Boolean.FALSE);
            ClipData clipData = dragEvent.getClipData();
            if (clipData != null) {

                try {
                    activity.requestDragAndDropPermissions(dragEvent);
                } catch (Throwable th2) {
                    // Failures are ignored; the drop is handled anyway.
                }

                lh0 range = kt.d0(0, clipData.getItemCount());
                ArrayList arrayList = new ArrayList<>();
                // Collects the URI of each clip item and skips items without one, so a mixed clip
                // keeps only its URI items and none of its text is sent.
                Iterator iterator = range.iterator();
                while (true) {
                    mh0 it = (mh0) iterator;
                    if (!it.g) {
                        break;
                    }
                    Uri uri = clipData.getItemAt(it.nextInt()).getUri();
                    if (uri != null) {
                        arrayList.add(uri);
                    }
                }

                if (arrayList.isEmpty()) {
                    // No files were dropped, so the text of the items is sent instead.
                    lh0 range2 = kt.d0(0, clipData.getItemCount());
                    ArrayList arrayList2 = new ArrayList<>();
                    Iterator iterator2 = range2.iterator();
                    while (true) {
                        mh0 it = (mh0) iterator2;
                        if (!it.g) {
                            break;
                        }
                        CharSequence text = clipData.getItemAt(it.nextInt()).getText();
                        String text2;
                        if (text != null) {
                            text2 = text.toString();
                        } else {
                            text2 = null;
                        }

                        if (text2 != null) {
                            arrayList2.add(text2);
                        }
                    }

                    // dm.E0 builds one string from the collected texts with "\n" passed as its
                    // second argument; an empty result returns false, which reports the drop as
                    // not consumed.
                    String source3 = dm.E0(arrayList2, "\n", null, null, null, 62);
                    if (source3.length() > 0) {
                        MirrorSession session = activity.controller;
                        if (session == null) {
                            ji0.M("controller");
                            throw null;
                        }
                        session.enqueueText(source3);
                        return z;
                    }
                    return false;
                }

                // Any URI present sends the drop down this path, and both branches report the drop
                // as consumed, even when only the hint is shown.
                boolean transferSupported = (Boolean) uiState.fileTransferSupported.getValue();
                MirrorSession session = activity.controller;
                if (!transferSupported) {
                    if (session == null) {
                        ji0.M("controller");
                        throw null;
                    }
                    session.showHint("\u5f53\u524d\u8fde\u63a5\u4e0d\u652f\u6301\u6587\u4ef6\u4f20\u8f93");
                } else {
                    if (session == null) {
                        ji0.M("controller");
                        throw null;
                    }
                    session.sendFiles(arrayList);
                }
                return z;
            }
            return false;
        }

        ClipDescription clipDescription = dragEvent.getClipDescription();
        // A drag start is declined by returning false when the description is missing, the session
        // is not connected or the session is busy.
        if (clipDescription != null && uiState.isConnected() && !uiState.isBusy()) {
            lh0 range3 = kt.d0(0, clipDescription.getMimeTypeCount());
            if (range3 instanceof Collection && ((Collection) range3).isEmpty()) {
                return false;
            }
            Iterator iterator3 = range3.iterator();
            String mimeType;
            // Accepts at the first MIME type that is a non-empty string; a clip with zero MIME
            // types, or with only empty ones, returns false.
            do {
                mh0 it = (mh0) iterator3;
                if (!it.g) {
                    return false;
                }
                mimeType = clipDescription.getMimeType(it.nextInt());
            } while (mimeType.length() <= 0);
            return true;
        }
        return false;
    }
}
