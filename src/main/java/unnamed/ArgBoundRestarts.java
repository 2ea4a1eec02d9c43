/*
 * Kinds 0 to 3 of the main version's ArgBoundFunction and the constructors of kinds 1 and 2, moved
 * out of it unchanged so that its kind 4 (saving a shortcut from the chord editor) compiles. They
 * are restart lambdas of drawing routines that the first commit does not hold (Overlays.draw,
 * ColorSpaces.applyColor, Painter.paint, Toggles.draw) over types no built class carries (Pane,
 * yy0, Brush, Range, Callbacks, tb0), and no file constructs them. Stays out of the build
 * (left-out list).
 */
package unnamed;

final class ArgBoundRestarts {
   // ArgBoundFunction's constructors of ids 1 and 2, with self for the new instance
   /**
    * Fixes id 1. The branch for id 1 reads the slots back in the same roles: extra as the
    * ConfigValue, current as the yy0.
    */
   static void init(ArgBoundFunction self, Pane target, ConfigValue extra, yy0 current, Painter context, int index) {
      self.$id = 1;
      self.$target = target;
      self.$extra = extra;
      self.$current = current;
      self.$context = context;
      self.index = index;
   }

   /**
    * Fixes id 2, whose branch calls paint on the Painter stored in the context slot.
    */
   static void init(ArgBoundFunction self, Painter context, Brush current, Range extra, Task target, int index) {
      self.$id = 2;
      self.$context = context;
      self.$current = current;
      self.$extra = extra;
      self.$target = target;
      self.index = index;
   }

   // ArgBoundFunction.invoke, ids 0 to 3
   static Object invoke(ArgBoundFunction self, Object first, Object second) {
      switch (self.$id) {
         case 0: {
            tb0 composer = (tb0)first;
            ((Integer)second).intValue();
            Overlays.draw((Task)self.$target, (yy0)self.$current, (Scope)self.$extra, (Painter)self.$context, composer, ot.M(self.index | 1));
            return qa2.a;
         }
         case 1: {
            tb0 composer = (tb0)first;
            ((Integer)second).intValue();
            ColorSpaces.applyColor((Pane)self.$target, (ConfigValue)self.$extra, (yy0)self.$current, (Painter)self.$context, composer, ot.M(self.index | 1));
            return qa2.a;
         }
         case 2: {
            tb0 composer = (tb0)first;
            ((Integer)second).intValue();
            ((Painter)self.$context).paint((Brush)self.$current, (Range)self.$extra, (Task)self.$target, composer, ot.M(self.index) | 1);
            return qa2.a;
         }
         case 3: {
            tb0 composer = (tb0)first;
            ((Integer)second).intValue();
            Toggles.draw((Boolean)self.$target, (Bounds)self.$current, (Callbacks)self.$extra, (StateObserver)self.$context, composer, ot.M(self.index | 1));
            return qa2.a;
         }
      }
      return null;
   }
}
