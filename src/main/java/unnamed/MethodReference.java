/*
 * A bound reference to one of SessionController's no-argument actions (connect, close,
 * reconnectNow), as the buttons of a status card carry it. The kind byte picks the action; the
 * name and signature are kept for the reference's equality and toString.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MethodReference extends FunctionReferenceImpl implements Task {
    public final byte kind;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        SessionController controller = (SessionController) this.receiver;
        switch (kind) {
            // connect: drop the current attempt and connect again
            case 16:
            case 18:
            case 22:
                controller.resetSession();
                break;
            case 20:
                controller.reconnectNow();
                break;
            // close: end the session
            default:
                controller.release();
                break;
        }
        return Unit.INSTANCE;
    }
}
