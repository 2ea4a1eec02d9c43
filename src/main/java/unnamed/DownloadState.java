/*
 * The APK is downloading; progress runs from 0 to 1 and is renewed from the main thread while the
 * download reports it.
 */
package unnamed;

public final class DownloadState extends UpdateState {
    public final float progress;

    public DownloadState(float progress) {
        this.progress = progress;
    }
}
