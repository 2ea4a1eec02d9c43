/*
 * A phone file picked for upload: its content Uri, the name it gets on the Mac, its size in bytes
 * and when it was last changed (milliseconds since 1970).
 */
package unnamed;

import android.net.Uri;

public final class FileEntry {
    public final Uri uri;
    public final String name;
    public final long size;
    public final long lastModified;

    public FileEntry(Uri uri, String name, long size, long lastModified) {
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.lastModified = lastModified;
    }
}
