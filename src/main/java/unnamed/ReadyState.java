/*
 * The APK is downloaded and verified; file is what startUpdate installs.
 */
package unnamed;

import java.io.File;

public final class ReadyState extends UpdateState {
    public final File file;

    public ReadyState(File file) {
        this.file = file;
    }
}
