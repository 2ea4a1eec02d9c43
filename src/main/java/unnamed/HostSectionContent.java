/*
 * The host form's SSH hop section (kind 2, main version numbering), shown while the SSH switch is
 * on: the SSH server and its port, the login, the target the hop forwards to (empty for the SSH
 * server itself), whether the device key is offered or the Mac password reused, and otherwise the
 * SSH password. Every field is the form's ConnectionSettings state, which RemoteConfigTask reads on
 * save.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class HostSectionContent implements Function3 {
    public final ConnectionSettings settings;
    public final byte kind;

    public HostSectionContent(ConnectionSettings settings, byte kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object c, Object changed) {
        if (kind != 2) {
            throw new IllegalStateException("no content of kind " + kind);
        }
        Composer composer = (Composer) c;
        ConnectionSettings settings = this.settings;
        ComposerHelper.layout(composer, new ColumnPolicy(true, new LineArrangement(Gravity.TOP, 12.0f), Gravity.START),
                ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), null, (Function2) (c1, changed1) -> {
                    Composer column = (Composer) c1;
                    // Server and port side by side, as the remote address and its port are
                    ComposerHelper.layout(column, new ColumnPolicy(false, new LineArrangement(Gravity.START, 12.0f), Gravity.CENTER_VERTICAL),
                            EmptyModifier.INSTANCE, null, (Function2) (c2, changed2) -> {
                                field(R.string.hosts_ssh_host, settings.sshHostValue, BoxScope.scope.weight(EmptyModifier.INSTANCE, 1.0f, true), 5, (Composer) c2);
                                field(R.string.hosts_field_port, settings.sshPortValue, ModifierUtils.widthIn(EmptyModifier.INSTANCE, Float.NaN, 110.0f), 3, (Composer) c2);
                                return Unit.INSTANCE;
                            });
                    field(R.string.hosts_ssh_user, settings.sshUserValue, ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 2, column);
                    field(R.string.hosts_ssh_target, settings.sshPasswordValue, ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 5, column);
                    SettingsRows.switchRow(StringResources.stringResource(R.string.hosts_ssh_device_key, column),
                            StringResources.stringResource(R.string.hosts_ssh_device_key_desc, column), settings.sshPasswordAuth(),
                            value -> {
                                settings.useDeviceKeyValue.setValue(value);
                                return Unit.INSTANCE;
                            }, column, 0);
                    SettingsRows.switchRow(StringResources.stringResource(R.string.hosts_ssh_same_password, column),
                            StringResources.stringResource(R.string.hosts_ssh_same_password_desc, column), settings.sshAgentAuth(),
                            value -> {
                                settings.useSessionPasswordValue.setValue(value);
                                return Unit.INSTANCE;
                            }, column, 0);
                    // With neither the device key nor the Mac password, the hop takes a password of its own
                    if (!settings.sshPasswordAuth() && !settings.sshAgentAuth()) {
                        column.startReplaceGroup(-841320155);
                        field(R.string.hosts_ssh_password, settings.identityState, ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 7, column);
                        column.endReplaceGroup();
                    } else {
                        column.startReplaceGroup(-841318322);
                        column.endReplaceGroup();
                    }
                    return Unit.INSTANCE;
                });
        return Unit.INSTANCE;
    }

    // A one-line field over a string state, labelled, with the keyboard for its kind of text (KeyboardType)
    private static void field(int label, MutableState state, Modifier modifier, int keyboardType, Composer composer) {
        TextFields.outlinedTextField((String) state.getValue(), value -> {
            state.setValue(value);
            return Unit.INSTANCE;
        }, TextFieldModifiers.fieldModifier(modifier), true, null, (Function2) (c, changed) -> {
            HomeRows.text(StringResources.stringResource(label, (Composer) c), (Composer) c);
            return Unit.INSTANCE;
        }, null, null, null, false, null, new TextStyle(keyboardType, 6, 115), null, true, 0, 0, null, null, composer, 0, 0, 0);
    }
}
