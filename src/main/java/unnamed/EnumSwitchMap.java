/*
 * Maps SwitchedEnum ordinals to switch case numbers: ordinal 1 to 1, ordinal 2 to 2 and ordinal 0
 * to 3. Any other ordinal stays 0.
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$SwitchedEnum;

    static {
        // The array is sized from values(), so every ordinal can be used as an index.
        int[] mapping = new int[SwitchedEnum.values().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$SwitchedEnum = mapping;
    }
}
