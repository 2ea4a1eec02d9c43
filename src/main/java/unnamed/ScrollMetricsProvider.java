/*
 * Task that reads one scroll metric chosen by mode: 0 gives the offset, 1 the range, and any other
 * value the content size minus the viewport size as a float.
 */
package unnamed;

public final class ScrollMetricsProvider implements Task {
    public final byte mode;
    public final ScrollHolder scrollState;

    public ScrollMetricsProvider(ScrollHolder scrollState, byte mode) {
        this.mode = mode;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        ScrollHolder state = this.scrollState;
        if (mode == 0) {
            ScrollMetrics metrics = state.metrics;
            return metrics.getOffset();
        }
        if (mode != 1) {
            // For example, content 1200 and viewport 800 give 400.0; the result is negative when
            // the content is smaller than the viewport.
            int e = state.metrics.getContentSize() - state.metrics.getViewportSize();
            return (float) e;
        } else {
            ScrollMetrics metrics = state.metrics;
            return metrics.getRange();
        }
    }
}
