/*
 * The user cancelled the download before it finished.
 */
package unnamed;

public final class CancelledState extends UpdateState {
    public static final CancelledState INSTANCE = new CancelledState();

    private CancelledState() {
    }
}
