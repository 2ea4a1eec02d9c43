/*
 * Maps each bs0 constant's ordinal to a case number from 1 to 7 for switch statements; unlisted
 * ordinals stay 0.
 */
package unnamed;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$unnamed$bs0;

    static {
        int[] iArr = new int[bs0.values().length];
        // Each slot is guarded by NoSuchFieldError, so a constant missing at run time leaves its
        // slot 0 instead of failing class initialisation.
        try {
            iArr[bs0.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[bs0.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[bs0.ON_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[bs0.ON_DESTROY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[bs0.ON_PAUSE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[bs0.ON_RESUME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[bs0.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$bs0 = iArr;
    }
}
