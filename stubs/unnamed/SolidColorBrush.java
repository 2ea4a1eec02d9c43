/*
 * Stand-in for Compose UI's SolidColor brush: fills a vector path with one colour (a packed
 * ColorOps value).
 */
package unnamed;

public final class SolidColorBrush {
    public final long color;

    public SolidColorBrush(long color) {
        this.color = color;
    }
}
