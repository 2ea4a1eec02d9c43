/*
 * Adapter whose byte kind selects where density, font scale, layout direction and a size come
 * from: kind 0 reads them from an AlignedNode, any other kind from an OwnerView. For kind 0,
 * resolveFloat looks up an alignment value for a key by walking up the AlignedNode parent chain.
 * Where a node has a provider, it may run that provider under snapshot read observation to fill in
 * missing values. A value that is found is converted into the starting node's coordinates, and
 * other kinds leave resolveFloat to ModifierOwner.
 */
package unnamed;

public final class DensityValue extends ModifierOwner {
    /**
     * 0 means target is an AlignedNode; anything else is cast to OwnerView, so a mismatched pair
     * fails with ClassCastException on first use.
     */
    public final byte kind;
    public final Object target;

    public DensityValue(Object obj, byte b) {
        super();
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final float resolveFloat(MeasureContext mc) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // An installed resolver replaces the whole lookup; it receives this object and NaN
                // as the fallback.
                Function2 resolver = mc.resolver;
                if (resolver != null) {
                    return ((Number) resolver.invoke(this, Float.valueOf(Float.NaN))).floatValue();
                }
                AlignedNode node = (AlignedNode) target;
                if (node.detached) {
                    return Float.NaN;
                }
                // current is held in a Ref so that the ReadBlock handed to the observer can read
                // whichever node is being examined at that moment.
                Ref current = new Ref();
                current.value = node;
                // walk up the parents until one of them provides a value for this key
                while (true) {
                    float value = Float.NaN;
                    // NaN stands for no value; alignments holds keys and values in parallel
                    // arrays, found by searching keys for mc.
                    AlignmentValues values = ((AlignedNode) current.value).alignments;
                    if (values != null) {
                        int index = ArrayHelpers.indexOf(values.keys, mc);
                        if (index >= 0) {
                            value = values.values[index];
                        }
                    }
                    if (!Float.isNaN(value)) {
                        ((AlignedNode) current.value).markUsed(node.getLayoutNode(), mc);
                        return mc.convert(value, ((AlignedNode) current.value).coordinates(), node.coordinates());
                    }
                    AlignedNode candidate = (AlignedNode) current.value;
                    Function2 provider = candidate.provider;
                    if (provider != null) {
                        Function1 predicate = candidate.predicate;
                        // A provider runs only when a predicate exists and accepts this key; a
                        // provider without a predicate is skipped and the walk moves on to the
                        // parent.
                        if (predicate != null && (Boolean) predicate.invoke(mc)) {
                            AlignedNode owner = (AlignedNode) current.value;
                            ObjectMap lookups = owner.lookups;
                            // The owner's map of ReadScope objects is created on first need and
                            // holds one scope per key; that scope's pass is refreshed on every
                            // lookup.
                            if (lookups == null) {
                                long[] emptyGroup = MapDefaults.emptyGroup;
                                lookups = new ObjectMap();
                                owner.lookups = lookups;
                            }
                            Object scope = lookups.get(mc);
                            if (scope == null) {
                                scope = new ReadScope(owner.currentPass(), owner, mc);
                                lookups.set(mc, scope);
                            }
                            ReadScope readScope = (ReadScope) scope;
                            readScope.pass = owner.currentPass();
                            OwnerView ownerView = node.getLayoutNode().owner;
                            // Without an owner view or a snapshot observer the provider does not
                            // run, and the check below sees only values that already exist.
                            if (ownerView != null) {
                                SnapshotObserver snapshotObserver = ownerView.getSnapshotObserver();
                                if (snapshotObserver != null) {
                                    snapshotObserver.observer.observeReads(readScope, AlignedNode.READ_CALLBACK, new ReadBlock(provider, current, mc, (byte) 8));
                                }
                            }
                            ((AlignedNode) current.value).markUsed(node.getLayoutNode(), mc);
                            // Alignments are read again because running the provider may have
                            // filled them in.
                            AlignmentValues updated = ((AlignedNode) current.value).alignments;
                            if (updated != null) {
                                int index = ArrayHelpers.indexOf(updated.keys, mc);
                                if (index >= 0) {
                                    value = updated.values[index];
                                }
                            }
                            if (!Float.isNaN(value)) {
                                return mc.convert(value, ((AlignedNode) current.value).coordinates(), node.coordinates());
                            }
                        }
                    }
                    AlignedNode parent = ((AlignedNode) current.value).parentNode();
                    // Reaching the root without a value marks the key as used on the topmost node
                    // and returns NaN.
                    if (parent == null) {
                        ((AlignedNode) current.value).markUsed(node.getLayoutNode(), mc);
                        return Float.NaN;
                    }
                    current.value = parent;
                }
            default:
                return super.resolveFloat(mc);
        }
    }

    @Override
    public final float getDensity2() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((AlignedNode) target).getDensity2();
            default:
                return ((OwnerView) target).getDensity().getDensity2();
        }
    }

    @Override
    public final LayoutDirection getLayoutDirection2() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((AlignedNode) target).getLayoutDirection();
            default:
                return ((OwnerView) target).getComposeLayoutDirection();
        }
    }

    @Override
    public final int getIntrinsicWidth() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((AlignedNode) target).getMeasuredValue();
            default:
                return ((OwnerView) target).getRoot().layoutDelegate.measureDelegate.width;
        }
    }

    @Override
    public final float getFontScale() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((AlignedNode) target).getFontScale();
            default:
                return ((OwnerView) target).getDensity().getFontScale();
        }
    }
}
