/*
 * Adds nothing to AlignmentLine; it only forwards the given AnimationSpec to the superclass
 * constructor.
 */
package unnamed;

public final class LambdaWrapper extends AlignmentLine {

    public LambdaWrapper(AnimationSpec h) {
        super(h);
    }
}
