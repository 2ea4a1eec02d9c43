/*
 * Connection state: The client is authenticating with the Mac.
 */
package unnamed;

public final class SigningInState extends ConnectionState {
    public static final SigningInState INSTANCE = new SigningInState();

    private SigningInState() {
    }

    @Override
    public String toString() {
        return "SigningIn";
    }
}
