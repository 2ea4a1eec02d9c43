/*
 * How long a session is kept alive in the background, stored by name in the "backgroundKeep"
 * setting; OFF runs no foreground service.
 */
package unnamed;

public enum BackgroundKeep {
    OFF,
    MIN_30
    ;

    // The time limit in the background, read from the constant's name (MIN_30 keeps 30 minutes);
    // 0 for OFF, which posts no inactivity timer
    public final int minutes = name().startsWith("MIN_") ? Integer.parseInt(name().substring(4)) : 0;
}
