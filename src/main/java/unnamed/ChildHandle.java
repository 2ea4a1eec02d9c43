/*
 * Extends mx with childCancelled, taking a cause, and getParent.
 */
package unnamed;

public interface ChildHandle extends mx {
    boolean childCancelled(Throwable cause);
    xi0 getParent();
}
