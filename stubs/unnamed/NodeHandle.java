/*
 * Stand-in for androidx.core's AccessibilityNodeInfoCompat: the wrapped framework node info.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeHandle {
    public final AccessibilityNodeInfo info;

    public NodeHandle(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
