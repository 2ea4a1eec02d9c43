/*
 * A keyboard shortcut of the session toolbar: the keys it sends and either a name of the user's or
 * the built-in preset it stands for ("copy", "missionControl", ...). A preset's name is empty, and
 * its text on screen comes from the preset's string in the user's language.
 */
package unnamed;

import java.util.Objects;

public final class Shortcut {
    public final String name;
    public final KeyCombo keys;
    // The built-in shortcut this is, or null for one the user made
    public final String preset;

    public Shortcut(String name, KeyCombo keys, String preset) {
        this.name = name;
        this.keys = keys;
        this.preset = preset;
    }

    public final String getName() {
        return this.name;
    }

    // The user's name when there is one, else the preset's label
    public final String displayText() {
        if (this.name.length() == 0 && this.preset != null) {
            String label = ShortcutTable.getLabelByName(this.preset);
            if (label != null) {
                return label;
            }
        }
        return this.name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Shortcut)) {
            return false;
        }
        Shortcut shortcut = (Shortcut) other;
        return Equality.areEqual(this.name, shortcut.name) && Equality.areEqual(this.keys, shortcut.keys) && Equality.areEqual(this.preset, shortcut.preset);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, this.keys, this.preset);
    }
}
