/*
 * The MAC address field's leading icon, shown while the address is complete and a Mac on the LAN
 * was found for the host: a check mark whose description names that Mac.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WakeAddressIcon implements Function2 {
    public final ConnectionSettings settings;
    public final String foundName;

    public WakeAddressIcon(ConnectionSettings settings, String foundName) {
        this.settings = settings;
        this.foundName = foundName;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Icons.icon(IconSpec.check, foundName, EmptyModifier.INSTANCE, ColorOps.unspecified, (Composer) composer);
        return Unit.INSTANCE;
    }
}
