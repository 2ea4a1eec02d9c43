/*
 * Presents a node tree as a tree of layer nodes, one for each node whose chain carries kind bit 8,
 * plus synthetic children built from props. Children are found by walking NodeParams downward and
 * looking through levels without that bit. Parents are found by walking back up, preferring a
 * forwarding ancestor when merging is on. In merging mode a node whose props forward absorbs its
 * descendants' props and reports only nested merging nodes as children. Bounds and coordinators
 * come from the first enabled InputHandler in the node chain, found by a depth-first walk over
 * delegates, with the chain's outer coordinator or an ancestor as fallback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LayerNode {

    public final BaseNode baseNode;

    public final boolean merging;

    public final NodeParams params;

    public final Props props;

    public final int id;

    /**
     * Set only on nodes made by createSyntheticChild; when non-null it is returned as the parent,
     * and the node reports no children.
     */
    public LayerNode syntheticParent;

    public LayerNode(BaseNode baseNode, boolean merging, NodeParams params, Props props) {
        this.baseNode = baseNode;
        this.merging = merging;
        this.params = params;
        this.props = props;
        this.id = params.id;
    }

    /**
     * Decodes a flag mask into getChildren arguments: bit 1 asks to include stopped nodes, which
     * is ignored for merging nodes, and a clear bit 2 asks for synthetic children; for example
     * mask 0 gives (false, true), and mask 3 on a non-merging node gives (true, false).
     */
    public static List getChildrenDefault(int mask, LayerNode layerNode) {
        return layerNode.getChildren((mask & 1) != 0 ? !layerNode.merging : false, (mask & 2) == 0);
    }

    /**
     * Bounds, relative to layoutNode, of the first enabled InputHandler found in the parent's
     * chain; with no such handler the search climbs one ancestor at a time, and a node with no
     * parent yields HitRect.EMPTY.
     */
    public final HitRect boundsIn(LayoutNode layoutNode) {
        LayerNode parent = getParent();
        if (parent == null) {
            return HitRect.EMPTY;
        }
        BaseNode head = (BaseNode) parent.params.nodeChain.head;
        LayoutNode coordinator = null;
        BaseNode found = null;
        // aggregateKindSet on the head tells whether any node from here down carries bit 8, so the
        // whole search is skipped when none does.
        if ((head.aggregateKindSet & 8) != 0) {
            search:
            for (BaseNode node = head; node != null; node = node.child) {
                if ((node.kindSet & 8) != 0) {
                    BaseNode current = node;
                    NodeBuffer stack = null;
                    // Depth-first walk below one node: an enabled handler ends the search, a
                    // ParentNode with a single bit-8 delegate steps straight into it, and with
                    // several delegates all of them go onto a lazily made buffer to be taken back
                    // one at a time.
                    while (current != null) {
                        if (current instanceof InputHandler) {
                            if (((InputHandler) current).isEnabled()) {
                                found = current;
                                break search;
                            }
                        } else if ((current.kindSet & 8) != 0 && current instanceof ParentNode) {
                            BaseNode delegate = ((ParentNode) current).delegate;
                            int count = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 8) != 0) {
                                    // The first matching delegate becomes the next node; from the
                                    // second on, both it and the still pending first one are moved
                                    // onto the buffer.
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new NodeBuffer(new BaseNode[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            // With exactly one delegate the walk descends without touching the
                            // buffer; zero delegates, a disabled handler or any other node fall
                            // through to the next buffered node, and the walk ends when none is
                            // left.
                            if (count == 1) {
                                continue;
                            }
                        }
                        current = PointerUtils.pop(stack);
                    }
                }
                // Once no later node in the chain carries bit 8, scanning further cannot find a
                // handler.
                if ((node.aggregateKindSet & 8) == 0) {
                    break;
                }
            }
        }
        InputHandler inputHandler = (InputHandler) found;
        if (inputHandler != null) {
            coordinator = PointerUtils.requireCoordinator(inputHandler, 8);
        }
        if (coordinator == null) {
            // Recursion ends at the root, whose missing parent returns HitRect.EMPTY.
            return parent.boundsIn(layoutNode);
        }
        return coordinator.localBounds(layoutNode, true);
    }

    /**
     * Props start non-forwarding and non-stopping before actionFunction fills them, and the same
     * action is wrapped in an EventForwarder; the id is offset from this node's by 1000000000 with
     * a scopeRef or 2000000000 without, so id 5 gives 1000000005 or 2000000005.
     */
    public final LayerNode createSyntheticChild(ScopeRef scopeRef, ActionFunction actionFunction) {
        Props props = new Props();
        props.forwarding = false;
        props.stopsTraversal = false;
        actionFunction.apply(props);
        LayerNode layerNode = new LayerNode(new EventForwarder(actionFunction), false, new NodeParams(this.id + (scopeRef != null ? 1000000000 : 2000000000), true), props);
        layerNode.syntheticParent = this;
        return layerNode;
    }

    /**
     * Appends the nearest attached, non-deactivated descendants whose chain has bit 8, in child
     * order; a child without the bit is looked through recursively, while a detached or
     * deactivated child hides its whole subtree.
     */
    public final void findChildLayers(NodeParams nodeParams, ArrayList arrayList) {
        NodeBuffer children = nodeParams.getChildren();
        Object[] items = children.items;
        int count = children.size;
        for (int i = 0; i < count; i++) {
            NodeParams child = (NodeParams) items[i];
            if (child.isAttached() && !child.deactivated) {
                if (child.nodeChain.has(8)) {
                    arrayList.add(LayerNodeFactory.create(child, this.merging));
                } else {
                    findChildLayers(child, arrayList);
                }
            }
        }
    }

    /**
     * Synthetic nodes borrow their parent's coordinator; real ones use their input handler's
     * coordinator and fall back to the outer coordinator of their own chain.
     */
    public final LayoutNode findCoordinator() {
        if (isSynthetic()) {
            LayerNode parent = getParent();
            if (parent != null) {
                return parent.findCoordinator();
            }
            return null;
        }
        InputHandler inputHandler = findInputHandler();
        if (inputHandler != null) {
            return PointerUtils.requireCoordinator(inputHandler, 8);
        }
        return (CoordinatorNode) this.params.nodeChain.outer;
    }

    /**
     * arrayList is a shared work list: each call appends its children and inspects only the slice
     * it added, so entries appended by deeper calls lie past size2 and are not revisited. Merging
     * children go into result whole; others are looked through unless they stop traversal.
     */
    public final void collectMergingDescendants(ArrayList arrayList, ArrayList result) {
        int size = arrayList.size();
        buildChildren(arrayList, false);
        int size2 = arrayList.size();
        for (int i = size; i < size2; i++) {
            LayerNode layerNode = (LayerNode) arrayList.get(i);
            if (layerNode.isMergingDescendants()) {
                result.add(layerNode);
            } else if (!layerNode.props.stopsTraversal) {
                layerNode.collectMergingDescendants(arrayList, result);
            }
        }
    }

    /**
     * Uses the same depth-first walk as boundsIn over this node's own chain. A non-forwarding node
     * takes the first enabled handler; a forwarding node keeps looking for an enabled preferred
     * one and falls back to the first enabled handler, returning null when none is enabled.
     */
    public final InputHandler findInputHandler() {
        if (!this.props.forwarding) {
            BaseNode head = (BaseNode) this.params.nodeChain.head;
            if ((head.aggregateKindSet & 8) != 0) {
                for (BaseNode node = head; node != null; node = node.child) {
                    if ((node.kindSet & 8) != 0) {
                        BaseNode current = node;
                        NodeBuffer stack = null;
                        while (current != null) {
                            if (current instanceof InputHandler) {
                                if (((InputHandler) current).isEnabled()) {
                                    return (InputHandler) current;
                                }
                            } else if ((current.kindSet & 8) != 0 && current instanceof ParentNode) {
                                BaseNode delegate = ((ParentNode) current).delegate;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 8) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new NodeBuffer(new BaseNode[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = PointerUtils.pop(stack);
                        }
                    }
                    if ((node.aggregateKindSet & 8) == 0) {
                        break;
                    }
                }
            }
            return null;
        }
        BaseNode head = (BaseNode) this.params.nodeChain.head;
        if ((head.aggregateKindSet & 8) == 0) {
            return null;
        }
        // a preferred handler wins, otherwise the first enabled one is used
        InputHandler fallback = null;
        for (BaseNode node = head; node != null; node = node.child) {
            if ((node.kindSet & 8) != 0) {
                BaseNode current = node;
                NodeBuffer stack = null;
                while (current != null) {
                    if (current instanceof InputHandler) {
                        InputHandler handler = (InputHandler) current;
                        if (handler.isEnabled()) {
                            if (handler.isPreferred()) {
                                return handler;
                            }
                            // Only the first enabled handler in walk order is kept as the
                            // fallback.
                            if (fallback == null) {
                                fallback = handler;
                            }
                        }
                    } else if ((current.kindSet & 8) != 0 && current instanceof ParentNode) {
                        BaseNode delegate = ((ParentNode) current).delegate;
                        int count = 0;
                        for (; delegate != null; delegate = delegate.child) {
                            if ((delegate.kindSet & 8) != 0) {
                                if (++count == 1) {
                                    current = delegate;
                                } else {
                                    if (stack == null) {
                                        stack = new NodeBuffer(new BaseNode[16]);
                                    }
                                    if (current != null) {
                                        stack.add(current);
                                        current = null;
                                    }
                                    stack.add(delegate);
                                }
                            }
                        }
                        if (count == 1) {
                            continue;
                        }
                    }
                    current = PointerUtils.pop(stack);
                }
            }
            if ((node.aggregateKindSet & 8) == 0) {
                break;
            }
        }
        return fallback;
    }

    /**
     * Bounds relative to the root of the coordinator tree; an absent or detached coordinator gives
     * HitRect.EMPTY.
     */
    public final HitRect boundsInRoot() {
        LayoutNode layoutNode = findCoordinator();
        if (layoutNode != null) {
            if (!layoutNode.getNode().isAttached) {
                layoutNode = null;
            }
            if (layoutNode != null) {
                return LayoutUtils.findRoot(layoutNode).localBounds(layoutNode, true);
            }
        }
        return HitRect.EMPTY;
    }

    /**
     * Same checks as boundsInRoot, but measured in window space via LayoutUtils.
     */
    public final HitRect boundsInWindow() {
        LayoutNode layoutNode = findCoordinator();
        if (layoutNode != null) {
            if (!layoutNode.getNode().isAttached) {
                layoutNode = null;
            }
            if (layoutNode != null) {
                return LayoutUtils.boundsInWindow(layoutNode, true);
            }
        }
        return HitRect.EMPTY;
    }

    /**
     * A node that stops traversal has no children unless includeStopped is set. A
     * merging-descendants node returns only the nearest nested merging nodes, never synthetic
     * ones; any other node returns its direct layer children, with synthetic ones when
     * includeSynthetic is true.
     */
    public final List getChildren(boolean includeStopped, boolean includeSynthetic) {
        if (!includeStopped && this.props.stopsTraversal) {
            return EmptyLists.EMPTY;
        }
        ArrayList arrayList = new ArrayList();
        if (isMergingDescendants()) {
            ArrayList result = new ArrayList();
            collectMergingDescendants(arrayList, result);
            return result;
        }
        return buildChildren(arrayList, includeSynthetic);
    }

    /**
     * A merging-descendants node returns a copy of its props with all non-merging descendants'
     * props merged in, leaving its own props untouched; any other node returns its own Props
     * instance, not a copy.
     */
    public final Props getMergedProps() {
        if (isMergingDescendants()) {
            Props merged = this.props.copy();
            mergeDescendantProps(new ArrayList(), merged);
            return merged;
        }
        return this.props;
    }

    /**
     * A merging node first climbs to the nearest ancestor whose props forward; when none exists,
     * or when not merging, it climbs to the nearest ancestor whose chain has bit 8. The result is
     * a newly created layer node with this node's merging flag, or null when no ancestor
     * qualifies.
     */
    public final LayerNode getParent() {
        LayerNode layerNode = this.syntheticParent;
        if (layerNode != null) {
            return layerNode;
        }
        NodeParams parent = null;
        if (this.merging) {
            for (NodeParams candidate = this.params.getParent(); candidate != null; candidate = candidate.getParent()) {
                Props candidateProps = candidate.getProps();
                if (candidateProps != null && candidateProps.forwarding) {
                    parent = candidate;
                    break;
                }
            }
        }
        if (parent == null) {
            parent = this.params.getParent();
            while (parent != null && !parent.nodeChain.has(8)) {
                parent = parent.getParent();
            }
        }
        if (parent == null) {
            return null;
        }
        return LayerNodeFactory.create(parent, this.merging);
    }

    /**
     * Without an input handler the chain's outer coordinator computes the bounds; otherwise they
     * come from the handler's node, with clipping requested when the props hold a non-null CLIP
     * value.
     */
    public final HitRect getBounds() {
        InputHandler inputHandler = findInputHandler();
        if (inputHandler == null) {
            return ((CoordinatorNode) this.params.nodeChain.outer).computeBounds();
        }
        BaseNode node = ((BaseNode) inputHandler).node;
        Object clip = this.props.values.get(BoundsKeys.CLIP);
        return BoundsCalculator.compute(node, clip != null, true);
    }

    public final boolean isSynthetic() {
        return this.syntheticParent != null;
    }

    /**
     * Only a merging node whose props forward gathers its descendants; a forwarding node in
     * non-merging mode does not.
     */
    public final boolean isMergingDescendants() {
        return this.merging && this.props.forwarding;
    }

    /**
     * Depth-first fold of descendant props into merged, sharing arrayList as a work list like
     * collectMergingDescendants. Nested merging-descendants nodes are skipped with their subtrees,
     * and a child that stops traversal contributes its own props but not those below it.
     */
    public final void mergeDescendantProps(ArrayList arrayList, Props merged) {
        Props props = this.props;
        if (props.stopsTraversal) {
            return;
        }
        int size = arrayList.size();
        buildChildren(arrayList, false);
        int size2 = arrayList.size();
        for (int i = size; i < size2; i++) {
            LayerNode layerNode = (LayerNode) arrayList.get(i);
            if (!layerNode.isMergingDescendants()) {
                merged.merge(layerNode.props);
                layerNode.mergeDescendantProps(arrayList, merged);
            }
        }
    }

    /**
     * Synthetic nodes never have children. Otherwise real children are appended, then, if
     * requested and the node forwards and has a child, a scope child goes at the end and a label
     * child at the front; for example children [a, b] with both become [label, a, b, scope].
     */
    public final List buildChildren(ArrayList arrayList, boolean includeSynthetic) {
        if (isSynthetic()) {
            return EmptyLists.EMPTY;
        }
        findChildLayers(this.params, arrayList);
        if (includeSynthetic) {
            Props props = this.props;
            ScopeRef scopeRef = (ScopeRef) props.values.get(ParentKeys.ACTION_SCOPE);
            if (scopeRef != null && props.forwarding && !arrayList.isEmpty()) {
                arrayList.add(createSyntheticChild(scopeRef, new TextEditSession(scopeRef, (byte) 16)));
            }
            if (props.values.containsKey(ParentKeys.LABELS) && !arrayList.isEmpty() && props.forwarding) {
                List list = (List) props.values.get(ParentKeys.LABELS);
                // A null label list gives no label child.
                String str = list != null ? (String) Lists.firstOrNull(list) : null;
                if (str != null) {
                    arrayList.add(0, createSyntheticChild(null, new SelectFirst(str, (byte) 6)));
                }
            }
        }
        return arrayList;
    }
}
