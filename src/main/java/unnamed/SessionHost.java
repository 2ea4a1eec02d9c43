/*
 * Callbacks bound to an owner object, picked by kind. SessionController keeps the one its
 * activity hands it and reads the activity back from it; the composable kinds of this group
 * belong to the session screens.
 */
package unnamed;

public final class SessionHost {
    public final Object activity;
    public final byte kind;

    public SessionHost(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
