/*
 * A value supplier of the session overlay (kind 12, main version numbering): the progress that a
 * determinate progress bar reads, remembered while the progress stays the same.
 */
package unnamed;

public final class ProgressLambda implements Task {
    public final Float progress;
    public final byte kind;

    public ProgressLambda(Float progress, byte kind) {
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return progress;
    }
}
