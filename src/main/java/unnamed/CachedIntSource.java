/*
 * Holds an int, wrapped in an InputSource, inside observable mutable state exposed as value.
 */
package unnamed;

public final class CachedIntSource implements IntValueSource {
    public final MutableState value;

    public CachedIntSource(int i) {
        this.value = StateFlows.mutableStateOf(new InputSource(i));
    }
}
