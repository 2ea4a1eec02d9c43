/*
 * A single-method contract that turns an Input into a Result.
 */
package unnamed;

public interface Mapper {
    Result map(Input input);
}
