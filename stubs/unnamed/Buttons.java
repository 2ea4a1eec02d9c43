/*
 * Stand-in for material3's Button (primary, filled) and OutlinedButton (secondary): a clickable
 * horizontal layout node, shown to accessibility as a button, whose label is composed inside it as
 * row content. A tap runs the newest onClick; a disabled button takes no taps.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class Buttons {
    private static final int PRIMARY = 0xFF3D5AFE;
    private static final int OUTLINE = 0xFF79747E;

    private Buttons() {
    }

    /** Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content). */
    public static void primaryButton(Task onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object elevation, Object border, Object contentPadding, Object content, Composer composer, int changed, int defaults) {
        button(onClick, modifier, enabled, true, content, composer);
    }

    /** OutlinedButton(onClick, modifier, enabled, shape, colors, border, contentPadding, content). */
    public static void secondaryButton(Task onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object border, Object contentPadding, Object content, Composer composer, int changed, int defaults) {
        button(onClick, modifier, enabled, false, content, composer);
    }

    private static void button(Task onClick, Modifier modifier, boolean enabled, boolean filled, Object content, Composer composer) {
        composer.startNode();
        if (composer.getInserting()) {
            Function0<View> layout = NavigationKeys.constructor(composer);
            composer.createNode(() -> newButton(layout.invoke(), filled));
        } else {
            composer.useNode();
        }
        NavigationKeys.set(composer, new RowMeasurePolicy(8.0f, android.view.Gravity.CENTER), NavigationKeys.setMeasurePolicy);
        NavigationKeys.set(composer, onClick, (Function2<View, Task, Unit>) (view, action) -> {
            view.setOnClickListener(v -> action.invoke());
            return Unit.INSTANCE;
        });
        NavigationKeys.set(composer, enabled, (Function2<View, Boolean, Unit>) (view, on) -> {
            view.setEnabled(on);
            view.setAlpha(on ? 1.0f : 0.38f);
            return Unit.INSTANCE;
        });
        NavigationKeys.set(composer, modifier, NavigationKeys.setModifier);
        ((Function3) content).invoke(RowContentScope.INSTANCE, composer, 0);
        composer.endNode();
    }

    // The layout node dressed as a button: filled or outlined, padded, read out as a Button
    private static View newButton(View node, boolean filled) {
        LinearLayout button = (LinearLayout) node;
        float density = button.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20.0f * density);
        if (filled) {
            background.setColor(PRIMARY);
        } else {
            background.setStroke(Math.round(density), OUTLINE);
        }
        button.setBackground(background);
        int horizontal = Math.round(24.0f * density);
        int vertical = Math.round(10.0f * density);
        button.setPadding(horizontal, vertical, horizontal, vertical);
        button.setClickable(true);
        button.setFocusable(true);
        button.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, android.view.accessibility.AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
        return button;
    }
}
