/*
 * Wraps one of five behaviours in a single two-argument function, chosen by $id, with four untyped
 * slots and an index captured at construction. invoke casts the slots back to the types its branch
 * expects, so each id needs the values its constructor stores. Ids 0 to 3 ignore the second
 * argument, call one drawing routine with the first argument as the tb0, and return qa2.a. Id 4,
 * and any other id, takes a name and a KeyCode, builds a Shortcut, stores the updated list in
 * AppSettings and clears the dialog value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ArgBoundFunction implements ComposeLambda {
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
    * Fixes id 1. The branch for id 1 reads the slots back in the same roles: extra as the
    * ConfigValue, current as the yy0.
    */
   public ArgBoundFunction(Pane target, ConfigValue extra, yy0 current, Painter context, int index) {
      this.$id = 1;
      this.$target = target;
      this.$extra = extra;
      this.$current = current;
      this.$context = context;
      this.index = index;
   }

   /**
    * Fixes id 2, whose branch calls paint on the Painter stored in the context slot.
    */
   public ArgBoundFunction(Painter context, Brush current, Range extra, Task target, int index) {
      this.$id = 2;
      this.$context = context;
      this.$current = current;
      this.$extra = extra;
      this.$target = target;
      this.index = index;
   }

   /**
    * Fixes id 4, which invoke handles in its default branch. The index chooses which existing
    * shortcut gets replaced when editing.
    */
   public ArgBoundFunction(AppSettings target, Shortcut current, List extra, int index, ConfigValue context) {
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
         case 0: {
            tb0 composer = (tb0)first;
            ((Integer)second).intValue();
            Overlays.draw((Task)this.$target, (yy0)this.$current, (Scope)this.$extra, (Painter)this.$context, composer, ot.M(this.index | 1));
            return qa2.a;
         }
         case 1: {
            tb0 composer = (tb0)first;
            ((Integer)second).intValue();
            ColorSpaces.applyColor((Pane)this.$target, (ConfigValue)this.$extra, (yy0)this.$current, (Painter)this.$context, composer, ot.M(this.index | 1));
            return qa2.a;
         }
         case 2: {
            tb0 composer = (tb0)first;
            ((Integer)second).intValue();
            ((Painter)this.$context).paint((Brush)this.$current, (Range)this.$extra, (Task)this.$target, composer, ot.M(this.index) | 1);
            return qa2.a;
         }
         case 3: {
            tb0 composer = (tb0)first;
            ((Integer)second).intValue();
            Toggles.draw((Boolean)this.$target, (Bounds)this.$current, (Callbacks)this.$extra, (StateObserver)this.$context, composer, ot.M(this.index | 1));
            return qa2.a;
         }
         default: {
            AppSettings settings = (AppSettings)this.$target;
            Shortcut editing = (Shortcut)this.$current;
            List shortcuts = (List)this.$extra;
            ConfigValue dialog = (ConfigValue)this.$context;
            String name = (String)first;
            KeyCode key = (KeyCode)second;
            // getClass throws NullPointerException for a null name or key before anything is built
            // or saved.
            name.getClass();
            key.getClass();
            String label = ShortcutTable.getLabel(key);
            Shortcut created;
            // Keep the key's own label only when it still resolves to the entered name
            if (label != null && Equality.matches(ShortcutTable.getLabelByName(label), name)) {
               created = new Shortcut("", key, label);
            } else {
               created = new Shortcut(name, key, null);
            }

            ArrayList updated;
            // With no shortcut being edited, the new entry is appended through ListOps.append and
            // index plays no part.
            if (editing == null) {
               updated = ListOps.append(shortcuts, created);
            } else {
               // When editing, the list is walked in order and each entry is added to updated, so
               // list order is preserved.
               updated = new ArrayList<>(ArrayUtils.copy(shortcuts));
               Iterator iterator = shortcuts.iterator();
               int position = 0;
               while (iterator.hasNext()) {
                  Object item = iterator.next();
                  int next = position + 1;
                  // position can only go negative after int overflow past Integer.MAX_VALUE
                  // entries. "throw null" makes sure this path never falls through, even if
                  // throwOverflow returns.
                  if (position < 0) {
                     ArrayUtils.throwOverflow();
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
            return qa2.a;
         }
      }
   }
}
