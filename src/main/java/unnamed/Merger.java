package unnamed;

/**
 * Single-method function taking an ek1 and a value and returning an Object.
 */
public interface Merger {
    Object apply(ek1 scope, Object value);
}
