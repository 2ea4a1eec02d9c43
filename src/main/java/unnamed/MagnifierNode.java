/*
 * Modifier node that drives an Android platform Magnifier from a computed center. Attaching starts
 * read observation, creates a channel that draw signals after drawing content, and launches
 * MagnifierLoop. updateMagnifier computes the center, builds a magnifier through recreateMagnifier
 * when none exists, and either shows it or dismisses it. notifySizeChanged reports size changes in
 * dp. view, density, the source-size state and the magnifier are created lazily and cached in
 * fields, and onDetach dismisses and clears the magnifier so the next update builds a new one.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierNode extends BaseNode implements ReadObserverNode, Listener, SemanticsNode, PositionAwareNode {
    public View view;
    public Density density;
    public PlatformMagnifier magnifier;
    public DerivedState sourceSizeLazy;
    public SizeValue lastSize;
    public EventChannel channel;
    public Function1 onCenterChanged;
    public Function1 unusedOnCenter;
    /**
     * NaN in zoom, cornerRadius and elevation means the value is unset; unset values are never
     * passed to the platform builder.
     */
    public float zoom;
    public boolean useDefaultMagnifier;
    public long size;
    public float cornerRadius;
    public float elevation;
    public boolean clippingEnabled;
    public StyleTokens platformStyle;
    /**
     * Replaced with the latest coordinates each time the node is globally positioned.
     */
    public final OptionSetting densityState;
    public long center;

    public MagnifierNode(Function1 onCenterChanged, Function1 unusedOnCenter, StyleTokens platformStyle) {
        this.onCenterChanged = onCenterChanged;
        this.unusedOnCenter = unusedOnCenter;
        this.zoom = Float.NaN;
        this.useDefaultMagnifier = true;
        // two packed NaN floats: unspecified
        this.size = 9205357640488583168L;
        this.cornerRadius = Float.NaN;
        this.elevation = Float.NaN;
        this.clippingEnabled = true;
        this.platformStyle = platformStyle;
        StyleTokens policy = StyleTokens.defaultPolicy;
        this.densityState = new OptionSetting(null, policy);
        this.center = 9205357640488583168L;
    }

    @Override
    public final void onAttach() {
        onObservedReadsChanged();
        this.channel = Channels.create(0, 7, null);
        Intrinsics.launch(getCoroutineScope(), null, new MagnifierLoop(this, null, (byte) 0), 1);
    }

    @Override
    public final void onDetach() {
        PlatformMagnifier current = this.magnifier;
        if (current != null) {
            ((Magnifier) current.value).dismiss();
        }
        this.magnifier = null;
    }

    @Override
    public final void onObservedReadsChanged() {
        NodeObservers.observeReads(this, new MagnifierLambda(this, (byte) 0));
    }

    @Override
    public final void draw(ContentDrawer drawer) {
        drawer.drawContent();
        SendChannel sendChannel = this.channel;
        // The channel is null until attach, so frames drawn before then send nothing; trySend
        // returns without blocking.
        if (sendChannel != null) {
            sendChannel.trySend(Unit.INSTANCE);
        }
    }

    public final long getSourceSize() {
        DerivedState sourceSize = this.sourceSizeLazy;
        // The derived state is built on the first call and reused afterwards.
        if (sourceSize == null) {
            sourceSize = DerivedStates.derive(new MagnifierLambda(this, (byte) 2));
            this.sourceSizeLazy = sourceSize;
        }
        return ((Duration) sourceSize.getValue()).packed;
    }

    public final void recreateMagnifier() {
        PlatformMagnifier current = this.magnifier;
        if (current != null) {
            ((Magnifier) current.value).dismiss();
        }
        View view = this.view;
        if (view == null) {
            view = NodeViews.requireView(this);
        }
        this.view = view;
        Density density = this.density;
        if (density == null) {
            density = NodeLayouts.requireLayoutNode(this).density;
        }
        this.density = density;
        StyleTokens styleTokens = this.platformStyle;
        boolean useDefault = this.useDefaultMagnifier;
        long requestedSize = this.size;
        float radius = this.cornerRadius;
        float shadow = this.elevation;
        boolean clipping = this.clippingEnabled;
        float initialZoom = this.zoom;
        // getClass() throws NullPointerException when platformStyle is null, before any magnifier
        // is built.
        styleTokens.getClass();
        PlatformMagnifier created;
        // The default magnifier ignores size, corner radius, elevation, clipping and initial zoom;
        // only the builder path applies them.
        if (useDefault) {
            created = new PlatformMagnifier(new Magnifier(view), (byte) 20);
        } else {
            long sizePx = density.sizeToPx(requestedSize);
            float radiusPx = density.toPx(radius);
            float elevationPx = density.toPx(shadow);
            Magnifier.Builder builder = new Magnifier.Builder(view);
            // The high 32 bits hold the width and the low 32 bits the height, as float bits; each
            // passes through roundToInt, so 120.4 by 60.6 px gives 120 by 61.
            if (sizePx != 9205357640488583168L) {
                builder.setSize(LayoutHelpers.roundToInt(Float.intBitsToFloat((int) (sizePx >> 32))),
                        LayoutHelpers.roundToInt(Float.intBitsToFloat((int) (sizePx & 0xffffffffL))));
            }
            if (!Float.isNaN(radiusPx)) {
                builder.setCornerRadius(radiusPx);
            }
            if (!Float.isNaN(elevationPx)) {
                builder.setElevation(elevationPx);
            }
            if (!Float.isNaN(initialZoom)) {
                builder.setInitialZoom(initialZoom);
            }
            builder.setClippingEnabled(clipping);
            Magnifier built = builder.build();
            created = new PlatformMagnifier(built, (byte) 20);
        }
        this.magnifier = created;
        // A new magnifier may differ in size from the last one reported, so the listener check
        // runs here.
        notifySizeChanged();
    }

    public final void updateMagnifier() {
        Density density = this.density;
        if (density == null) {
            density = NodeLayouts.requireLayoutNode(this).density;
            this.density = density;
        }
        // onCenterChanged maps the density to a packed offset; if that offset or the source size
        // is the sentinel (sign bits ignored), the magnifier is hidden instead.
        long sourceCenter = ((Duration) this.onCenterChanged.invoke(density)).packed;
        if ((sourceCenter & 0x7fffffff7fffffffL) != 9205357640488583168L && (getSourceSize() & 0x7fffffff7fffffffL) != 9205357640488583168L) {
            // The shown center is the packed sum of the source-size value and the offset from
            // onCenterChanged.
            this.center = Duration.add(getSourceSize(), sourceCenter);
            // The magnifier is built lazily on the first usable center, and built again after
            // detach has cleared it.
            if (this.magnifier == null) {
                recreateMagnifier();
            }
            PlatformMagnifier current = this.magnifier;
            if (current != null) {
                long position = this.center;
                float zoom = this.zoom;
                Magnifier platform = (Magnifier) current.value;
                // A NaN zoom leaves the platform zoom unchanged.
                if (!Float.isNaN(zoom)) {
                    platform.setZoom(zoom);
                }
                if ((0x7fffffff7fffffffL & 0x7fc000007fc00000L) != 9205357640488583168L) {
                    platform.show(Float.intBitsToFloat((int) (position >> 32)), Float.intBitsToFloat((int) (position & 0xffffffffL)),
                            Float.intBitsToFloat((int) (9205357640488583168L >> 32)),
                            Float.intBitsToFloat((int) (0x7fc000007fc00000L & 0xffffffffL)));
                } else {
                    platform.show(Float.intBitsToFloat((int) (position >> 32)), Float.intBitsToFloat((int) (position & 0xffffffffL)));
                }
            }
            notifySizeChanged();
            return;
        }
        // With no usable center, the stored center resets to the sentinel and any magnifier is
        // dismissed but kept for reuse.
        this.center = 9205357640488583168L;
        PlatformMagnifier current = this.magnifier;
        if (current != null) {
            ((Magnifier) current.value).dismiss();
        }
    }

    public final void notifySizeChanged() {
        PlatformMagnifier current = this.magnifier;
        if (current == null) {
            return;
        }
        Density density = this.density;
        if (density == null) {
            return;
        }
        long currentSize = current.getSize();
        SizeValue last = this.lastSize;
        // The callback fires only when the size differs from the last one recorded; lastSize is
        // updated even when no callback is set, so a callback added later sees only later changes.
        if (last == null || currentSize != last.packed) {
            Function1 callback = this.unusedOnCenter;
            if (callback != null) {
                long dpSize = density.sizeToDp(ComposeUtil.toSize(current.getSize()));
                callback.invoke(new SizeEvent(dpSize));
            }
            this.lastSize = new SizeValue(current.getSize());
        }
    }

    @Override
    public final void applySemantics(Callback config) {
        // Exposes the position through a semantics key whose value is computed by a lambda when
        // read.
        config.set(MagnifierSemantics.positionKey, new MagnifierLambda(this, (byte) 1));
    }

    @Override
    public final void onGloballyPositioned(LayoutNode coordinates) {
        this.densityState.setValue(coordinates);
    }
}
