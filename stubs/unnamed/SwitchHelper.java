/*
 * Stand-in for Compose foundation's toggleable modifier, Compose UI's onPlaced modifier and
 * animation's animateContentSize, under the name the overlay calls them by. A size animation only
 * draws in-between frames, which views here do not, so it leaves the chain unchanged.
 */
package unnamed;

public final class SwitchHelper {
    private SwitchHelper() {
    }

    /** toggleable(value, role, onValueChange): a tap calls onValueChange with the opposite value. */
    public static Modifier toggleable(Modifier modifier, boolean value, SemanticsRole role, StateObserver onValueChange) {
        return ModifierElement.of(modifier, ModifierElement.TOGGLE, onValueChange, value, true);
    }

    /** onPlaced: onPlaced receives the node's bounds in the window (RectF, px) after each layout. */
    public static Modifier onPlaced(Modifier modifier, StateObserver onPlaced) {
        return ModifierElement.of(modifier, ModifierElement.PLACED, onPlaced, null, true);
    }

    public static Modifier animateSize(Modifier modifier, EasingSpec spec) {
        return modifier;
    }
}
