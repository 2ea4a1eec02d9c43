/*
 * Runs one of three deferred actions, chosen by kind, against the object passed to apply. Kind 0
 * records, for each tracked state a derived value reads, the lowest level seen. Kind 1 updates a
 * scrolling field's horizontal scroll position from the cursor bounds and then places its child
 * shifted by that scroll. Any other kind places a row of measured children at precomputed
 * horizontal positions. The constructor arguments are stored untyped and cast back in apply, so
 * they must match the kind.
 */
package unnamed;

public final class DeferredLayoutAction implements StateObserver
{
    public final byte kind;
    public final Object  source;
    public final Object target;
    public final Object extra;
    public final int offset;

    /**
     * Always sets kind 2, so apply takes the default branch. positions[i] is the x coordinate used
     * for children[i].
     */
    public DeferredLayoutAction(MeasuredChild[] children, RowPolicy policy, int offset, int[] positions)
    {
        this.kind = 2;
        this.source = children;
        this.target = policy;
        this.offset = offset;
        this.extra = positions;
    }

    @Override
    public final Object apply(Object targetState)
    {
        byte kind = this.kind;
        int   index = 0;
        qa2 unit = qa2.a;
        Object extra = this.extra;
        int    offset = this.offset;
        Object target = this.target;
        Object source = this.source;

        switch (kind)
        {
            case 0 ->
            {
                DerivedValue derived = (DerivedValue) source;
                IntHolder level = (IntHolder) target;
                IntValueMap readLevels = (IntValueMap) extra;
                // A derived value that reads itself is reported through Errors.fail. unit is
                // cleared, so apply returns null if that call returns.
                if (targetState == derived)
                {
                    Errors.fail("A derived state calculation cannot read itself");
                    unit = null;
                }
                else if (targetState instanceof TrackedState)
                {
                    // Stores the level relative to offset, keeping the minimum across repeated
                    // reads. For example, level 5 with offset 2 gives 3: a stored value of 1 stays
                    // 1, while a state not yet stored starts from Integer.MAX_VALUE, so 3 is
                    // stored.
                    int v = level.value - offset;
                    int slot = readLevels.indexOf(targetState);
                    int current;
                    if (slot >= 0)
                    {
                        current = readLevels.values[slot];
                    }
                    else
                    {
                        current = Integer.MAX_VALUE;
                    }

                    readLevels.put(Math.min(v, current), targetState);
                }
            }
            case 1 ->
            {
                ScrollingFieldLayout layout = (ScrollingFieldLayout) source;
                LayoutDirectionSource context = (MeasureContext) target;
                MeasuredChild child = (MeasuredChild) extra;
                Placer placer = (Placer) targetState;
                int cursorOffset = layout.cursorOffset;
                ScrollPosition position = layout.scrollPosition;
                TextMapping mapping = layout.transformedText;
                // The text layout may not exist yet, in which case laidOut stays null and is
                // passed to cursorBounds as null.
                LayoutResultHolder holder = (LayoutResultHolder) layout.layoutResultSource.get();
                LaidOutText laidOut;
                if (holder != null)
                {
                    laidOut = holder.result;
                }
                else
                {
                    laidOut = null;
                }

                Bounds cursor = CursorGeometry.cursorBounds(placer, cursorOffset, mapping, laidOut, context.getLayoutDirection() == Direction.Rtl, child.width);
                // The scroll position is updated from the cursor bounds before placement, so the
                // child is placed using the new offset.
                position.update(Axis.Horizontal, cursor, offset, child.width);
                // Shifts the child left by the rounded scroll offset. For example, an offset of
                // 12.6 places the child at x = -13.
                Placer.placeRelative(placer, child, Math.round(-position.offset.floatValue()), 0);
            }
            default ->
            {
                int childIndex = 0;
                MeasuredChild[] children = (MeasuredChild[]) source;
                RowPolicy      policy        = (RowPolicy) target;
                int[]    positions   = (int[]) extra;
                Placer      placer  = (Placer) targetState;

                // index and childIndex advance together, so positions needs at least
                // children.length entries.
                while (index < children.length)
                {
                    MeasuredChild child = children[index];

                    int alignment;
                    int next;

                    next = childIndex + 1;
                    child.getClass();
                    Object data = child.parentData();
                    ChildLayoutData layoutData;
                    if (data instanceof ChildLayoutData)
                    {
                        layoutData = (ChildLayoutData) data;
                    }
                    else
                    {
                        layoutData = null;
                    }

                    CrossAlignment crossAlignment;
                    if (layoutData != null)
                    {
                        crossAlignment = layoutData.crossAlignment;
                    }
                    else
                    {
                        crossAlignment = null;
                    }

                    // A child's own cross alignment takes precedence over the row policy, and it
                    // is always evaluated with left-to-right direction here.
                    if (crossAlignment != null)
                    {
                        int      height = child.height;
                        Direction             direction = Direction.Ltr;
                        alignment = crossAlignment.alignment.align(height, offset, direction);
                    }
                    else
                    {
                        alignment = policy.verticalAlignment.align(child.height, offset);
                    }

                    int x = positions[childIndex];
                    Placer.place(placer, child, x, alignment);
                    childIndex = next;
                    ++index;
                }
            }
        }

        return unit;
    }

    /**
     * General constructor used for kinds 0 and 1. The caller must pass types that match apply's
     * casts for the chosen kind, or apply throws ClassCastException.
     */
    public DeferredLayoutAction(Object source, Object target, Object extra, int offset, byte kind)
    {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.extra = extra;
        this.offset = offset;
    }
}
