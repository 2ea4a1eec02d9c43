/*
 * Colour depth of standard (non-HP) sessions, stored by name in the "standardQuality" setting.
 * Order matters to its users: AUTO saves bandwidth only on remote routes, FULL never and SAVING
 * always.
 */
package unnamed;

public enum StandardQuality {
    AUTO,
    FULL,
    SAVING
}
