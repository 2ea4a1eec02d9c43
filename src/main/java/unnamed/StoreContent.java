/*
 * The home list's closing hint (kind 3): with two or more saved Macs it tells that a Mac is moved
 * in the list by touching and holding it.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class StoreContent implements Function3 {
    public final HostStore hostStore;
    public final byte kind;

    public StoreContent(HostStore hostStore, byte kind) {
        this.hostStore = hostStore;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Reading the list's size subscribes the row to it
        if (this.hostStore.hosts.size() > 1) {
            composer.startReplaceGroup(-405178452);
            HomeRows.label(Strings.stringResource(R.string.hosts_reorder_hint, composer), composer);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-405175011);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
