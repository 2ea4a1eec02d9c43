/*
 * Creates a group of observable state holders in fixed starting states: four boolean states start
 * false, two FloatStates start at 1.0, and the offset and size states wrap OffsetValue.DEFAULT and
 * Defaults3.DEFAULT. All fields are final, so each holder is replaced only by setting its value.
 */
package unnamed;

public final class TransitionState2 {

	public final OptionSetting isPlaying;
	public final FloatState progressX;
	public final OptionSetting isReversed;
	public final FloatState progressY;

	public final OptionSetting isVisible;
	public final OptionSetting offsetState;

	public final OptionSetting isEnabled;
	public final OptionSetting sizeState;

	public TransitionState2() {
		this.isPlaying = Launcher.mutableStateOf(Boolean.FALSE);
		this.progressX = new FloatState(1.0F);
		this.isReversed = Launcher.mutableStateOf(Boolean.FALSE);
		this.progressY = new FloatState(1.0F);
		this.isVisible = Launcher.mutableStateOf(Boolean.FALSE);

		long l = OffsetValue.DEFAULT;
		OffsetValue offsetValue = new OffsetValue(l);
		this.offsetState = Launcher.mutableStateOf(offsetValue);
		this.isEnabled = Launcher.mutableStateOf(Boolean.FALSE);

		long l2 = Defaults3.DEFAULT;
		Defaults3 defaults = new Defaults3(l2);
		this.sizeState = Launcher.mutableStateOf(defaults);
	}
}
