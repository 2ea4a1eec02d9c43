/*
 * Replaces the current update state with a new DownloadState that carries this progress, but only when a
 * DownloadState is already active.
 */
package unnamed;

public final class ScaleRunnable implements Runnable {
    public final float scale;

    public ScaleRunnable(float scale) {
        this.scale = scale;
    }

    @Override
    public final void run() {
        if (UpdateManager.getUpdateState() instanceof DownloadState) {
            UpdateManager.setUpdateState(new DownloadState(this.scale));
        }
    }
}
