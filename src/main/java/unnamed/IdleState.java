/*
 * No update work under way: the state before any download and after a check.
 */
package unnamed;

public final class IdleState extends UpdateState {
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
    }
}
