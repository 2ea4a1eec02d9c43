/*
 * Stand-in for Compose foundation's ContextMenuScope: the items a context menu's builder block
 * adds (each a label and the action a tap runs), drawn as the menu's rows in the menu's colours.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuBuilder {
    /** One row: its label and the action of a tap. */
    public static final class Item {
        public final String label;
        public final Task onClick;

        public Item(String label, Task onClick) {
            this.label = label;
            this.onClick = onClick;
        }
    }

    public final ArrayList<Item> items = new ArrayList<>();

    public final void item(String label, Task onClick) {
        this.items.add(new Item(label, onClick));
    }

    /** The menu's column on its background, one clickable row per item, in the order they were added. */
    public final void render(MenuStyle style, Composer composer, int changed) {
        Modifier column = EmptyModifier.INSTANCE.then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, null, style.background, true));
        ComposerHelper.layout(composer, new ColumnPolicy(true, LineArrangement.top, Gravity.START), column, null, (Function2) (c, unused) -> {
            Composer inner = (Composer) c;
            for (Item item : this.items) {
                inner.startMovableGroup(-1300389541, item.label);
                Menus.menuItem((Function2) (c2, unused2) -> {
                    Texts.text(item.label, null, style.text, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, (Composer) c2, 0, 0, 262142);
                    return Unit.INSTANCE;
                }, item.onClick, null, null, true, null, null, inner, 0, 508);
                inner.endMovableGroup();
            }
            return Unit.INSTANCE;
        });
    }
}
