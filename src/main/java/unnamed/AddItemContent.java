/*
 * The home list's "add a Mac" row (kind 0): tapping it opens the edit dialog on a new host.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class AddItemContent implements Function3 {
    public final Task onAdd;
    public final byte kind;

    public AddItemContent(Task onAdd, byte kind) {
        this.onAdd = onAdd;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        HomeRows.item(Strings.stringResource(R.string.hosts_add, composer), HostIcon.GENERIC, Collections.emptyList(),
                LazyItemScope.animateItem((LazyItemScope) scope), this.onAdd, null, composer);
        return Unit.INSTANCE;
    }
}
