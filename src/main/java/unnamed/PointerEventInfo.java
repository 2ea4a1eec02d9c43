/*
 * Snapshots one pointer event: the classification, button state and meta state of the current
 * MotionEvent, with 0 for each when none is held, plus a one-byte action code. With a MotionEvent,
 * the code comes from its masked action and, from API 34 on, its classification. Without one, the
 * code is inferred from how the listed pointers changed.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

import java.util.List;

public final class PointerEventInfo {
    public final int buttonState;
    public final int classification;
    public final HostStore eventHolder;
    public final int metaState;
    public byte actionType;
    public final List pointers;

    public PointerEventInfo(List list, HostStore hostStore) {
        this.pointers = list;
        this.eventHolder = hostStore;
        // currentEvent is read again for each field. It follows two HostStore levels and yields
        // null when no holder was given.
        MotionEvent motionEventCurrentEvent = currentEvent();
        this.classification = motionEventCurrentEvent != null ? motionEventCurrentEvent.getClassification() : 0;
        MotionEvent motionEventCurrentEvent2 = currentEvent();
        this.buttonState = motionEventCurrentEvent2 != null ? motionEventCurrentEvent2.getButtonState() : 0;
        MotionEvent motionEventCurrentEvent3 = currentEvent();
        this.metaState = motionEventCurrentEvent3 != null ? motionEventCurrentEvent3.getMetaState() : 0;
        MotionEvent motionEventCurrentEvent4 = currentEvent();
        int type;
        if (motionEventCurrentEvent4 != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            // Classification 3 is a two-finger swipe and 5 a pinch; both are only checked from API 34 on.
            boolean twoFingerSwipe = sdkInt >= 34 && motionEventCurrentEvent4.getClassification() == 3;
            boolean pinch = sdkInt >= 34 && motionEventCurrentEvent4.getClassification() == 5;
            int actionMasked = motionEventCurrentEvent4.getActionMasked();
            // Masked actions are 0 down, 1 up, 2 move, 7 hover move, 5 and 6 extra pointer down
            // and up, 8 scroll, and 9 and 10 hover enter and exit. For example, a second finger
            // landing (5) gives 7 during a pinch and 10 during a two-finger swipe.
            if (actionMasked == 0) {
                type = twoFingerSwipe ? 10 : 1;
            } else if (actionMasked == 1) {
                type = twoFingerSwipe ? 12 : 2;
            } else if (actionMasked == 2 || actionMasked == 7) {
                type = twoFingerSwipe ? 11 : pinch ? 8 : 3;
            } else if (actionMasked == 5) {
                type = twoFingerSwipe ? 10 : pinch ? 7 : 1;
            } else if (actionMasked == 6) {
                type = twoFingerSwipe ? 12 : pinch ? 9 : 2;
            } else if (actionMasked == 8) {
                type = 6;
            } else if (actionMasked == 9) {
                type = 4;
            } else if (actionMasked == 10) {
                type = 5;
            } else {
                // Cancel (3) and any action not listed above give 0.
                type = 0;
            }
        } else {
            // The default is 3. The first pointer that changed to up gives 2, and otherwise the
            // first that changed to down gives 1. The loop stops at that pointer, so list order
            // decides mixed cases.
            type = 3;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Pointer pointer = (Pointer) list.get(i);
                if (PointerUtils.changedToUp(pointer)) {
                    type = 2;
                    break;
                }
                if (PointerUtils.changedToDown(pointer)) {
                    type = 1;
                    break;
                }
            }
        }
        this.actionType = (byte) type;
    }

    /**
     * Returns null when no holder was given.
     */
    public final MotionEvent currentEvent() {
        HostStore hostStore = this.eventHolder;
        if (hostStore != null) {
            return (MotionEvent) ((HostStore) hostStore.value).value;
        }
        return null;
    }
}
