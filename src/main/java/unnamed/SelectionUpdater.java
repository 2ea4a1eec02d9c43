/*
 * Handles a new LayoutCoords value for an editable field. It first stores the coordinates on the
 * shared EditFieldState as layoutResult and as the start of its container record. When enabled, it
 * then refreshes the toolbar and handle visibility flags for the current selection mode, syncs the
 * selection through BinaryUtil.syncSelection, and pushes new geometry to the selection listener.
 * The coordinates are stored first because the geometry step in the same call reads
 * container.start back.
 */
package unnamed;

public final class SelectionUpdater implements ActionFunction {
    public final EditFieldState state;
    public final boolean enabled;
    public final ObservableFlag canSelect;
    public final SelectionHandler textFieldState;
    public final TextEditState textLayout;
    public final DensityValue density;

    public SelectionUpdater(EditFieldState editFieldState, boolean z, ObservableFlag observableFlag, SelectionHandler selectionHandler, TextEditState textEditState, DensityValue densityValue) {
        this.state = editFieldState;
        this.enabled = z;
        this.canSelect = observableFlag;
        this.textFieldState = selectionHandler;
        this.textLayout = textEditState;
        this.density = densityValue;
    }

    @Override
    public final Object invoke(Object obj) {
        EditFieldState textFieldState = this.state;
        OptionSetting readOnly = textFieldState.isReadOnly;
        // The argument is cast and assigned in one step. A value of any other type throws
        // ClassCastException before anything is stored.
        LayoutCoords sk = textFieldState.layoutResult = (LayoutCoords) obj;
        SelectionHandles container = textFieldState.getContainerSize();
        // If there is no container record, only layoutResult changes on this path.
        if (container != null) {
            container.start = sk;
        }
        if (this.enabled) {
            SelectionMode mode = textFieldState.getSelectionMode();
            SelectionMode selectionMode = SelectionMode.Selection;
            SelectionHandler selectionHandler = this.textFieldState;
            TextEditState textLayout = this.textLayout;
            // In Selection mode, the toolbar is shown only when a focus request is set and
            // canSelect reports visible. Both handle flags are then recomputed, and readOnly is
            // set from whether the selection range is collapsed.
            if (mode == selectionMode) {
                if ((Boolean) textFieldState.hasFocusRequest.getValue() && ((ObservableFlagImpl) this.canSelect).isVisible()) {
                    selectionHandler.showSelectionToolbar();
                } else {
                    selectionHandler.hideSelectionToolbar();
                }
                boolean startVisible = Launcher.isHandleVisible(selectionHandler, true);
                textFieldState.isSingleLine.setValue(startVisible);
                boolean endVisible = Launcher.isHandleVisible(selectionHandler, false);
                textFieldState.isEnabled.setValue(endVisible);
                readOnly.setValue(TextRangeUtils.isCollapsed(textLayout.selection));
            } else if (textFieldState.getSelectionMode() == SelectionMode.Cursor) {
                readOnly.setValue(Launcher.isHandleVisible(selectionHandler, true));
            }
            DensityValue density = this.density;
            BinaryUtil.syncSelection(textFieldState, textLayout, density);
            SelectionHandles selectionHandlesContainerSize = textFieldState.getContainerSize();
            // The listener is updated only when all of these hold: a container record exists, a
            // selection state exists, the field is focused, the start coordinates are attached,
            // and end coordinates are present.
            if (selectionHandlesContainerSize != null) {
                ConditionalDispatcher conditionalDispatcher = textFieldState.selectionState;
                if (conditionalDispatcher != null && textFieldState.isFocusedValue()) {
                    LayoutCoords measurable = selectionHandlesContainerSize.start;
                    if (measurable != null && measurable.isAttached()) {
                        LayoutCoords measurable2 = selectionHandlesContainerSize.end;
                        if (measurable2 != null) {
                            TextAffinity affinity = selectionHandlesContainerSize.affinity;
                            MeasurableAction action = new MeasurableAction(measurable, (byte) 7);
                            BoundsRect rootBounds = TypographyTokens.rootBounds(measurable);
                            // innerBounds is the end coordinates' box measured in the start
                            // coordinates' space. rootBounds is the start coordinates' box in root
                            // space.
                            BoundsRect innerBounds = measurable.boundsOf(measurable2, false);
                            // This skips a dispatcher that is no longer the one held in its
                            // stateRef, so a replaced dispatcher gets no update.
                            if (RuntimeHelpers.areEqual((ConditionalDispatcher) conditionalDispatcher.stateRef.listener.get(), conditionalDispatcher)) {
                                conditionalDispatcher.listener.update(textLayout, density, affinity, action, rootBounds, innerBounds);
                            }
                        }
                    }
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
