/*
 * HostIcon's companion: the icon for a model identifier.
 */
package unnamed;

public final class HostIconCompanion {
    // A missing or unknown model gets the generic icon; "Mac" alone is the Mac Studio's family
    public final HostIcon fromModel(String model) {
        if (model == null) {
            return HostIcon.GENERIC;
        }
        String trimmed = model.trim();
        if (trimmed.startsWith("MacBook")) {
            return HostIcon.LAPTOP;
        }
        if (trimmed.startsWith("iMac")) {
            return HostIcon.DESKTOP;
        }
        if (trimmed.startsWith("Macmini")) {
            return HostIcon.MINI;
        }
        if (trimmed.startsWith("MacPro") || trimmed.startsWith("Mac1")) {
            return HostIcon.TOWER;
        }
        return HostIcon.GENERIC;
    }
}
