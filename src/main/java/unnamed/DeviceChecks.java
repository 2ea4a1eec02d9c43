/*
 * Device capability checks that the app lock's effect asks (HostsUnlockJob kind 0).
 */
package unnamed;

import android.content.Context;
import android.credentials.CredentialManager;
import android.os.Build;

public final class DeviceChecks {
    private DeviceChecks() {
    }

    // The platform's credential manager exists from Android 14 (API 34) on, and only where the
    // device runs its service
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= 34 && context.getSystemService(CredentialManager.class) != null;
    }
}
