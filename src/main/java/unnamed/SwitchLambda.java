/*
 * Packs many unrelated two-argument callbacks into one class. kind picks a branch of invoke,
 * target supplies that branch's context object, and first and second are cast to whatever the
 * branch expects. Branches cover composable content rendering, sheet anchor calculation, host list
 * reordering, save-list validation, set-change handling under a lock, flow context checking and
 * layout ordering, among others. Branches share no state, and an instance's behaviour is fixed
 * once it is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class SwitchLambda implements AnimationSpec {
    /**
     * Selects the branch of invoke; a value with no case of its own falls to the default
     * text-rendering branch.
     */
    public final byte kind;
    /**
     * Context object whose type depends on kind; a mismatched type fails with ClassCastException
     * at the branch's cast.
     */
    public final Object target;

    /**
     * The int argument is not stored, so this builds the same object as the two-argument
     * constructor.
     */
    public SwitchLambda(Object target, int ignored, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public SwitchLambda(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                // The content renders only when shouldSkip returns true for the low bit and for
                // whether the low two bits differ from 2; e.g. 3 passes 1 and true, while 2 passes
                // 0 and false.
                if (composer.shouldSkip(intValue & 1, (intValue & 3) != 2)) {
                    ((ContentHolder) target).render(0, composer);
                } else {
                    composer.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                float floatValue = ((Float) first).floatValue();
                float otherFloatValue = ((Float) second).floatValue();
                DragState dragState = (DragState) target;
                // Drag handling is started through Cache.launch on the drag state's scope with
                // both floats, and TRUE is answered without waiting for it.
                Cache.launch(dragState.getScope(), null, new DragSuspend(dragState, floatValue, otherFloatValue, null), 3);
                return Boolean.TRUE;
            }
            case 2: {
                AnchorState anchorState = (AnchorState) target;
                HitRect hitRect = CharClassifier.toHitRect((RectF) first);
                HitRect otherRect = CharClassifier.toHitRect((RectF) second);
                // Mode 2 asks whether the two rectangles overlap; every other mode asks whether
                // the second contains the first one's center.
                switch (anchorState.mode) {
                    case 2:
                        return Boolean.valueOf(hitRect.overlaps(otherRect));
                    default:
                        return Boolean.valueOf(otherRect.contains(hitRect.center()));
                }
            }
            case 3: {
                Long value = (Long) second;
                // The Long passes through only when the target has a value at it; otherwise the
                // result is null.
                if (RangeChecker.hasValueAt((ValueSource) target, value.longValue())) {
                    return value;
                }
                return null;
            }
            case 4: {
                SheetState sheetState = (SheetState) target;
                AnchoredDraggable anchoredDraggable = sheetState.draggable;
                // maxHeight is where the Hidden anchor goes; sheetHeight comes from the low 32
                // bits of the packed size, read as an int.
                float maxHeight = Dimension.getMaxHeight(((Dimension) second).value);
                float sheetHeight = (int) (((RefEquality) first).packed & 0xffffffffL);
                HostStore hostStore = new HostStore((byte) 6);
                SheetValue hidden = SheetValue.Hidden;
                hostStore.addAnchor(maxHeight, hidden);
                Set set = sheetState.skippedValues;
                SheetValue partiallyExpanded = SheetValue.PartiallyExpanded;
                boolean contains = set.contains(partiallyExpanded);
                boolean skipPartially = sheetState.skipPartially;
                SheetValue expanded = SheetValue.Expanded;
                // PartiallyExpanded gets an anchor only when the set holds it and either
                // skipPartially is on or the sheet is taller than half the max; e.g. max 1000 and
                // sheet 700 with skipPartially off give 1000 - 500 = 500.
                if (contains && (skipPartially || sheetHeight > maxHeight / 2.0f)) {
                    // With skipPartially on, the offset is capped by sheetHeight, so max 1000 and
                    // sheet 300 give 1000 - 300 = 700.
                    hostStore.addAnchor(maxHeight - (skipPartially ? Math.min(maxHeight / 2.0f, sheetHeight) : maxHeight / 2.0f), partiallyExpanded);
                }
                // A zero height adds no Expanded anchor; otherwise the anchor sits at maxHeight
                // minus sheetHeight, floored at 0, e.g. 1000 and 700 give 300.
                if (sheetHeight != 0.0f) {
                    hostStore.addAnchor(Math.max(0.0f, maxHeight - sheetHeight), expanded);
                }
                ArrayList items = (ArrayList) hostStore.items;
                float[] positions = (float[]) hostStore.data;
                int size = items.size();
                IoUtils.checkCopyRange(size, positions.length);
                // Only the first size entries of the position array are copied, so the AnchorSet
                // pairs each added anchor with its position.
                float[] usedPositions = Arrays.copyOfRange(positions, 0, size);
                AnchorSet anchorSet = new AnchorSet(items, usedPositions);
                SheetValue targetValue;
                // The target is chosen from the ordinal of the draggable's current value, falling
                // back to anchors the new set actually has.
                int ordinal = ((SheetValue) ((ValueFlow) anchoredDraggable.valueFlow).getValue()).ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Logger.unreachable();
                            return null;
                        } else {
                            if (skipPartially) {
                                AnchorSet anchors = anchoredDraggable.getAnchors();
                                // When the old anchors put PartiallyExpanded and Expanded at the
                                // same spot and the new set has Expanded, the partial target is
                                // swapped for Expanded.
                                if (anchors.contains(partiallyExpanded) && anchors.contains(expanded) && anchors.positionOf(partiallyExpanded) == anchors.positionOf(expanded) && anchorSet.contains(expanded)) {
                                    partiallyExpanded = expanded;
                                }
                            }
                            // The fallback order here is partial, then expanded, then hidden.
                            if (anchorSet.contains(partiallyExpanded)) {
                                targetValue = partiallyExpanded;
                            } else if (anchorSet.contains(expanded)) {
                                targetValue = expanded;
                            } else {
                                targetValue = hidden;
                            }
                        }
                    } else if (anchorSet.contains(expanded)) {
                        targetValue = expanded;
                    } else {
                        targetValue = hidden;
                    }
                } else {
                    // Ordinal 0 targets hidden, whose anchor is added unconditionally above.
                    targetValue = hidden;
                }
                return new Pair(anchorSet, targetValue);
            }
            case 5: {
                // The Integer argument is only null-checked through getClass; its value is never
                // read.
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                ((ComposeView) target).render(MacConnectionUi.interleaveBits(1), composer);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) target;
                Modifier accumulated = (Modifier) first;
                Modifier element = (ModifierElement) second;
                if (element instanceof ComposedModifier) {
                    // A composed element is replaced by the modifier its factory builds for this
                    // composer, materialized before it is chained.
                    TriFunction factory = ((ComposedModifier) element).factory;
                    IoUtils.requireValid(3, factory);
                    element = ComposedModifiers.materialize(composer, (Modifier) factory.invoke(DefaultModifier.identity, composer, 0));
                }
                // The element is chained after everything folded so far, which keeps the fold
                // order.
                return accumulated.andThen(element);
            }
            case 7: {
                Paint2 paint2 = (Paint2) target;
                ((Integer) first).intValue();
                // These checks are independent, so an object of several of these types goes
                // through each matching step.
                if (second instanceof Observation) {
                    Observation observation = (Observation) second;
                    MultiValue multiValue = paint2.values;
                    // The value set is created on the first Observation and kept on paint2 for
                    // later calls.
                    if (multiValue == null) {
                        MultiValue emptyValues = MultiValues.EMPTY;
                        multiValue = new MultiValue();
                        paint2.values = multiValue;
                    }
                    // Each observation is added to the set and is also recorded on the paint.
                    multiValue.addValue(observation);
                    paint2.paint.record(observation);
                }
                if (second instanceof LifecycleCallback) {
                    paint2.apply((LifecycleCallback) second);
                }
                if (second instanceof ScopeUpdate) {
                    ((ScopeUpdate) second).dispose();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                // As in kind 5, only the composer is forwarded; here the write goes through
                // BinaryUtil with the state holder.
                BinaryUtil.write((StateHolder) target, composer, MacConnectionUi.interleaveBits(1));
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                // Reading the label text is wrapped in its own start/end group pair, and the text
                // itself is returned.
                composer.startGroup(666084174);
                String text = ((LabelSpec) target).text;
                composer.endGroup(false);
                return text;
            }
            case 10: {
                // Kinds 10, 13, 17, 20 and 23 follow the kind 5 pattern, each calling its target's
                // content with the composer.
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                ((Dispatcher) target).render(MacConnectionUi.interleaveBits(1), composer);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                if (composer.shouldSkip(intValue & 1, (intValue & 3) != 2)) {
                    throw null;
                }
                composer.skipCurrentGroup();
                return Unit.INSTANCE;
            }
            case 12: {
                HostStore hostStore = (HostStore) target;
                // Both ids are null-checked up front through getClass before the casts.
                first.getClass();
                second.getClass();
                String fromId = (String) first;
                String toId = (String) second;
                HostList hostList = (HostList) hostStore.data;
                ListIterator listIterator = hostList.listIterator();
                // A linear scan finds the first host whose id equals fromId; the result is -1 when
                // none matches, so duplicate ids resolve to the earliest.
                int fromIndex = 0;
                while (true) {
                    ListCursor listCursor = (ListCursor) listIterator;
                    if (!listCursor.hasNext()) {
                        fromIndex = -1;
                        break;
                    } else if (Cache.areEqual(((Host) listCursor.next()).id, fromId)) {
                        break;
                    } else {
                        fromIndex++;
                    }
                }
                ListIterator otherIterator = hostList.listIterator();
                int toIndex = 0;
                while (true) {
                    ListCursor listCursor = (ListCursor) otherIterator;
                    if (!listCursor.hasNext()) {
                        toIndex = -1;
                        break;
                    } else if (Cache.areEqual(((Host) listCursor.next()).id, toId)) {
                        break;
                    } else {
                        toIndex++;
                    }
                }
                // The move happens only when both ids were found and differ; toIndex is taken
                // before removal, so moving a to c in a,b,c gives b,c,a.
                if (fromIndex >= 0 && toIndex >= 0 && fromIndex != toIndex) {
                    hostList.add(toIndex, hostList.remove(fromIndex));
                    // Listeners are notified only when the list actually changed.
                    hostStore.notifyChanged();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                ((ToggleHolder) target).Content(MacConnectionUi.interleaveBits(1), composer);
                return Unit.INSTANCE;
            }
            case 14: {
                List list = (List) target;
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                // Each spec in the list gets its own node: created while inserting, reused
                // otherwise, tagged with the hash of the composition id, filled by the spec and
                // closed with endGroup(true).
                if (composer.shouldSkip(intValue & 1, (intValue & 3) != 2)) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        AnimationSpec animationSpec = (AnimationSpec) list.get(index);
                        int hashCode = Long.hashCode(composer.compositionId);
                        NodeDefaults.instance.getClass();
                        NodeFactory nodeFactory = StyleTokens.PolicyNineteen;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        ViewUtils.recordIfChanged(StyleTokens.LargeRadius, composer, Integer.valueOf(hashCode));
                        animationSpec.invoke(composer, 0);
                        composer.endGroup(true);
                    }
                } else {
                    composer.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                SaveScope saveScope = (SaveScope) first;
                // The wrapped saver produces the list; non-null items are checked against the
                // scope's validator when there is one, and the first rejected item aborts with its
                // index.
                List list = (List) ((AnimationSpec) target).invoke(saveScope, second);
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    Object item = list.get(index);
                    if (item != null) {
                        Validator validator = saveScope.validator;
                        if (validator != null && !validator.canSave(item)) {
                            throw new IllegalArgumentException(("item at index " + index + " can't be saved: " + item).toString());
                        }
                    }
                }
                // An empty list is saved as null; otherwise a new ArrayList copy is returned.
                if (!list.isEmpty()) {
                    return new ArrayList(list);
                }
                return null;
            }
            case 16: {
                ((Listener) target).dispatch(((Duration) second).value);
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                ((Handler) target).render(MacConnectionUi.interleaveBits(1), composer);
                return Unit.INSTANCE;
            }
            case 18: {
                SelectionInfo selectionInfo = (SelectionInfo) first;
                ((Boolean) second).getClass();
                // The selection spans the full text length; reversed swaps the ends, so text of
                // length 5 gives select(5, 0) instead of select(0, 5).
                if (((LayoutParams) target).reversed) {
                    return selectionInfo.select(selectionInfo.layoutResult.layoutInput.text.text.length(), 0);
                }
                return selectionInfo.select(0, selectionInfo.layoutResult.layoutInput.text.text.length());
            }
            case 19: {
                Set set = (Set) first;
                Observer observer = (Observer) second;
                RegexPattern regexPattern = new RegexPattern();
                Store store = (Store) target;
                // All work, including resuming waiters, happens while store.lock is held; the
                // observer argument is not used.
                synchronized (store.lock) {
                    ObjectMap objectMap = store.map;
                    // The action receives the changed set, the store and the collector whose
                    // matches list is read back below as waiters.
                    BranchedAction branchedAction = new BranchedAction(set, store, regexPattern, (byte) 13);
                    IoUtils.requireValid(1, branchedAction);
                    Object[] keys = objectMap.keys;
                    long[] metadata = objectMap.metadata;
                    // The metadata holds eight one-byte slot entries per long, so a key sits at
                    // group*8 + slot; groups that fail the whole-word mask test are passed over.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if ((((~slots) << 7) & slots & -9187201950435737472L) != -9187201950435737472L) {
                                // Every group before the last visits 8 slots; when group equals
                                // lastGroup the expression yields 7, and the loop stops after that
                                // group.
                                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A metadata byte below 0x80 marks a filled slot.
                                    if ((255 & slots) < 128) {
                                        branchedAction.invoke(keys[(group << 3) + slot]);
                                    }
                                    slots >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                    }
                    // Waiters left by the action are resumed with Unit only after the whole map
                    // has been scanned.
                    List waiters = (List) regexPattern.matches;
                    if (waiters != null) {
                        int size = waiters.size();
                        for (int index = 0; index < size; index++) {
                            ((Waiter) waiters.get(index)).resume(Unit.INSTANCE);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                ((Scheduler) target).render(MacConnectionUi.interleaveBits(1), composer);
                return Unit.INSTANCE;
            }
            case 21: {
                Set set = (Set) first;
                Observer observer = (Observer) second;
                StateCollector stateCollector = (StateCollector) target;
                Object result = null;
                synchronized (stateCollector.lock) {
                    // Changes are queued only when the state compares at or after Idle in enum
                    // order; otherwise result stays null and nothing is completed.
                    if (((SchedulerState) stateCollector.state.getValue()).compareTo(SchedulerState.Idle) >= 0) {
                        MultiValue pendingValues = stateCollector.pendingValues;
                        // A MultiValueSet is scanned directly over its backing table, with the
                        // same slot layout as kind 19; any other set uses its iterator.
                        if (set instanceof MultiValueSet) {
                            MultiValue backing = ((MultiValueSet) set).backing;
                            Object[] elements = backing.elements;
                            long[] metadata = backing.metadata;
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                while (true) {
                                    long slots = metadata[group];
                                    if ((((~slots) << 7) & slots & -9187201950435737472L) != -9187201950435737472L) {
                                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // A metadata byte below 0x80 marks a filled slot.
                                            if ((255 & slots) < 128) {
                                                Object element = elements[(group << 3) + slot];
                                                // Markers not read in 1 are dropped, and every other
                                                // element is queued.
                                                if (!(element instanceof Marker) || ((Marker) element).isReadIn(1)) {
                                                    pendingValues.add(element);
                                                }
                                            }
                                            slots >>= 8;
                                        }
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            for (Object element : set) {
                                if (element instanceof Marker && !((Marker) element).isReadIn(1)) {
                                    continue;
                                }
                                pendingValues.add(element);
                            }
                        }
                        // createResult runs inside the lock, but completion happens after the lock
                        // is released.
                        result = stateCollector.createResult();
                    }
                }
                if (result != null) {
                    ((ResultChannel) result).complete(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                int count = ((Integer) first).intValue();
                ContextElement contextElement = (ContextElement) second;
                Tracker tracker = (Tracker) target;
                ContextKey key = contextElement.getKey();
                ContextElement currentElement = tracker.context.get(key);
                // For this key, the emitted element must descend from the collector's own element;
                // the walk follows parent handles until it reaches that element or a node that is
                // not a ChildNode.
                if (key == StyleTokens.Variant20) {
                    FlowNode expectedParent = (FlowNode) currentElement;
                    FlowNode flowNode = (FlowNode) contextElement;
                    Object foundParent = null;
                    while (flowNode != null) {
                        if (flowNode == expectedParent || !(flowNode instanceof ChildNode)) {
                            foundParent = flowNode;
                            break;
                        } else {
                            ChildNode childNode = (ChildNode) flowNode;
                            // The parent handle is read with a volatile load; a missing handle
                            // ends the walk with foundParent null.
                            ChildHandle childHandle = (ChildHandle) UnsafeAccess.instance.getObjectVolatile(childNode, ChildOffsets.parentOffset);
                            flowNode = childHandle != null ? childHandle.getParent() : null;
                        }
                    }
                    // A match counts one more element unless both are null, e.g. count 2 becomes
                    // 3; a mismatch throws with both nodes named in the message.
                    if (foundParent == expectedParent) {
                        if (expectedParent != null) {
                            return Integer.valueOf(count + 1);
                        }
                        return Integer.valueOf(count);
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ");
                    sb.append(foundParent);
                    sb.append(", expected child of ");
                    sb.append(expectedParent);
                    sb.append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                    throw new IllegalStateException(sb.toString().toString());
                } else if (contextElement != currentElement) {
                    // For any other key, an element that differs from the tracker's context yields
                    // Integer.MIN_VALUE in place of a count.
                    return Integer.MIN_VALUE;
                } else {
                    return Integer.valueOf(count + 1);
                }
            }
            case 23: {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                ((CheckIcons) target).CheckIcon(MacConnectionUi.interleaveBits(7), composer);
                return Unit.INSTANCE;
            }
            case 24: {
                // The pointer is consumed before its position is stored on the holder.
                long position = ((Duration) second).value;
                ((Pointer) first).consume();
                ((PointerHolder) target).value = position;
                return Unit.INSTANCE;
            }
            case 25: {
                Event event = (Event) first;
                Context context = (Context) second;
                Coordinator coordinator = (Coordinator) target;
                // Without an active pair, input and the range utilities are passed as null.
                Pair activePair = coordinator.getActivePair();
                Input input = null;
                TextRangeUtils textRangeUtils = null;
                if (activePair != null) {
                    input = (Input) activePair.first;
                    textRangeUtils = (TextRangeUtils) activePair.second;
                }
                ContentRenderer.render(event, context, false, input, textRangeUtils, coordinator.scrollOffset, new ContextCallback(coordinator, context, (byte) 5));
                return Unit.INSTANCE;
            }
            case 26: {
                Measurable measurable = (Measurable) target;
                LayoutInfo layoutInfo = (LayoutInfo) first;
                LayoutInfo otherLayoutInfo = (LayoutInfo) second;
                Measurable coordinates = layoutInfo.coordinates();
                Measurable otherCoordinates = otherLayoutInfo.coordinates();
                long otherTopLeft = 0L;
                long bottomRight;
                long topLeft;
                if (coordinates != null) {
                    // Each box runs from its position relative to target to that position plus its
                    // packed integer size (width high, height low); a missing coordinates object
                    // gives an all-zero box.
                    topLeft = measurable.positionOf(coordinates, 0L);
                    float endX = Float.intBitsToFloat((int) (topLeft >> 32)) + (int) (coordinates.packedSize() >> 32);
                    float endY = Float.intBitsToFloat((int) (topLeft & 0xffffffffL)) + (int) (coordinates.packedSize() & 0xffffffffL);
                    bottomRight = (long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(endY) & 0xffffffffL;
                } else {
                    bottomRight = 0L;
                    topLeft = 0L;
                }
                long otherBottomRight;
                if (otherCoordinates != null) {
                    otherTopLeft = measurable.positionOf(otherCoordinates, 0L);
                    float endX = Float.intBitsToFloat((int) (otherTopLeft >> 32)) + (int) (otherCoordinates.packedSize() >> 32);
                    float endY = Float.intBitsToFloat((int) (otherTopLeft & 0xffffffffL)) + (int) (otherCoordinates.packedSize() & 0xffffffffL);
                    otherBottomRight = (long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(endY) & 0xffffffffL;
                } else {
                    otherBottomRight = 0L;
                }
                int bottomBits = (int) (bottomRight & 0xffffffffL);
                float bottom = Float.intBitsToFloat(bottomBits);
                int topBits = (int) (topLeft & 0xffffffffL);
                float height = bottom - Float.intBitsToFloat(topBits);
                int rightBits = (int) (bottomRight >> 32);
                float right = Float.intBitsToFloat(rightBits);
                int leftBits = (int) (topLeft >> 32);
                float width = right - Float.intBitsToFloat(leftBits);
                int otherBottomBits = (int) (otherBottomRight & 0xffffffffL);
                float otherBottom = Float.intBitsToFloat(otherBottomBits);
                int otherTopBits = (int) (otherTopLeft & 0xffffffffL);
                float otherHeight = otherBottom - Float.intBitsToFloat(otherTopBits);
                int otherRightBits = (int) (otherBottomRight >> 32);
                float otherRight = Float.intBitsToFloat(otherRightBits);
                int otherLeftBits = (int) (otherTopLeft >> 32);
                float otherWidth = otherRight - Float.intBitsToFloat(otherLeftBits);
                // The overlap on each axis is the shared extent, clamped at 0.
                float overlapTop = Math.max(Float.intBitsToFloat(topBits), Float.intBitsToFloat(otherTopBits));
                float verticalOverlap = Math.max(0.0f, Math.min(Float.intBitsToFloat(bottomBits), Float.intBitsToFloat(otherBottomBits)) - overlapTop);
                float overlapLeft = Math.max(Float.intBitsToFloat(leftBits), Float.intBitsToFloat(otherLeftBits));
                float horizontalOverlap = Math.max(0.0f, Math.min(Float.intBitsToFloat(rightBits), Float.intBitsToFloat(otherRightBits)) - overlapLeft);
                // Side by side on one row: order by left edge, otherwise by top edge.
                if ((verticalOverlap >= height * 0.5f || verticalOverlap >= otherHeight * 0.5f)
                        && horizontalOverlap < width * 0.5f && horizontalOverlap < otherWidth * 0.5f) {
                    // E.g. boxes at tops 0 and 20, both 100 tall and wide, with lefts 0 and 150: a
                    // vertical overlap of 80 is at least 50 and a horizontal overlap of 0 is under
                    // 50, so the lefts decide and the first box sorts first.
                    return ((Comparable) Float.valueOf(Float.intBitsToFloat(leftBits))).compareTo(Float.valueOf(Float.intBitsToFloat(otherLeftBits)));
                }
                // Any other layout, including stacked or heavily overlapping boxes, is ordered by
                // top edge.
                return ((Comparable) Float.valueOf(Float.intBitsToFloat(topBits))).compareTo(Float.valueOf(Float.intBitsToFloat(otherTopBits)));
            }
            case 27: {
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                if (composer.shouldSkip(intValue & 1, (intValue & 3) != 2)) {
                    ImageRenderer.render((ImageVector) target, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                AnimationHost animationHost = (AnimationHost) target;
                RefEquality popupSize = (RefEquality) second;
                // The host's size value packs a center as two floats, while the popup size packs
                // two ints.
                long center = ((Duration) animationHost.getSize()).value;
                // Each coordinate is the center minus half the popup size, truncated to int, e.g.
                // center (200, 300) and popup 100 by 50 give offset (150, 275).
                long offset = (long) (int) (Float.intBitsToFloat((int) (center >> 32)) - (int) (popupSize.packed >> 32) / 2.0f) << 32
                        | (int) (Float.intBitsToFloat((int) (center & 0xffffffffL)) - (int) (popupSize.packed & 0xffffffffL) / 2.0f)
                        & 0xffffffffL;
                return new IntOffset(offset);
            }
            default: {
                Composer composer = (Composer) first;
                int intValue = ((Integer) second).intValue();
                // Same skip test as kind 0; when it passes, the record renderer gets the target
                // text with default values for everything else.
                if (composer.shouldSkip(intValue & 1, (intValue & 3) != 2)) {
                    RecordRenderer.render(((TextHolder) target).text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
