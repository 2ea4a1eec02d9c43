/*
 * The initial state of the keyboard bar's expanded flag (kind 1, main version numbering): folded.
 */
package unnamed;

public final class ExpandedStateInit implements Task {
    public final byte kind;

    public ExpandedStateInit(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return StateFlows.mutableStateOf(Boolean.FALSE);
    }
}
