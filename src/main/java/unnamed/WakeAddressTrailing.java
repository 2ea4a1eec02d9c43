/*
 * The MAC address field's trailing content: while the field holds text, a button that clears it
 * (no MAC address: the host list then offers no wake action).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WakeAddressTrailing implements Function2 {
    public final ConnectionSettings settings;

    public WakeAddressTrailing(ConnectionSettings settings) {
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object c, Object changed) {
        Composer composer = (Composer) c;
        if (settings.macAddress().length() > 0) {
            composer.startReplaceGroup(-527290312);
            IconButtons.iconButton(() -> {
                settings.macAddressValue.setValue("");
                return Unit.INSTANCE;
            }, EmptyModifier.INSTANCE, true, null, null, (Function2) (c2, changed2) -> {
                Icons.icon(IconSpec.close, null, EmptyModifier.INSTANCE, ColorOps.unspecified, (Composer) c2);
                return Unit.INSTANCE;
            }, composer, 0, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-527288745);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
