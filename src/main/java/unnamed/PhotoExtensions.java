/*
 * File extensions (lower case) of the images that Finder copies can be fetched as photos.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class PhotoExtensions {
    public static final Set SET = SetsKt.setOf(new String[]{"jpg", "jpeg", "png", "heic", "heif", "gif", "webp", "tif", "tiff", "bmp"});

    private PhotoExtensions() {
    }
}
