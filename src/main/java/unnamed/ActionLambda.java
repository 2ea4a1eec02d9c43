/*
 * Button actions without captured state. Kind 25 is the crash card's dismiss button: it hides the
 * card that the last run's crash raised (FeedbackSender.enabledFlow) without opening feedback.
 */
package unnamed;

import kotlin.Unit;

public final class ActionLambda implements Task {
    public final byte kind;

    public ActionLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 25
            default:
                FeedbackSender.enabledFlow.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
