/*
 * The pages of the app's settings window, in the order the settings body (ComposeContentLambda
 * kind 0) picks them by ordinal. The first two pages show settings that AppSettings holds, the
 * other two take none; the first commit names their bodies only (SettingsPages).
 */
package unnamed;

public enum SettingsScreenState {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    EXTRA
}
