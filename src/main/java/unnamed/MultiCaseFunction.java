/*
 * One function type whose behavior is picked by a switch on the kind byte fixed at construction.
 * Some cases read a field from a holder. Others build objects such as enter and exit transitions,
 * scroll positions, vectors or float values, or compute text boundaries from a selection, and
 * several just return Unit. The argument must have the type the chosen case casts to, or a
 * ClassCastException results.
 */
package unnamed;

import android.content.res.Resources;

import java.util.List;

public final class MultiCaseFunction implements ActionFunction {
   public final byte kind;

   public MultiCaseFunction(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object o) {
      byte kind = this.kind;
      WordBoundary boundary = null;
      Unit unit = Unit.a;
      switch (kind) {
         case 0: {
            ValueHolder holder = (ValueHolder)o;
            holder.getClass();
            // Cases 0 to 4 null-check the argument and return one of its fields or a fixed style.
            return holder.value;
         }
         case 1: {
            TextHolder holder = (TextHolder)o;
            holder.getClass();
            return holder.text;
         }
         case 2: {
            DataHolder holder = (DataHolder)o;
            holder.getClass();
            return holder.data;
         }
         case 3: {
            NodeOwner owner = (NodeOwner)o;
            owner.getClass();
            Style defaultStyle = StyleRegistry.DEFAULT;
            // The enabled style is returned whatever the owner is; the owner is only null-checked.
            return StyleRegistry.forEnabled(true);
         }
         case 4: {
            AccessHolder holder = (AccessHolder)o;
            holder.getClass();
            return holder.access;
         }
         case 5: {
            NodeScope scope = (NodeOwner)o;
            scope.getClass();
            boolean hasTarget;
            // Whether the scope has a target is passed into both the enter and the exit content
            // flags.
            if (scope.target() != null) {
               hasTarget = true;
            } else {
               hasTarget = false;
            }

            Style defaultStyle = StyleRegistry.DEFAULT;
            // One spec built from 340, 2 and StyleRegistry.EASING is shared by the enter and exit
            // bindings.
            SizeSpec spec = ColorSpaceUtils.createSpec(340, 2, StyleRegistry.EASING);
            ContentFlag enterFlag = new ContentFlag((byte)2, hasTarget);
            Animator enterAnimator = new Animator(enterFlag, (byte)0);
            Object enterNone = Builder.NONE;
            Binding enterBinding = new Binding(enterAnimator, spec);
            Config enterConfig = new Config(null, enterBinding, null, null, null, 125);

            Builder enter = new Builder(enterConfig);
            Style style = StyleRegistry.DEFAULT;
            // The enter side adds a second spec built from sizes 250 and 90; the exit side instead
            // adds one from StyleRegistry.timed(90, 2).
            SizeSpec enterSize = new SizeSpec(250, 90, style);
            FactoryObject enterSpec = Factory.enterSpec(enterSize, 2);
            enter = enter.plus(enterSpec);
            ContentFlag exitFlag = new ContentFlag((byte)3, hasTarget);
            Animator exitAnimator = new Animator(exitFlag, (byte)1);
            Object exitNone = Builder2.NONE;
            Binding exitBinding = new Binding(exitAnimator, spec);
            Config exitConfig = new Config(null, exitBinding, null, null, null, 125);

            Builder2 exit = new Builder2(exitConfig);
            PositionFactory position = StyleRegistry.timed(90, 2);
            exit = exit.plus(Factory.exitSpec(position, 2));
            return IoUtils.combine(enter, exit);
         }
         case 6: {
            ValueHolderUnit valueUnit = (ValueHolderUnit)o;
            return unit;
         }
         case 7: {
            b81 argument = (b81)o;
            return unit;
         }
         case 8: {
            SemanticsPropertySetter setter = (SemanticsPropertySetter)o;
            Descriptor[] descriptors = ZoneDescriptors.DESCRIPTORS;
            AccessibilityKey key = ZoneKeys.KEY;
            Descriptor descriptor = ZoneDescriptors.DESCRIPTORS[5];
            Boolean enabled = Boolean.TRUE;
            key.getClass();
            setter.setSemantics(key, enabled);
            return unit;
         }
         case 9: {
            jb state = (jb)o;
            return unit;
         }
         case 10: {
            Resources resources = (Resources)o;
            resources.getClass();
            // Night mode when the UI mode's night bits are "yes"
            return (resources.getConfiguration().uiMode & 0x30) == 32;
         }
         case 11: {
            Float value = (Float)o;
            value.getClass();
            return unit;
         }
         case 12: {
            Integer value = (Integer)o;
            value.intValue();
            // The integer is unboxed, which throws on null, but its value is ignored; the result
            // is always IndexMarker.VALUE.
            return IndexMarker.VALUE;
         }
         case 13: {
            SemanticsPropertySetter setter = (SemanticsPropertySetter)o;
            return unit;
         }
         case 14: {
            SelectionInfo info = (SelectionInfo)o;
            String text = info.value.text;
            long selection = info.selection;
            // The low 32 bits of the packed selection are taken as the end offset.
            int end = (int)(selection & 4294967295L);
            int previous;
            // With no break iterator, or when the iterator finds no boundary before end - 1, the
            // start of the previous code point is used instead; an end of 0 yields no boundary.
            if (end > 0) {
               BreakIteratorWrapper iterator = Launcher.breakIterator();
               if (iterator == null) {
                  if (end > 0) {
                     previous = Character.offsetByCodePoints(text, end, -1);
                  } else {
                     previous = -1;
                  }
               } else {
                  previous = iterator.preceding(text, end - 1);
                  if (previous < 0) {
                     if (end > 0) {
                        previous = Character.offsetByCodePoints(text, end, -1);
                     } else {
                        previous = -1;
                     }
                  }
               }
            } else {
               previous = -1;
            }

            if (previous != -1) {
               // The boundary reaches backward: end 7 and previous 5 give WordBoundary(2, 0).
               int length = (int)(info.selection & 4294967295L) - previous;
               boundary = new WordBoundary(length, 0);
            }

            return boundary;
         }
         case 15: {
            SelectionInfo info = (SelectionInfo)o;
            String text = info.value.text;
            long selection = info.selection;
            // A result of -1 yields null; otherwise the forward distance goes into the second
            // slot, so end 3 and next 8 give WordBoundary(0, 5).
            int next = Launcher.nextOffset((int)(selection & 4294967295L), text);
            if (next != -1) {
               int length = next - (int)(info.selection & 4294967295L);
               boundary = new WordBoundary(0, length);
            }

            return boundary;
         }
         case 16: {
            SelectionInfo info = (SelectionInfo)o;
            // Cases 16 to 19 share one pattern: backward offsets give (end - offset, 0), forward
            // offsets give (0, offset - end), and a null offset gives null.
            Number offset = info.backwardOffset();
            if (offset != null) {
               int length = (int)(info.selection & 4294967295L) - offset.intValue();
               boundary = new WordBoundary(length, 0);
            }

            return boundary;
         }
         case 17: {
            SelectionInfo info = (SelectionInfo)o;
            Number offset = info.forwardOffset();
            if (offset != null) {
               int length = offset.intValue() - (int)(info.selection & 4294967295L);
               boundary = new WordBoundary(0, length);
            }

            return boundary;
         }
         case 18: {
            SelectionInfo info = (SelectionInfo)o;
            Number offset = info.backwardLimit();
            if (offset != null) {
               int length = (int)(info.selection & 4294967295L) - offset.intValue();
               boundary = new WordBoundary(length, 0);
            }

            return boundary;
         }
         case 19: {
            SelectionInfo info = (SelectionInfo)o;
            Number offset = info.forwardLimit();
            if (offset != null) {
               int length = offset.intValue() - (int)(info.selection & 4294967295L);
               boundary = new WordBoundary(0, length);
            }

            return boundary;
         }
         case 20: {
            List list = (List)o;
            Object companion = ScrollPosition.Companion;
            // The list holds the offset at index 0 and a vertical flag at index 1; true selects
            // Vertical.
            Orientation orientation = ((Boolean)list.get(1)).booleanValue() ? Orientation.Vertical : Orientation.Horizontal;
            float offset = (Float)list.get(0);
            return new ScrollPosition(orientation, offset);
         }
         case 21: {
            TextEditState editState = (TextEditState)o;
            return unit;
         }
         case 22: {
            List list = (List)o;
            return unit;
         }
         case 23: {
            ye0 event = (ye0)o;
            return unit;
         }
         case 24: {
            List list = (List)o;
            return unit;
         }
         case 25: {
            ye0 event = (ye0)o;
            return unit;
         }
         case 26: {
            List list = (List)o;
            Object companion = Vector3.Companion;
            // The first three list items become x, y and z, and any Number subtype is accepted.
            float x = ((Number)list.get(0)).floatValue();
            float y = ((Number)list.get(1)).floatValue();
            float z = ((Number)list.get(2)).floatValue();
            return new Vector3(x, y, z);
         }
         case 27: {
            AnimatedValue value = (AnimatedValue)o;
            // The duration is read both before and after the listener runs, so the motion is
            // adjusted only if the listener changed it.
            long previousDuration = value.duration;
            AnimationListener listener = value.listener;
            if (listener != null) {
               listener.onUpdate(value, SparseArrayDefaults.KEY, value.state);
            }

            long duration = value.duration;
            if (previousDuration != duration) {
               MotionSpec motion = value.motion;
               if (motion != null) {
                  // A motion that started after the new duration restarts. Otherwise its end moves
                  // to the duration and, if it has no target, its remaining time is recomputed
                  // from the easing at 0. For example, easing 0.25 and duration 1000 give 750.
                  if (motion.startTime > duration) {
                     value.restartMotion();
                  } else {
                     motion.endTime = duration;
                     if (motion.target == null) {
                        motion.remaining = SparseArrayDefaults.roundToLong((1.0 - motion.easing.valueAt(0)) * value.duration);
                     }
                  }
               } else if (duration != 0L) {
                  value.startMotion();
               }
            }

            return unit;
         }
         case 28: {
            float value = (Float)o;
            // Kind 28 unboxes a Float, which throws on null.
            return new FloatValue(value);
         }
         default: {
            // Any other kind expects an Integer and widens it to float.
            float value = ((Integer)o).intValue();
            return new FloatValue(value);
         }
      }
   }
}
