/*
 * MainActivity's merged group of composable lambdas; kind 0 is the activity's content, the home
 * screen. It gathers what the home files take: the app's saved hosts and LAN discovery, the
 * screen's remembered state (the host being edited, the shortcut-permission hint, the tailnet's
 * status, the Macs picked in the LAN list) and its callbacks, and lays the list out
 * through NavigationContent, whose lazy list TailnetMenuContent fills: HostItemContent for each
 * saved host, ComposeLambdaHolder for each Mac found on the LAN, then the tailnet's peers.
 * While the app lock holds, only the unlock prompt and its button show. The shortcut-permission
 * hint shows as a dialog over the list, and so does the host form (HostEditor) while editState holds a host.
 */
package unnamed;

import android.content.pm.ShortcutManager;
import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;

import app.jallatia.JallaTiaApp;
import app.jallatia.MainActivity;
import app.mirra.android.R;

import java.util.ArrayList;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppContentBlock implements Function2<Composer, Integer, Unit> {
    public final Object owner;
    public final byte kind;

    public AppContentBlock(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        switch (kind) {
            case 0:
                home((MainActivity) owner, composer, changed);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("no content of kind " + kind);
        }
    }

    // The value remembered at this point of the composition, made by the first pass
    private static Object remember(Composer composer, Object initial) {
        Object value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = initial;
            composer.updateRememberedValue(value);
        }
        return value;
    }

    private static void home(MainActivity activity, Composer composer, int changed) {
        // Nothing the root reads comes in as a parameter, so it is skipped whenever the runtime allows
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        // With the app lock on and not yet passed, the saved Macs stay hidden: the phone's unlock is
        // asked for once by itself, and again from the Unlock button. Unlocking clears the lock
        // state, which this pass read, so the list then composes.
        if (BiometricUnlockHelper.shouldRequireUnlock(activity)) {
            composer.startReplaceGroup(-1385497209);
            String title = activity.getString(R.string.hosts_unlock_title);
            MutableState prompted = (MutableState) remember(composer, StateFlows.mutableStateOf(Boolean.FALSE));
            // The locked screen's effect (HostsUnlockJob kind 0) clears the credential providers'
            // state and asks once by itself: it sets prompted before it asks
            EffectsKt.LaunchedEffect(Unit.INSTANCE, new HostsUnlockJob(activity, new CredentialsStore(activity), prompted, null, (byte) 0), composer, 6);
            HomeRows.label(title, composer);
            HomeRows.button(activity.getString(R.string.hosts_unlock_button), new ActionRunnable(activity, (byte) 0), composer);
            composer.endReplaceGroup();
            return;
        }
        composer.startReplaceGroup(-1385466041);
        composer.endReplaceGroup();
        JallaTiaApp app = KeyCodes.appOf(activity);
        HostStore hostStore = app.getHosts();
        DiscoveryManager discovery = app.getDiscovery();
        Resources resources = activity.getResources();
        // The home layout for the window's width class (the home files' LayoutState, which is not
        // the text field's LayoutState). A configuration change recreates the activity, and it with it.
        HomeLayout layoutState = HomeLayout.of(resources.getConfiguration());
        // The host in the edit dialog, null while it is closed; the add row opens it with a new host
        MutableState editState = (MutableState) remember(composer, StateFlows.mutableStateOf(null));
        // Set by a host's "add to home screen" action where the launcher must first allow
        // home-screen shortcuts (MIUI), so the hint on that permission shows
        MutableState extraState = (MutableState) remember(composer, StateFlows.mutableStateOf(Boolean.FALSE));
        // The embedded tailnet's status, read when the screen is first composed: the sign-in hint and the
        // peers rows read it (a write here on every pass would recompose without end)
        Object tailnetValue = composer.rememberedValue();
        if (tailnetValue == Composer.Companion.getEmpty()) {
            tailnetValue = StateFlows.mutableStateOf(TailscaleController.status());
            composer.updateRememberedValue(tailnetValue);
        }
        MutableState tailnetState = (MutableState) tailnetValue;
        // It is read again every 2 s while the screen shows, as the node changes on its own time
        EffectsKt.DisposableEffect(tailnetState, (StateObserver) effect -> TailscaleController.watchStatus(tailnetState), composer, 0);
        // The Macs picked in the LAN list, kept across recompositions
        ArrayList picked = (ArrayList) remember(composer, new ArrayList());
        // Work the list's callbacks start (such as building a shortcut's icon) runs in the screen's
        // scope and ends with it
        CoroutineScope scope = EffectsKt.rememberCoroutineScope(null, composer, 0, 1);

        // Macs found on the LAN that no saved host names, by service name in discovery order. Reading
        // the discovery map subscribes this composition to it, so a new Mac recomposes the list.
        ArrayList lanPeers = new ArrayList();
        for (String serviceName : discovery.services.keySet()) {
            boolean saved = false;
            ListIterator hosts = hostStore.hosts.listIterator();
            while (hosts.hasNext()) {
                if (Equality.areEqual(((SavedHost) hosts.next()).serviceName, serviceName)) {
                    saved = true;
                    break;
                }
            }
            if (!saved) {
                lanPeers.add(serviceName);
            }
        }
        BridgeStatus status = (BridgeStatus) tailnetState.getValue();
        ArrayList tailnetPeers = status != null && status.peers != null ? new ArrayList(status.peers) : new ArrayList();
        // The peers shown are probed at their screen-sharing port, each once ("ts.probe" threads)
        EffectsKt.LaunchedEffect(tailnetPeers, (Function2) new TextClassifierWarmup(tailnetPeers, null), composer, 0);

        // A tap opens the host's session screen; the app lock has already been passed on the list
        StateObserver onHostClick = host -> new LambdaDispatcher(activity, ((SavedHost) host).id, (byte) 26).invoke();
        // The add row opens the edit dialog with a new host on the default port
        Task onAdd = () -> {
            editState.setValue(new SavedHost("", "", 0, "", null, null, false, null, null, 2536));
            return Unit.INSTANCE;
        };
        // "Add to home screen" is offered only where the launcher takes pinned shortcuts
        boolean pinSupported = activity.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported();

        NavigationContent content = new NavigationContent(layoutState, hostStore, discovery, editState, activity, resources,
                scope, onHostClick, onAdd, lanPeers, picked, tailnetPeers, pinSupported, extraState, tailnetState);
        content.invoke(PaddingValues.ZERO, composer, 0);
        // The update on offer or under way, across the bottom
        UpdateBanner.show(activity, composer);
        // The prompt a manual check raises for the update it found, until Update or Later
        UpdateDialog.show(activity, composer);
        // The host form over the list while a host is added or edited
        SavedHost editing = (SavedHost) editState.getValue();
        if (editing != null) {
            composer.startReplaceGroup(-1385409131);
            HostEditor.dialog(editing, hostStore, editState, composer);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1385407262);
            composer.endReplaceGroup();
        }
        // The app's settings over the list while the settings row has opened them
        AppSettingsScreen.window(activity, app.getSettings(), composer);
        // The hint on the launcher's home-screen shortcut permission (MIUI), until it is closed
        if ((Boolean) extraState.getValue()) {
            composer.startReplaceGroup(-1385402277);
            Task close = () -> {
                extraState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            };
            Dialogs.window(composer, close, Dialogs.DIALOG, (Function2) (c, unused) -> {
                HomeRows.label(activity.getString(R.string.hosts_pin_permission_hint), (Composer) c);
                // Opens the launcher's permission editor (the app's details where there is none) and closes the hint
                HomeRows.button(activity.getString(R.string.hosts_pin_permission_open), new LambdaDispatcher(activity, extraState, (byte) 19), (Composer) c);
                HomeRows.button(activity.getString(android.R.string.ok), close, (Composer) c);
                return Unit.INSTANCE;
            });
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1385388410);
            composer.endReplaceGroup();
        }
    }
}
