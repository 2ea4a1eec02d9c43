/*
 * Stand-in for material3's RadioButton and Compose foundation's selectable modifier: the radio
 * button is a RadioButton leaf node, checked when selected; with no onClick its row takes the
 * taps. selectable marks the view selected and calls onClick when tapped.
 */
package unnamed;

import android.widget.RadioButton;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RadioButtons {
    private RadioButtons() {
    }

    public static void radioButton(boolean selected, Task onClick, boolean enabled, Object colors, Composer composer, int changed) {
        composer.startReplaceGroup(408580840);
        android.content.Context context = ComposerHelper.context(composer);
        composer.startNode();
        if (composer.getInserting()) {
            composer.createNode(() -> new RadioButton(context));
        } else {
            composer.useNode();
        }
        ComposerHelper.set((Function2<RadioButton, Boolean, Unit>) (view, value) -> {
            view.setChecked(value);
            return Unit.INSTANCE;
        }, composer, selected);
        ComposerHelper.set((Function2<RadioButton, Task, Unit>) (view, value) -> {
            view.setClickable(value != null);
            view.setOnClickListener(value != null ? v -> value.invoke() : null);
            return Unit.INSTANCE;
        }, composer, onClick);
        composer.endNode();
        composer.endReplaceGroup();
    }

    public static Modifier selectable(Modifier modifier, boolean selected, SemanticsRole role, Task onClick) {
        return ModifierElement.of(modifier, ModifierElement.TOGGLE, (StateObserver) value -> onClick.invoke(), selected, true);
    }
}
