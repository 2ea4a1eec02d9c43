/*
 * The home list's rows, composed from the toolkit's column, row, text and button: a saved host as
 * a card (on wide windows) or as a row with its menu, a Mac found on the LAN or a tailnet peer as a
 * list item, and the list's headers and hints. Each row is one clickable layout node; its texts
 * are TextViews, so a person (or a test) reads and taps it through the usual View calls.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class HomeRows {
    private HomeRows() {
    }

    // Text in the theme's body style
    public static void text(String text, Composer composer) {
        Texts.text(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
    }

    // A section header or a hint: a padded line of text
    public static void label(String text, Composer composer) {
        composer.startReplaceGroup(-1549201044);
        ComposerHelper.layout(composer, new ColumnPolicy(true, LineArrangement.top, Gravity.START),
                ModifierElement.of(EmptyModifier.INSTANCE, ModifierElement.PADDING, 4.0f, 12.0f, 4.0f, 4.0f), null,
                (Function2) (c, changed) -> {
                    text(text, (Composer) c);
                    return Unit.INSTANCE;
                });
        composer.endReplaceGroup();
    }

    // A text button (the menu's actions, the crash card's buttons)
    public static void button(String label, Task onClick, Composer composer) {
        Buttons.secondaryButton(onClick, EmptyModifier.INSTANCE, true, null, null, null, null, (Function3) (scope, c, changed) -> {
            text(label, (Composer) c);
            return Unit.INSTANCE;
        }, composer, 0, 0);
    }

    /**
     * A list item: the title and the lines under it, tapping calls onClick (when given), and the
     * trailing content (the host menu), if any, follows. The icon is artwork, which is not drawn.
     */
    public static void item(String title, HostIcon icon, List lines, Modifier modifier, Task onClick, Object trailing, Composer composer) {
        composer.startReplaceGroup(-1084206522);
        Modifier padded = ModifierElement.of(ModifierUtils.fillMaxWidth(modifier, 1.0f), ModifierElement.PADDING, 12.0f, 8.0f, 12.0f, 8.0f);
        // A row with no action is not clickable
        Modifier clickable = onClick != null ? CollectionUtils.clickable(padded, true, title, null, onClick, 0) : padded;
        ComposerHelper.layout(composer, new ColumnPolicy(false, LineArrangement.start, Gravity.CENTER_VERTICAL), clickable, null, (Function2) (c, changed) -> {
            Composer inner = (Composer) c;
            ComposerHelper.layout(inner, new ColumnPolicy(true, LineArrangement.top, Gravity.START),
                    BoxScope.scope.weight(EmptyModifier.INSTANCE, 1.0f, true), null, (Function2) (c2, changed2) -> {
                        Composer column = (Composer) c2;
                        text(title, column);
                        for (Object line : lines) {
                            if (line != null && ((String) line).length() > 0) {
                                text((String) line, column);
                            }
                        }
                        return Unit.INSTANCE;
                    });
            if (trailing != null) {
                ((Function2) trailing).invoke(inner, Integer.valueOf(0));
            }
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    /** A saved host as a card: name, login (or that it asks), subtitle and its actions (a null action is not offered). */
    public static void hostCard(SavedHost host, HostIcon icon, Modifier modifier, Task onClick, Task onEdit, Task onDelete, Task onWake, Task onAddToHome, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1204931911);
        android.content.Context context = ComposerHelper.context(composer);
        String status = host.askToConnect ? Strings.stringResource(app.mirra.android.R.string.hosts_ask_permission, composer) : host.username;
        item(host.name, icon, kotlin.collections.CollectionsKt.listOf(new String[]{status, host.subtitle(context)}), modifier, onClick,
                new HostMenuContent(onEdit, onDelete, onWake, onAddToHome), composer);
        // The card recomposes by itself through its restart lambda
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScaffoldAction(host, icon, modifier, onClick, onEdit, onDelete, onWake, onAddToHome, changed));
        }
    }

    /** A saved host as a row: its name, the lines under it, and the menu as trailing content. */
    public static void hostRow(String name, HostIcon icon, List lines, Modifier modifier, Task onClick, boolean selected, Object menu, Composer composer, int changed, int mask) {
        item(name, icon, lines, modifier, onClick, menu, composer);
    }

    /** A Mac found on the LAN, shown like a saved host: its service name and its address. */
    public static void hostListItem(String name, HostIcon icon, String address, Modifier modifier, Object trailing, Task onClick, Composer composer, int changed, int mask) {
        item(name, icon, kotlin.collections.CollectionsKt.listOf(address), modifier, onClick, trailing, composer);
    }

    /** A Mac found on the LAN offered for adding: its name and the given lines (address, hint). */
    public static void hostSuggestionItem(String name, HostIcon icon, List lines, Modifier modifier, Task onClick, boolean enabled, Object trailing, Composer composer, int changed, int mask) {
        item(name, icon, lines, modifier, onClick, trailing, composer);
    }
}
