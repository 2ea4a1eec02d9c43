/*
 * Passes one t10 callback on to every listener in array order, giving each the same buffer.
 */
package unnamed;

public final class CompositeListener implements t10 {
    public final t10[] listeners;

    public CompositeListener(t10[] listeners) {
        this.listeners = listeners;
    }

    @Override
    public final void a(u10 buffer) {
        for (t10 listener : this.listeners) {
            listener.a(buffer);
        }
    }
}
