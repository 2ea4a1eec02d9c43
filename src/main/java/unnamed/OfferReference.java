/*
 * A reference to VncClient::sendOffer, posted to the client's executor so that offers are built
 * and sent one at a time off the protocol thread. The kinds only tell apart where it was posted.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OfferReference extends FunctionReferenceImpl implements Task {
    public final byte kind;

    public OfferReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ((VncClient) this.receiver).sendOffer();
        return Unit.INSTANCE;
    }
}
