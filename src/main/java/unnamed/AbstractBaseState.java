/*
 * Declares an empty abstract subclass of BaseState that adds no members.
 */
package unnamed;

public abstract class AbstractBaseState extends BaseState {}
