/*
 * The constructor ignores its argument and always passes byte 0 to GridItemSource.
 */
package unnamed;

public final class PlaceholderState extends GridItemSource {
    public PlaceholderState(Object obj) {
        super((byte) 0);
    }
}
