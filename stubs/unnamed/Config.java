/*
 * A named configuration: its name and its options. A state holding one is rewritten only when
 * either differs.
 */
package unnamed;

public final class Config {
    public final String name;
    public final Object options;

    public Config(String name, Object options) {
        this.name = name;
        this.options = options;
    }
}
