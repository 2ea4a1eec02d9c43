/*
 * Stores the arguments of one composable call so it can be replayed later as a two-argument
 * lambda. Kind 0 draws an icon through IconViews.icon, and any other kind draws an action button
 * through ActionButtons.actionButton. The two constructors fill first, second and third with
 * different types, and invoke casts them back to match the kind.
 */
package unnamed;

public final class ComposableAction implements ComposeLambda {
    public final byte kind;
    public final Object first;
    public final long packedValue;
    public final Object second;
    public final Object third;
    public final int changed;

    public ComposableAction(Task onClick, long packedValue, ButtonStyle style, ButtonContent content, int changed) {
        this.kind = (byte) 1;
        this.first = onClick;
        this.packedValue = packedValue;
        this.second = style;
        this.third = content;
        this.changed = changed;
    }

    public ComposableAction(VectorImage image, String description, Modifier modifier, long packedValue, int changed) {
        this.kind = (byte) 0;
        this.first = image;
        this.second = description;
        this.third = modifier;
        this.packedValue = packedValue;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        Object third = this.third;
        Object second = this.second;
        long packedValue = this.packedValue;
        Object first = this.first;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                IconViews.icon((VectorImage) first, (String) second, (Modifier) third, packedValue, composer, HostPortParser.updateChangedFlags(changed | 1));
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ActionButtons.actionButton((Task) first, packedValue, (ButtonStyle) second, (ButtonContent) third, composer, HostPortParser.updateChangedFlags(changed | 1));
                break;
            }
        }
        return unit;
    }
}
