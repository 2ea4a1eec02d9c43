/*
 * Holds one shared mutable state flag, created with the value false.
 */
package unnamed;

public abstract class FlagHolder {
    public static final MutableState falseState = StateFlows.mutableStateOf(Boolean.FALSE);
}
