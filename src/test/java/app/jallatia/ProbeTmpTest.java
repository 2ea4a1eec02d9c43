package app.jallatia;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeTmpTest {
    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; android.content.Context c = RuntimeEnvironment.getApplication();
        for (String n : new String[]{"app7.apk","app7-a.apk"}) System.out.println("NOSIG " + n + " " + c.getPackageManager().getPackageArchiveInfo("/tmp/apkw/" + n, PackageManager.PackageInfoFlags.of(0)));
        PackageManager pm = c.getPackageManager();
        File junk = new File(c.getCacheDir(), "junk.apk");
        Files.write(junk.toPath(), new byte[1000]);
        try { System.out.println("JUNK " + pm.getPackageArchiveInfo(junk.getPath(), PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES))); } catch (Throwable t) { t.printStackTrace(System.out); }
        for (String n : new String[]{"app7.apk","app7-a.apk","other7-a.apk"}) { File real = new File("/tmp/apkw/" + n);
        try { PackageInfo pi = pm.getPackageArchiveInfo(real.getAbsolutePath(), PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES));
            System.out.println("REAL " + pi + (pi != null ? " " + pi.packageName + " " + pi.getLongVersionCode() + " " + pi.signingInfo + (pi.signingInfo != null ? " " + pi.signingInfo.getApkContentsSigners().length + " " + pi.signingInfo.hasMultipleSigners() + " " + pi.signingInfo.getSigningCertificateHistory().length: "") : "")); } catch (Throwable t) { t.printStackTrace(System.out); } }
        PackageInfo self = pm.getPackageInfo(c.getPackageName(), PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES));
        System.out.println("SELF " + self.signingInfo + " " + self.getLongVersionCode());
        System.out.println("CLOCK " + android.os.SystemClock.elapsedRealtime());
    }
}
