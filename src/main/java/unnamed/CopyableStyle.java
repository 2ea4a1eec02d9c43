/*
 * A CacheNode holding one int; copies share that int, and copyWithValue gives a copy a new id.
 */
package unnamed;

public final class CopyableStyle extends CacheNode {
    public int value;

    public CopyableStyle(int value, long id) {
        super(id);
        this.value = value;
    }

    @Override
    public final void assign(CacheNode other) {
        // Throws ClassCastException if other is not a CopyableStyle.
        this.value = ((CopyableStyle) other).value;
    }

    @Override
    public final CacheNode copyWithValue(long id) {
        return new CopyableStyle(this.value, id);
    }
}
