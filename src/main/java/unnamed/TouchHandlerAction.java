/*
 * A composable lambda that forwards its stored enabled, state, reverse and callbacks values,
 * together with the incoming composer, to TouchPanel.show.
 */
package unnamed;

public final class TouchHandlerAction implements ComposeLambda {
	public final RectBounds callbacks;

	public final boolean enabled;

	public final yy0 state;

	public final boolean reverse;

	public TouchHandlerAction(boolean enabled, yy0 state, boolean reverse, RectBounds callbacks, int unused) {
		this.enabled = enabled;
		this.state = state;
		this.reverse = reverse;
		this.callbacks = callbacks;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		tb0 $composer = (tb0) obj;
		((Number) obj2).intValue();
		int $changed = HostPortParser.encode(49);
		TouchPanel.show(this.enabled, this.state, this.reverse, this.callbacks, $composer, $changed);
		return qa2.a;
	}
}
