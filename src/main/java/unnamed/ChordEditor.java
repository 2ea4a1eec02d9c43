/*
 * The chord editor, a small dialog over the settings window while its state holds what it edits:
 * a session shortcut (its index in the list, -1 for a new one) or a tap gesture. It shows the
 * shortcut's name field, the modifier keys (SettingsDialogContent kind 3) and the chosen key
 * (SettingsDialogContent kind 4), whose tap opens the menu of keys (ComposeContentLambda kind 10).
 * Save (ActionDispatcher kind 20) stores a shortcut through ArgBoundFunction kind 4 (appended, or
 * in place of the one being edited) and a gesture's chord as a KeysGesture; both close the dialog,
 * and so does Cancel. Save waits for a key, and for a shortcut's name.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.mirra.android.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ChordEditor {
    private ChordEditor() {
    }

    public static void dialog(Context context, AppSettings settings, MutableState editState, Composer composer) {
        Object target = editState.getValue();
        if (target == null) {
            composer.startReplaceGroup(-1042170655);
            composer.endReplaceGroup();
            return;
        }
        // The fields belong to what is edited: another shortcut or gesture gets fresh ones
        composer.startMovableGroup(-1042168894, target);
        List<Shortcut> shortcuts = (List<Shortcut>) settings.shortcuts.getValue();
        Shortcut editing = target instanceof Integer && (Integer) target >= 0 ? shortcuts.get((Integer) target) : null;
        GestureBinding binding = target instanceof TapGesture ? ((Map<TapGesture, GestureBinding>) settings.gestures.getValue()).get(target) : null;
        KeyCombo keys = editing != null ? editing.keys : binding instanceof KeysGesture ? ((KeysGesture) binding).keys : null;
        MutableState name = (MutableState) HostEditor.remember(composer, StateFlows.mutableStateOf(editing != null ? editing.displayText() : ""));
        MutableState mods = (MutableState) HostEditor.remember(composer, StateFlows.mutableStateOf(keys != null ? keys.mods : 0));
        MutableState key = (MutableState) HostEditor.remember(composer, StateFlows.mutableStateOf(keys != null ? (Integer) keys.key : null));
        Task close = () -> {
            editState.setValue(null);
            return Unit.INSTANCE;
        };
        boolean canSave = key.getValue() != null && (target instanceof TapGesture || !StringsKt.isBlank((String) name.getValue()));
        // Save (ActionDispatcher 20) hands the trimmed name and the chord, none while it can't save,
        // to ArgBoundFunction 4 for a shortcut, and for a gesture to a function that stores its chord
        Function2 onSave = target instanceof TapGesture ? (Function2) (unused, chord) -> {
            Map<TapGesture, GestureBinding> changed = new LinkedHashMap<>((Map<TapGesture, GestureBinding>) settings.gestures.getValue());
            changed.put((TapGesture) target, new KeysGesture((KeyCombo) chord));
            settings.gestures.setValue(changed);
            editState.setValue(null);
            return Unit.INSTANCE;
        } : new ArgBoundFunction(settings, editing, shortcuts, (Integer) target, editState);
        Task save = new ActionDispatcher(canSave ? new KeyCombo((Integer) mods.getValue(), (Integer) key.getValue()) : null, onSave, name, (byte) 20);
        Dialogs.window(composer, close, Dialogs.DIALOG, (Function2) (c, changed) -> {
            ComposerHelper.layout((Composer) c, new ColumnPolicy(true, new LineArrangement(Gravity.TOP, 8.0f), Gravity.START),
                    ModifierElement.of(EmptyModifier.INSTANCE, ModifierElement.PADDING, 16.0f, 16.0f, 16.0f, 16.0f), null, (Function2) (c2, changed2) -> {
                        Composer column = (Composer) c2;
                        // A gesture sends the chord and has no name of its own
                        if (!(target instanceof TapGesture)) {
                            column.startReplaceGroup(-1042140213);
                            TextFields.outlinedTextField((String) name.getValue(), value -> {
                                name.setValue(value);
                                return Unit.INSTANCE;
                            }, ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), true, null, (Function2) (c3, changed3) -> {
                                HomeRows.text(context.getString(R.string.hosts_field_name), (Composer) c3);
                                return Unit.INSTANCE;
                            }, null, null, null, false, null, null, null, true, 1, 1, null, null, column, 0, 0, 0);
                            column.endReplaceGroup();
                        } else {
                            column.startReplaceGroup(-1042133870);
                            column.endReplaceGroup();
                        }
                        ((Function3) ComposableLambdaKt.rememberComposableLambda(-1042131512, true,
                                new SettingsDialogContent(mods, (byte) 3), column, 54)).invoke(BoxScope.scope, column, 0);
                        AppSettingsScreen.menuButton(new SettingsDialogContent(key, (byte) 4),
                                expanded -> new ComposeContentLambda(key, expanded, (byte) 10), column);
                        ComposerHelper.layout(column, new ColumnPolicy(false, LineArrangement.end, Gravity.CENTER_VERTICAL),
                                ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), null, (Function2) (c3, changed3) -> {
                                    HomeRows.button(context.getString(android.R.string.cancel), close, (Composer) c3);
                                    Controls.button(save, EmptyModifier.INSTANCE, canSave, null, null, null, null, (Function3) (scope, c4, changed4) -> {
                                        HomeRows.text(context.getString(R.string.hosts_save), (Composer) c4);
                                        return Unit.INSTANCE;
                                    }, (Composer) c3, 0, 0);
                                    return Unit.INSTANCE;
                                });
                        return Unit.INSTANCE;
                    });
            return Unit.INSTANCE;
        });
        composer.endMovableGroup();
    }
}
