/*
 * Callback whose setEnabled ignores its argument, so enabling does nothing.
 */
package unnamed;

public final class NoOpCallback extends Callback {
    @Override
    public final void setEnabled(boolean enabled) {}
}
