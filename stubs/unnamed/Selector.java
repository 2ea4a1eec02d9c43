/*
 * Stand-in for a material3 selection: the settings it was made under and the value selected.
 */
package unnamed;

public final class Selector {
    public final Settings settings;
    public final ScaffoldValue value;

    public Selector(Settings settings, ScaffoldValue value) {
        this.settings = settings;
        this.value = value;
    }
}
