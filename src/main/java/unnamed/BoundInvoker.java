/*
 * Holds the four arguments and flag word of a themed render call so it can run later as a
 * two-argument function. invoke casts its first argument to a Composer and ignores the second. It
 * passes the flags, with the low bit set, through MacConnectionUi.interleaveBits. Then it calls
 * ThemeContent.render when kind is 0, or renderVariant for any other kind. Both branches return
 * UnitResult.INSTANCE.
 */
package unnamed;

public final class BoundInvoker implements Function2 {
    public final ThemeColors scope;
    public final Shapes layout;
    public final Typography measure;
    public final ComposeContent constraints;
    public final int flags;
    public final byte kind;

    public BoundInvoker(ThemeColors scope, Shapes layout, Typography measure, ComposeContent constraints, int flags, byte kind) {
        this.kind = kind;
        // Reading ThemeDefaults.INSTANCE for kind 1 makes sure that class is initialized before
        // any variant rendering.
        switch (kind) {
            case 1:
                ThemeDefaults themeDefaults = ThemeDefaults.INSTANCE;
                break;
            default:
                break;
        }
        this.scope = scope;
        this.layout = layout;
        this.measure = measure;
        this.constraints = constraints;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        UnitResult result = UnitResult.INSTANCE;
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Bit 0 is forced on in both branches, so the stored flags' own low bit never
                // changes what is passed on.
                int interleaveBits = MacConnectionUi.interleaveBits(this.flags | 1);
                ThemeContent.render(this.scope, this.layout, this.measure, this.constraints, composer, interleaveBits);
                return result;
            default:
                ThemeDefaults themeDefaults = ThemeDefaults.INSTANCE;
                Composer composer2 = (Composer) composerArg;
                int interleaveBits2 = MacConnectionUi.interleaveBits(this.flags | 1);
                ThemeContent.renderVariant(this.scope, this.layout, this.measure, this.constraints, composer2, interleaveBits2);
                return result;
        }
    }
}
