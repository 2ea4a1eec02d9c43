/*
 * Stand-in for the draw block that a drawWithCache builds once per size: a circle of the given
 * radius filled with the gradient and tinted through the colour filter.
 */
package unnamed;

public final class RadiusDrawer {
    public final float radius;
    public final Gradient gradient;
    public final ShaderSpec filter;

    public RadiusDrawer(float radius, Gradient gradient, ShaderSpec filter) {
        this.radius = radius;
        this.gradient = gradient;
        this.filter = filter;
    }
}
