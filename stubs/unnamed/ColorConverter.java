/*
 * Stand-in for Compose animation's Color.VectorConverter (a TwoWayConverter of a colour and its
 * four-channel vector). Views here draw no in-between frames, so nothing is converted; the value
 * names the converter that an animated colour (AnimatedValue) is made with.
 */
package unnamed;

public final class ColorConverter {
    public static final ColorConverter COLOR = new ColorConverter();

    private ColorConverter() {
    }
}
