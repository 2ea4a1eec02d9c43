/*
 * Runnable whose kind picks its job: kind 0 posts an AndroidOwnerRunnable of kind 2 to every
 * registered OwnerView, and any other kind turns FeedbackSender.enabledFlow on.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.collection.MutableVector;

public final class TaskRunner implements Runnable {
    public final byte kind;

    public TaskRunner(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MutableVector registry = AndroidOwner.instances;
                // The loop reads content and size while holding the registry's lock.
                synchronized (registry) {
                    Object[] items = registry.content;
                    int count = registry.getSize();
                    for (int i = 0; i < count; i++) {
                        AndroidOwner view = (AndroidOwner) items[i];
                        view.post(new AndroidOwnerRunnable(view, (byte) 2));
                    }
                }
                return;
            default:
                MutableState enabled = FeedbackSender.enabledFlow;
                FeedbackSender.enabledFlow.setValue(Boolean.TRUE);
                return;
        }
    }
}
