/*
 * The session overlay's fixed composable lambdas (the singletons that OverlayScreens and
 * SessionInfoLambda pass as slots): the animated status card and notice pill, the dialog titles,
 * texts and icon, and the unlock prompt's button labels (button row contents). text() shows a plain text in a theme
 * style, as these lambdas and the overlay's lambda groups do.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.mirra.android.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class OverlayComponents extends Lambda implements Function2, Function3, Function4 {
    public static final ComposableLambda cardContent = ComposableLambdaKt.composableLambdaInstance(-1530224468, false, new OverlayComponents((byte) 0));
    public static final ComposableLambda shortcutContent = ComposableLambdaKt.composableLambdaInstance(1196354513, false, new OverlayComponents((byte) 1));
    public static final ComposableLambda helpTitle = ComposableLambdaKt.composableLambdaInstance(-1373497345, false, new OverlayComponents((byte) 2));
    public static final ComposableLambda infoTitle = ComposableLambdaKt.composableLambdaInstance(1877125371, false, new OverlayComponents((byte) 3));
    public static final ComposableLambda confirmIcon = ComposableLambdaKt.composableLambdaInstance(-1047404347, false, new OverlayComponents((byte) 4));
    public static final ComposableLambda confirmTitle = ComposableLambdaKt.composableLambdaInstance(-1418870203, false, new OverlayComponents((byte) 5));
    public static final ComposableLambda confirmText = ComposableLambdaKt.composableLambdaInstance(1005261126, false, new OverlayComponents((byte) 6));
    public static final ComposableLambda sessionTitle = ComposableLambdaKt.composableLambdaInstance(-280107386, false, new OverlayComponents((byte) 7));
    public static final ComposableLambda sessionText = ComposableLambdaKt.composableLambdaInstance(1386063911, false, new OverlayComponents((byte) 8));
    public static final ComposableLambda unlockYes = ComposableLambdaKt.composableLambdaInstance(-1802127870, false, new OverlayComponents((byte) 9));
    public static final ComposableLambda unlockNo = ComposableLambdaKt.composableLambdaInstance(-1124560197, false, new OverlayComponents((byte) 10));
    public static final ComposableLambda unlockLater = ComposableLambdaKt.composableLambdaInstance(1947335268, false, new OverlayComponents((byte) 11));

    public final byte kind;

    // The arity tells the composable lambda which invoke a kind is: 4 for the animated contents,
    // 3 for the button labels, 2 for the dialog texts
    public OverlayComponents(byte kind) {
        super(kind <= 1 ? 4 : kind >= 9 ? 3 : 2);
        this.kind = kind;
    }

    /** Text(text) in the style (the theme's body style when null), with the modifier when given. */
    public static void text(String text, Modifier modifier, TextStyleSpec style, Composer composer) {
        TextStyleSpec textStyle = style != null ? style : ((ThemeValues) composer.consume(Themes.localTheme)).typography.body;
        Texts.text(text, modifier, textStyle.color, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0,
                (modifier == null ? 2 : 0) | (ColorOps.isSpecified(textStyle.color) ? 0 : 4) | 0x1EFF8);
    }

    // The texts of the dialogs: a title, a body or a button label from the resources
    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int changed = ((Number) second).intValue();
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        switch (kind) {
            case 2:
                text(StringResources.stringResource(R.string.overlay_help_title, composer), null, theme.typography.title, composer);
                break;
            case 3:
                text(StringResources.stringResource(R.string.overlay_info_title, composer), null, theme.typography.title, composer);
                break;
            case 4:
                Icons.icon(IconSpec.lock, null, null, ColorOps.unspecified, composer);
                break;
            case 5:
                text(StringResources.stringResource(R.string.session_unlock_title, composer), null, theme.typography.title, composer);
                break;
            case 6:
                text(StringResources.stringResource(R.string.overlay_unlock_prompt, composer), null, null, composer);
                break;
            case 7:
                text(StringResources.stringResource(R.string.overlay_end_session_title, composer), null, theme.typography.title, composer);
                break;
            case 8:
                text(StringResources.stringResource(R.string.overlay_end_session_text, composer), null, null, composer);
                break;
            case 9:
                text(StringResources.stringResource(R.string.overlay_unlock_always, composer), null, null, composer);
                break;
            case 10:
                text(StringResources.stringResource(R.string.overlay_unlock_never, composer), null, null, composer);
                break;
            case 11:
                text(StringResources.stringResource(R.string.overlay_unlock_once, composer), null, null, composer);
                break;
            default:
                throw new IllegalStateException("OverlayComponents kind " + kind);
        }
        return Unit.INSTANCE;
    }

    // The unlock prompt's button labels, the content of a button's row
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return invoke(composer, changed);
    }

    // The animated contents: the status card (a ClipboardStatus, or none) and the notice pill (the
    // notice's text paired with its time stamp, or none)
    @Override
    public final Object invoke(Object scope, Object target, Object third, Object fourth) {
        Composer composer = (Composer) third;
        int changed = ((Number) fourth).intValue();
        switch (kind) {
            case 0: {
                ClipboardStatus model = (ClipboardStatus) target;
                if (model != null) {
                    OverlayScreens.overlayCard(model, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Pair notice = (Pair) target;
                if (notice != null) {
                    ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
                    Modifier pill = ModifierUtils.paddingSymmetric(EmptyModifier.INSTANCE, 16.0f, 8.0f);
                    Surfaces.surface(ModifierUtils.padding(EmptyModifier.INSTANCE, 8.0f), RoundShape.pill,
                            ColorOps.withAlpha(0.92f, theme.colors.panelBackground), 0L, 0.0f, 0.0f,
                            (Function2) (c, ch) -> {
                                text((String) notice.getFirst(), pill, null, (Composer) c);
                                return Unit.INSTANCE;
                            }, composer, 0, 0);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("OverlayComponents kind " + kind);
        }
    }
}
