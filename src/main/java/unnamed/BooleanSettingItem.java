/*
 * Clickable item that carries a boolean value and reports it as the accessibility state property
 * when semantics are applied.
 */
package unnamed;

public final class BooleanSettingItem extends ClickableBase {
    public boolean value;

    public BooleanSettingItem(InteractionSource interactionSource, IndicationFactory indicationFactory, boolean enabled, boolean flag, String label, Role role, Task task) {
        super(interactionSource, indicationFactory, enabled, flag, label, role, task);
    }

    @Override
    public final void applySemantics(EventHandler2 eventHandler2) {
        boolean value = this.value;
        PropertyRef[] refs = SemanticsPropertyRefs.REFS;
        AccessibilityKey key = SemanticsKeys.STATE;
        PropertyRef ref = SemanticsPropertyRefs.REFS[23];
        Boolean boxed = Boolean.valueOf(value);
        key.getClass();
        // The value is boxed and passed under SemanticsKeys.STATE at call time, so the semantics
        // reflect whatever value holds then.
        eventHandler2.handle(key, boxed);
    }
}
