/*
 * Stand-in for a Compose-internal completion callback: the piece of work that must finish before
 * the pending-work counter it belongs to is lowered.
 */
package unnamed;

public interface CompletionAction {
    void execute();
}
