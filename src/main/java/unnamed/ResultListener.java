/*
 * Callback for coded events carrying serializable data, plus a close notice.
 */
package unnamed;

import java.io.Serializable;

public interface ResultListener {

    void onEvent(int eventCode, Serializable data);

    void onClose();
}
