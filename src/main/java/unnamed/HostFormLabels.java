/*
 * The host form's fixed composables (R8's singletons of the remote-access part): the labels and
 * placeholders of the remote address, port and MAC address fields, the remote address's trailing
 * hint icon, and the SSH section's enter and exit transitions.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HostFormLabels {
    public static final Function2 hostLabel = text(R.string.hosts_remote_address);
    public static final Function2 hostPlaceholder = text(R.string.hosts_remote_address_hint);
    public static final Function2 portLabel = text(R.string.hosts_field_port);
    public static final Function2 wakeLabel = text(R.string.hosts_wake_mac);
    public static final Function2 wakePlaceholder = text(R.string.hosts_wake_mac_hint);
    // The info icon at the end of the remote address; what it stands for is the hint above the row
    public static final Function2 hostTrailing = (Function2) (composer, changed) -> {
        Icons.icon(IconSpec.info, null, EmptyModifier.INSTANCE, ColorOps.unspecified, (Composer) composer);
        return Unit.INSTANCE;
    };
    // The SSH section unfolds and folds with the switch
    public static final EnterTransitionSpec ENTER = new EnterTransitionSpec("expandVertically+fadeIn", null);
    public static final EnterTransitionSpec EXIT = new EnterTransitionSpec("shrinkVertically+fadeOut", null);

    private HostFormLabels() {
    }

    private static Function2 text(int id) {
        return (Function2) (composer, changed) -> {
            HomeRows.text(StringResources.stringResource(id, (Composer) composer), (Composer) composer);
            return Unit.INSTANCE;
        };
    }
}
