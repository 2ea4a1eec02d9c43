/*
 * Hands Launcher.set this node with StyleTokens.Variant28 and a new handler: an OpcodeHandler on
 * attach, and an AutofillToggleHandler wrapping the given setter when a callback arrives.
 */
package unnamed;

public final class ActionStateHost extends BaseNode implements InputHandler {
    public OpcodeHandler actionState;

    @Override
    public final void onAttach() {
        Launcher.set(this, StyleTokens.Variant28, new OpcodeHandler((byte) 2));
    }

    @Override
    public final void setCallback(SemanticsPropertySetter p0) {
        Launcher.set(this, StyleTokens.Variant28, new AutofillToggleHandler(p0, (byte) 0));
        
        // Fails when the state has not been set
        OpcodeHandler state = this.actionState;
        state.getClass();
    }
}
