/*
 * One update offered by the server's manifest, as UpdateManager.fetchUpdateInfo validated it:
 * the build's versionCode and versionName, the APK's url, size and lowercase SHA-256, and the
 * release notes in the user's language (empty when there are none).
 */
package unnamed;

public final class UpdateInfo {
    public final long versionCode;
    public final String versionName;
    public final String url;
    public final long size;
    public final String sha256;
    public final String notes;

    public UpdateInfo(long versionCode, String versionName, String url, long size, String sha256, String notes) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.url = url;
        this.size = size;
        this.sha256 = sha256;
        this.notes = notes;
    }
}
