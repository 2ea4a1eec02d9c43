/*
 * Provides a padding value built when the class loads, a helper that picks a shape by a segment's
 * position, and two composable functions. CheckIcon builds a 24 by 24 check-mark vector the first
 * time it is needed, keeps it in Result.checkIconCache, and draws it at size 18. ProgressContent
 * composes a BinaryUtil.c block with a styled border around ComposableSingletons.m. Both
 * composables end by handing a lambda with their own arguments to the scope returned by
 * composer.r(), so that the composer can call them again later.
 */
package unnamed;

import java.util.ArrayList;

public final class CheckIcons {
    public static final Padding padding;
    public static final CheckIcons INSTANCE = new CheckIcons();

    static {
        // The first and third padding values are the fixed 12, and the second and fourth come from
        // PaddingTokens.a.
        Padding base = PaddingTokens.a;
        float f = 12.0F;
        float f1 = base.b;
        float f2 = f;
        float f3 = base.d;
        padding = new Padding(f, f1, f2, f3);
    }

    public static Shape createSegmentLayout(int index, int total, Composer composer) {
        Shape shape = ShapeProvider.a(6, composer);
        shape.getClass();

        SegmentShape segmentShape = (SegmentShape) shape;

        // The single-segment check comes first, so index 0 with total 1 gets the plain shape and
        // not the first-segment variant.
        if (total == 1) {
            return segmentShape;
        }
        // With total 3, index 0 takes this branch, index 2 takes the next one and index 1 falls
        // through to Cache.u.
        if (index == 0) {
            CornerSize cornerSize = CornerDefaults.i;
            return SegmentShape.b(segmentShape, (CornerSize) null, (CornerSize) cornerSize, (CornerSize) cornerSize, (CornerSize) null, (int) 9);
        }
        if (index == total - 1) {
            CornerSize cornerSize = CornerDefaults.i;
            return SegmentShape.b(segmentShape, (CornerSize) cornerSize, (CornerSize) null, (CornerSize) null, (CornerSize) cornerSize, (int) 6);
        }
        return Cache.u;
    }

    public final void CheckIcon(int flags1, Composer composer) {
        composer.W(-1273041460);
        // Bit 0 of flags1, and whether its low two bits differ from 2, go to composer.N; only a
        // true result runs the body, otherwise composer.Q() runs instead.
        if (composer.N(flags1 & 1, (flags1 & 3) != 2)) {
            ImageVector defaultInstance = Result.checkIconCache;

            // The vector is built only while the cache field is null, so later calls reuse the
            // same ImageVector.
            if (defaultInstance == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Check", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);

                int color = ColorTokens.a;

                SolidBrush solidBrush = new SolidBrush(Defaults3.b);

                // The path starts at (9, 16.17), runs through absolute and relative line segments
                // and ends with PathClose.c.
                ArrayList list = new ArrayList(32);
                list.add(new MoveTo(9.0F, 16.17F));
                list.add(new LineTo(4.83F, 12.0F));
                list.add(new RelativeLineTo(-1.42F, 1.41F));
                list.add(new LineTo(9.0F, 19.0F));
                list.add(new LineTo(21.0F, 7.0F));
                list.add(new RelativeLineTo(-1.41F, -1.41F));
                list.add(PathClose.c);

                ImageVectorBuilder.a(builder, list, solidBrush);

                defaultInstance = builder.b();

                Result.checkIconCache = defaultInstance;
            }

            Modifier modifier = DefaultModifier.a;

            IconRenderer.a(defaultInstance, null, SizeModifiers.h(modifier, 18.0F), 0L, composer, 48, 8);
        } else {
            composer.Q();
        }

        ScopeUpdate scopeUpdate = composer.r();

        if (scopeUpdate != null) {
            // The restart lambda captures this and flags1, so a recomposition repeats the call
            // with the same flags.
            SwitchLambda switchLambda = new SwitchLambda(this, flags1, (byte) 23);

            scopeUpdate.d = switchLambda;
        }
    }

    public final void ProgressContent(int changed, ComposeContent content, Composer composer, boolean progressInactive) {
        composer.W(-657462570);
        // If composer.g(progressInactive) is true the value is 4 | changed | 0x1b0, for example
        // 0x1b4 when changed is 0; if it is false, 2 is used in place of 4.
        int flags = (composer.g(progressInactive) ? 4 : 2) | changed | 0x1b0;
        ComposeContent composeContent;
        // With changed 0, 0x1b4 & 0x93 is 144, so the second argument is true; 0x1b2 & 0x93 is
        // 146, making it false.
        if (composer.N(flags & 1, (flags & 0x93) != 146)) {
            composeContent = ComposableSingletons.m;
            composer.V(-1416240287);
            Alignment alignment = Alignment.b;
            StyleBuilder progressStrokeConfig = ModifierUtils.d(Result.Y(3, composer), 2);

            long rangeValue = TextUnitKt.c(0.0F, 1.0F);
            AnimationCallback strokeProgressWidth = Result.Y(1, composer);
            StyleOverride styleOverride = new StyleOverride(null, null, null, new BorderSpec(0.0F, rangeValue, strokeProgressWidth), null, 119);
            BinaryUtil.c(progressInactive, null, progressStrokeConfig.a(new StyleBuilder(styleOverride)), alignment, null, BinaryUtil.H(2059591811, new ContentLambda(composeContent, (byte) 2), composer), composer, flags & 0xe | 0x30000, 18);
            composer.p(false);
        } else {
            composer.Q();
            // On the skipped path the caller's content is kept, so the restart lambda receives it;
            // on the composed path ComposableSingletons.m is stored instead.
            composeContent = content;
        }
        ScopeUpdate scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            ProgressLambda progressLambda = new ProgressLambda(this, progressInactive, composeContent, changed);
            scopeUpdate.d = progressLambda;
        }
    }
}
