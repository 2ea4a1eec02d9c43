/*
 * Stand-in for Compose UI's FontScaleConverter: a curve between sp and dp for one font scale.
 */
package unnamed;

public interface ScaleCurve {
    float convertSpToDp(float sp);

    float convertDpToSp(float dp);
}
