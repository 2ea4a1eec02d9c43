/*
 * One section of the session's settings panel, under its title; the panel keeps the open section
 * in snapshot state, which SessionTask 17 sets.
 */
package unnamed;

public final class SettingsSection {
    public final String title;

    public SettingsSection(String title) {
        this.title = title;
    }
}
