/*
 * Receives the files a download from the Mac saved on the phone, once the download is done.
 */
package unnamed;

import java.util.List;

public interface ListReceiver {
    void invoke(List savedFiles);
}
