/*
 * A saved host's menu in the home list: a "more" button that opens the host's actions (edit,
 * delete, and where offered wake and add to home screen) and closes again when one is picked.
 * A null action is not offered. Every menu also copies this device's SSH public key, which a Mac
 * reached through an SSH hop with the device key needs in its authorized_keys.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.mirra.android.R;

import com.jcraft.jsch.JSchException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HostMenuContent implements Function2 {
    public final Task onEdit;
    public final Task onDelete;
    public final Task onWake;
    public final Task onAddToHome;

    public HostMenuContent(Task onEdit, Task onDelete, Task onWake, Task onAddToHome) {
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onWake = onWake;
        this.onAddToHome = onAddToHome;
    }

    // An action that closes the menu before it runs
    private static Task closing(MutableState expanded, Task action) {
        return () -> {
            expanded.setValue(Boolean.FALSE);
            return action.invoke();
        };
    }

    // Reads (and on first use makes) the device key, then copies its public line (ActionDispatcher kind 12)
    private static Task copyDeviceKey(Context context) {
        return () -> {
            String publicKey;
            try {
                publicKey = (String) KeyCodes.appOf(context).getHosts().deviceKeyPair().getSecond();
            } catch (JSchException e) {
                Toast.makeText(context, R.string.session_ssh_key_unreadable, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
            return new ActionDispatcher(context, context.getResources(), StateFlows.mutableStateOf(publicKey), (byte) 12).invoke();
        };
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = StateFlows.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
        }
        MutableState expanded = (MutableState) remembered;
        ComposerHelper.layout(composer, new ColumnPolicy(true, LineArrangement.top, Gravity.END), EmptyModifier.INSTANCE, null, (Function2) (c, unused) -> {
            Composer menu = (Composer) c;
            HomeRows.button(Strings.stringResource(R.string.hosts_menu_more, menu), () -> {
                expanded.setValue(!(Boolean) expanded.getValue());
                return Unit.INSTANCE;
            }, menu);
            if ((Boolean) expanded.getValue()) {
                menu.startReplaceGroup(1823066395);
                HomeRows.button(Strings.stringResource(R.string.hosts_menu_edit, menu), closing(expanded, this.onEdit), menu);
                HomeRows.button(Strings.stringResource(R.string.hosts_menu_delete, menu), closing(expanded, this.onDelete), menu);
                if (this.onWake != null) {
                    menu.startReplaceGroup(1823071177);
                    HomeRows.button(Strings.stringResource(R.string.hosts_menu_wake, menu), closing(expanded, this.onWake), menu);
                    menu.endReplaceGroup();
                } else {
                    menu.startReplaceGroup(1823073530);
                    menu.endReplaceGroup();
                }
                if (this.onAddToHome != null) {
                    menu.startReplaceGroup(1823075011);
                    HomeRows.button(Strings.stringResource(R.string.hosts_menu_add_home, menu), closing(expanded, this.onAddToHome), menu);
                    menu.endReplaceGroup();
                } else {
                    menu.startReplaceGroup(1823077924);
                    menu.endReplaceGroup();
                }
                HomeRows.button(Strings.stringResource(R.string.hosts_menu_copy_key, menu), closing(expanded, copyDeviceKey(ComposerHelper.context(menu))), menu);
                menu.endReplaceGroup();
            } else {
                menu.startReplaceGroup(1823080342);
                menu.endReplaceGroup();
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
