/*
 * Asks the session's GL view for a frame, chosen by kind: 0 when the frame buffer has a new
 * picture, 1 when the renderer wants another frame because the pan or the cursor still moves.
 * The view is read through the activity's reference, which is set before either can run.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

public final class FrameSource implements Task {
    public final Ref.ObjectRef view;
    public final byte kind;

    public FrameSource(Ref.ObjectRef view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object screen = view.element;
        if (screen == null) {
            Equality.throwUninitialized("view");
            throw null;
        }
        // requestRender may be called from any thread; the GL thread draws once for any number
        // of requests before it runs
        switch (kind) {
            case 0:
                ((RemoteScreenView) screen).requestRender();
                return Unit.INSTANCE;
            default:
                ((RemoteScreenView) screen).requestRender();
                return Unit.INSTANCE;
        }
    }
}
