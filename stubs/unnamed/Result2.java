/*
 * Stand-in for the result a material3 component state derives: the state, its current value and
 * the selection made from them.
 */
package unnamed;

public final class Result2 {
    public final ScaffoldState state;
    public final ScaffoldValue value;
    public final Selector selector;

    public Result2(ScaffoldState state, ScaffoldValue value, Selector selector) {
        this.state = state;
        this.value = value;
        this.selector = selector;
    }
}
