/*
 * Wraps one of five behaviours in a single two-argument function, chosen by $id, with four untyped
 * slots and an index captured at construction. invoke casts the slots back to the types its branch
 * expects, so each id needs the values its constructor stores. Ids 0 to 3, restart lambdas of
 * drawing routines that the first commit does not hold, stand apart in ArgBoundRestarts (left out)
 * with the constructors of ids 1 and 2. Id 4, and any other id, takes a name and a KeyCombo,
 * builds a Shortcut, stores the updated list in AppSettings and clears the dialog value; the chord
 * editor (ChordEditor) saves a shortcut through it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class ArgBoundFunction implements Function2 {
   public final byte $id;
   public final Object $target;
   public final Object $current;
   public final Object $extra;
   public final Object $context;
   public final int index;

   /**
    * The id is passed in rather than fixed. This is the only constructor that can produce ids 0
    * and 3, since the typed constructors set only 1, 2 and 4.
    */
   public ArgBoundFunction(Object target, Object current, Object extra, Holder context, int index, byte id) {
      this.$id = id;
      this.$target = target;
      this.$current = current;
      this.$extra = extra;
      this.$context = context;
      this.index = index;
   }

   /**
    * Fixes id 4, which invoke handles in its default branch. The index chooses which existing
    * shortcut gets replaced when editing.
    */
   public ArgBoundFunction(AppSettings target, Shortcut current, List extra, int index, MutableState context) {
      this.$id = 4;
      this.$target = target;
      this.$current = current;
      this.$extra = extra;
      this.index = index;
      this.$context = context;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.$id) {
         default: {
            AppSettings settings = (AppSettings)this.$target;
            Shortcut editing = (Shortcut)this.$current;
            List shortcuts = (List)this.$extra;
            MutableState dialog = (MutableState)this.$context;
            String name = (String)first;
            KeyCombo key = (KeyCombo)second;
            // getClass throws NullPointerException for a null name or key before anything is built
            // or saved.
            name.getClass();
            key.getClass();
            String label = ShortcutTable.getLabel(key);
            Shortcut created;
            // Keep the key's own label only when it still resolves to the entered name
            if (label != null && Equality.areEqual(ShortcutTable.getLabelByName(label), name)) {
               created = new Shortcut("", key, label);
            } else {
               created = new Shortcut(name, key, null);
            }

            List updated;
            // With no shortcut being edited, the new entry is appended through CollectionsKt.plus and
            // index plays no part.
            if (editing == null) {
               updated = CollectionsKt.plus(shortcuts, created);
            } else {
               // When editing, the list is walked in order and each entry is added to updated, so
               // list order is preserved.
               updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shortcuts, 10));
               Iterator iterator = shortcuts.iterator();
               int position = 0;
               while (iterator.hasNext()) {
                  Object item = iterator.next();
                  int next = position + 1;
                  // position can only go negative after int overflow past Integer.MAX_VALUE
                  // entries. "throw null" makes sure this path never falls through, even if
                  // throwIndexOverflow returns.
                  if (position < 0) {
                     CollectionsKt.throwIndexOverflow();
                     throw null;
                  }

                  Shortcut shortcut = (Shortcut)item;
                  // For example, with index 1 and entries [a, b, c], the walk adds a, then created
                  // in place of b, then c.
                  if (position == this.index) {
                     shortcut = created;
                  }

                  updated.add(shortcut);
                  position = next;
               }
            }

            // The list is saved before the dialog value is set to null, so clearing the dialog
            // happens only after the new shortcuts are stored.
            settings.setShortcuts(updated);
            dialog.setValue(null);
            return Unit.INSTANCE;
         }
      }
   }
}
