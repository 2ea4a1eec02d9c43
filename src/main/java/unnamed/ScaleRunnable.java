/*
 * Replaces the current update state with a new ScaleState that carries this scale, but only when a
 * ScaleState is already active.
 */
package unnamed;

public final class ScaleRunnable implements Runnable {
    public final float scale;

    public ScaleRunnable(float scale) {
        this.scale = scale;
    }

    @Override
    public final void run() {
        if (UpdateManager.getUpdateState() instanceof ScaleState) {
            UpdateManager.setUpdateState(new ScaleState(this.scale));
        }
    }
}
