/*
 * Stand-in for the size values (in pixels) that Compose material3's SheetState keeps to place its
 * anchors.
 */
package unnamed;

public final class Metric {
    public final float value;

    public Metric(float value) {
        this.value = value;
    }
}
