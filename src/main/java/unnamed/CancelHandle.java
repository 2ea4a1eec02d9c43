/*
 * Describes a cancel listener for debugging output. Kind 0 wraps a user-supplied observer and any
 * other kind wraps a Disposable.
 */
package unnamed;

public final class CancelHandle implements CancelListener {
    public final byte kind;
    public final Object handle;

    public CancelHandle(Object obj, byte b) {
        this.kind = b;
        this.handle = obj;
    }

    @Override
    public final String toString() {
        byte b = this.kind;
        Object obj = this.handle;
        switch (b) {
            case 0:
                // The observer's simple class name plus this handle's identity string tell
                // separate handlers apart.
                return "CancelHandler.UserSupplied[" + ((StateObserver) obj).getClass().getSimpleName() + "@" + ModifierFactory.identityString(this) + "]";
            default:
                return "DisposeOnCancel[" + ((Disposable) obj) + "]";
        }
    }
}
