/*
 * Answers true only when both given phases are PostExit and the host's state has not completed;
 * any other pair gives false.
 */
package unnamed;

public final class PostExitPredicate extends BaseModifier implements BinaryFunction {
    public final EnterExitHost session;

    public PostExitPredicate(EnterExitHost host) {
        super(2);
        this.session = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VisibilityPhase phase = (VisibilityPhase) obj;
        VisibilityPhase phase2 = (VisibilityPhase) obj2;
        VisibilityPhase postExit = VisibilityPhase.PostExit;
        return Boolean.valueOf(phase == postExit && phase2 == postExit && !this.session.state.completed);
    }
}
