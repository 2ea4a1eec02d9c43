/*
 * The docked toolbar panel's buttons (a row on the top edge, a column on the sides): the keyboard,
 * the shortcuts menu, the displays menu while the Mac has several, the settings sheet, and the
 * button that folds the panel back into its handle. The first button takes the focus when the
 * panel opens. expanded holds whether the shortcuts menu is open.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.mirra.android.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose body of the docked panel. The flags argument decides whether it runs or reuses its last
 * output, and the six captured fields are read on every run, so new values take effect only
 * through a new instance or a recomposition.
 */
public final class PanelBodyLambda implements Function2 {
    public final Edge edge;
    public final PanelRequester requester;
    public final SessionState state;
    public final SessionController session;
    public final AppSettings appSettings;
    /**
     * Read while composing to decide whether the shortcuts menu shows. Only the Tasks built by
     * setting change it, so the button and the menu's own dismiss share this one flag.
     */
    public final MutableState expanded;

    public PanelBodyLambda(Edge edge, PanelRequester requester, SessionState state, SessionController session, AppSettings appSettings,
                           MutableState expanded) {
        this.edge = edge;
        this.requester = requester;
        this.state = state;
        this.session = session;
        this.appSettings = appSettings;
        this.expanded = expanded;
    }

    /**
     * Builds a Task that writes a fixed value into flag when invoked. Every composition builds
     * fresh Tasks.
     */
    private static Task setting(MutableState flag, boolean value) {
        return () -> {
            flag.setValue(value);
            return Unit.INSTANCE;
        };
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Number) p2).intValue();
        // When the low two bits of flags equal 2 and the composer allows skipping, the panel's
        // previous output is kept and nothing below runs.
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // On the side edges the first argument is true and items stack from the top. On the top
        // edge they run from the start. In both cases they are 4 dp apart, centred across the
        // line, inside 6 dp of padding. This node must be closed by the endNode at the bottom.
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT,
                new ColumnPolicy(edge != Edge.TOP, new LineArrangement(edge != Edge.TOP ? Gravity.TOP : Gravity.START, 4.0f),
                        edge != Edge.TOP ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL),
                ModifierUtils.padding(EmptyModifier.INSTANCE, 6.0f));
        // Only this button carries the requester's target modifier, so a focus request from
        // requester lands on the keyboard button.
        OverlayScreens.actionIconButton(IconSpec.keyboard, StringResources.stringResource(R.string.overlay_keyboard, composer), null,
                requester.target(EmptyModifier.INSTANCE), new SessionCommand(session, (byte) 8), composer, 0, 4);
        // The shortcuts menu drops from its button
        OverlayScreens.actionIconButton(IconSpec.shortcuts, StringResources.stringResource(R.string.overlay_shortcuts, composer), null, null,
                setting(expanded, true), composer, 0, 12);
        // Shown while expanded is true. Its dismiss Task sets expanded back to false.
        OverlayScreens.configSwitch((Boolean) expanded.getValue(), setting(expanded, false), session, (List) appSettings.shortcuts.getValue(), composer, 0);
        // With one monitor or none, no displays button or menu is composed.
        if (((List) state.monitorList.getValue()).size() > 1) {
            // Each branch opens a replace group with its own key. When the monitor count crosses
            // one, the groups swap and the remembered menu state is dropped. The menu therefore
            // starts closed each time the button comes back.
            composer.startReplaceGroup(-1366217395);
            Object menu = composer.rememberedValue();
            // EMPTY means this group has nothing remembered yet, so a closed menu state is created
            // and stored once.
            if (menu == ComposerEmpty.EMPTY) {
                menu = StateFlows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(menu);
            }
            MutableState displaysOpen = (MutableState) menu;
            OverlayScreens.actionIconButton(IconSpec.display, StringResources.stringResource(R.string.overlay_displays, composer), null, null,
                    setting(displaysOpen, true), composer, 0, 12);
            OverlayScreens.sessionSwitch((Boolean) displaysOpen.getValue(), setting(displaysOpen, false), session, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1366045009);
            composer.endReplaceGroup();
        }
        OverlayScreens.actionIconButton(IconSpec.settings, StringResources.stringResource(R.string.overlay_settings, composer), null, null,
                new PanelCommand(state, (byte) 2), composer, 0, 12);
        // Closes the panel by setting panelOpen to false, which PanelEffectLambda reads.
        OverlayScreens.actionIconButton(IconSpec.collapse, StringResources.stringResource(R.string.overlay_hide_toolbar, composer), null, null,
                setting(state.panelOpen, false), composer, 0, 12);
        composer.endNode();
        return Unit.INSTANCE;
    }
}
