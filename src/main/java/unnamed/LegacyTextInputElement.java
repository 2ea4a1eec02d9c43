/*
 * Describes a text-input modifier by three references and keeps a LegacyTextInputModifierNode in
 * step with them. createDefault builds a fresh node from the fields. consume moves an existing
 * node onto this element's adapter, state and selection manager. equals and hashCode let two
 * elements holding the same references be treated as interchangeable.
 */
package unnamed;

final class LegacyTextInputElement extends DefaultNodeBase {
    public final TextFieldSelectionManager textFieldSelectionManager;
    public final LegacyTextFieldState legacyTextFieldState;
    public final ServiceAdapter serviceAdapter;

    public LegacyTextInputElement(ServiceAdapter serviceAdapter, LegacyTextFieldState legacyTextFieldState, TextFieldSelectionManager textFieldSelectionManager) {
        this.serviceAdapter = serviceAdapter;
        this.legacyTextFieldState = legacyTextFieldState;
        this.textFieldSelectionManager = textFieldSelectionManager;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LegacyTextInputElement)) {
            return false;
        }
        LegacyTextInputElement legacyTextInputElement = (LegacyTextInputElement) other;
        // The adapter is compared through EqualityUtils.areEqual, but the state and the selection
        // manager must be the very same instances.
        return EqualityUtils.areEqual(this.serviceAdapter, legacyTextInputElement.serviceAdapter) && this.legacyTextFieldState == legacyTextInputElement.legacyTextFieldState && this.textFieldSelectionManager == legacyTextInputElement.textFieldSelectionManager;
    }

    @Override
    public final BaseNode createDefault() {
        LegacyTextFieldState legacyTextFieldState = this.legacyTextFieldState;
        TextFieldSelectionManager textFieldSelectionManager = this.textFieldSelectionManager;
        return new LegacyTextInputModifierNode(this.serviceAdapter, legacyTextFieldState, textFieldSelectionManager);
    }

    @Override
    public final void consume(BaseNode node) {
        LegacyTextInputModifierNode legacyTextInputModifierNode = (LegacyTextInputModifierNode) node;
        // The old adapter must be detached and unregistered before the field is overwritten,
        // because afterwards the node no longer refers to it.
        if (legacyTextInputModifierNode.isAttached) {
            legacyTextInputModifierNode.serviceAdapter.detach();
            legacyTextInputModifierNode.serviceAdapter.unregisterNode(legacyTextInputModifierNode);
        }
        ServiceAdapter serviceAdapter2 = this.serviceAdapter;
        legacyTextInputModifierNode.serviceAdapter = serviceAdapter2;
        // Only an attached node is registered on the new adapter; a detached node just keeps the
        // reference.
        if (legacyTextInputModifierNode.isAttached) {
            // If the adapter already holds a node, the error is logged and that node is still
            // replaced.
            if (serviceAdapter2.node != null) {
                Logger.error("Expected textInputModifierNode to be null");
            }
            serviceAdapter2.node = legacyTextInputModifierNode;
        }
        legacyTextInputModifierNode.legacyTextFieldState = this.legacyTextFieldState;
        legacyTextInputModifierNode.textFieldSelectionManager = this.textFieldSelectionManager;
    }

    @Override
    public final int hashCode() {
        // Computes ((adapter * 31) + state) * 31 + manager, using each object's own hashCode.
        return this.textFieldSelectionManager.hashCode() + ((this.legacyTextFieldState.hashCode() + (this.serviceAdapter.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LegacyAdaptingPlatformTextInputModifier(serviceAdapter=" + this.serviceAdapter + ", legacyTextFieldState=" + this.legacyTextFieldState + ", textFieldSelectionManager=" + this.textFieldSelectionManager + ')';
    }
}
