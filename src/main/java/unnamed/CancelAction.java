/*
 * Forwards a CancellationSignal cancel to one of two targets, chosen by kind. Kind 0 calls
 * cancel(null) on a CancelTarget. Any other kind aborts, then cancels, the notifier's current
 * completion with AbortFlag.ABORTED; a null notifier or completion does nothing.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelAction implements CancellationSignal.OnCancelListener {
    public final byte kind;
    public final Object target;

    public CancelAction(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((CancelTarget) target).cancel(null);
                return;
            default:
                MessageNotifier messageNotifier = (MessageNotifier) target;
                if (messageNotifier != null) {
                    Completion completion = messageNotifier.completion;
                    if (completion != null) {
                        completion.abort(AbortFlag.ABORTED);
                    }
                    // The field is read again rather than reusing completion, so cancel acts on
                    // whatever abort left there, or is skipped if it is now null.
                    Completion completion2 = messageNotifier.completion;
                    if (completion2 != null) {
                        completion2.cancel(AbortFlag.ABORTED);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
