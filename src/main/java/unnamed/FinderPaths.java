/*
 * The Mac's clipboard text after Finder's "Copy as Pathname": one absolute POSIX path a line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FinderPaths {
    private FinderPaths() {
    }

    // The paths in their order; blank lines and lines that are no absolute path are skipped, so
    // ordinary text gives an empty list.
    public static List<String> parseList(String text) {
        ArrayList<String> paths = new ArrayList<>();
        for (String line : text.split("\r?\n|\r")) {
            if (line.startsWith("/")) {
                paths.add(line);
            }
        }
        return paths;
    }
}
