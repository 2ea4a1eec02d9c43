/*
 * Measures a text field's content: it reuses the previous text layout when its inputs and the
 * relevant constraints are unchanged, otherwise lays the text out again, then reports the size and
 * both baselines to the layout system. Only a result that differs from the previous one is
 * published into the field state; publishing keeps the old coordinates, clears pendingLayout, may
 * launch a follow-up effect, and notifies placementHandler and FieldUpdates. Every measure also
 * records the single-line height in Dp.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class LayoutMeasurePolicy implements CompositionValue {
    public final FieldState intrinsics;
    public final FieldController density;
    public final WindowSource layoutDirectionSource;
    public final Scope scope;
    public final StateObserver placementHandler;
    public final FieldValue alignment;
    public final CoroutineHelper layoutScope;
    public final Density modifier;
    public final ViewRequester pointerInput;
    public final int maxLines;

    public LayoutMeasurePolicy(final FieldState intrinsics, final FieldController density, final WindowSource layoutDirectionSource, final Scope scope, final StateObserver placementHandler, final FieldValue alignment, final CoroutineHelper layoutScope, final Density modifier, final ViewRequester pointerInput, final int maxLines) {
        this.intrinsics = intrinsics;
        this.density = density;
        this.layoutDirectionSource = layoutDirectionSource;
        this.scope = scope;
        this.placementHandler = placementHandler;
        this.alignment = alignment;
        this.layoutScope = layoutScope;
        this.modifier = modifier;
        this.pointerInput = pointerInput;
        this.maxLines = maxLines;
    }

    @Override // unnamed.CompositionValue
    public final int intrinsicHeight(final IntrinsicContext context, final List list, final int n) {
        final FieldState intrinsics = this.intrinsics;
        intrinsics.textDelegate.layoutIntrinsics(context.getLayoutDirection());
        final IntrinsicsInfo info = intrinsics.textDelegate.intrinsics;
        if (info != null) {
            return Base64Codec.roundUp(info.maxWidth());
        }
        ConstantLambda.fail("layoutIntrinsics must be called first");
        return 0;
    }

    @Override // unnamed.CompositionValue
    public final Measured measure(final MeasureContext context, final List list, final long n) {
        final FieldState intrinsics = this.intrinsics;
        final SnapshotFrame snapshot = SnapshotOps.current();
        StateObserver readObserver = null;
        if (snapshot != null) {
            readObserver = snapshot.readObserver();
        }
        // The current layout result is read inside the frame entered for the current snapshot, and
        // the finally block restores the previous frame and read observer even if the read throws.
        final SnapshotFrame previousFrame = SnapshotOps.enter(snapshot);
        TextLayoutHolder holder;
        try {
            holder = intrinsics.getLayoutResult();
        } finally {
            SnapshotOps.restore(snapshot, previousFrame, readObserver);
        }
        LayoutResult previous;
        if (holder != null) {
            previous = holder.result;
        } else {
            previous = null;
        }
        final TextDelegate delegate = intrinsics.textDelegate;
        final Direction layoutDirection = context.getLayoutDirection();
        final boolean softWrap = delegate.softWrap;
        final List placeholders = EmptyList.INSTANCE;
        int maxWidth = Integer.MAX_VALUE;
        LayoutResult result;
        layout: {
            if (previous != null) {
                final Paragraphs paragraphs = previous.paragraph;
                final LayoutInput input = previous.input;
                final AnnotatedText text = delegate.text;
                final FieldTextStyle style = delegate.style;
                final Density fieldDensity = delegate.density;
                final FontResolver fontResolver = delegate.fontResolver;
                // A previous layout is reused only while its paragraph intrinsics are not stale.
                if (!paragraphs.intrinsics.isStale()) {
                    final AnnotatedText oldText = input.text;
                    final long oldBounds = input.bounds;
                    // reuse the previous layout when nothing that affects it has changed
                    if (Equality.areEqual(oldText, text) && input.style.layoutEquals(style) && Equality.areEqual(input.placeholders, placeholders) && input.maxLines == Integer.MAX_VALUE && input.softWrap == softWrap && input.overflow == 1 && Equality.areEqual(input.density, fieldDensity) && input.direction == layoutDirection && Equality.areEqual(input.fontResolver, fontResolver) && Bounds.minWidth(n) == Bounds.minWidth(oldBounds)
                            && (!softWrap || Bounds.maxWidth(n) == Bounds.maxWidth(oldBounds) && Bounds.maxHeight(n) == Bounds.maxHeight(oldBounds))) {
                        // Reuse needs exactly what a fresh layout would use: unlimited maxLines,
                        // overflow 1, empty placeholders, the same text, density, direction and
                        // fonts, and the same minimum width; with soft wrap the maximum width and
                        // height must match too. The kept paragraphs get a new input with the
                        // current style and constraints.
                        final LayoutInput newInput = new LayoutInput(input.text, delegate.style, input.placeholders, input.maxLines, input.softWrap, input.overflow, input.density, input.direction, input.fontResolver, n);
                        // Sizes are packed with width in the high 32 bits and height in the low 32
                        // bits, each rounded up and then constrained by n; 99.2 by 20.5 packs as
                        // 100 and 21.
                        final long size = BoundsOps.constrain(n, (long)Base64Codec.roundUp(paragraphs.width) << 32 | ((long)Base64Codec.roundUp(paragraphs.height) & 0xFFFFFFFFL));
                        result = new LayoutResult(newInput, paragraphs, size);
                        break layout;
                    }
                }
            }
            delegate.layoutIntrinsics(layoutDirection);
            final int minWidth = Bounds.minWidth(n);
            // Without soft wrap, or with an unbounded width, the layout width stays at
            // Integer.MAX_VALUE.
            if (softWrap && Bounds.hasBoundedWidth(n)) {
                maxWidth = Bounds.maxWidth(n);
            }
            // Unless the constraints fix one width, the intrinsic max width rounded up is clamped
            // between them: minimum 0 and maximum 200 turn 150.2 into 151 and 300 into 200.
            if (minWidth != maxWidth) {
                final IntrinsicsInfo info = delegate.intrinsics;
                if (info == null) {
                    ConstantLambda.fail("layoutIntrinsics must be called first");
                    return null;
                }
                maxWidth = HostJson.coerceIn(Base64Codec.roundUp(info.maxWidth()), minWidth, maxWidth);
            }
            final IntrinsicsInfo layoutInfo = delegate.intrinsics;
            if (layoutInfo == null) {
                ConstantLambda.fail("layoutIntrinsics must be called first");
                return null;
            }
            final Paragraphs paragraphs = new Paragraphs(layoutInfo, ArrayUtils.bounds(0, maxWidth, 0, Bounds.maxHeight(n)), Integer.MAX_VALUE, 1);
            final long size = BoundsOps.constrain(n, (long)Base64Codec.roundUp(paragraphs.width) << 32 | ((long)Base64Codec.roundUp(paragraphs.height) & 0xFFFFFFFFL));
            final LayoutInput input = new LayoutInput(delegate.text, delegate.style, placeholders, Integer.MAX_VALUE, delegate.softWrap, 1, delegate.density, layoutDirection, delegate.fontResolver, n);
            result = new LayoutResult(input, paragraphs, size);
        }
        final long size = result.size;
        final int layoutWidth = (int)(size >> 32);
        final int layoutHeight = (int)(size & 0xFFFFFFFFL);
        final Paragraphs paragraphs = result.paragraph;
        paragraphs.intrinsics.isStale();
        // Publishing below runs only when the result differs from the previous one; an unchanged
        // result still yields size and baselines.
        if (!Equality.areEqual(previous, result)) {
            Coordinates coordinates;
            if (holder != null) {
                coordinates = holder.coordinates;
            }
            else {
                coordinates = null;
            }
            // The old holder's coordinates are carried over with the new result.
            intrinsics.layoutResultState.setValue(new TextLayoutHolder(result, coordinates));
            intrinsics.pendingLayout = false;
            final FieldController density = this.density;
            // The effect launches only when the controller is active and ready, the window is
            // focused, both selection and highlight are collapsed, the field has focus and the
            // text itself changed.
            if (density.isActive()) {
                if (density.isReady()) {
                    if (((WindowState) this.layoutDirectionSource).isFocused()) {
                        if (Range.isCollapsed(((Range)intrinsics.selection.getValue()).packed) && Range.isCollapsed(((Range)intrinsics.highlight.getValue()).packed)) {
                            if (intrinsics.hasFocus()) {
                                if (!Equality.areEqual((previous != null) ? previous.input.text : null, result.input.text)) {
                                    EffectRunner.launch(this.scope, null, new LaunchedBlock(density, this.pointerInput, null, (byte)9), 3);
                                }
                            }
                        }
                    }
                }
            }
            this.placementHandler.invoke(result);
            FieldUpdates.notifyLayout(intrinsics, this.alignment, this.layoutScope);
        }
        final int lineHeight;
        // Only a field with maxLines 1 records its first line's height; every other field stores 0
        // Dp.
        if (this.maxLines == 1) {
            lineHeight = Base64Codec.roundUp(paragraphs.lineHeight(0));
        }
        else {
            lineHeight = 0;
        }
        intrinsics.singleLineHeight.setValue(new Dp(this.modifier.toDp(lineHeight)));
        final AlignmentLine first = Baselines.FIRST;
        // Both baselines are rounded to whole pixels for the first and last alignment lines.
        final Integer firstValue = Math.round(result.firstBaseline);
        final AlignmentLine last = Baselines.LAST;
        final Integer lastValue = Math.round(result.lastBaseline);
        final Map alignmentLines = ArrayMaps.mapOf(new Pair(first, firstValue), new Pair(last, lastValue));
        return context.layout(layoutWidth, layoutHeight, alignmentLines, new PlacementAction((byte)7));
    }
}
