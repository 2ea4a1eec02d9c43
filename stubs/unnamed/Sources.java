/*
 * Stand-in for the Compose UI helper that reads a source in a given mode (SessionTask kind 4).
 */
package unnamed;

public final class Sources {
    private Sources() {
    }

    public static Object readAll(Source source, ReadMode mode) {
        return source.read();
    }
}
