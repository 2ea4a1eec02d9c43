/*
 * One third-party licence of the settings' licence list; tapping it opens its web page
 * (ActionDispatcher 8), with a toast when no app can open the address.
 */
package unnamed;

public final class LicenseEntry {
    public final String url;

    public LicenseEntry(String url) {
        this.url = url;
    }
}
