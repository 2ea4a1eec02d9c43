/*
 * How long a session is kept alive in the background, stored by name in the "backgroundKeep"
 * setting; OFF runs no foreground service.
 */
package unnamed;

public enum BackgroundKeep {
    OFF,
    MIN_30
}
