/*
 * Stand-in for Compose foundation's RoundedCornerShape: one corner size for all four corners, in
 * dp or as a percent of the shorter side (a pill is 50 percent). Views use it for the corners of a
 * background; clipping is a drawing effect and is not done.
 */
package unnamed;

public final class RoundShape {
    public static final RoundShape pill = new RoundShape(0f, 50f);

    public final float cornerDp;
    public final float cornerPercent;

    public RoundShape(float cornerDp, float cornerPercent) {
        this.cornerDp = cornerDp;
        this.cornerPercent = cornerPercent;
    }

    public final float radiusPx(float density, int height) {
        return cornerPercent > 0f ? height * cornerPercent / 100f : cornerDp * density;
    }
}
