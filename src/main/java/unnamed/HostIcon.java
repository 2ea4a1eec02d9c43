/*
 * The kind of Mac a host is, picked from the model identifier its Mac announces or that was saved
 * with it (e.g. "MacBookPro18,1", "iMac21,1"); the host list shows the matching icon.
 */
package unnamed;

public enum HostIcon {
    LAPTOP,
    DESKTOP,
    MINI,
    TOWER,
    GENERIC;

    public static final HostIconCompanion Companion = new HostIconCompanion();
}
