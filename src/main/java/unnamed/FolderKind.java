/*
 * The folder in the Mac user's home that received files are copied to; folderName is the
 * folder's name on the Mac.
 */
package unnamed;

public enum FolderKind {
    DOWNLOADS("Downloads");

    public final String folderName;

    FolderKind(String folderName) {
        this.folderName = folderName;
    }
}
