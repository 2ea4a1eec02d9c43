/*
 * The result of the overlay's document picker (kind 4, main version numbering): the chosen files
 * are sent to the Mac; a cancelled picker gives an empty list, which sends nothing.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

public final class BiometricResultLambda implements StateObserver {
    public final SessionController session;
    public final byte kind;

    public BiometricResultLambda(SessionController session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object uris) {
        session.sendFiles((List) uris);
        return Unit.INSTANCE;
    }
}
