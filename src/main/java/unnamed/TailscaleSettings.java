/*
 * The settings screen's Tailscale part (the place the session's "sign in under Settings →
 * Tailscale" points to): the built-in client's switch, which TailscaleController.setEnabled stores
 * and applies; the control server the next start uses (preferences "controlUrl"); and the sign-in,
 * with an auth key where one is given (ActionDispatcher 21) or else in the browser through the
 * node's sign-in page. The button's label is SettingsDialogContent's login label, which says it
 * waits while TailscaleController.loginPending holds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function2;

public final class TailscaleSettings {
    private TailscaleSettings() {
    }

    public static void section(Context context, Composer composer) {
        HomeRows.label(context.getString(R.string.settings_tailscale), composer);
        // The switch stores the choice and starts or stops the node at once
        boolean enabled = TailscaleController.isRunning();
        SettingsRows.switchRow(context.getString(R.string.settings_tailscale_enabled), context.getString(R.string.settings_tailscale_enabled_hint),
                enabled, value -> {
                    TailscaleController.setEnabled((Boolean) value);
                    return Unit.INSTANCE;
                }, composer, 0);
        if (!enabled) {
            composer.startReplaceGroup(-1708273011);
            composer.endReplaceGroup();
            return;
        }
        composer.startReplaceGroup(-1708271346);
        // The control server is stored as typed; the node's next start uses it
        SharedPreferences prefs = TailscaleController.preferences;
        MutableState controlUrl = remember(composer, StateFlows.mutableStateOf(prefs.getString("controlUrl", "")));
        field(R.string.settings_tailscale_control_url, controlUrl, value -> {
            prefs.edit().putString("controlUrl", ((String) value).trim()).apply();
            return Unit.INSTANCE;
        }, composer);
        MutableState authKey = remember(composer, StateFlows.mutableStateOf(""));
        field(R.string.settings_tailscale_auth_key, authKey, null, composer);
        // The sign-in runs off the main thread, as starting the node and a key's sign-in wait on it
        Task signIn = () -> {
            TailscaleController.loginPending.setValue(Boolean.TRUE);
            String key = ((String) authKey.getValue()).trim();
            ThreadsKt.thread(true, false, null, "ts.login", -1, () -> {
                if (key.isEmpty()) {
                    openSignInPage((Activity) context);
                } else {
                    // The key signs a running node in, or starts the node with it
                    new ActionDispatcher(key, context.getApplicationContext(), TailscaleController.loginPending).invoke();
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        };
        Buttons.secondaryButton(signIn, EmptyModifier.INSTANCE, true, null, null, null, null,
                ComposableLambdaKt.rememberComposableLambda(-1708262290, true, new SettingsDialogContent(TailscaleController.loginPending, (byte) 5), composer, 54),
                composer, 0, 0);
        composer.endReplaceGroup();
    }

    /**
     * Starts the node where it is down and opens its sign-in page, on the main thread; a node that
     * offers no page (it is signed in) or fails to start ends the wait, a failure with its notice.
     */
    private static void openSignInPage(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            TailscaleController.INSTANCE.startBackend("");
            String url = TailscaleController.status().authUrl;
            main.post(() -> {
                if (url.isEmpty()) {
                    TailscaleController.loginPending.setValue(Boolean.FALSE);
                } else {
                    TailscaleController.openSignInPage(activity, url);
                }
            });
        } catch (Throwable e) {
            main.post(new BackgroundTask(activity, e, (byte) 17));
            TailscaleController.loginPending.setValue(Boolean.FALSE);
        }
    }

    // The value remembered at this point of the composition, made by the first pass
    private static MutableState remember(Composer composer, MutableState initial) {
        Object value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            value = initial;
            composer.updateRememberedValue(value);
        }
        return (MutableState) value;
    }

    // A one-line labelled field over a string state; onChange, when given, also stores the text
    private static void field(int label, MutableState state, StateObserver onChange, Composer composer) {
        TextFields.outlinedTextField((String) state.getValue(), value -> {
            state.setValue(value);
            if (onChange != null) {
                onChange.invoke(value);
            }
            return Unit.INSTANCE;
        }, TextFieldModifiers.fieldModifier(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f)), true, null, (Function2) (c, changed) -> {
            HomeRows.text(StringResources.stringResource(label, (Composer) c), (Composer) c);
            return Unit.INSTANCE;
        }, null, null, null, false, null, null, null, true, 0, 0, null, null, composer, 0, 0, 0);
    }
}
