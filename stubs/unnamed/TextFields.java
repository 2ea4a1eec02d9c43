/*
 * Stand-in for material3's OutlinedTextField: a vertical layout node holding the field's label
 * (composed above it) and an EditText leaf that shows the value and hands every edit to
 * onValueChange, in a row between the leading and trailing icons when the field has them. The
 * field follows the value it is given, so what it shows is the caller's state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFields {
    // The label over the field, 4 dp apart
    private static final ColumnPolicy FIELD_POLICY = new ColumnPolicy(true, new LineArrangement(Gravity.TOP, 4.0f), Gravity.START);
    // The icons beside the field, centred on it
    private static final ColumnPolicy ROW_POLICY = new ColumnPolicy(false, LineArrangement.start, Gravity.CENTER_VERTICAL);

    private TextFields() {
    }

    /**
     * OutlinedTextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder,
     * leadingIcon, trailingIcon, isError, visualTransformation, keyboardOptions, keyboardActions,
     * singleLine, maxLines, minLines, interactionSource, colors). The label is a composable of
     * (composer, changed); the placeholder is drawn only inside an empty field, which the view tree
     * leaves out.
     */
    public static void outlinedTextField(String value, StateObserver onValueChange, Modifier modifier, boolean enabled, Object textStyle, Object label, Object placeholder, Object leadingIcon, Object trailingIcon, boolean isError, Object visualTransformation, TextStyle keyboardOptions, Object keyboardActions, boolean singleLine, int maxLines, int minLines, Object interactionSource, Object colors, Composer composer, int changed, int changed1, int defaults) {
        ComposerHelper.startNode(composer, NodeConstructor.of(composer));
        ComposerHelper.set(NodeSetter.setMeasurePolicy, composer, FIELD_POLICY);
        ComposerHelper.set(NodeSetter.setModifier, composer, modifier);
        // The label above the field
        composer.startReplaceGroup(label != null ? 1945376331 : 1945376330);
        if (label != null) {
            ((Function2) label).invoke(composer, 0);
        }
        composer.endReplaceGroup();
        // The field itself, in a row between its leading and trailing icons when it takes them
        boolean icons = leadingIcon != null || trailingIcon != null;
        composer.startReplaceGroup(icons ? 1945376333 : 1945376332);
        if (icons) {
            ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, ROW_POLICY, ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f));
            slot(leadingIcon, composer);
        }
        ComposerHelper.startNode(composer, NodeConstructor.of(composer, NodeConstructor.EDIT));
        ComposerHelper.set((Function2<EditText, Function1, Unit>) (view, value1) -> {
            // A new field fills the width the icons leave and starts listening; edits go to the newest callback
            if (view.getTag() == null) {
                view.setLayoutParams(icons ? new LinearLayout.LayoutParams(0, -2, 1.0f) : new LinearLayout.LayoutParams(-1, -2));
                listen(view);
            }
            view.setTag(value1);
            return Unit.INSTANCE;
        }, composer, onValueChange);
        ComposerHelper.set((Function2<EditText, String, Unit>) (view, text) -> {
            // Only a different text is set, so the cursor stays where the user types
            if (!view.getText().toString().equals(text)) {
                view.setText(text);
                view.setSelection(text.length());
            }
            return Unit.INSTANCE;
        }, composer, value);
        ComposerHelper.set((Function2<EditText, Boolean, Unit>) (view, on) -> {
            view.setEnabled(on);
            return Unit.INSTANCE;
        }, composer, enabled);
        ComposerHelper.set((Function2<EditText, Boolean, Unit>) (view, single) -> {
            view.setSingleLine(single);
            return Unit.INSTANCE;
        }, composer, singleLine);
        int imeAction = keyboardOptions != null ? keyboardOptions.imeAction : -1;
        ComposerHelper.set((Function2<EditText, Integer, Unit>) (view, action) -> {
            view.setImeOptions(imeOptions(action));
            return Unit.INSTANCE;
        }, composer, imeAction);
        composer.endNode();
        if (icons) {
            slot(trailingIcon, composer);
            composer.endNode();
        }
        composer.endReplaceGroup();
        composer.endNode();
    }

    // An icon slot (a composable of composer and changed) in a group of its own, as it may come and go
    private static void slot(Object icon, Composer composer) {
        composer.startReplaceGroup(icon != null ? 1945376335 : 1945376334);
        ComposerHelper.invokeSlot(icon, null, composer);
        composer.endReplaceGroup();
    }

    // ImeAction (Go 2, Search 3, Send 4, Previous 5, Next 6, Done 7) as EditorInfo's option
    private static int imeOptions(int imeAction) {
        switch (imeAction) {
            case 2: return EditorInfo.IME_ACTION_GO;
            case 3: return EditorInfo.IME_ACTION_SEARCH;
            case 4: return EditorInfo.IME_ACTION_SEND;
            case 5: return EditorInfo.IME_ACTION_PREVIOUS;
            case 6: return EditorInfo.IME_ACTION_NEXT;
            case 7: return EditorInfo.IME_ACTION_DONE;
            default: return EditorInfo.IME_ACTION_UNSPECIFIED;
        }
    }

    // An edit goes to the newest onValueChange, which the field keeps in its tag
    private static void listen(EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Object onValueChange = field.getTag();
                if (onValueChange != null) {
                    ((Function1) onValueChange).invoke(s.toString());
                }
            }
        });
    }
}
