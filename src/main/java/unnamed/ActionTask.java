/*
 * Runs one of three deferred actions chosen by kind, each a one-argument function that returns
 * Unit. Kind 0 prunes a scope's tracked instances whose recorded token no longer matches the
 * current one, and detaches each pruned instance from the composition's observations. Kind 1
 * places a child shifted along the layout's axis by a clamped scroll value. Any other kind,
 * including the 2 set by the three-argument constructor, updates the scroller position with the
 * cursor rectangle and then places a text child at the resulting vertical offset.
 */
package unnamed;

public final class ActionTask implements ActionFunction {
    /**
     * Selects the branch in apply: 0, 1, or anything else. The meaning of target, index and
     * argument depends on it.
     */
    public final byte kind;
    public final Object target;
    public final int index;
    public final Object argument;

    /**
     * Always sets kind 2, so apply takes its default branch, with the layout as target and the
     * placeable as argument.
     */
    public ActionTask(VerticalScrollLayout layout, Placeable placeable, int index) {
        this.kind = (byte) 2;
        this.target = layout;
        this.argument = placeable;
        this.index = index;
    }

    /**
     * Kind must be paired with a target and argument of the types apply casts them to for that
     * kind, or apply throws ClassCastException.
     */
    public ActionTask(byte kind, int index, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object that) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        Object argument = this.argument;
        Object target = this.target;
        switch (b) {
            case 0:
                ScopeUpdate scope = (ScopeUpdate) target;
                IntMap instances = (IntMap) argument;
                CompositionHandle handle = (CompositionHandle) that;
                // Nothing is pruned unless the index still equals the scope's current token, the
                // map is still the one the scope tracks, and the handle is an ActiveComposition.
                if (scope.currentToken != i || !Cache.areEqual(instances, scope.trackedInstances) || !(handle instanceof ActiveComposition)) {
                    return unit;
                }
                long[] metadata = instances.metadata;
                // Each metadata long covers one group of eight slots, one byte per slot. A
                // metadata array shorter than two longs returns without scanning.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // Groups whose slots are all empty or deleted are skipped.
                        if (((((~word) << 7) & word) & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Every group scans 8 slots except the last, which scans 7. When group
                            // is below lastGroup, ~(group - lastGroup) is non-negative and its
                            // shifted sign bit is 0. When group equals lastGroup, ~0 is -1 and the
                            // shift gives 1.
                            int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // The low byte of the shifting word is the current slot's control
                                // byte, and only slots whose byte is below 128 are read as
                                // entries.
                                if ((word & 255) < 128) {
                                    int slotIndex = (group << 3) + slot;
                                    Object instance = instances.keys[slotIndex];
                                    // An entry is stale when its stored value differs from the
                                    // token, for example value 3 against token 5.
                                    boolean stale = instances.values[slotIndex] != i;
                                    if (stale) {
                                        ActiveComposition composition = (ActiveComposition) handle;
                                        dz0 observations = composition.observations;
                                        AppUtils.removeMapping(observations, instance, scope);
                                        if (instance instanceof DerivedValue) {
                                            DerivedValue derived = (DerivedValue) instance;
                                            // When this call on observations returns false, the
                                            // derived value is also removed from derivedStates. It
                                            // is also removed from the scope's dependencies when
                                            // that set is not null.
                                            if (!observations.c(derived)) {
                                                AppUtils.removeValueEverywhere(composition.derivedStates, derived);
                                            }
                                            dz0 dependencies = scope.trackedDependencies;
                                            if (dependencies != null) {
                                                dependencies.k(instance);
                                            }
                                        }
                                    }
                                    // Removal changes only the map, not the local copy of the
                                    // word, so the scan of the remaining slots in this group is
                                    // unaffected.
                                    if (stale) {
                                        instances.removeValueAt(slotIndex);
                                    }
                                }
                                word >>= 8;
                            }
                            // A partial group means the last group has just been scanned, so the
                            // scan ends.
                            if (slotCount != 8) {
                                return unit;
                            }
                        }
                        if (group == lastGroup) {
                            return unit;
                        }
                        group++;
                    }
                }
                break;
            case 1:
                ScrollingLayout layout = (ScrollingLayout) target;
                Placeable placeable = (Placeable) argument;
                b81 placementScope = (b81) that;
                int scroll = layout.scrollState.valueState.getIntValue();
                // The scroll value is clamped to the range 0 to index. With index 300, a scroll of
                // -4 gives 0, a scroll of 500 gives 300, and 120 stays 120.
                if (scroll < 0) {
                    scroll = 0;
                }
                if (scroll <= i) {
                    i = scroll;
                }
                int y = -i;
                // Vertical layouts move the child up by the offset and horizontal ones move it
                // left. For example, an offset of 120 gives (0, -120) or (-120, 0).
                int x = layout.isVertical ? 0 : y;
                if (!layout.isVertical) {
                    y = 0;
                }
                // Flag b is set only for this placement call and reset right after it.
                placementScope.b = true;
                b81.n(placementScope, placeable, x, y, null, 12);
                placementScope.b = false;
                break;
            default:
                VerticalScrollLayout scrollLayout = (VerticalScrollLayout) target;
                Placeable textPlaceable = (Placeable) argument;
                b81 textScope = (b81) that;
                int cursorOffset = scrollLayout.cursorOffset;
                ScrollerPosition scrollerPosition = scrollLayout.scrollerPosition;
                v52 transformedText = scrollLayout.transformedText;
                TextLayoutProxy layoutProxy = (TextLayoutProxy) scrollLayout.textLayoutProvider.get();
                // The cursor rectangle comes from the cursor offset, the transformed text, the
                // child's width and the current layout result, or null when the provider has none.
                HitRect cursorRect = cm1.h(textScope, cursorOffset, transformedText, layoutProxy != null ? layoutProxy.layoutResult : null, false, textPlaceable.width);
                // The scroller position is updated before placement, so the offset read on the
                // next line already reflects this cursor rectangle, the index and the child's
                // height.
                scrollerPosition.update(Orientation.Vertical, cursorRect, i, textPlaceable.height);
                // The float offset is negated and rounded, so an offset of 12.6 places the child
                // at y = -13.
                b81.m(textScope, textPlaceable, 0, Math.round(-scrollerPosition.offsetState.getFloatValue()));
                break;
        }
        return unit;
    }
}
