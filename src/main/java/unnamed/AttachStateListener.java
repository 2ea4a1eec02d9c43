/*
 * Attach-state listener whose type selects both the target's class and the reaction. Type 0 keeps
 * component callbacks registered only while the view is attached. Type 1 releases a PooledView on
 * detach unless an ancestor is a pooling container. Any other type removes itself and cancels its
 * Cancellable target on the first detach. Attach events matter only for type 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import app.mirra.android.R;

import java.util.Iterator;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final byte type;
    public final Object target;

    public AttachStateListener(Object target, byte b) {
        this.type = b;
        this.target = target;
    }

    private final void onViewAttachedToWindowString(View view) {}

    private final void onViewDetachedFromWindowString(View view) {}

    private final void registerCallbacks(View view) {
        CallbackRegistration c = (CallbackRegistration) this.target;
        Context context = view.getContext();
        // The registered flag turns repeated attaches into a single registration. Registering and
        // unregistering both go through the application context, so the pair matches.
        if (!c.registered) {
            context.getApplicationContext().registerComponentCallbacks(c.callbacks);
            c.registered = true;
        }
    }

    private final void unregisterCallbacks(View view) {
        CallbackRegistration c = (CallbackRegistration) this.target;
        Context context = view.getContext();
        // Only what was registered is unregistered, so a detach with no earlier attach does
        // nothing.
        if (c.registered) {
            context.getApplicationContext().unregisterComponentCallbacks(c.callbacks);
            c.registered = false;
        }
    }

    private final void onViewDetachedFromWindowPooled(View view) {
        PooledView this_run = (PooledView) this.target;
        ViewParent viewParent = this_run.getParent();
        ParentFilter filter = ParentFilter.INSTANCE;
        // Walks the ancestor sequence built from the view's parent; a view with no parent is
        // released at once.
        for (Iterator iterator = (viewParent == null
                ? Sequences.EMPTY
                : new ParentSequence((byte) 2, filter, new ParentIterator(viewParent, (byte) 9)))
                .iterator(); iterator.hasNext();) {
            ViewParent next = (ViewParent) iterator.next();
            if (!(next instanceof View)) {
                continue;
            }
            View pooledView = (View) next;
            Object tagObject = pooledView.getTag(R.id.is_pooling_container_tag);
            Boolean pooled;
            // Only a Boolean tag counts; a missing tag or one of another type is treated as false.
            if (tagObject instanceof Boolean) {
                pooled = (Boolean) tagObject;
            } else {
                pooled = null;
            }
            // A parent marked as pooling container keeps the view from being released.
            if (pooled != null ? pooled.booleanValue() : false) {
                return;
            }
        }
        this_run.release();
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.type) {
            case 0:
                registerCallbacks(view);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.type) {
            case 0:
                unregisterCallbacks(view);
                break;
            case 1:
                onViewDetachedFromWindowPooled(view);
                break;
            default:
                // Removing itself first makes this a one-shot listener, so the target is cancelled
                // only once for this view.
                view.removeOnAttachStateChangeListener(this);
                ((Cancellable) this.target).cancel(null);
                break;
        }
    }
}
