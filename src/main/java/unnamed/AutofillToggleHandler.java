/*
 * Implements an ActionFunction whose behaviour is picked by the byte kind given at construction.
 * Kind 0 treats the receiver as a ToggleTarget: it sets its t flag, hands the stored setter to
 * target.s.h, invalidates the target and returns false. Any other kind reads the AutofillValue of
 * an AutofillNode. Only for a toggle value does it write On or Off under accessibility key L
 * through the stored setter and return true; otherwise it returns false.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class AutofillToggleHandler implements ActionFunction {
    public final byte kind;
    public final SemanticsPropertySetter semanticsSetter;

    public AutofillToggleHandler(SemanticsPropertySetter setter, byte kind) {
        this.kind = kind;
        this.semanticsSetter = setter;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.kind) {
            case 0: {
                ToggleReceiver toggleReceiver = (ToggleReceiver) receiver;
                toggleReceiver.getClass();
                ToggleTarget target = (ToggleTarget) toggleReceiver;
                target.t = true;
                target.s.h(this.semanticsSetter);
                Invalidator.o(target);
                // Kind 0 returns false in every case, after its side effects.
                return Boolean.FALSE;
            }
            default: {
                boolean wasToggled = false;
                AutofillNode autofillNode = (AutofillNode) receiver;
                AutofillValue autofillValue = autofillNode.a;
                // Android's getToggleValue is only valid on toggle values, so isToggle guards the
                // call and null marks text, list or date values.
                Boolean check = autofillValue.isToggle()
                        ? autofillValue.getToggleValue()
                        : null;
                if (check != null) {
                    boolean isChecked = check.booleanValue();
                    // For example, a checked toggle maps to TriState.On and an unchecked one to
                    // TriState.Off.
                    TriState state = isChecked ? TriState.On : TriState.Off;
                    SemanticsKey[] keys = SemanticsKeys.a;
                    AccessibilityKey toggleState = AccessibilityKeys.L;
                    SemanticsKey autofill = SemanticsKeys.a[26];
                    toggleState.getClass();
                    semanticsSetter.setSemantics(toggleState, state);
                    wasToggled = true;
                }
                return wasToggled;
            }
        }
    }

}
