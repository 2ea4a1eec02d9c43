/*
 * Callback that acts on an EditorState, chosen by caseId. Case 0 stores a measured layout on the
 * container, 1 applies a new text value, 2 and 3 forward a scroll delta, and any other id sets
 * visibility.
 */
package unnamed;

public final class SessionStateAction implements ActionFunction {
   public final byte caseId;
   public final EditorState owner;

   public SessionStateAction(EditorState owner, byte caseId) {
      this.caseId = caseId;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object arg) {
      byte caseId = this.caseId;
      UnitResult done = UnitResult.INSTANCE;
      EditorState owner = this.owner;
      switch (caseId) {
         case 0: {
            MeasuredLayout measurable = (MeasuredLayout) arg;
            AttachedLayout containerSize = owner.getContainerSize();
            // Without a container, the measured layout is dropped.
            if (containerSize != null) {
               containerSize.measurable = measurable;
            }
            return done;
         }
         case 1: {
            OptionSetting hasComposition = owner.hasComposition;
            TextEditState textEditState = (TextEditState) arg;
            String text = textEditState.annotated.text;
            StyledText annotatedText = owner.annotatedText;
            // Only a real text change resets the handle mode and clears a flag. Composition is
            // cleared if set; otherwise selection is cleared, so one call never clears both.
            if (!Cache.areEqual(text, annotatedText != null ? annotatedText.text : null)) {
               HandleMode mode = HandleMode.None;
               owner.selectionMode.setValue(mode);
               if ((Boolean) hasComposition.getValue()) {
                  hasComposition.setValue(Boolean.FALSE);
               } else {
                  owner.hasSelection.setValue(Boolean.FALSE);
               }
            }
            // Cursor and drag positions are reset for every incoming value, changed or not, before
            // the value reaches onValueChange.
            long zero = TextRangeUtils.ZERO;
            owner.setCursorPosition(zero);
            owner.setDragPosition(zero);
            owner.onValueChange.invoke(textEditState);
            ScopeUpdate textStyle = owner.textStyle;
            ScopeUpdateHandler handler = textStyle.handler;
            // The text style scope is invalidated only when a handler is attached.
            if (handler != null) {
               handler.invalidate(textStyle, null);
            }
            return done;
         }
         case 2: {
            ScrollEvent event = (ScrollEvent) arg;
            owner.scrollState.dispatchScroll(event.delta);
            // Case 2 discards what dispatchScroll returns, while case 3 hands it back to the
            // caller.
            return done;
         }
         case 3: {
            ScrollEvent event = (ScrollEvent) arg;
            return owner.scrollState.dispatchScroll(event.delta);
         }
         default: {
            Boolean visible = (Boolean) arg;
            // Unboxing makes a null argument throw before any state is written.
            visible.booleanValue();
            owner.isVisible.setValue(visible);
            return done;
         }
      }
   }
}
