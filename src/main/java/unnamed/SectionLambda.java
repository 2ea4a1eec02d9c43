/*
 * Column contents of the session overlay's toolbar, merged into one class and chosen by kind
 * (main version numbering). Kind 0 is the toolbar itself: at the settings' edge, the docked panel
 * while it is open, else the handle that opens it. Kind 2 is the shortcuts menu (each of the
 * settings' shortcuts types its keys on the Mac and closes the menu), kind 3 the displays menu
 * (all displays, then each of the Mac's displays by its size; the one shown is checked).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SectionLambda implements Function3 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public SectionLambda(AppSettings appSettings, SessionState state, SessionController session) {
        this(appSettings, state, session, (byte) 0);
    }

    public SectionLambda(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object p2, Object p3) {
        Composer composer = (Composer) p2;
        int flags = ((Number) p3).intValue();
        if (!composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 0:
                toolbar((AppSettings) first, (SessionState) second, (SessionController) third, composer);
                break;
            case 2:
                shortcutsMenu((List) first, (SessionController) second, (Task) third, composer);
                break;
            case 3:
                displaysMenu((SessionState) first, (Task) second, (SessionController) third, composer);
                break;
            default:
                throw new IllegalStateException("SectionLambda kind " + kind);
        }
        return Unit.INSTANCE;
    }

    private static void toolbar(AppSettings appSettings, SessionState state, SessionController session, Composer composer) {
        Edge edge = (Edge) appSettings.toolbarEdge.getValue();
        // Docked across the top, or at the start or end of the screen
        HorizontalAlignment side = edge == Edge.LEFT ? HorizontalAlignment.start
                : edge == Edge.RIGHT ? new HorizontalAlignment(android.view.Gravity.END) : HorizontalAlignment.centerHorizontally;
        Modifier placed = BoxScope.scope.align(ModifierUtils.padding(EmptyModifier.INSTANCE, 8.0f), side);
        if ((Boolean) state.panelOpen.getValue()) {
            composer.startReplaceGroup(-1944407950);
            OverlayScreens.floatingPanel(session, appSettings, edge, placed, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1944260432);
            boolean invalid = composer.changedInstance(state);
            Object open = composer.rememberedValue();
            if (invalid || open == ComposerEmpty.EMPTY) {
                open = (Task) () -> {
                    state.panelOpen.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(open);
            }
            OverlayScreens.edgeHandle(edge, false, placed, (Task) open, composer, 0);
            composer.endReplaceGroup();
        }
    }

    private static void shortcutsMenu(List shortcuts, SessionController controller, Task onDismiss, Composer composer) {
        for (Object entry : shortcuts) {
            Shortcut shortcut = (Shortcut) entry;
            composer.startMovableGroup(-1335526387, shortcut.getName());
            SessionTask send = new SessionTask(controller, shortcut.keys, (byte) 16);
            Menus.menuItem((Function2) (c, ch) -> {
                OverlayComponents.text(shortcut.getName(), null, null, (Composer) c);
                return Unit.INSTANCE;
            }, () -> {
                onDismiss.invoke();
                return send.invoke();
            }, null, (Function2) (c, ch) -> {
                OverlayComponents.text(ShortcutTable.getDisplayText(shortcut.keys), null,
                        ((ThemeValues) ((Composer) c).consume(Themes.localTheme)).typography.caption, (Composer) c);
                return Unit.INSTANCE;
            }, false, null, null, composer, 0, 496);
            composer.endMovableGroup();
        }
    }

    private static void displaysMenu(SessionState state, Task onDismiss, SessionController controller, Composer composer) {
        OverlayScreens.hostMenuItem(onDismiss, controller, state, StringResources.stringResource(R.string.overlay_display_all, composer), null, null, composer, 0);
        int number = 0;
        for (Object entry : (List) state.monitorList.getValue()) {
            DisplayEntry display = (DisplayEntry) entry;
            number++;
            composer.startMovableGroup(1016011526, display.id);
            String name = display.main ? StringResources.stringResource(R.string.overlay_display_main, composer)
                    : StringResources.stringResourceFormat(R.string.overlay_display_numbered, new Object[]{number}, composer);
            String size = (display.bounds.right - display.bounds.left) + "\u00d7" + (display.bounds.bottom - display.bounds.top);
            OverlayScreens.hostMenuItem(onDismiss, controller, state, name, size, display.id, composer, 0);
            composer.endMovableGroup();
        }
    }
}
