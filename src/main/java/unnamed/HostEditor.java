/*
 * The host form, a dialog over the home list while the home screen's edit state holds a host (a new
 * one from the add row or a LAN Mac, or a saved one from its Edit action): name, address and port,
 * ask to connect or the user name and password, then the remote-access part (ConnectionSettings, drawn
 * by ComposeContentLambda kind 5).
 * Save hands the fields to RemoteConfigTask, which builds the host and stores it through
 * HostFormSink; the dialog then closes. A missing address, a port out of range or a missing login
 * is shown under its field and keeps Save from saving.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.mirra.android.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class HostEditor {
    private HostEditor() {
    }

    // The value remembered at this point of the composition, made by the first pass
    static Object remember(Composer composer, Object initial) {
        Object value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = initial;
            composer.updateRememberedValue(value);
        }
        return value;
    }

    public static void dialog(SavedHost host, HostStore hostStore, MutableState editState, Composer composer) {
        // The fields belong to this host: another host gets fresh ones
        composer.startMovableGroup(-1871250335, host.id);
        String storedPassword = hostStore.getPin(host);
        String password = storedPassword != null ? storedPassword : "";
        MutableState nameState = (MutableState) remember(composer, StateFlows.mutableStateOf(host.name));
        MutableState addressState = (MutableState) remember(composer, StateFlows.mutableStateOf(host.address));
        MutableState portState = (MutableState) remember(composer, StateFlows.mutableStateOf(String.valueOf(host.port)));
        MutableState askState = (MutableState) remember(composer, StateFlows.mutableStateOf(host.askToConnect));
        MutableState usernameState = (MutableState) remember(composer, StateFlows.mutableStateOf(host.username));
        MutableState autoUnlockState = (MutableState) remember(composer, StateFlows.mutableStateOf(host.autoUnlock));
        MutableState passwordState = (MutableState) remember(composer, StateFlows.mutableStateOf(password));
        ConnectionSettings settings = (ConnectionSettings) remember(composer, new ConnectionSettings(host, hostStore.readSecret("sshpw." + host.id)));
        Context context = ComposerHelper.context(composer);
        Task close = () -> {
            editState.setValue(null);
            return Unit.INSTANCE;
        };
        Dialogs.window(composer, close, Dialogs.DIALOG, (Function2) (c, changed) -> {
            form(context, host, hostStore, editState, password, nameState, addressState, portState, askState, usernameState, autoUnlockState,
                    passwordState, settings, close, (Composer) c);
            return Unit.INSTANCE;
        });
        composer.endMovableGroup();
    }

    // The message for the address and port, or null when the form takes them
    static String addressProblem(Context context, SavedHost host, String address, String port, ConnectionSettings settings) {
        // Some way to reach the Mac: its address, its LAN service, the remote address or the SSH hop
        if (StringsKt.isBlank(address) && host.serviceName == null && StringsKt.isBlank(settings.hostAddress())
                && !(settings.sshEnabled() && !StringsKt.isBlank(settings.sshHost()))) {
            return context.getString(R.string.hosts_address_required);
        }
        // A port in the address text, else the port field's, must be a TCP port
        Pair parsed = HostAddress.parse(address);
        Integer value = (Integer) parsed.getSecond();
        if (value == null && !StringsKt.isBlank(port)) {
            value = StringsKt.toIntOrNull(port.trim());
            if (value == null) {
                return context.getString(R.string.hosts_port_invalid);
            }
        }
        if (value != null && (value < 1 || value > 65535)) {
            return context.getString(R.string.hosts_port_invalid);
        }
        return null;
    }

    private static void form(Context context, SavedHost host, HostStore hostStore, MutableState editState, String password,
                             MutableState nameState, MutableState addressState, MutableState portState, MutableState askState,
                             MutableState usernameState, MutableState autoUnlockState, MutableState passwordState,
                             ConnectionSettings settings, Task close, Composer composer) {
        String addressProblem = addressProblem(context, host, (String) addressState.getValue(), (String) portState.getValue(), settings);
        boolean ask = (Boolean) askState.getValue();
        // Without asking, the Mac needs a user to sign in as
        String loginProblem = !ask && StringsKt.isBlank((String) usernameState.getValue())
                ? context.getString(R.string.hosts_username_required) : null;
        boolean canSave = addressProblem == null && loginProblem == null;
        Task save = () -> {
            if (canSave) {
                new RemoteConfigTask(settings, host, new HostFormSink(hostStore), password, addressState, nameState, portState, askState,
                        usernameState, autoUnlockState, passwordState).invoke();
                editState.setValue(null);
            }
            return Unit.INSTANCE;
        };
        // With the remote-access part the form is taller than a phone's screen: the column scrolls
        ComposerHelper.layout(composer, new ColumnPolicy(true, new LineArrangement(Gravity.TOP, 8.0f), Gravity.START), ModifierElement.of(
                Scrolling.verticalScroll(EmptyModifier.INSTANCE, Scrolling.rememberScrollState(composer), true), ModifierElement.PADDING, 16.0f, 16.0f, 16.0f, 16.0f), null,
                (Function2) (c, changed) -> {
                    Composer column = (Composer) c;
                    HomeRows.text(context.getString(R.string.hosts_edit_title), column);
                    field(context.getString(R.string.hosts_field_name), nameState, null, column);
                    boolean addressMissing = context.getString(R.string.hosts_address_required).equals(addressProblem);
                    field(context.getString(R.string.hosts_field_address), addressState, addressMissing ? addressProblem : null, column);
                    field(context.getString(R.string.hosts_field_port), portState, addressMissing ? null : addressProblem, column);
                    // Ask to connect takes the place of the user name and password
                    ComposerHelper.layout(column, new ColumnPolicy(false, LineArrangement.start, Gravity.CENTER_VERTICAL), EmptyModifier.INSTANCE, null,
                            (Function2) (c2, changed2) -> {
                                HomeRows.text(context.getString(R.string.hosts_field_ask), (Composer) c2);
                                Icons.switchControl(ask, value -> {
                                    askState.setValue(value);
                                    return Unit.INSTANCE;
                                }, EmptyModifier.INSTANCE, (Composer) c2);
                                return Unit.INSTANCE;
                            });
                    if (!ask) {
                        column.startReplaceGroup(-1871240112);
                        field(context.getString(R.string.hosts_field_username), usernameState, loginProblem, column);
                        field(context.getString(R.string.hosts_field_password), passwordState, null, column);
                        column.endReplaceGroup();
                    } else {
                        column.startReplaceGroup(-1871238847);
                        HomeRows.text(context.getString(R.string.hosts_ask_permission), column);
                        column.endReplaceGroup();
                    }
                    // The remote-access part: remote address and port, the SSH hop, the MAC address for waking (no
                    // LAN lookup of a Mac's MAC address is given, so no found name heads its hint)
                    ((Function3) ComposableLambdaKt.rememberComposableLambda(-1871236011, true,
                            new ComposeContentLambda(settings, null, (byte) 5), column, 54)).invoke(BoxScope.scope, column, 0);
                    ComposerHelper.layout(column, new ColumnPolicy(false, LineArrangement.end, Gravity.CENTER_VERTICAL),
                            ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), null, (Function2) (c2, changed2) -> {
                                HomeRows.button(context.getString(android.R.string.cancel), close, (Composer) c2);
                                Controls.button(save, EmptyModifier.INSTANCE, canSave, null, null, null, null, (Function3) (scope, c3, changed3) -> {
                                    HomeRows.text(context.getString(R.string.hosts_save), (Composer) c3);
                                    return Unit.INSTANCE;
                                }, (Composer) c2, 0, 0);
                                return Unit.INSTANCE;
                            });
                    return Unit.INSTANCE;
                });
    }

    // A one-line text field over a string state, with its label above and its problem, if any, below
    private static void field(String label, MutableState state, String problem, Composer composer) {
        TextFields.outlinedTextField((String) state.getValue(), value -> {
            state.setValue(value);
            return Unit.INSTANCE;
        }, ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), true, null, (Function2) (c, changed) -> {
            HomeRows.text(label, (Composer) c);
            return Unit.INSTANCE;
        }, null, null, null, problem != null, null, null, null, true, 1, 1, null, null, composer, 0, 0, 0);
        if (problem != null) {
            composer.startReplaceGroup(-1871230575);
            HomeRows.text(problem, composer);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1871229934);
            composer.endReplaceGroup();
        }
    }
}
