/*
 * Stand-in for androidx.profileinstaller.ProfileInstaller (Google's Maven repository is out of
 * reach). The library copies the baseline profile that the APK carries in
 * assets/dexopt/baseline.prof to ART's profile folder. Under the JVM there is no ART to use it,
 * so writeProfile only looks for the profile and logs what the library would report.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

public final class ProfileInstaller {
    private ProfileInstaller() {
    }

    public static void writeProfile(Context context) {
        try (InputStream profile = context.getAssets().open("dexopt/baseline.prof")) {
            Log.d("ProfileInstaller", "RESULT_UNSUPPORTED_ART_VERSION");
        } catch (Exception e) {
            Log.d("ProfileInstaller", "RESULT_BASELINE_PROFILE_NOT_FOUND", e);
        }
    }
}
