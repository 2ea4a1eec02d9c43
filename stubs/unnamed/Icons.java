/*
 * Stand-in for material3's Icon and Switch. An icon is a TextView showing the icon's glyph in the
 * tint (the theme's content colour when unspecified), described by contentDescription (the icon's
 * name when null). A switch is an android.widget.Switch showing checked; with no onCheckedChange
 * it takes no taps of its own (its row toggles it).
 */
package unnamed;

import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.compose.runtime.Composer;

public final class Icons {
    private Icons() {
    }

    public static void icon(IconSpec icon, String contentDescription, Modifier modifier, long tint, Composer composer) {
        composer.startReplaceGroup(-126890956);
        long color = ColorOps.isSpecified(tint) && tint != ColorOps.transparent ? tint
                : ((ThemeValues) composer.consume(Themes.localTheme)).colors.content;
        ComposerHelper.startNode(composer, NodeConstructor.of(composer, NodeConstructor.TEXT));
        ComposerHelper.set(NodeSetter.setModifier, composer, modifier != null ? modifier : EmptyModifier.INSTANCE);
        ComposerHelper.update(composer, icon, (view, value) -> {
            ((TextView) view).setText(((IconSpec) value).glyph);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        });
        ComposerHelper.update(composer, contentDescription != null ? contentDescription : icon.name,
                (view, value) -> view.setContentDescription((String) value));
        ComposerHelper.update(composer, color, (view, value) -> ((TextView) view).setTextColor(ColorOps.toArgb((Long) value)));
        composer.endNode();
        composer.endReplaceGroup();
    }

    public static void switchControl(boolean checked, StateObserver onCheckedChange, Modifier modifier, Composer composer) {
        composer.startReplaceGroup(1580463220);
        ComposerHelper.startNode(composer, NodeConstructor.of(composer, NodeConstructor.SWITCH));
        ComposerHelper.set(NodeSetter.setModifier, composer, modifier != null ? modifier : EmptyModifier.INSTANCE);
        ComposerHelper.update(composer, onCheckedChange, (view, value) -> {
            CompoundButton button = (CompoundButton) view;
            button.setClickable(value != null);
            // The listener is kept in the tag, so that the state put on the switch below does not
            // call it
            CompoundButton.OnCheckedChangeListener listener = value == null ? null : new CompoundButton.OnCheckedChangeListener() {
                // The switch shows the state it is given: a tap asks for the change and puts the
                // shown state back until the caller's new state arrives
                @Override
                public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                    b.setOnCheckedChangeListener(null);
                    b.setChecked(!isChecked);
                    b.setOnCheckedChangeListener(this);
                    ((StateObserver) value).invoke(isChecked);
                }
            };
            button.setTag(listener);
            button.setOnCheckedChangeListener(listener);
        });
        ComposerHelper.update(composer, checked, (view, value) -> {
            CompoundButton button = (CompoundButton) view;
            button.setOnCheckedChangeListener(null);
            button.setChecked((Boolean) value);
            button.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) button.getTag());
        });
        composer.endNode();
        composer.endReplaceGroup();
    }
}
