/*
 * A no-argument callback whose action depends on mode. Mode 0 turns the text state off and opens a
 * permission-editor screen for this app's package, falling back to the standard application
 * details settings if that launch throws. Any other mode copies the text state's string to the
 * clipboard as plain text and shows a short toast. Both paths return Unit.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class PermissionOrClipboardAction implements FrameListener {
    public final byte mode;
    public final Context context;
    public final ConfigValue textState;

    public PermissionOrClipboardAction(Context context, ConfigValue textState, byte mode) {
        this.mode = mode;
        this.context = context;
        this.textState = textState;
    }

    @Override
    public final Object a() {
        Unit unit = Unit.a;
        switch (mode) {
            case 0:
                textState.setValue(false);
                int flags = 0;
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the flags at 0.
                if (!(context instanceof Activity)) {
                    flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
                }
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                    .putExtra("extra_pkgname", context.getPackageName())
                    .addFlags(flags);
                Object result;
                try {
                    context.startActivity(intent);
                    result = unit;
                } catch (Throwable e) {
                    result = new Failure(e);
                }

                // fall back to the standard app details screen
                if (result instanceof Failure) {
                    // A failure of the fallback launch is caught and dropped, so neither launch
                    // failure in mode 0 reaches the caller.
                    try {
                        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", context.getPackageName(), null)).addFlags(flags));
                    } catch (Throwable ignored) {
                    }
                }
                return unit;
            default:
                ClipboardManager systemService = context.getSystemService(ClipboardManager.class);
                // The state value is cast to String, so it must hold a String here or the cast
                // throws.
                ClipData clip = ClipData.newPlainText("Mirra 公钥", (String) textState.getValue());
                systemService.setPrimaryClip(clip);
                Toast.makeText(context, "公钥已拷贝", 0).show();
                return unit;
        }
    }
}
