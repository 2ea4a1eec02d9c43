/*
 * Keeps visibility in observable state that starts false. isVisible reads it, and the other two
 * fields start null.
 */
package unnamed;

public final class ObservableFlag implements VisibilityHolder {
    public ConfigSink listener;
    public OptionSetting pendingOp;
    public final OptionSetting visibleState = Launcher.stateOf(Boolean.FALSE);

    public final boolean isVisible() {
        return ((Boolean) this.visibleState.getValue()).booleanValue();
    }
}
