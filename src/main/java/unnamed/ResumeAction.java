/*
 * Wraps a FrameListener so that running it first clears the loading flag on a UiState.
 */
package unnamed;

public final class ResumeAction implements FrameListener {

    public final byte mode;
    public final UiState state;
    public final FrameListener action;

    public ResumeAction(UiState state, FrameListener action, byte mode) {
        this.mode = mode;
        this.state = state;
        this.action = action;
    }

    @Override
    public final Object run() {
        // Every mode takes the same steps: loading is set false before action runs, then k72.a is
        // returned.
        switch (mode) {
            case 0:
                this.state.setLoading(false);
                this.action.run();
                return k72.a;


            default:
                this.state.setLoading(false);
                this.action.run();
                return k72.a;

        }
    }

}
