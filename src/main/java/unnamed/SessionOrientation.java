/*
 * Screen orientation of the session, stored by name in the "sessionOrientation" setting.
 */
package unnamed;

public enum SessionOrientation {
    LANDSCAPE,
    PORTRAIT
}
