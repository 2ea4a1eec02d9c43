/*
 * Stand-in for Compose UI's ComposeUiNode companion (Constructor and the four node setters) and
 * for the alignments the feedback form's column and row use, over the view tree that ViewApplier
 * builds: a layout node is a LinearLayout whose direction, gap and alignment come from its measure
 * policy, and whose padding, size, background and click come from its modifier.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationKeys {
    // Alignment.Start for a column's children, Alignment.CenterVertically for a row's
    public static final int columnAlignment = Gravity.START;
    public static final int rowAlignment = Gravity.CENTER_VERTICAL;

    // Direction, gap and alignment of the children
    public static final PropertySetter setMeasurePolicy = (view, value) -> {
        LinearLayout layout = (LinearLayout) view;
        MeasurePolicy policy = (MeasurePolicy) value;
        layout.setOrientation(policy.orientation);
        layout.setGravity(policy.gravity);
        // The gap is an empty divider of that size between the children
        int gap = Math.round(policy.spacing * view.getResources().getDisplayMetrics().density);
        GradientDrawable divider = new GradientDrawable();
        divider.setSize(gap, gap);
        layout.setDividerDrawable(divider);
        layout.setShowDividers(gap > 0 ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
        return Unit.INSTANCE;
    };
    // The views read no composition locals and keep no saved state, so these two change nothing
    public static final PropertySetter setLocals = (view, value) -> Unit.INSTANCE;
    public static final PropertySetter setKeyHash = (view, value) -> Unit.INSTANCE;
    public static final PropertySetter setModifier = (view, value) -> {
        applyModifier(view, value);
        return Unit.INSTANCE;
    };

    private NavigationKeys() {
    }

    /** The context of the view tree that the composer builds. */
    public static Context contextOf(Composer composer) {
        return ((ViewApplier) composer.getApplier()).getRoot().getContext();
    }

    /** ComposeUiNode.Constructor: a new layout node for this composer's view tree. */
    public static Function0<View> constructor(Composer composer) {
        Context context = contextOf(composer);
        return () -> new LinearLayout(context);
    }

    /**
     * Updater.set: the block runs on the node when it is new or the value differs from the one it
     * last got, which the composer keeps in the node's slots.
     */
    public static void set(Composer composer, Object value, Function2 block) {
        if (composer.getInserting() || !Equality.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /** Puts what a modifier carries on the view; a modifier with nothing to show changes nothing. */
    public static void applyModifier(View view, Object modifier) {
        if (modifier instanceof ViewModifier) {
            ((ViewModifier) modifier).applyTo(view);
        }
    }
}
