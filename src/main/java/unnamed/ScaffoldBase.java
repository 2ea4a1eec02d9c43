/*
 * An abstract BaseState subtype with no members of its own.
 */
package unnamed;

public abstract class ScaffoldBase extends BaseState {

}
