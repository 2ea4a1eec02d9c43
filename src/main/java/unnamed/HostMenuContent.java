/*
 * A saved host's menu in the home list: a "more" button that opens the host's actions (edit,
 * delete, and where offered wake and add to home screen) and closes again when one is picked.
 * A null action is not offered.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.mirra.android.R;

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
