/*
 * Performs one small read or write on a single ConfigValue, chosen by kind. Some kinds return the
 * stored value, requiring it to be non-null or of a given type, or wrap it in an accessor. The
 * rest set it to a constant, flip a boolean, reset it or step a color mode, and return
 * UnitValue.INSTANCE.
 */
package unnamed;

import java.util.List;

public final class ToggleAction implements FrameListener {
    public final byte kind;
    /**
     * One state shared by all kinds; the type stored in it must match what the chosen kind casts
     * it to.
     */
    public final ConfigValue state;

    public ToggleAction(ConfigValue configValue, byte b) {
        this.kind = b;
        this.state = configValue;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0: {
                // Kinds 0, 1 and 18 require a non-null MeasurableNode and otherwise call
                // Checks.illegalState with the message.
                MeasurableNode value = (MeasurableNode) this.state.getValue();
                if (value != null) {
                    return value;
                }
                Checks.illegalState("Required value was null.");
                Failures.unreachable();
                return null;
            }
            case 1: {
                MeasurableNode value = (MeasurableNode) this.state.getValue();
                if (value != null) {
                    return value;
                }
                Checks.illegalState("Required value was null.");
                Failures.unreachable();
                return null;
            }
            case 2: {
                Boolean value = (Boolean) this.state.getValue();
                // Unboxing makes a null value throw NullPointerException here rather than later.
                value.booleanValue();
                return value;
            }
            case 3: {
                List unused = PresetValues.ITEMS;
                return (Float) this.state.getValue();
            }
            case 4:
                this.state.setValue(true);
                return UnitValue.INSTANCE;
            case 5:
                this.state.setValue(false);
                return UnitValue.INSTANCE;
            case 6:
                // Flips the stored boolean; a null value throws on unboxing. Kinds 19 and 27 do
                // the same.
                this.state.setValue(!((Boolean) this.state.getValue()).booleanValue());
                return UnitValue.INSTANCE;
            case 7:
                this.state.setValue(false);
                return UnitValue.INSTANCE;
            case 8:
                this.state.setValue(true);
                return UnitValue.INSTANCE;
            case 9:
                this.state.setValue(false);
                return UnitValue.INSTANCE;
            case 10:
                // Resets the state to a HostConfig built from empty strings, zero, nulls and
                // false.
                this.state.setValue(new HostConfig("", "", 0, "", null, null, false, null, 8169));
                return UnitValue.INSTANCE;
            case 11:
                this.state.setValue((Object) null);
                return UnitValue.INSTANCE;
            case 12:
                this.state.setValue(false);
                return UnitValue.INSTANCE;
            case 13:
                return new ValueAccessor((UnaryFunction) this.state.getValue());
            case 14:
                // Runs the stored FrameListener and returns its result cast to ViewState.
                return (ViewState) ((FrameListener) this.state.getValue()).run();
            case 15:
                return new ValueProvider((UnaryFunction) this.state.getValue());
            case 16:
                this.state.setValue(LandingPageState.SETTINGS);
                return UnitValue.INSTANCE;
            case 17:
                this.state.setValue(LandingPageState.HOSTS);
                return UnitValue.INSTANCE;
            case 18: {
                MeasurableNode value = (MeasurableNode) this.state.getValue();
                if (value != null) {
                    return value;
                }
                Checks.illegalState("Required value was null.");
                Failures.unreachable();
                return null;
            }
            case 19:
                this.state.setValue(!((Boolean) this.state.getValue()).booleanValue());
                return UnitValue.INSTANCE;
            case 20:
                this.state.setValue(true);
                return UnitValue.INSTANCE;
            case 21:
                this.state.setValue(false);
                return UnitValue.INSTANCE;
            case 22:
                this.state.setValue(true);
                return UnitValue.INSTANCE;
            case 23:
                this.state.setValue(false);
                return UnitValue.INSTANCE;
            case 24: {
                ConfigValue mutableState = this.state;
                // Steps to the next ColorMode and wraps around, e.g. with three entries ordinal 2
                // gives 3 % 3 = 0, the first entry.
                int ordinal = ((ColorMode) mutableState.getValue()).ordinal() + 1;
                EntryList entries = ColorMode.ENTRIES;
                mutableState.setValue((ColorMode) entries.get(ordinal % entries.getSize()));
                return UnitValue.INSTANCE;
            }
            case 25:
                this.state.setValue((Object) null);
                return UnitValue.INSTANCE;
            case 26:
                this.state.setValue(true);
                return UnitValue.INSTANCE;
            case 27:
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return UnitValue.INSTANCE;
            case 28:
                this.state.setValue(false);
                return UnitValue.INSTANCE;
            // Every kind above 28, and any negative byte, clears the state to null.
            default:
                this.state.setValue((Object) null);
                return UnitValue.INSTANCE;
        }
    }
}
