/*
 * Stand-in for a Compose UI element that may be shown in place of a missing painter: its bounds
 * in the host view and whether it is enabled.
 */
package unnamed;

import android.graphics.Rect;

public final class Element {
    public final Rect bounds;
    private final Info info;

    public Element(Rect bounds, boolean enabled) {
        this.bounds = bounds;
        this.info = new Info(enabled);
    }

    public final Info info() {
        return this.info;
    }

    public static final class Info {
        public final boolean enabled;

        public Info(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
