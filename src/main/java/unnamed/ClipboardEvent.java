/*
 * The Mac's clipboard as the RFB client received it: plain text, HTML, an image with its MIME
 * type, and whether the text is a list of file paths copied in Finder.
 */
package unnamed;

public final class ClipboardEvent {
    public String text;
    public String html;
    public byte[] imageData;
    public String mimeType;
    public boolean isFileList;
}
