/*
 * What a launcher shortcut shows of a saved host: its id, its name and the model its icon comes
 * from. MainActivity compares lists of these to publish the shortcuts again only when one changed.
 */
package unnamed;

import java.util.Objects;

public final class ShortcutItem {
    public final String id;
    public final String name;
    public final String model;

    public ShortcutItem(String id, String name, String model) {
        this.id = id;
        this.name = name;
        this.model = model;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShortcutItem)) {
            return false;
        }
        ShortcutItem item = (ShortcutItem) other;
        return Equality.areEqual(this.id, item.id) && Equality.areEqual(this.name, item.name) && Equality.areEqual(this.model, item.model);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id, this.name, this.model);
    }
}
