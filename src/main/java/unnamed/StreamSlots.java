/*
 * Keeps one transition state per placeable of a measured stream item, rebuilt on each update from
 * the placeables' parent data. update first takes the new offset bounds only when no slot is
 * active, then resets and drops slots beyond the new placeable count. It records the item's clock,
 * cross-axis offset, span count and item count, and finally creates, refreshes or clears each slot
 * depending on whether its placeable carries ParentAnim data.
 */
package unnamed;

import java.util.Arrays;

public final class StreamSlots {

    public Clock clock;

    public int crossAxisOffset;

    public int spanCount;

    public int minOffset;

    public int maxOffset;

    public final StreamOwner owner;

    /**
     * Indexed like the item's placeables; a null entry means that placeable has no animation data.
     */
    public TransitionState[] slots = Cache.EMPTY_TRANSITIONS;

    public int itemCount = 1;

    public StreamSlots(StreamOwner owner) {
        this.owner = owner;
    }

    /**
     * Takes the cross-axis offset from the upper 32 bits of the packed offset at index 0; for
     * example a packed value of (10L << 32) | 20 gives 10.
     */
    public static void updateWithItemOffset(StreamSlots streamSlots, final MeasuredItemInfo measuredItemInfo, Scope2 scope2, StreamScope streamScope, final int minOffset, final int maxOffset) {
        streamSlots.update(measuredItemInfo, scope2, streamScope, minOffset, maxOffset, (int) (measuredItemInfo.getItemOffset(0) >> 32));
    }

    public final void update(MeasuredItemInfo measuredItemInfo, Scope2 scope2, StreamScope streamScope, int minOffset, int maxOffset, int crossAxisOffset) {
        int length = this.slots.length;
        int index = 0;
        // the offsets are only taken over while no slot is animating
        while (true) {
            if (index >= length) {
                this.minOffset = minOffset;
                this.maxOffset = maxOffset;
                break;
            }
            TransitionState transitionState = this.slots[index];
            if (transitionState != null && transitionState.isActive) {
                break;
            }
            index++;
        }
        int size = measuredItemInfo.getPlaceables().size();
        TransitionState[] current = this.slots;
        int currentLength = current.length;
        // Slots past the new placeable count are reset before Arrays.copyOf drops them; when the
        // count grows, copyOf pads the array with null instead.
        while (size < currentLength) {
            TransitionState stale = this.slots[size];
            if (stale != null) {
                stale.reset();
            }
            size++;
        }
        if (this.slots.length != measuredItemInfo.getPlaceables().size()) {
            this.slots = Arrays.copyOf(this.slots, measuredItemInfo.getPlaceables().size());
        }
        long slotId = measuredItemInfo.getSlotId();
        this.clock = new Clock(slotId);
        this.crossAxisOffset = crossAxisOffset;
        this.spanCount = measuredItemInfo.getSpanCount();
        this.itemCount = measuredItemInfo.getItemCount();
        int placeableCount = measuredItemInfo.getPlaceables().size();
        for (int i = 0; i < placeableCount; i++) {
            Object parentData = ((Placeable) measuredItemInfo.getPlaceables().get(i)).getParentData();
            ParentAnim parentAnim;
            if (parentData instanceof ParentAnim) {
                parentAnim = (ParentAnim) parentData;
            } else {
                parentAnim = null;
            }
            // A placeable without ParentAnim data releases any slot it had; one with it reuses its
            // existing state, created on first need with a ConfigSink tied to the owner, and
            // copies in the latest animation, timing and state.
            if (parentAnim == null) {
                TransitionState unused = this.slots[i];
                if (unused != null) {
                    unused.reset();
                }
                this.slots[i] = null;
            } else {
                TransitionState existing = this.slots[i];
                if (existing == null) {
                    existing = new TransitionState(scope2, streamScope, new ConfigSink(this.owner, (byte) 23));
                    this.slots[i] = existing;
                }
                existing.animation = parentAnim.animation;
                existing.timing = parentAnim.timing;
                existing.state = parentAnim.state;
            }
        }
    }
}
