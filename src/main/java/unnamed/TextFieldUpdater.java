/*
 * Three callbacks on one text node, chosen by kind. Kind 0 builds a text layout result from the
 * node's layout cache with a restyled copy of the style, appends it to the given list, and reports
 * whether it could. Kind 1 takes new text as a substitution: on first use it creates the
 * substitution and its own layout cache, and on changed text it updates that cache and drops its
 * measured layout. Kind 2 sets whether the substitution is shown. Kind 1 always, and kind 2 only
 * when a substitution exists, invalidate the node through three calls and return true.
 */
package unnamed;

import java.util.List;

public final class TextFieldUpdater implements Function1 {
    public final TextNode model;
    public final byte kind;

    public TextFieldUpdater(TextNode model, byte b) {
        this.kind = b;
        this.model = model;
    }

    @Override
    public final Object invoke(Object input) {
        boolean z;
        switch (kind) {
            case 0: {
                List textObserver = (List) input;
                ParagraphLayoutCache multiParagraphIntrinsics = model.getLayoutCache();
                TextNode imageEditModel = model;
                // The layout uses a copy of the node's style, so the node's own style is left as
                // it is.
                TextStyle currentStyle = TextStyle.copy(imageEditModel.style, Defaults3.UNSPECIFIED, 0L, null, 0L, 0, 0L, 16777214);
                LayoutDirection direction = multiParagraphIntrinsics.layoutDirection;
                TextLayoutResult rawResult;
                // A result is built only when the cache has a layout direction, a density, a
                // paragraph and its intrinsics. If any is missing, the result is null and the
                // method returns false without touching the list.
                if (direction != null) {
                    Density density = multiParagraphIntrinsics.density;
                    if (density != null) {
                        Input text = new Input(multiParagraphIntrinsics.text);
                        if (multiParagraphIntrinsics.paragraph != null && multiParagraphIntrinsics.paragraphIntrinsics != null) {
                            // Keeps the constraints but clears the bits masked by 0x1fffffffc.
                            long constraints = multiParagraphIntrinsics.constraints & ~0x1fffffffcL;
                            int maxLines = multiParagraphIntrinsics.maxLines;
                            boolean softWrap = multiParagraphIntrinsics.softWrap;
                            int overflow = multiParagraphIntrinsics.overflow;
                            FontFamilyKey fontFamily = multiParagraphIntrinsics.fontFamilyResolver;
                            NoPlaceholders placeholders = NoPlaceholders.INSTANCE;
                            TextLayoutInput layoutInput = new TextLayoutInput(text, currentStyle, placeholders, maxLines, softWrap, overflow, density, direction, fontFamily, constraints);
                            ParagraphIntrinsics intrinsics = new ParagraphIntrinsics(text, currentStyle, placeholders, density, fontFamily, softWrap);
                            int lines = multiParagraphIntrinsics.maxLines;
                            int overflowMode = multiParagraphIntrinsics.overflow;
                            // A new paragraph is built from fresh intrinsics with the restyled
                            // text, under the cache's constraints, line limit and overflow. It is
                            // paired with the cache's layout size.
                            MultiParagraph paragraph = new MultiParagraph(intrinsics, constraints, lines, overflowMode);
                            long layoutSize = multiParagraphIntrinsics.layoutSize;
                            rawResult = new TextLayoutResult(layoutInput, paragraph, layoutSize);
                        } else {
                            rawResult = null;
                        }
                    } else {
                        rawResult = null;
                    }
                } else {
                    rawResult = null;
                }
                if (rawResult != null) {
                    textObserver.add(rawResult);
                    z = true;
                } else {
                    z = false;
                }
                return z;
            }
            case 1: {
                String inputText = ((Input) input).text;
                TextNode imageEditModel2 = model;
                TextSubstitution cachedText = imageEditModel2.substitution;
                if (cachedText != null) {
                    // Equal text leaves the cache alone, but the node is still invalidated below.
                    if (!Cache.areEqual(inputText, cachedText.substitution)) {
                        cachedText.substitution = inputText;
                        ParagraphLayoutCache cached = cachedText.layoutCache;
                        if (cached != null) {
                            TextStyle currentStyle = imageEditModel2.style;
                            FontFamilyKey fontFamily = imageEditModel2.fontFamilyResolver;
                            int overflow = imageEditModel2.overflow;
                            boolean softWrap = imageEditModel2.softWrap;
                            int maxLines = imageEditModel2.maxLines;
                            int minLines = imageEditModel2.minLines;
                            // Every input the cache measures from is refreshed from the node, so
                            // the next layout uses the current style, font resolver and line
                            // settings along with the new text.
                            cached.text = inputText;
                            cached.style = currentStyle;
                            cached.fontFamilyResolver = fontFamily;
                            cached.overflow = overflow;
                            cached.softWrap = softWrap;
                            cached.maxLines = maxLines;
                            cached.minLines = minLines;
                            // The invalidation bits shift left by two and get 2 in the low bits;
                            // for example, 1 becomes 6.
                            cached.invalidationBits = (cached.invalidationBits << 2) | 2L;
                            // Every measured value is dropped, so nothing from the old text is
                            // kept: the sizes become -1, the constraints are packed from zeros,
                            // and the layout size and overflow flag are reset.
                            cached.paragraph = null;
                            cached.paragraphIntrinsics = null;
                            cached.layoutDirection = null;
                            cached.cachedWidth = -1;
                            cached.cachedHeight = -1;
                            cached.constraints = LayoutBounds.pack(0, 0, 0, 0);
                            cached.layoutSize = 0L;
                            cached.didOverflow = false;
                        }
                    }
                } else {
                    // First substitution: the node's original text is paired with the new text,
                    // and a separate layout cache is built from the node's current settings.
                    String originalText = imageEditModel2.text;
                    TextSubstitution cachedEntry = new TextSubstitution(originalText, inputText);
                    TextStyle currentStyle = imageEditModel2.style;
                    FontFamilyKey fontFamily = imageEditModel2.fontFamilyResolver;
                    int overflow = imageEditModel2.overflow;
                    boolean softWrap = imageEditModel2.softWrap;
                    int maxLines = imageEditModel2.maxLines;
                    int minLines = imageEditModel2.minLines;
                    ParagraphLayoutCache newCached = new ParagraphLayoutCache(inputText, currentStyle, fontFamily, overflow, softWrap, maxLines, minLines);
                    ParagraphLayoutCache sourceParagraph = imageEditModel2.getLayoutCache();
                    // The new cache takes its density from the node's own layout cache, so both
                    // use the same density.
                    newCached.setDensity(sourceParagraph.density);
                    cachedEntry.layoutCache = newCached;
                    imageEditModel2.substitution = cachedEntry;
                }
                // These three invalidations run on every kind 1 call, whether the text changed or
                // not.
                Invalidator.invalidate(imageEditModel2);
                PointerUtils.invalidateMeasure(imageEditModel2);
                ComposeHelper.invalidateDraw(imageEditModel2);
                return true;
            }
            default: {
                boolean shouldOverrideZebraStripe = ((Boolean) input).booleanValue();
                TextNode imageEditModel3 = model;
                TextSubstitution cachedText = imageEditModel3.substitution;
                // Without a substitution there is nothing to show, so the flag is not stored and
                // false is returned with no invalidation.
                if (cachedText != null) {
                    cachedText.showingSubstitution = shouldOverrideZebraStripe;
                    Invalidator.invalidate(imageEditModel3);
                    PointerUtils.invalidateMeasure(imageEditModel3);
                    ComposeHelper.invalidateDraw(imageEditModel3);
                    z = true;
                } else {
                    z = false;
                }
                return z;
            }
        }
    }
}
