/*
 * The verified APK has been handed to an install session; the outcome arrives at UpdateReceiver.
 */
package unnamed;

import java.io.File;

public final class InstallingState extends UpdateState {
    public final File file;

    public InstallingState(File file) {
        this.file = file;
    }
}
