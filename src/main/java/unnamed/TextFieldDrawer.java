/*
 * Composable lambda that forwards its stored label, value, two icons and duration to y92.y
 * together with the composer.
 */
package unnamed;

public final class TextFieldDrawer implements ab0 {
    public final String label;
    public final yy0 value;
    public final la0 leadingIcon;
    public final la0 trailingIcon;
    public final long duration;

    public TextFieldDrawer(String label, yy0 value, la0 leadingIcon, la0 trailingIcon, long duration, int padding) {
        this.label = label;
        this.value = value;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.duration = duration;
    }

    @Override
    public final Object f(Object $composer, Object $changed) {
        tb0 composer = (tb0) $composer;
        // The flags always come from ot.M(1); the incoming $changed value is not consulted.
        int changedFlags = ot.M(1);
        y92.y(this.label, this.value, this.leadingIcon, this.trailingIcon, this.duration, composer, changedFlags);
        return qa2.a;
    }
}
