/*
 * Connection state: The Mac's user is being asked to approve the connection.
 */
package unnamed;

public final class AwaitingApprovalState extends ConnectionState {
    public static final AwaitingApprovalState INSTANCE = new AwaitingApprovalState();

    private AwaitingApprovalState() {
    }

    @Override
    public String toString() {
        return "AwaitingApproval";
    }
}
