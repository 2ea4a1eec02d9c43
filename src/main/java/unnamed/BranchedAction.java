/*
 * Implements one callback type whose invoke runs one of many unrelated behaviours, picked by the
 * byte kind and fed by three captured objects plus the invoked argument. Each constructor stores
 * kind and the captured objects. The four-argument constructor takes kind directly, and the others
 * fix kinds 4, 6 and 0. The behaviours include scroll animation steps, text field state sync,
 * selection and text drawing, context menu building, focus search, video packet logging and
 * acknowledgement, saving settings, and keyboard editing commands, which kind 19 hands to
 * applyEditCommand. Any throwable raised inside a branch is rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.textclassifier.TextClassification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

/**
 * Each instance is immutable after construction, so the same callback can be invoked repeatedly
 * with different arguments and always runs the same branch against the same captured objects.
 */
public final class BranchedAction implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 19 have their own cases, and any other value
     * reaches the default branch, which builds the text toolbar menu.
     */
    public final byte kind;

    /**
     * The meaning and runtime type of first, second and third depend on kind. Each branch casts
     * them to the types it expects, so a mismatched kind fails with a ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind 4, the scroll consumption check. Node, scope and target become first, second and
     * third, and the config argument is not stored.
     */
    public BranchedAction(ScrollableNode node, ScrollConfig config, ScrollScope scope, ScrollTarget target) {
        this.kind = 4;
        this.first = node;
        this.second = scope;
        this.third = target;
    }

    // Applies one editing command, selected by the action's ordinal, to the editing session.
    private Object applyEditCommand(Object update) {
      // The captured objects are the command to run, the editor callbacks used for clipboard, text
      // commands and undo, and a flag that reports whether a key was handled. The invoked argument
      // is the editing session being changed.
      EditAction action = (EditAction) this.first;
      EditorCallbacks callbacks = (EditorCallbacks) this.second;
      FlagHolder handled = (FlagHolder) this.third;
      EditingSession s = (EditingSession) update;

      Unit unit = Unit.INSTANCE;
      // Stays null unless undo or redo finds a state to restore. Only those two cases read it
      // after the switch.
      TextEditState state = null;
      switch (action.ordinal()) {
        case 0:
          {
            // Clears the session's preferred state before a horizontal move, as most horizontal
            // and home/end commands below also do. Vertical line and page moves leave it
            // untouched.
            s.preferredState.value = null;
            if (s.input.text.length() > 0) {
              // A caret with no selection moves one step. A real selection collapses to one of its
              // edges instead of moving.
              if (TextRangeUtils.isCollapsed(s.selection)) {
                s.moveCursorLeft();
                return unit;
              }
              boolean leftToRight = s.isLeftToRight();
              long selection = s.selection;
              // In left-to-right text, moving left keeps the lower edge. For example, selection
              // 3..7 becomes a caret at 3, and in right-to-left text it becomes a caret at 7.
              if (leftToRight) {
                int min = TextRangeUtils.min(selection);
                s.setSelection(min, min);
                return unit;
              }
              int max = TextRangeUtils.max(selection);
              s.setSelection(max, max);
            }
            break;
          }

        case 1:
          {
            s.preferredState.value = null;
            if (s.input.text.length() > 0) {
              if (TextRangeUtils.isCollapsed(s.selection)) {
                s.moveCursorRight();
                return unit;
              }
              // Mirror of the left move: in left-to-right text, selection 3..7 becomes a caret at
              // 7, and in right-to-left text it becomes a caret at 3.
              boolean leftToRight = s.isLeftToRight();
              long selection = s.selection;
              if (leftToRight) {
                int max = TextRangeUtils.max(selection);
                s.setSelection(max, max);
                return unit;
              }
              int min = TextRangeUtils.min(selection);
              s.setSelection(min, min);
              return unit;
            }
            break;
          }

        case 2:
          {
            FloatHolder e = s.preferredState;
            e.value = null;
            Input input = s.input;
            String current = input.text;
            String string = input.text;
            if (current.length() > 0) {
              // A word move to the right goes to the next word offset in left-to-right text and to
              // the previous one in right-to-left text. A null offset leaves the selection as it
              // is.
              if (s.isLeftToRight()) {
                e.value = null;
                if (string.length() > 0) {
                  Number offset = s.nextWordOffset();
                  if (offset != null) {
                    int intValue = offset.intValue();
                    s.setSelection(intValue, intValue);
                    return unit;
                  }
                }
                break;
              }
              e.value = null;
              if (string.length() > 0) {
                Number offset = s.previousWordOffset();
                if (offset != null) {
                  int intValue = offset.intValue();
                  s.setSelection(intValue, intValue);
                  return unit;
                }
              }
            }
            break;
          }

        case 3:
          {
            FloatHolder e = s.preferredState;
            e.value = null;
            Input input = s.input;
            String current = input.text;
            String string = input.text;
            if (current.length() > 0) {
              // Mirror of the rightward word move: the previous word offset in left-to-right text
              // and the next one otherwise.
              if (s.isLeftToRight()) {
                e.value = null;
                if (string.length() > 0) {
                  Number offset = s.previousWordOffset();
                  if (offset != null) {
                    int intValue = offset.intValue();
                    s.setSelection(intValue, intValue);
                    return unit;
                  }
                }
                break;
              }
              e.value = null;
              if (string.length() > 0) {
                Number offset = s.nextWordOffset();
                if (offset != null) {
                  int intValue = offset.intValue();
                  s.setSelection(intValue, intValue);
                  return unit;
                }
              }
            }
            break;
          }

        case 4:
          s.moveToNextParagraph();
          return unit;

        case 5:
          s.moveToPreviousParagraph();
          return unit;

        case 6:
          s.moveToLineStart();
          return unit;

        case 7:
          s.moveToLineEnd();
          return unit;

        case 8:
          s.preferredState.value = null;
          if (s.input.text.length() > 0) {
            // Visual home: the line start in left-to-right text and the line end in right-to-left
            // text. Case 9 is the reverse.
            if (s.isLeftToRight()) {
              s.moveToLineStart();
              return unit;
            }
            s.moveToLineEnd();
            return unit;
          }
          break;

        case 9:
          s.preferredState.value = null;
          if (s.input.text.length() > 0) {
            if (s.isLeftToRight()) {
              s.moveToLineEnd();
              return unit;
            }
            s.moveToLineStart();
            return unit;
          }
          break;

        case 10:
          {
            if (s.input.text.length() > 0) {
              // Line moves need a finished layout. With no layout result or empty text the command
              // does nothing, and the method still returns unit.
              TextLayout layout = s.layoutResult;
              if (layout != null) {
                // The second argument gives the direction in lines: -1 for one line up here, and 1
                // in the next case.
                int offset = s.lineOffset(layout, -1);
                s.setSelection(offset, offset);
                return unit;
              }
            }
            break;
          }

        case 11:
          {
            if (s.input.text.length() > 0) {
              TextLayout layout = s.layoutResult;
              if (layout != null) {
                int offset = s.lineOffset(layout, 1);
                s.setSelection(offset, offset);
                return unit;
              }
            }
            break;
          }

        // These two commands are accepted but change nothing.
        case 12:
        case 48:
          break;

        case 13:
          {
            if (s.input.text.length() > 0) {
              // Page moves use the layout holder rather than the layout result, with -1 for a page
              // up and 1 for a page down.
              TextLayoutHolder holder = s.layoutHolder;
              if (holder != null) {
                int offset = s.pageOffset(holder, -1);
                s.setSelection(offset, offset);
                return unit;
              }
            }
            break;
          }

        case 14:
          {
            if (s.input.text.length() > 0) {
              TextLayoutHolder holder = s.layoutHolder;
              if (holder != null) {
                int offset = s.pageOffset(holder, 1);
                s.setSelection(offset, offset);
                return unit;
              }
            }
            break;
          }

        case 15:
          s.preferredState.value = null;
          if (s.input.text.length() > 0) {
            s.setSelection(0, 0);
            return unit;
          }
          break;

        case 16:
          {
            s.preferredState.value = null;
            Input input = s.input;
            if (input.text.length() > 0) {
              int length = input.text.length();
              // Places the caret after the last character. For text of length 5 the selection
              // becomes 5..5.
              s.setSelection(length, length);
              return unit;
            }
            break;
          }

        case 17:
          // Clipboard commands go through the selection manager and do not touch the session
          // directly.
          callbacks.selectionManager.copy(false);
          return unit;

        case 18:
          callbacks.selectionManager.paste();
          return unit;

        case 19:
          callbacks.selectionManager.cut();
          return unit;

        case 20:
          {
            // Each delete variant passes a differently configured MultiCaseFunction to
            // deleteCommands. A null list means there is nothing to delete, so no commands are
            // applied.
            List list = s.deleteCommands(new MultiCaseFunction((byte) 14));
            if (list != null) {
              callbacks.apply(list);
              return unit;
            }
            break;
          }

        case 21:
          {
            List list = s.deleteCommands(new MultiCaseFunction((byte) 15));
            if (list != null) {
              callbacks.apply(list);
              return unit;
            }
            break;
          }

        case 22:
          {
            List list = s.deleteCommands(new MultiCaseFunction((byte) 16));
            if (list != null) {
              callbacks.apply(list);
              return unit;
            }
            break;
          }

        case 23:
          {
            List list = s.deleteCommands(new MultiCaseFunction((byte) 17));
            if (list != null) {
              callbacks.apply(list);
              return unit;
            }
            break;
          }

        case 24:
          {
            List list = s.deleteCommands(new MultiCaseFunction((byte) 18));
            if (list != null) {
              callbacks.apply(list);
              return unit;
            }
            break;
          }

        case 25:
          {
            List list = s.deleteCommands(new MultiCaseFunction((byte) 19));
            if (list != null) {
              callbacks.apply(list);
              return unit;
            }
            break;
          }

        case 26:
          {
            s.preferredState.value = null;
            Input input = s.input;
            if (input.text.length() > 0) {
              // Select all spans 0 to the text length. For text of length 10 the selection becomes
              // 0..10.
              s.setSelection(0, input.text.length());
              return unit;
            }
            break;
          }

        // Cases 27 to 42 repeat the moves above and then call selectMovement. Unlike the plain
        // moves, they call it even when the text is empty or the layout is missing.
        case 27:
          s.moveCursorLeft();
          s.selectMovement();
          return unit;

        case 28:
          s.moveCursorRight();
          s.selectMovement();
          return unit;

        case 29:
          {
            if (s.input.text.length() > 0) {
              TextLayout layout = s.layoutResult;
              if (layout != null) {
                int offset = s.lineOffset(layout, -1);
                s.setSelection(offset, offset);
              }
            }
            s.selectMovement();
            return unit;
          }

        case 30:
          {
            if (s.input.text.length() > 0) {
              TextLayout layout = s.layoutResult;
              if (layout != null) {
                int offset = s.lineOffset(layout, 1);
                s.setSelection(offset, offset);
              }
            }
            s.selectMovement();
            return unit;
          }

        case 31:
          {
            if (s.input.text.length() > 0) {
              TextLayoutHolder holder = s.layoutHolder;
              if (holder != null) {
                int offset = s.pageOffset(holder, -1);
                s.setSelection(offset, offset);
              }
            }
            s.selectMovement();
            return unit;
          }

        case 32:
          {
            if (s.input.text.length() > 0) {
              TextLayoutHolder holder = s.layoutHolder;
              if (holder != null) {
                int offset = s.pageOffset(holder, 1);
                s.setSelection(offset, offset);
              }
            }
            s.selectMovement();
            return unit;
          }

        case 33:
          s.preferredState.value = null;
          if (s.input.text.length() > 0) {
            s.setSelection(0, 0);
          }
          s.selectMovement();
          return unit;

        case 34:
          {
            s.preferredState.value = null;
            Input input = s.input;
            if (input.text.length() > 0) {
              int length = input.text.length();
              s.setSelection(length, length);
            }
            s.selectMovement();
            return unit;
          }

        case 35:
          {
            FloatHolder e = s.preferredState;
            e.value = null;
            Input input = s.input;
            String current = input.text;
            String string = input.text;
            if (current.length() > 0) {
              if (s.isLeftToRight()) {
                e.value = null;
                if (string.length() > 0) {
                  Number offset = s.previousWordOffset();
                  if (offset != null) {
                    int intValue = offset.intValue();
                    s.setSelection(intValue, intValue);
                  }
                }
              } else {
                e.value = null;
                if (string.length() > 0) {
                  Number offset = s.nextWordOffset();
                  if (offset != null) {
                    int intValue = offset.intValue();
                    s.setSelection(intValue, intValue);
                  }
                }
              }
            }
            s.selectMovement();
            return unit;
          }

        case 36:
          {
            FloatHolder e = s.preferredState;
            e.value = null;
            Input input = s.input;
            String current = input.text;
            String string = input.text;
            if (current.length() > 0) {
              if (s.isLeftToRight()) {
                e.value = null;
                if (string.length() > 0) {
                  Number offset = s.nextWordOffset();
                  if (offset != null) {
                    int intValue = offset.intValue();
                    s.setSelection(intValue, intValue);
                  }
                }
              } else {
                e.value = null;
                if (string.length() > 0) {
                  Number offset = s.previousWordOffset();
                  if (offset != null) {
                    int intValue = offset.intValue();
                    s.setSelection(intValue, intValue);
                  }
                }
              }
            }
            s.selectMovement();
            return unit;
          }

        case 37:
          s.moveToNextParagraph();
          s.selectMovement();
          return unit;

        case 38:
          s.moveToPreviousParagraph();
          s.selectMovement();
          return unit;

        case 39:
          s.moveToLineStart();
          s.selectMovement();
          return unit;

        case 40:
          s.moveToLineEnd();
          s.selectMovement();
          return unit;

        case 41:
          s.preferredState.value = null;
          if (s.input.text.length() > 0) {
            if (s.isLeftToRight()) {
              s.moveToLineStart();
            } else {
              s.moveToLineEnd();
            }
          }
          s.selectMovement();
          return unit;

        case 42:
          s.preferredState.value = null;
          if (s.input.text.length() > 0) {
            if (s.isLeftToRight()) {
              s.moveToLineEnd();
            } else {
              s.moveToLineStart();
            }
          }
          s.selectMovement();
          return unit;

        case 43:
          {
            s.preferredState.value = null;
            if (s.input.text.length() > 0) {
              long selection = s.selection;
              int mask = TextRangeUtils.packedMask;
              // Collapses the selection to the offset stored in the low 32 bits of the packed
              // selection. A packed value whose low half is 9 gives the caret 9..9.
              int end = (int) (selection & 0xffffffffL);
              s.setSelection(end, end);
              return unit;
            }
            break;
          }

        case 44:
          {
            // In a multi-line field Enter commits a newline and leaves the caret after it. In a
            // single-line field it runs the configured IME action instead, and records whether
            // that action was handled.
            if (!callbacks.singleLine) {
              CommitTextCommand cmd = new CommitTextCommand("\n", 1);
              callbacks.apply(ArrayFactory.of(cmd));
              return unit;
            }
            EditableAccessibilityDelegate delegate = callbacks.owner.accessibilityDelegate;
            int imeAction = callbacks.imeAction;
            handled.value = delegate.host.imeHandler.performImeAction(imeAction);
            return unit;
          }

        case 45:
          {
            if (!callbacks.singleLine) {
              CommitTextCommand cmd = new CommitTextCommand("\t", 1);
              callbacks.apply(ArrayFactory.of(cmd));
              return unit;
            }
            // A single-line field does not insert a tab. Setting the flag to false tells the
            // caller the key was not consumed.
            handled.value = false;
            return unit;
          }

        case 46:
          {
            // Undo first pushes a snapshot of the current session, so the latest edits can be
            // redone.
            callbacks.undoStack.push(TextEditState.copyOf(s.originalState, s.input, s.selection, 4));
            UndoStack undoStack = callbacks.undoStack;
            UndoNode top = undoStack.undoTop;
            // Undo needs at least two nodes. The top node moves onto the redo stack and its text
            // length comes off storedLength, and the node below it becomes the state to restore.
            // With stack [S2, S1], S2 goes to redo and S1 is restored.
            if (top != null) {
              UndoNode next = (UndoNode) top.next;
              if (next != null) {
                undoStack.undoTop = next;
                undoStack.storedLength -= ((TextEditState) top.value).text.text.length();
                TextEditState undone = (TextEditState) top.value;
                UndoNode redo = undoStack.redoTop;
                undoStack.redoTop = new UndoNode(redo, undone, (byte) 3);
                state = (TextEditState) next.value;
              }
            }
            // The listener is told only when a state was actually popped. Otherwise the switch
            // breaks out and the method still returns unit.
            if (state != null) {
              callbacks.stateListener.onStateChanged(state);
              return unit;
            }
            break;
          }

        case 47:
          {
            UndoStack undoStack = callbacks.undoStack;
            UndoNode top = undoStack.redoTop;
            // Redo reverses undo: the redo top is pushed back onto the undo stack, its text length
            // is added to storedLength, and that same state is restored.
            if (top != null) {
              undoStack.redoTop = (UndoNode) top.next;
              TextEditState redone = (TextEditState) top.value;
              UndoNode undo = undoStack.undoTop;
              undoStack.undoTop = new UndoNode(undo, redone, (byte) 3);
              int length = undoStack.storedLength;
              undoStack.storedLength = redone.text.text.length() + length;
              state = (TextEditState) top.value;
            }
            if (state != null) {
              callbacks.stateListener.onStateChanged(state);
              return unit;
            }
            break;
          }

        // An ordinal with no case is reported and yields null instead of unit.
        default:
          Logger.reportUnexpected();
          return null;
      }

      return unit;
    }

  @Override
  public Object invoke(Object update) {
    // Every branch runs inside this try, so a checked exception from any callee leaves invoke
    // unwrapped.
    try {
      switch (kind) {
        case 0:
          {
            ScrollState s = (ScrollState) first;
            ScrollPosition h = (ScrollPosition) third;
            ScrollState velocity = (ScrollState) second;
            AnimationState l = (AnimationState) update;

            // The animated value minus the value seen on the last frame is the distance to scroll
            // this frame. It sits in a one-element array and is read back for the cancel check.
            float[] prevValue = new float[] {
              ((Number) l.valueState.getValue()).floatValue() - s.value
            };
            // Consumption is measured as the offset after scrollTo minus the offset before it. For
            // example, with the last value 20, the animation at 30 and the offset at 100, the step
            // is 10. If the scroll stops at 104, only 4 is consumed.
            float d = h.offset.currentValue();
            h.scrollTo(prevValue[0] + d);
            float abs = h.offset.currentValue() - d;
            // The raw animated value and velocity are stored even when scrolling was clamped, so
            // the next frame's step is measured from this frame.
            s.value = ((Number) l.valueState.getValue()).floatValue();
            velocity.value = ((Number) l.velocity()).floatValue();
            // When more than half a pixel of the step went unconsumed, as in the 10 against 4
            // example, the scroll hit a bound and the animation is cancelled.
            if (Math.abs(prevValue[0] - abs) > 0.5f) {
              l.cancel();
            }

            return Unit.INSTANCE;
          }

        case 1:
          {
            Function1 f = (Function1) first;
            ValueState stateHolder = (ValueState) second;
            ValueState textHolder = (ValueState) third;
            TextEditState state = (TextEditState) update;

            stateHolder.setValue(state);
            // The old text is compared before textHolder is overwritten. The text-change callback
            // f runs only when the text really changed, while stateHolder always receives the new
            // state.
            boolean eq = Intrinsics.areEqual((String) textHolder.getValue(), state.text.text);
            textHolder.setValue(state.text.text);
            if (!eq) {
              f.invoke(state.text.text);
            }

            return Unit.INSTANCE;
          }

        case 2:
          {
            CoroutineScope scope = (CoroutineScope) first;
            ValueState valueState = (ValueState) second;
            ValueStateHolder holder = (ValueStateHolder) third;
            ShapeState v = (ShapeState) update;

            // Syncing is done asynchronously in the given scope rather than inline in this
            // callback.
            Intrinsics.launch(
                scope, null, new StateSyncCoroutine(v, valueState, holder, null, (byte) 6), 3);

            return Unit.INSTANCE;
          }

        case 3:
          {
            String key = (String) first;
            CoroutineScope scope = (CoroutineScope) second;
            ValueStateHolder holder = (ValueStateHolder) third;
            LayoutScope bo = (LayoutScope) update;

            DispatchTask q = new DispatchTask(scope, holder, (byte) 7);
            PropertyRef[] properties = SemanticsKeys.properties;
            // Installs a semantics action under actionKey, labelled with key. Invoking it runs a
            // DispatchTask over the captured scope and holder.
            bo.set(ComposeHelperHolder.actionKey, new SemanticsHandler(key, q));

            return Unit.INSTANCE;
          }

        case 4:
          {
            ScrollableNode s = (ScrollableNode) first;
            ScrollScope scope = (ScrollScope) second;
            ScrollTarget h = (ScrollTarget) third;
            float originalOffset = (Float) update;

            // The requested delta is negated unless the node scrolls in reverse. Multiplying the
            // consumed value by the same sign later turns it back, since the sign squared is 1.
            float sign = s.reverseDirection ? 1 : -1;
            float direction = originalOffset * sign;
            ScrollSpec t = s.scrollSpec;
            // The float delta is turned into the packed offset type, reversed if the spec requires
            // it, and sent through the target's dispatchScroll. The result is reversed again
            // before being read as a float.
            long c = t.reverseIfNeeded(t.toOffset(direction));
            ScrollSpec a = h.spec;
            long consumed = a.dispatchScroll(a.scope, c, 1);
            consumed = t.reverseIfNeeded(consumed);
            float outLength = t.toFloat(consumed);

            float offset = outLength * sign;
            // If less than the requested distance was consumed, the surrounding scroll is
            // cancelled. For example, with no reversal, a request of 50 is sent as -50. If -30
            // comes back, the offset is 30, which is less than 50, so the scroll is cancelled.
            if (Math.abs(offset) < Math.abs(originalOffset)) {
              String dx =
                  "Scroll animation cancelled because scroll was not consumed (" + offset + " < " + originalOffset + ")";
              CancellationException e = new CancellationException(dx);
              e.initCause( null);
              scope.cancel(e);
            }

            return Unit.INSTANCE;
          }

        case 5:
          {
            TextFieldState s = (TextFieldState) first;
            long range = ((TextEditState) second).selection;
            FlagHolderLong h = (FlagHolderLong) third;
            DrawScope t = (DrawScope) update;

            // Drawing needs a text layout. Without one nothing is painted, neither highlight nor
            // text.
            TextLayoutHolder c = s.layoutHolder();
            if (c != null) {
              Canvas2 canvas = t.drawContext().canvas();
              long selectionRange = ((TextRangeUtils) s.selectionState.getValue()).packedValue;
              long compositionRange = ((TextRangeUtils) s.compositionState.getValue()).packedValue;
              TextLayout layout = c.layout;
              TextPainter painter = layout.painter;
              ParagraphInfo paragraph = layout.input;
              Paint2 paint = s.selectionPaint;
              long selectionColor = s.selectionColor;
              // At most one highlight is drawn, in this order of priority: the field's own
              // selection, then the composition range, then the selection of the captured edit
              // state. Only the first range that is not collapsed is used.
              if (!TextRangeUtils.isCollapsed(selectionRange)) {
                paint.setColor(selectionColor);
                // Offsets are passed through mapOffset before the path is built. If both ends map
                // to the same offset, nothing is drawn.
                int start = h.mapOffset(TextRangeUtils.min(selectionRange));
                int end = h.mapOffset(TextRangeUtils.max(selectionRange));
                if (start != end) {
                  canvas.drawPath(layout.pathForRange(start, end), paint);
                }
              } else if (!TextRangeUtils.isCollapsed(compositionRange)) {
                long color = paragraph.style.color();
                ColorDebug jm = new ColorDebug(color);
                // 16 marks an unspecified color
                if (color == 16L) {
                  jm = null;
                }

                long base = jm != null ? jm.value : ColorDebug.UNSPECIFIED;
                // The composition highlight uses the text colour with its alpha scaled to 20%. An
                // opaque colour with alpha 1.0 is drawn at 0.2, and the unspecified colour is used
                // when the style has none.
                paint.setColor(ColorDebug.withAlpha(ColorDebug.alpha(base) * 0.2f, base));
                int start = h.mapOffset(TextRangeUtils.min(compositionRange));
                int end = h.mapOffset(TextRangeUtils.max(compositionRange));
                if (start != end) {
                  canvas.drawPath(layout.pathForRange(start, end), paint);
                }
              } else if (!TextRangeUtils.isCollapsed(range)) {
                paint.setColor(selectionColor);
                int start = h.mapOffset(TextRangeUtils.min(range));
                int end = h.mapOffset(TextRangeUtils.max(range));
                if (start != end) {
                  canvas.drawPath(layout.pathForRange(start, end), paint);
                }
              }

              // Text is clipped to the layout size only when it overflows visually and the
              // paragraph overflow mode is not 3.
              boolean clip = layout.hasVisualOverflow() && paragraph.overflow != 3;
              if (clip) {
                long size = layout.size; // packed width and height

                // The layout size packs integer width and height in its two 32-bit halves. Each
                // half is widened to a float and repacked. Size 200 by 40 becomes the float pair
                // 200.0 and 40.0, which becomes the rect from the origin.
                long bounds = (long) Float.floatToRawIntBits((int) (size >> 32)) << 32
                    | Float.floatToRawIntBits((int) (size & 0xffffffffL)) & 0xffffffffL;

                HitRect rect = ComposeHelper.rectOf(0L, bounds);
                // The canvas is saved before clipping, and the finally block restores it only in
                // that case. This keeps save and restore paired even if painting throws.
                canvas.save();
                Canvas2.clipRect(canvas, rect);
              }

              TextStyleSpan span = paragraph.style.spanStyle;

              ParagraphStyle m = span.paragraphStyle;
              ShaderSpec foreground = span.foreground;

              // Missing paragraph style, text direction and draw style fall back to their
              // defaults, so the painter always receives non-null values.
              if (m == null) {
                m = ParagraphStyle.NONE;
              }

              TextDirection n = span.textDirection;
              if (n == null) {
                n = TextDirection.DEFAULT;
              }

              DrawStyle p = span.drawStyle;
              if (p == null) {
                p = DrawStyles.DEFAULT;
              }

              try {
                Brush brush = foreground.brush();
                StrokeStyle unspecified = StrokeStyle.INSTANCE;
                // A brush foreground is painted with the brush and its alpha, or with alpha 1.0
                // when the foreground is the shared StrokeStyle instance. Otherwise the text is
                // painted in a plain colour, the unspecified colour in that case.
                if (brush != null) {
                  TextPainter.paintBrush(painter, canvas, brush, foreground != unspecified ? foreground.alpha() : 1.0f, n, m, p);
                } else {
                  long color = foreground != unspecified ? foreground.color() : ColorDebug.UNSPECIFIED;
                  TextPainter.paintColor(painter, canvas, color, n, m, p);
                }
              } finally {
                if (clip) {
                  canvas.restore();
                }
              }
            }

            return Unit.INSTANCE;
          }

        case 6:
          {
            ScrollState s = (ScrollState) first;
            FlingDecay h = (FlingDecay) third;
            ScrollState velocity = (ScrollState) second;
            AnimationState l = (AnimationState) update;

            // Fling variant of the case 0 frame: the step is handed to scrollBy, which returns the
            // consumed amount directly. More than half a pixel left unconsumed cancels the
            // animation.
            float[] prevValue = new float[] {
              ((Number) l.valueState.getValue()).floatValue() - s.value
            };
            float a = h.scrollBy(prevValue[0]);

            s.value = ((Number) l.valueState.getValue()).floatValue();
            velocity.value = ((Number) l.velocity()).floatValue();
            if (Math.abs(prevValue[0] - a) > 0.5f) {
              l.cancel();
            }

            return Unit.INSTANCE;
          }

        case 7:
          {
            SpecData s = (SpecData) first;
            Context context = (Context) second;
            ScopedCloseable closeable = (ScopedCloseable) third;
            LayoutBuilder builder = (LayoutBuilder) update;

            // Each entry becomes a menu item, in list order. Entries of other types add nothing.
            List list = s.entries;

            int n = list.size();
            for (int i = 0; i < n; i++) {
              SpecEntry spec = (SpecEntry) list.get(i);
              if (spec instanceof ImageSpecEntry) {
                ImageSpecEntry image = (ImageSpecEntry) spec;
                SwitchLambda switchLambda = new SwitchLambda(image, (byte) 9);
                ComposeContent content;
                // An image entry gets an icon slot only when iconAttr is nonzero. Clicking it runs
                // a DispatchTask over the entry and the captured closeable.
                if (image.iconAttr == 0) {
                  content = null;
                } else {
                  IconLambda iconLambda = new IconLambda(image, (byte) 2);
                  content = new ComposeContent(-1930700965, true, iconLambda);
                }

                LayoutBuilder.addItem(
                    builder,
                    switchLambda,
                    content,
                    new DispatchTask(image, closeable, (byte) 13),
                    6);
              } else if (spec instanceof TextSpecEntry) {
                TextSpecEntry text = (TextSpecEntry) spec;
                // Text classifier entries are skipped entirely when no Context is available.
                if (context != null) {
                  int c = text.actionIndex;
                  TextClassification classification = text.classification;
                  Drawable drawable = text.icon;
                  // A negative actionIndex builds the item from the classification itself and runs
                  // it with the context. Otherwise the item uses the RemoteAction at that index in
                  // the classification's action list, so the index must be within that list.
                  if (c < 0) {
                    ActionItem textAction = new ActionItem(classification, (byte) 6);
                    ComposeContent content;
                    if (drawable != null) {
                      IconLambda iconLambda = new IconLambda(drawable, (byte) 0);
                      content = new ComposeContent(-1123224187, true, iconLambda);
                    } else {
                      content = null;
                    }

                    LayoutBuilder.addItem(builder, textAction, content, new ActionRunner(context, classification, (byte) 14), 6);
                  } else {
                    RemoteAction remoteAction = (RemoteAction) classification.getActions().get(c);
                    ActionItem textAction = new ActionItem(remoteAction, (byte) 7);
                    ComposeContent content;
                    if (drawable != null) {
                      IconLambda iconLambda = new IconLambda(drawable, (byte) 1);
                      content = new ComposeContent(1106162332, true, iconLambda);
                    } else {
                      content = null;
                    }

                    LayoutBuilder.addItem(builder, textAction, content, new RemoteActionRunner(remoteAction, (byte) 17), 6);
                  }
                }
              } else if (spec instanceof SeparatorSpecEntry) {
                // Separators add the shared separator item directly to the builder's list instead
                // of going through addItem.
                builder.items.add(Intrinsics.separator);
              }
            }

            return Unit.INSTANCE;
          }

        case 8:
          {
            Unit unit = Unit.INSTANCE;
            Orientation horizontal = Orientation.Horizontal;
            ComposeMeasurer measurer = (MeasuredNode) first;
            LayoutNode node = (LayoutNode) second;
            Placeable placeable = (Placeable) third;
            MeasureScope scope = (MeasureScope) update;

            boolean active = measurer.isActive();
            LayoutState state = node.state;
            float offset;
            // While the measurer is active, the offset comes from the anchor position of the
            // target value. Otherwise it comes from the current offset state.
            if (active) {
              offset = state.anchors().positionOf(((Measure) node.state.target).getValue());
            } else {
              offset = ((FloatState) state.offset).floatValue();
            }

            boolean activeNow = measurer.isActive();
            // A NaN offset cannot be placed. The exception carries the active flag, the reverse
            // setting, the anchors and the target value.
            if (Float.isNaN(offset)) {
              throw new ScrollStateException(activeNow, node.reverseScrolling, node.state.anchors(), ((Measure) node.state.target).getValue());
            }

            // Only a horizontal layout in a right-to-left direction flips the offset. A horizontal
            // RTL offset of 40 places the child at x = -40, y = 0, and a vertical offset of 40
            // places it at x = 0, y = 40.
            float direction = PointerUtils.layoutOf(node).layoutDirection != LayoutDirection.Rtl || node.orientation != horizontal ? 1.0f : -1.0f;
            Orientation orientation = node.orientation;
            float x = orientation == horizontal ? direction * offset : 0.0f;
            float y = orientation != Orientation.Vertical ? 0.0f : offset;

            // The placing flag is true only for the duration of the place call.
            scope.placing = true;
            MeasureScope.place(scope, placeable, SparseArrayDefaults.roundToInt(x), SparseArrayDefaults.roundToInt(y));
            scope.placing = false;

            return unit;
          }

        case 9:
          {
            ContentScope f = (ContentScope) first;
            FocusRoot focusRoot = (FocusRoot) second;
            Function1 h = (Function1) third;
            ContentScope focusable = (ContentScope) update;

            boolean found;
            // The node where the search started counts as not found, without calling h. Landing on
            // the focus root logs a warning and returns null, and any other node's answer comes
            // from h.
            if (Intrinsics.areEqual(focusable, f)) {
              found = false;
            } else {
              if (Intrinsics.areEqual(focusable, focusRoot.root)) {
                Logger.warn("Focus search landed at the root.");
                return null;
              }
              found = (Boolean) h.invoke(focusable);
            }

            return found;
          }

        case 10:
          {
            ValueState status = (ValueState) first;
            ValueState host = (ValueState) second;
            ValueState port = (ValueState) third;
            Pair m = (Pair) update;

            Unit a = Unit.INSTANCE;
            // A null result marks discovery as failed. Otherwise the status becomes FOUND.
            if (m == null) {
              status.setValue(FoundState.FAILED);
            } else {
              // Host and port are filled in from the discovered pair only while the host is still
              // empty, so an existing value is kept. A pair with port 8080 stores the string
              // "8080".
              if (((String) host.getValue()).length() == 0) {
                host.setValue((String) m.first);
                port.setValue(String.valueOf(((Number) m.second).intValue()));
              }

              status.setValue(FoundState.FOUND);
            }
            return a;
          }

        case 11:
          {
            OutputTarget h264 = OutputTarget.H264;

            MediaSession session = (MediaSession) first;
            OutputTarget target = (OutputTarget) second;
            ConnectionHandle connection = (ConnectionHandle) third;
            EncodedPacket packet = (EncodedPacket) update;

            // Every packet increments pictureCount. A key frame also increments decodedFrames and
            // resets lastRequestTime to 0, and every packet records its arrival time.
            session.pictureCount++;
            if (packet.keyFrame) {
              session.decodedFrames++;
              session.lastRequestTime = 0L;
            }

            session.lastTimestamp = System.currentTimeMillis();

            int count = session.pictureCount;
            // Detailed logging covers only the first four pictures and the first two key frames,
            // so steady streaming is not logged per packet.
            if (count <= 4 || packet.keyFrame && session.decodedFrames <= 2) {
              DebugLog log = session.log;
              int sequence = packet.sequence;
              int stripe = packet.stripe;
              boolean key = packet.keyFrame;
              byte[] data = packet.data;
              int length = data.length;

              ArrayList nal = H264SpsUtils.findNalUnits(data);
              ArrayList nalTypes = new ArrayList<>(CollectionUtils.capacityOf(nal));
              int nalCount = nal.size();
              int index = 0;
              while (index < nalCount) {
                Object item = nal.get(index);
                index++;
                Pair nalUnit = (Pair) item;
                Set profiles = H264SpsUtils.highProfileIdcs;
                byte type = data[((Number) nalUnit.first).intValue()];
                // The NAL unit type comes from the unit's first byte: its low 5 bits for H.264,
                // and bits 1 to 6 for other targets. The byte 0x67 gives type 7, and for HEVC 0x42
                // gives (0x42 >> 1) & 0x3f = 33.
                nalTypes.add(Integer.valueOf(target == h264 ? type & 0x1f : type >> 1 & 0x3f));
              }

              Set profileIdcs = H264SpsUtils.highProfileIdcs;
              byte[] payload = packet.data;
              ArrayList units = H264SpsUtils.findNalUnits(payload);
              int unitCount = units.size();
              int unitIndex = 0;
              String sps;
              while (true) {
                if (unitIndex >= unitCount) {
                  sps = null;
                  break;
                }
                Object item = units.get(unitIndex);
                unitIndex++;
                Pair nalUnit = (Pair) item;
                int offset = ((Number) nalUnit.first).intValue();
                int size = ((Number) nalUnit.second).intValue();
                byte type = payload[offset];
                // The scan stops at the first SPS unit. Its bytes from offset to offset + size are
                // copied out, and for H.264 they are decoded into a description. For other targets
                // only the unit size is reported. If no SPS is found, sps stays null and the log
                // line gets no extra section.
                int normalizedType = target == h264 ? type & 0x1f : type >> 1 & 0x3f;
                // SPS unit type: 7 for H.264, 33 for HEVC
                int spsType;
                if (target == h264) {
                  spsType = 7;
                } else {
                  spsType = 33;
                }
                if (normalizedType != spsType) {
                  continue;
                }

                byte[] spsPayload = ByteArrays.copyRange(payload, offset, offset + size);
                if (target == h264) {
                  sps = H264SpsUtils.describeSps(spsPayload);
                } else {
                  sps = HashUtil.wrapInt(size, "HEVC SPS ", " bytes");
                }
                break;
              }

              String sectionName = sps != null ? " \u00b7 ".concat(sps) : "";
              log.log(HashUtil.startBuilder("picture #", count, " don=", sequence, " stripe=").append(stripe).append(" key=").append(key)
                  .append(" ").append(length).append(" B nal=").append(nalTypes).append(sectionName).toString());
            }

            // The packet is handed on before the acknowledgement is built, so delivery does not
            // wait on the send.
            connection.deliver(packet);
            long sessionId = session.config.sessionId;

            // Only the low 16 bits of the sequence go into the acknowledgement. Sequence 70000 is
            // sent as 70000 & 0xffff = 4464.
            long sequenceBits = packet.sequence & 0xffff;
            // The acknowledgement is written in this order: a constant long, the session id, the
            // int 5, then the masked sequence.
            BitWriter writer = new BitWriter(16);
            writer.putLong(2160852995L);
            writer.putLong(sessionId);
            writer.putInt(5);
            writer.putLong(sequenceBits);
            session.send(writer.toByteArray(), true);
            return Unit.INSTANCE;
          }

        case 12:
          {
            LoopStateHolder f = (LoopStateHolder) first;
            ObserverTarget target = (ObserverTarget) second;
            Function1 h = (Function1) third;
            Value value = (Value) update;

            // A fresh LoopState is shared between the lifecycle observer and the returned
            // DeferredResult. That result also holds the holder and the observer, which stays
            // registered on its lifecycle.
            LoopState ad = new LoopState();
            StateChangeHandler bq = new StateChangeHandler(target, ad, h);
            f.lifecycle().addObserver(bq);
            return new DeferredResult(f, bq, ad, (byte) 1);
          }

        case 13:
          {
            Set f = (Set) first;
            Tracker tracker = (Tracker) second;
            LoopState h = (LoopState) third;

            // Values outside f are ignored. A scopeMap value is either a single ScopeEntry or a
            // MultiValue of many, and every entry found is appended to the list in h.element,
            // created on first use.
            if (f.contains(update)) {
              Object value = tracker.scopeMap.get(update);

              if (value != null) {
                if (value instanceof MultiValue) {
                  MultiValue multi = (MultiValue) value;
                  Object[] elements = multi.elements;
                  long[] metadata = multi.metadata;
                  // The metadata is read as groups of eight control bytes, one long per group.
                  // slotCount is 8 for every group before lastIndex and 7 for the group at
                  // lastIndex, after which the loop stops. With lastIndex 1, group 0 checks slots
                  // 0 to 7 and group 1 checks slots 8 to 14.
                  int lastIndex = metadata.length - 2;
                  if (lastIndex >= 0) {
                    int i = 0;
                    // walk the occupied slots of each 8-slot metadata group
                    while (true) {
                      long mask = metadata[i];
                      if ((~mask << 7 & mask & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(i - lastIndex) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                          // A control byte below 128 marks a slot whose element is collected. The
                          // element index is the group number times 8 plus the slot, and shifting
                          // the mask by 8 moves to the next slot's byte.
                          if ((0xffL & mask) < 128L) {
                            ScopeEntry entry = (ScopeEntry) elements[(i << 3) + slot];
                            if (h.element == null) {
                              h.element = new ArrayList<>();
                            }
                            ((List) h.element).add(entry);
                          }
                          mask >>= 8;
                        }

                        if (slotCount != 8) {
                          break;
                        }
                      }

                      if (i == lastIndex) {
                        break;
                      }

                      i++;
                    }
                  }
                } else {
                  ScopeEntry entry = (ScopeEntry) value;
                  if (h.element == null) {
                    h.element = new ArrayList<>();
                  }
                  ((List) h.element).add(entry);
                }
              }
            }

            return Unit.INSTANCE;
          }

        case 14:
          {
            PhaseState phaseState = (PhaseState) this.first;
            Object resource = this.second;
            TokenState token = (TokenState) this.third;
            Value value = (Value) update;

            ObjectMap activeResources = phaseState.activeResources;
            // A key may be registered only once: it leaves the pending set and maps to the token.
            // A second use is reported through Logger.fail and returns null instead of a
            // DeferredResult.
            if (!activeResources.contains(resource)) {
              phaseState.pendingKeys.remove(resource);
              activeResources.set(resource, token);

              return new DeferredResult(phaseState, resource, token, (byte) 2);
            }

            Logger.fail("Key ", resource, " was used multiple times ");

            return null;
          }

        case 15:
          {
            KeyFilter f = (KeyFilter) first;
            SlotKey slotKey = (SlotKey) second;
            FlagHolder h = (FlagHolder) third;
            Pointer i = (Pointer) update;

            // When the filter matches the pointer's id with the slot key, the pointer is consumed
            // and the flag tells the caller that the event was taken.
            if (f.matches(i.id, slotKey)) {
              i.consume();
              h.value = true;
            }

            return Unit.INSTANCE;
          }

        case 16:
          {
            SettingsStore st = (SettingsStore) this.first;
            UiState us = (UiState) this.second;
            MirrorSession sr = (MirrorSession) this.third;
            Boolean value = (Boolean) update;
            boolean highPerformance = value;

            // The new flag goes into the in-memory state first and is then saved. The apply call
            // writes the preference asynchronously. After that, the UI is hidden and the session
            // is restarted.
            st.highPerformanceState.setValue(value);

            SharedPreferences preferences = st.preferences;
            preferences.edit()
                .putBoolean("highPerformance", highPerformance)
                .apply();

            us.setVisible(false);
            sr.restart();

            return Unit.INSTANCE;
          }

        case 17:
          {
            SettingsStore s = (SettingsStore) this.first;
            TapGesture gesture = (TapGesture) this.second;
            ValueState pending = (ValueState) this.third;
            GestureAction oa = (GestureAction) update;

            OptionSetting state = s.gestureActions;
            Map map = (Map) state.getValue();
            // The stored map is replaced, never changed in place. An empty map becomes a
            // singleton, and otherwise a LinkedHashMap copy keeps the existing order with the
            // gesture added or overwritten.
            if (map.isEmpty()) {
              map = Collections.singletonMap((Object) gesture, (Object) oa);
            } else {
              LinkedHashMap m = new LinkedHashMap(map);
              m.put((Object) gesture, (Object) oa);
              map = m;
            }

            state.setValue(map);

            SharedPreferences.Editor editor = s.preferences.edit();
            String key = HashUtil.concat("gesture.", gesture.name());
            String value;
            // Actions are saved under "gesture." followed by the gesture name, as "none",
            // "keyboard" or "keys:" with the modifiers and key code. For example, modifiers 4 and
            // key code 29 are saved as "keys:4:29". Other action types are reported and return
            // null before anything is written.
            if (oa.equals(NoneAction.INSTANCE)) {
              value = "none";
            } else if (oa.equals(KeyboardAction.INSTANCE)) {
              value = "keyboard";
            } else if (oa instanceof KeysAction) {
              KeysAction keys = (KeysAction) oa;
              KeyCombo combo = keys.combo;
              value = ("keys:").concat(combo.modifiers + ":" + combo.keyCode);
            } else {
              Logger.reportUnexpected();
              return null;
            }

            editor.putString(key, value).apply();
            // The pending value is cleared only after a successful save.
            pending.setValue(null);

            return Unit.INSTANCE;
          }

        case 18:
          {
            HostStore h = (HostStore) this.first;
            EditableAccessibilityDelegate s = (EditableAccessibilityDelegate) this.second;
            LoopState l = (LoopState) this.third;
            List text = (List) update;

            ConditionalDispatcher f = (ConditionalDispatcher) l.element;

            TextEditState z = h.buildState(text);
            // The dispatcher stored in the loop state is optional. The accessibility delegate is
            // updated with the built state either way.
            if (f != null) {
              f.dispatch(null, z);
            }

            s.updateState(z);
            return Unit.INSTANCE;
          }

        case 19:
          {
            Object val = applyEditCommand(update);
            return val;
          }

        default:
          {
            ToolbarState toolbar = (ToolbarState) this.first;
            CoroutineScope scope = (CoroutineScope) this.second;
            Context context = (Context) this.third;
            ToolbarRequest request = (ToolbarRequest) update;

            // The menu is rebuilt from scratch on every request. Items are added in a fixed order:
            // cut, copy, paste, select all, autofill.
            request.reset();

            MenuBuilder menu = request.menu;

            // Cut needs a selection that is not collapsed, an editable field, a transformation
            // that is not SelectionMode, and a clipboard. Its action objects are built even when
            // the item is not shown.
            boolean canCut = !TextRangeUtils.isCollapsed(toolbar.value().selection) && toolbar.isEditable()
                && !(toolbar.transformation instanceof SelectionMode) && toolbar.clipboard != null;
            ClipboardAction cutClipboard = new ClipboardAction(toolbar, null, (byte) 1);
            ActionRunner cutAction = new ActionRunner(scope, cutClipboard, (byte) 15);
            Resources cutName = context.getResources();
            ActionWrapper cutWrapper = new ActionWrapper(cutAction, null, (byte) 16);
            if (canCut) {
              Object cutIcon = IoUtils.CUT;
              String cutItemName = cutName.getString(android.R.string.cut);
              menu.add(new ImageSpecEntry(cutIcon, cutItemName, android.R.attr.actionModeCutDrawable, cutWrapper));
            }

            // Copy uses the same test as cut, except that the field does not need to be editable.
            boolean canCopy = !TextRangeUtils.isCollapsed(toolbar.value().selection)
                && !(toolbar.transformation instanceof SelectionMode) && toolbar.clipboard != null;
            ClipboardAction copyClipboard = new ClipboardAction(toolbar, null, (byte) 2);
            ActionRunner copyAction = new ActionRunner(scope, copyClipboard, (byte) 15);
            Resources copyName = context.getResources();
            ActionWrapper copyWrapper = new ActionWrapper(copyAction, null, (byte) 16);
            if (canCopy) {
              Object copyIcon = IoUtils.COPY;
              String copyItemName = copyName.getString(android.R.string.copy);
              menu.add(new ImageSpecEntry(copyIcon, copyItemName, android.R.attr.actionModeCopyDrawable, copyWrapper));
            }

            // Paste needs an editable field, a clip currently available according to hasClip, and
            // a clipboard.
            boolean canPaste = toolbar.isEditable() && ((Boolean) toolbar.hasClip.getValue()).booleanValue()
                && toolbar.clipboard != null;
            ClipboardAction pasteClipboard = new ClipboardAction(toolbar, null, (byte) 3);
            ActionRunner pasteAction = new ActionRunner(scope, pasteClipboard, (byte) 15);
            Resources pasteName = context.getResources();
            ActionWrapper pasteWrapper = new ActionWrapper(pasteAction, null, (byte) 16);
            if (canPaste) {
              Object pasteIcon = IoUtils.PASTE;
              String pasteItemName = pasteName.getString(android.R.string.paste);
              menu.add(new ImageSpecEntry(pasteIcon, pasteItemName, android.R.attr.actionModePasteDrawable, pasteWrapper));
            }

            // Select all is offered unless the selection already spans the whole text. For text of
            // length 10, a selection 0..10 hides it and 2..5 shows it.
            boolean canSelectAll =
                TextRangeUtils.length(toolbar.value().selection) != toolbar.value().text.text.length();
            SelectionAction selectionAction = new SelectionAction(toolbar, (byte) 0);
            SelectionAction selectAllAction = new SelectionAction(toolbar, (byte) 1);
            Resources selectName = context.getResources();
            // Select all wraps two selection actions, while the other items wrap a single action.
            ActionWrapper selectWrapper = new ActionWrapper(selectAllAction, selectionAction, (byte) 16);
            if (canSelectAll) {
              Object selectIcon = IoUtils.SELECT_ALL;
              String selectItemName = selectName.getString(android.R.string.selectAll);
              menu.add(new ImageSpecEntry(selectIcon, selectItemName, android.R.attr.actionModeSelectAllDrawable, selectWrapper));
            }

            // Autofill is offered only for an editable field with a collapsed selection. It passes
            // 0 as the drawable attribute.
            boolean canAutofill = toolbar.isEditable() && TextRangeUtils.isCollapsed(toolbar.value().selection);
            SelectionAction autofillAction = new SelectionAction(toolbar, (byte) 2);
            Resources autofillName = context.getResources();
            ActionWrapper autofillWrapper = new ActionWrapper(autofillAction, null, (byte) 16);
            if (canAutofill) {
              Object autofillIcon = IoUtils.AUTOFILL;
              String autofillItemName = autofillName.getString(android.R.string.autofill);
              menu.add(new ImageSpecEntry(autofillIcon, autofillItemName, 0, autofillWrapper));
            }

            return Unit.INSTANCE;
          }
      }
    } catch (Throwable thrown) {
      // Lets any throwable from a branch propagate unchanged, including checked ones, without
      // being wrapped.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fixes kind 6, the fling frame. The context argument is not stored, and unlike the other
   * constructors the decay object is stored in third before velocity is stored in second.
   */
  public BranchedAction(ScrollState f, FlingDecay h, ScrollState velocity, FlingContext context) {
    this.kind = 6;
    this.first = f;
    this.third = h;
    this.second = velocity;
  }

  /**
   * Fixes kind 0, the animated scroll frame that uses a scroll position, with velocity in second
   * and the position in third.
   */
  public BranchedAction(ScrollState f, ScrollPosition h, ScrollState velocity) {
    this.kind = 0;
    this.first = f;
    this.third = h;
    this.second = velocity;
  }

  /**
   * General constructor: the caller gives kind directly and must pass objects of the types that
   * branch casts them to.
   */
  public BranchedAction(Object f, Object second, Object h, byte kind) {
    this.kind = kind;
    this.first = f;
    this.second = second;
    this.third = h;
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked throwable escape without being declared. The
    // RuntimeException return type lets callers write throw sneakyThrow(...), although the method
    // itself never returns.
    throw (T) thrown;
  }
}
