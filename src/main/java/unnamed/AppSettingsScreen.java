/*
 * The app's settings screen, opened from the home list's settings row: every setting that
 * AppSettings loads, each changed in place (AppSettings stores a changed state when its snapshot
 * applies), each tap gesture's binding through its chooser, shortcuts and gesture chords through
 * the chord editor (ChordEditor), then the helpers beside them: the key-capture service's
 * accessibility settings, the update check, the feedback form, the log export, and the licence
 * list, which takes the screen's place until its Done.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.mirra.android.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AppSettingsScreen {
    /** True while the settings screen shows over the home list. */
    public static final MutableState open = StateFlows.mutableStateOf(Boolean.FALSE);
    /** True while the licence list shows in the settings screen's place. */
    public static final MutableState licencesOpen = StateFlows.mutableStateOf(Boolean.FALSE);
    /** The home list's row that opens the screen. */
    public static final ComposableLambda row = ComposableLambdaKt.composableLambdaInstance(-1516131511, false, new SimpleContent((byte) 5));

    private AppSettingsScreen() {
    }

    /** The screen as a full-screen window while open is set; closing it closes the licence list too. */
    public static void window(Context context, AppSettings settings, Composer composer) {
        if (!(Boolean) open.getValue()) {
            composer.startReplaceGroup(-1516120044);
            composer.endReplaceGroup();
            return;
        }
        composer.startReplaceGroup(-1516118805);
        Task close = () -> {
            licencesOpen.setValue(Boolean.FALSE);
            open.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        };
        Dialogs.window(composer, close, Dialogs.FULL_SCREEN, (Function2) (c, unused) -> new ComposeContentLambda((Boolean) licencesOpen.getValue()
                ? SettingsScreenState.TERTIARY : SettingsScreenState.PRIMARY, settings, (byte) 0).invoke(BoxScope.scope, c, 0));
        composer.endReplaceGroup();
    }

    static void settings(Context context, AppSettings settings, Task close, Composer composer) {
        // What the chord editor edits while it shows over the screen (ChordEditor), null while closed
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = StateFlows.mutableStateOf(null);
            composer.updateRememberedValue(remembered);
        }
        MutableState chordOpen = (MutableState) remembered;
        // The tap gesture whose binding the chooser shows (gestureChooser), null while closed
        MutableState picked = (MutableState) HostEditor.remember(composer, StateFlows.mutableStateOf(null));
        HomeRows.label(context.getString(R.string.settings_title), composer);
        // The stream's two-way choice, standard or High Performance
        HomeRows.text(context.getString(R.string.settings_stream), composer);
        ComposerHelper.layout(composer, new ColumnPolicy(false, LineArrangement.start, Gravity.CENTER_VERTICAL), EmptyModifier.INSTANCE, null,
                (Function2) (c, unused) -> {
                    ((Function3) ComposableLambdaKt.rememberComposableLambda(-1516080123, true,
                            new SettingsDialogContent(settings.highPerformance, (byte) 1), (Composer) c, 54)).invoke(SegmentedRowScope.scope, c, 0);
                    return Unit.INSTANCE;
                });
        // The display mode, one segment per mode (ComposeContentLambda kind 3); it goes through its
        // setter, which also keeps the last clarity mode
        HomeRows.text(context.getString(R.string.settings_display_mode), composer);
        ClarityLevel mode = settings.getDisplayMode();
        StateObserver onMode = level -> {
            settings.setDisplayMode((ClarityLevel) level);
            return Unit.INSTANCE;
        };
        ComposerHelper.layout(composer, new ColumnPolicy(false, LineArrangement.start, Gravity.CENTER_VERTICAL), EmptyModifier.INSTANCE, null,
                (Function2) (c, unused) -> {
                    ((Function3) ComposableLambdaKt.rememberComposableLambda(-1516069878, true,
                            new ComposeContentLambda(mode, onMode, (byte) 3), (Composer) c, 54)).invoke(SegmentedRowScope.scope, c, 0);
                    return Unit.INSTANCE;
                });
        choice(context.getString(R.string.settings_touch_mode), settings.touchMode, TouchMode.values(), composer);
        choice(context.getString(R.string.settings_cursor_size), settings.cursorSize, CursorSize.values(), composer);
        choice(context.getString(R.string.settings_scroll_speed), settings.scrollSpeed, ScrollSpeed.values(), composer);
        choice(context.getString(R.string.settings_video_codec), settings.videoCodec, CodecType.values(), composer);
        choice(context.getString(R.string.settings_standard_quality), settings.standardQuality, StandardQuality.values(), composer);
        choice(context.getString(R.string.settings_keyboard_mode), settings.keyboardMode, KeyboardMode.values(), composer);
        choice(context.getString(R.string.settings_session_orientation), settings.sessionOrientation, SessionOrientation.values(), composer);
        choice(context.getString(R.string.settings_toolbar_edge), settings.toolbarEdge, Edge.values(), composer);
        choice(context.getString(R.string.settings_background_keep), settings.backgroundKeep, BackgroundKeep.values(), composer);
        // The toolbar's place along its edge, in quarter steps
        float pos = (Float) settings.toolbarPos.getValue();
        float nextPos = (Math.round(pos * 4.0f) + 1) % 5 / 4.0f;
        HomeRows.button(context.getString(R.string.settings_toolbar_pos) + ": " + Math.round(pos * 100.0f) + "%", () -> {
            settings.toolbarPos.setValue(nextPos);
            return Unit.INSTANCE;
        }, composer);
        toggle(context.getString(R.string.settings_play_mac_audio), settings.playMacAudio, composer);
        toggle(context.getString(R.string.settings_invert_scroll), settings.invertScroll, composer);
        toggle(context.getString(R.string.settings_show_stats), settings.showStats, composer);
        toggle(context.getString(R.string.settings_record_video), settings.recordVideo, composer);
        toggle(context.getString(R.string.settings_auto_keyboard), settings.autoKeyboard, composer);
        toggle(context.getString(R.string.settings_cover_cutout), settings.coverCutout, composer);
        toggle(context.getString(R.string.settings_auto_pip), settings.autoPip, composer);
        toggle(context.getString(R.string.settings_app_lock), settings.appLock, composer);
        // The built-in Tailscale client: its switch, control server and sign-in
        TailscaleSettings.section(context, composer);

        // Each key's action: the action and the key (ComposeContentLambda kind 8), whose tap opens the
        // menu of actions (kind 9); a pick goes into a new map so the state changes
        HomeRows.label(context.getString(R.string.settings_key_bindings), composer);
        Map<MappedKey, KeyAction> bindings = (Map<MappedKey, KeyAction>) settings.keyBindings.getValue();
        for (Map.Entry<MappedKey, KeyAction> entry : bindings.entrySet()) {
            StateObserver onSelect = action -> {
                Map<MappedKey, KeyAction> changed = new LinkedHashMap<>(bindings);
                changed.put(entry.getKey(), (KeyAction) action);
                settings.keyBindings.setValue(changed);
                return Unit.INSTANCE;
            };
            KeyCombo key = new KeyCombo(0, KeySymTable.KEYSYMS.get(entry.getKey().keyCode));
            menuButton(new ComposeContentLambda(entry.getValue().name(), key, (byte) 8), expanded -> new ComposeContentLambda(onSelect, expanded, (byte) 9), composer);
        }
        // Each tap gesture, worded as the session's help words it (SessionHost kind 21): a tap
        // picks it (SessionTask 18) for the chooser of its binding; or a key chord from the chord
        // editor
        HomeRows.label(context.getString(R.string.settings_gestures), composer);
        Map<TapGesture, GestureBinding> gestures = (Map<TapGesture, GestureBinding>) settings.gestures.getValue();
        for (Map.Entry<TapGesture, GestureBinding> entry : gestures.entrySet()) {
            HomeRows.button((String) new SessionHost(context, (byte) 21).invoke(entry), new SessionTask(entry.getKey(), picked, (byte) 18), composer);
            HomeRows.button(context.getString(R.string.settings_gesture_chord), () -> {
                chordOpen.setValue(entry.getKey());
                return Unit.INSTANCE;
            }, composer);
        }
        // The session's shortcuts, each its name and keys (ComposeContentLambda kind 8), which a tap
        // edits in the chord editor, and its Remove; then the row that adds one
        HomeRows.label(context.getString(R.string.settings_shortcuts), composer);
        List<Shortcut> shortcuts = (List<Shortcut>) settings.shortcuts.getValue();
        for (int i = 0; i < shortcuts.size(); i++) {
            Shortcut shortcut = shortcuts.get(i);
            int index = i;
            Buttons.secondaryButton(() -> {
                chordOpen.setValue(index);
                return Unit.INSTANCE;
            }, EmptyModifier.INSTANCE, true, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-1515981348, true,
                    new ComposeContentLambda(shortcut.displayText(), shortcut.keys, (byte) 8), composer, 54), composer, 0, 0);
            HomeRows.button(context.getString(R.string.settings_remove), () -> {
                List<Shortcut> changed = new ArrayList<>(shortcuts);
                changed.remove(shortcut);
                settings.shortcuts.setValue(changed);
                return Unit.INSTANCE;
            }, composer);
        }
        HomeRows.button(context.getString(R.string.settings_add_shortcut), () -> {
            chordOpen.setValue(-1);
            return Unit.INSTANCE;
        }, composer);
        ChordEditor.dialog(context, settings, chordOpen, composer);
        gestureChooser(context, settings, picked, composer);

        HomeRows.button(context.getString(R.string.settings_key_capture), new ActionRunnable(context, (byte) 5), composer);
        // A manual update check; an update it finds is offered in UpdateDialog over the home list
        HomeRows.button(context.getString(R.string.settings_check_updates), new ActionRunnable(context), composer);
        // The feedback form (FeedbackContent2's Send feedback button, ActionRunnable kind 4)
        ((Function3) ComposableLambdaKt.rememberComposableLambda(-1516035217, true, new FeedbackContent2(context, (byte) 1), composer, 54))
                .invoke(BoxScope.scope, composer, 0);
        HomeRows.button(context.getString(R.string.settings_export_log), () -> {
            exportLog(context);
            return Unit.INSTANCE;
        }, composer);
        HomeRows.button(context.getString(R.string.settings_licenses), () -> {
            licencesOpen.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }, composer);
        HomeRows.button(context.getString(R.string.settings_done), close, composer);
    }

    /**
     * While a gesture is picked, a small dialog of the bindings it can take, one radio row each
     * (ComposeLambdaHolder kind 1) in a lazy list: nothing, the keyboard, each preset shortcut's
     * chord, then the chords of the user's shortcuts, which the rows name by the shortcut's name,
     * and the gesture's own chord if none of those is it. A pick stores the binding and closes.
     */
    private static void gestureChooser(Context context, AppSettings settings, MutableState picked, Composer composer) {
        Object gesture = picked.getValue();
        if (gesture == null) {
            composer.startReplaceGroup(-1515960233);
            composer.endReplaceGroup();
            return;
        }
        composer.startReplaceGroup(-1515958410);
        Map<TapGesture, GestureBinding> gestures = (Map<TapGesture, GestureBinding>) settings.gestures.getValue();
        ArrayList<GestureBinding> choices = new ArrayList<>(Arrays.asList(NoGesture.INSTANCE, KeyboardGesture.INSTANCE));
        for (Object preset : ShortcutTable.distinctShortcuts) {
            choices.add(new KeysGesture(((Shortcut) preset).keys));
        }
        LinkedHashMap<KeyCombo, String> names = new LinkedHashMap<>();
        for (Shortcut shortcut : (List<Shortcut>) settings.shortcuts.getValue()) {
            names.put(shortcut.keys, shortcut.displayText());
            if (!choices.contains(new KeysGesture(shortcut.keys))) {
                choices.add(new KeysGesture(shortcut.keys));
            }
        }
        GestureBinding current = gestures.get(gesture);
        if (current != null && !choices.contains(current)) {
            choices.add(current);
        }
        StateObserver onPick = binding -> {
            Map<TapGesture, GestureBinding> changed = new LinkedHashMap<>(gestures);
            changed.put((TapGesture) gesture, (GestureBinding) binding);
            settings.gestures.setValue(changed);
            picked.setValue(null);
            return Unit.INSTANCE;
        };
        ComposeLambdaHolder rows = new ComposeLambdaHolder(choices, current, onPick, names, context.getResources());
        Dialogs.window(composer, () -> {
            picked.setValue(null);
            return Unit.INSTANCE;
        }, Dialogs.DIALOG, (Function2) (c, unused) -> {
            LazyGrid.render(new GridColumns(), EmptyModifier.INSTANCE, GridState.remember((Composer) c), new PaddingValues(16.0f, 16.0f, 16.0f, 16.0f),
                    LineArrangement.top, null, null, false, null, list -> {
                        ((ItemListScope) list).addItems(choices.size(), null, null, ComposableLambdaKt.composableLambdaInstance(-1117249557, true, rows));
                        return Unit.INSTANCE;
                    }, (Composer) c, 0);
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    // An enum setting: its title and value; a tap moves it to the next value
    private static void choice(String title, MutableState state, Object[] values, Composer composer) {
        Enum current = (Enum) state.getValue();
        Object next = values[(Arrays.asList(values).indexOf(current) + 1) % values.length];
        HomeRows.button(title + ": " + current.name(), () -> {
            state.setValue(next);
            return Unit.INSTANCE;
        }, composer);
    }

    /**
     * A button showing content whose tap opens a menu under it; menu makes the menu's content from
     * the remembered expanded state, which a pick or a tap outside clears.
     */
    static void menuButton(Function3 content, StateObserver menu, Composer composer) {
        composer.startReplaceGroup(-1515932704);
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = StateFlows.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
        }
        MutableState expanded = (MutableState) remembered;
        Buttons.secondaryButton(() -> {
            expanded.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }, EmptyModifier.INSTANCE, true, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-1515928173, true, content, composer, 54), composer, 0, 0);
        Menus.dropdownMenu((Boolean) expanded.getValue(), () -> {
            expanded.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }, null, null, null, null, 0L, 0.0f, ComposableLambdaKt.rememberComposableLambda(-1515922411, true, (Function3) menu.invoke(expanded), composer, 54), composer, 0, 0);
        composer.endReplaceGroup();
    }

    private static void toggle(String title, MutableState state, Composer composer) {
        SettingsRows.switchRow(title, "", (Boolean) state.getValue(), value -> {
            state.setValue(value);
            return Unit.INSTANCE;
        }, composer, 0);
    }

    /**
     * The licences of the libraries the app carries, one text file each under assets/licenses: the
     * library's name, its licence's name and the licence's web address, which a tap opens
     * (ActionDispatcher 8).
     */
    static void licences(Context context, Composer composer) {
        HomeRows.label(context.getString(R.string.settings_licenses), composer);
        String[] names;
        try {
            names = context.getAssets().list("licenses");
        } catch (IOException e) {
            names = new String[0];
        }
        for (String name : names) {
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("licenses/" + name), StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                continue;
            }
            String url = null;
            for (String line : lines) {
                if (line.startsWith("http")) {
                    url = line;
                }
            }
            Task onClick = url == null ? null : new ActionDispatcher(context, new LicenseEntry(url), context.getResources(), (byte) 8);
            HomeRows.item(lines.isEmpty() ? name : lines.get(0), null, lines.subList(Math.min(1, lines.size()), lines.size()), EmptyModifier.INSTANCE,
                    onClick, null, composer);
        }
        HomeRows.button(context.getString(R.string.settings_done), () -> {
            licencesOpen.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }, composer);
    }

    /**
     * Hands the previous and the current session log, as text, to another app through the share
     * sheet; with no log open, or one that can't be read, the export's failure toast shows.
     */
    public static void exportLog(Context context) {
        File current = AppLog.logFile;
        File old = AppLog.oldLogFile;
        StringBuilder text = new StringBuilder();
        try {
            if (current == null) {
                throw new IOException("no session log");
            }
            if (old != null && old.exists()) {
                text.append(new String(Files.readAllBytes(old.toPath()), StandardCharsets.UTF_8));
            }
            text.append(new String(Files.readAllBytes(current.toPath()), StandardCharsets.UTF_8));
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, current.getName())
                    .putExtra(Intent.EXTRA_TEXT, text.toString());
            Intent chooser = Intent.createChooser(send, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (IOException | RuntimeException e) {
            AppLog.INSTANCE.log("log export failed: " + e);
            new ActionRunnable(context, (byte) 1).invoke();
        }
    }
}
