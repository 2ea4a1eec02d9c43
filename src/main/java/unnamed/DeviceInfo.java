/*
 * Facts about the phone that the session asks once.
 */
package unnamed;

import android.content.Context;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * Whether the screen can show HDR content.
     */
    public static boolean supportsHdr(Context context) {
        return context.getResources().getConfiguration().isScreenHdr();
    }
}
