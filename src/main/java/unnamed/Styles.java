/*
 * Holds two shared Style values, built once when the class loads, from StyleFactory kinds 25 and
 * 26.
 */
package unnamed;

public abstract class Styles {
    public static final Style primary;
    public static final Style secondary;

    static {
        StyleFactory factory = new StyleFactory((byte) 25);
        primary = new Style(factory, (byte) 0);
        StyleFactory secondaryFactory = new StyleFactory((byte) 26);
        secondary = new Style(secondaryFactory, (byte) 0);
    }
}
