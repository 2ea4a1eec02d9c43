/*
 * Stand-in for a Compose UI event key: keys are told apart by identity, the name is for logs.
 */
package unnamed;

public final class EventKey {
    public final String name;

    public EventKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
