/*
 * Measures text inside a nested mutable snapshot, wrapped in a BackgroundTextMeasurement trace
 * section. The style is resolved for the layout direction and a Measurer is built with empty lists
 * and the callback. Its layout cache is prepared before measure runs.
 */
package unnamed;

import android.os.Trace;

public final class BackgroundMeasure implements Runnable {

    public final TextStyle node;
    public final LayoutDirection layoutDirection;
    public final String label;
    public final Density scope;
    public final ConfigCallback callback;
    public final boolean forced;

    public BackgroundMeasure(TextStyle textState, LayoutDirection layoutDirection, String text, Density constraints, ConfigCallback onMeasureResult, boolean async) {
        this.node = textState;
        this.layoutDirection = layoutDirection;
        this.label = text;
        this.scope = constraints;
        this.callback = onMeasureResult;
        this.forced = async;
    }

    @Override
    public final void run() {
        TextStyle textState = this.node;
        LayoutDirection layoutDirection = this.layoutDirection;
        String text = this.label;
        Density constraints = this.scope;
        ConfigCallback onMeasureResult = this.callback;
        boolean async = this.forced;
        Trace.beginSection("BackgroundTextMeasurement");
        try {
            Snapshot currentSnapshot = Snapshots.current();
            // Only a mutable current snapshot can nest a mutable one; otherwise the nested value
            // is null and the run fails with IllegalStateException.
            MutableSnapshot mutableSnapshot = currentSnapshot instanceof MutableSnapshot ? (MutableSnapshot) currentSnapshot : null;
            MutableSnapshot takeNestedMutableSnapshot = mutableSnapshot == null ? null : mutableSnapshot.takeNestedMutableSnapshot(null, null);
            if (takeNestedMutableSnapshot == null) {
                throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
            }
            try {
                Snapshot enter2 = takeNestedMutableSnapshot.enter();
                try {
                    TextStyle applyTextMeasureStyle = StyleResolver.resolve(textState, layoutDirection);
                    Measurer measurer = new Measurer(text, applyTextMeasureStyle, EmptyList.INSTANCE, EmptyList.INSTANCE, onMeasureResult, constraints, async);
                    measurer.layoutCache.prepare();
                    measurer.measure();
                } finally {
                    // Restores the snapshot that was current before enter, even when measuring
                    // throws.
                    Snapshot.restore(enter2);
                }
            } catch (Throwable e) {
                // On any failure the nested snapshot is disposed and the error rethrown, so apply
                // is never reached on that path.
                takeNestedMutableSnapshot.dispose();
                throw e;
            }
            // Applied only after a run without errors; the result of apply is checked, then the
            // snapshot is disposed.
            try {
                takeNestedMutableSnapshot.apply().check();
            } finally {
                takeNestedMutableSnapshot.dispose();
            }
        } finally {
            // Closes the trace section on every path, matching the beginSection above.
            Trace.endSection();
        }
    }
}
