/*
 * Chooses z2.K on API 34 and above, z2.L below, and stores it in b.
 */
package unnamed;

import android.os.Build;

public final class xe2 implements we2 {
    public final z2 b;

    public xe2() {
        z2 helper = Build.VERSION.SDK_INT >= 34 ? z2.K : z2.L;
        b = helper;
        xm.h(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}
