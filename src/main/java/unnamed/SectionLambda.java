/*
 * Column contents of the session overlay's toolbar, merged into one class and chosen by kind
 * (main version numbering). Kind 0 is the toolbar itself: at the settings' edge and place along
 * it, the docked panel while it is open, else the handle that opens it, which a drag moves and
 * snaps to the nearest edge. Kind 2 is the shortcuts menu (each of the settings' shortcuts types
 * its keys on the Mac and closes the menu), kind 3 the displays menu (all displays, then each of
 * the Mac's displays by its size; the one shown is checked).
 */
package unnamed;

import android.graphics.RectF;
import android.util.DisplayMetrics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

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
        float position = (Float) appSettings.toolbarPos.getValue();
        // The screen the toolbar moves over (px) and its density, as EdgeDragLambda reads them
        DisplayMetrics metrics = session.activity.getResources().getDisplayMetrics();
        float width = metrics.widthPixels;
        float height = metrics.heightPixels;
        Density density = new Density() {
            @Override
            public float getDensity() {
                return metrics.density;
            }

            @Override
            public float getFontScale() {
                return 1.0f;
            }
        };
        if ((Boolean) state.panelOpen.getValue()) {
            composer.startReplaceGroup(-1944407950);
            // Docked across the top, or at the start or end of the screen
            HorizontalAlignment side = edge == Edge.RIGHT ? new HorizontalAlignment(android.view.Gravity.END) : HorizontalAlignment.start;
            // The panel's centre is at the stored place along its edge, as far as the panel fits
            RectF bounds = (RectF) state.panelBounds.getValue();
            float along = edge == Edge.TOP ? width : height;
            float size = bounds == null ? 0.0f : edge == Edge.TOP ? bounds.width() : bounds.height();
            float offset = Math.max(0.0f, Math.min(along - size, position * along - size / 2.0f));
            Modifier placed = ModifierUtils.offset(BoxScope.scope.align(ModifierUtils.padding(EmptyModifier.INSTANCE, 8.0f), side),
                    edge == Edge.TOP ? offset : 0.0f, edge == Edge.TOP ? 0.0f : offset);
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
            // The handle's centre (an Offset): its place on the stored edge, which a drag moves;
            // placed anew when the edge, the place or the screen changes
            float margin = density.dpToPx(2.0f);
            boolean moved = composer.changed(edge) | composer.changed(position) | composer.changed(width) | composer.changed(height);
            Object dragged = composer.rememberedValue();
            if (moved || dragged == ComposerEmpty.EMPTY) {
                dragged = StateFlows.mutableStateOf(new Offset(OverlayScreens.computeEdgeOffset(width, margin, height, density, edge, position)));
                composer.updateRememberedValue(dragged);
            }
            MutableState drag = (MutableState) dragged;
            // Whether a drag runs, and the finger's velocity for the fling at its end
            Object running = composer.rememberedValue();
            if (running == ComposerEmpty.EMPTY) {
                running = StateFlows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(running);
            }
            MutableState dragging = (MutableState) running;
            Object tracker = composer.rememberedValue();
            if (tracker == ComposerEmpty.EMPTY) {
                tracker = android.view.VelocityTracker.obtain();
                composer.updateRememberedValue(tracker);
            }
            Object handler = composer.rememberedValue();
            if (moved || handler == ComposerEmpty.EMPTY) {
                // No coroutine scope and snap animation spec: the stand-in UI places the handle at once
                handler = new DragGestureHandler(width, height, margin, drag, appSettings, null, density, dragging, null,
                        (android.view.VelocityTracker) tracker);
                composer.updateRememberedValue(handler);
            }
            // Placed by its centre and its size (60x38 dp, 38x60 on the sides, as edgeHandle sizes
            // it); while dragged it turns to the edge it would snap to
            long centre = ((Offset) drag.getValue()).packed;
            Edge shown = (Boolean) dragging.getValue() ? OverlayScreens.findNearestEdge(width, centre) : edge;
            float halfWidth = density.dpToPx(shown == Edge.TOP ? 30.0f : 19.0f);
            float halfHeight = density.dpToPx(shown == Edge.TOP ? 19.0f : 30.0f);
            Modifier placed = ModifierUtils.offset(BoxScope.scope.align(EmptyModifier.INSTANCE, HorizontalAlignment.start),
                    Float.intBitsToFloat((int) (centre >> 32)) - halfWidth, Float.intBitsToFloat((int) centre) - halfHeight);
            OverlayScreens.edgeHandle(shown, false, PointerInputs.pointerInput(placed, Unit.INSTANCE, (PointerInputEventHandler) handler), (Task) open, composer, 0);
            composer.endReplaceGroup();
        }
    }

    private static void shortcutsMenu(List shortcuts, SessionController controller, Task onDismiss, Composer composer) {
        for (Object entry : shortcuts) {
            Shortcut shortcut = (Shortcut) entry;
            composer.startMovableGroup(-1335526387, shortcut);
            // A preset's name is empty: its label is the preset's string. A pick closes the menu
            // and types the shortcut (ActionDispatcher 18).
            Menus.menuItem((Function2) (c, ch) -> {
                OverlayComponents.text(shortcut.displayText(), null, null, (Composer) c);
                return Unit.INSTANCE;
            }, new ActionDispatcher(onDismiss, controller, shortcut, (byte) 18), null, null, false, null, null, composer, 0, 496);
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
