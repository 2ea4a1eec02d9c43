/*
 * Ties a composition hosted in a view to a lifecycle: on ON_CREATE it re-applies the held content,
 * and on ON_DESTROY it disposes.
 */
package unnamed;

import app.mirra.android.R;

public final class WrappedComposition implements CompositionHandle, StateObserver {
    public boolean disposed;
    public LifecycleHost parent;
    public final ViewHost container;
    public final ActiveComposition inner;
    /**
     * Starts as the default content and is what ON_CREATE re-applies.
     */
    public ComposableContent content;

    public WrappedComposition(ViewHost viewHost, ActiveComposition composition) {
        this.container = viewHost;
        this.inner = composition;
        this.content = ColorMatrices.defaultContent;
    }

    public final void dispose() {
        // The guard runs the detach steps once: clearing the view tag, the lifecycle observer and
        // the container's attachment. The inner composition is still disposed on every call.
        if (!this.disposed) {
            this.disposed = true;
            this.container.getView().setTag(R.id.wrapped_composition_tag, null);
            LifecycleHost lifecycle = this.parent;
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
            this.parent = null;
            HostAttachment attachment = this.container.attachment;
            if (attachment != null) {
                attachment.handle.release();
            }
            this.container.attachment = null;
        }
        this.inner.dispose();
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            dispose();
        } else {
            // Events other than destroy and create are ignored, and create is also ignored after
            // disposal.
            if (event != LifecycleEvent.ON_CREATE || this.disposed) {
                return;
            }
            setContent(this.content);
        }
    }

    public final void setContent(ContentFunction newContent) {
        // The content is wrapped in a callback tagged 26 and handed to the container through
        // setOnReadyForComposition.
        TaggedCallback callback = new TaggedCallback(this, (ComposableContent) newContent, (byte) 26);
        this.container.setOnReadyForComposition(callback);
    }
}
