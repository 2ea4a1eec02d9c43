/*
 * Orders files newest first by their last-modified time, so the newest ones can be kept and the
 * rest deleted.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FileAgeComparator implements Comparator {
    public final byte kind;

    public FileAgeComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((File) second).lastModified(), ((File) first).lastModified());
    }
}
