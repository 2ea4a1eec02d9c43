/*
 * A saved host's "add to home screen" action: asks the launcher to pin the host's shortcut (the
 * shortcut's artwork is read in the screen's scope, off the main thread). MIUI's launcher ignores
 * the request until the app may create home-screen shortcuts, so there the hint on that
 * permission is shown as well (extraState).
 */
package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.os.Build;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ExtraActionCallback implements Task {
    public final Context context;
    public final SavedHost host;
    public final Resources resources;
    public final CoroutineScope scope;
    public final MutableState extraState;

    public ExtraActionCallback(Context context, SavedHost host, Resources resources, CoroutineScope scope, MutableState extraState) {
        this.context = context;
        this.host = host;
        this.resources = resources;
        this.scope = scope;
        this.extraState = extraState;
    }

    @Override
    public final Object invoke() {
        EffectRunner.launch(this.scope, Dispatchers.getIO(), (scope, continuation) -> {
            ShortcutInfo shortcut = HostShortcuts.shortcutFor(this.context, this.host, 0);
            this.context.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut, null);
            return Unit.INSTANCE;
        }, 0);
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            this.extraState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
