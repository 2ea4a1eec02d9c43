/*
 * Builds new text styles by overlaying the values a caller supplies onto a base style, and
 * interpolates unit values between two styles. merge first checks whether every supplied value
 * already matches the base and returns the base itself if so. Otherwise it builds a foreground
 * from the brush or colour, reconciles it with the base's foreground, and fills every field left
 * unset from the base. Throughout, the code treats null, a colour of 16L and a unit value with
 * zero type bits as "not given".
 */
package unnamed;

/**
 * Default values and merge/interpolation helpers for {@link StyleSpec}.
 */
public abstract class TextStyleMerger {
    public static final long DefaultFontSize = UnitPacking.fromInt(14);
    public static final long ZeroBrush = UnitPacking.fromInt(0);
    public static final long DefaultTextStyle$ui_text_release = ColorConstants.SECONDARY;
    public static final Foreground DefaultBrush;

    static {
        long primary = ColorConstants.PRIMARY;
        // Falls back to the unspecified foreground when the primary colour equals the unset value
        // 16L.
        DefaultBrush = primary != 16L ? new SolidForeground(primary) : UnspecifiedForeground.INSTANCE;
    }

    /**
     * Returns {@code base} with each given value that is set replacing the base's one, or {@code base}
     * itself when none of them changes anything.
     */
    public static final StyleSpec merge(StyleSpec base, long color, Brush brush, float alpha, long textIndent,
            FontWeightSpec fontWeight, FontStyleSpec fontStyle, FontFamilySpec fontFamily,
            BaselineShiftSpec baselineShift, String fontFeatureSettings, long textGeometricTransfo,
            GeometricTransformSpec geometricTransform, LocaleSpec locale, BackgroundSpec background,
            long secondaryColor, PlatformStyleSpec platformStyle, LineHeightStyleSpec lineHeightStyle,
            DrawStyleSpec drawStyle, LineGapSpec lineGap) {
        UnitType[] unitTypes = TextUnitValue.UNIT_TYPES;
        // Bits 32 to 39 hold the unit type; zero there means no indent was given, so the base's
        // indent stands.
        long textIndentType = textIndent & 0xff00000000L;
        boolean unchanged = textIndentType == 0L || TextUnitValue.same(textIndent, base.textIndent);
        // The colour is compared only when no brush is given and the colour is set.
        if (unchanged && brush == null && color != 16L) {
            long baseColor = base.foreground.color();
            int marker = ColorConstants.MARKER;
            unchanged = LongValues.equal(color, baseColor);
        }
        // Each supplied value must equal the base's, and unset values count as matching. The brush
        // is compared as is, so a null brush matches only a base foreground without a brush, and
        // alpha matters only when a brush is given.
        if (unchanged
                && (fontStyle == null || fontStyle.equals(base.fontStyle))
                && (fontWeight == null || fontWeight.equals(base.fontWeight))
                && (baselineShift == null || baselineShift == base.baselineShift)
                && ((textGeometricTransfo & 0xff00000000L) == 0L || TextUnitValue.same(textGeometricTransfo, base.textGeometricTransform))
                && (platformStyle == null || platformStyle.equals(base.platformStyle))
                && Checks.areEqual(brush, base.foreground.brush())
                && (brush == null || alpha == base.foreground.alpha())
                && (fontFamily == null || fontFamily.equals(base.fontFamily))
                && (fontFeatureSettings == null || fontFeatureSettings.equals(base.fontFeatureSettings))
                && (geometricTransform == null || geometricTransform.equals(base.geometricTransform))
                && (locale == null || locale.equals(base.locale))
                && (background == null || background.equals(base.background))) {
            boolean sameSecondary = true;
            if (secondaryColor != 16L) {
                long baseSecondary = base.secondaryColor;
                int marker = ColorConstants.MARKER;
                sameSecondary = LongValues.equal(secondaryColor, baseSecondary);
            }
            if (sameSecondary
                    && (lineHeightStyle == null || lineHeightStyle.equals(base.lineHeightStyle))
                    && (drawStyle == null || drawStyle.equals(base.drawStyle))
                    && (lineGap == null || lineGap.equals(base.lineGap))) {
                // The identical base instance is returned, so callers can detect that nothing
                // changed by reference.
                return base;
            }
        }
        UnspecifiedForeground unspecified = UnspecifiedForeground.INSTANCE;
        Foreground foreground;
        // A solid brush becomes a colour with the alpha applied, and a shader brush keeps the
        // alpha alongside it. Without a brush, a set colour is used, otherwise the foreground is
        // unspecified.
        if (brush != null) {
            if (brush instanceof SolidBrush) {
                long solid = ColorMath.applyAlpha(alpha, ((SolidBrush) brush).color);
                foreground = solid != 16L ? new SolidForeground(solid) : unspecified;
            } else if (brush instanceof ShaderBrush) {
                foreground = new BrushForeground((ShaderBrush) brush, alpha);
            } else {
                Failures.unreachable();
                return null;
            }
        } else if (color != 16L) {
            foreground = new SolidForeground(color);
        } else {
            foreground = unspecified;
        }
        // A brush keeps its own alpha unless unset; otherwise an unspecified foreground falls back to the base's.
        Foreground baseForeground = base.foreground;
        if (foreground instanceof BrushForeground) {
            if (baseForeground instanceof BrushForeground) {
                BrushForeground incoming = (BrushForeground) foreground;
                float incomingAlpha = incoming.alpha;
                foreground = new BrushForeground(incoming.brush, Float.isNaN(incomingAlpha) ? ((BrushForeground) baseForeground).alpha : incomingAlpha);
            }
        } else if (baseForeground instanceof BrushForeground) {
            foreground = baseForeground;
        } else if (foreground.equals(unspecified)) {
            foreground = baseForeground;
        }
        BaselineShiftSpec mergedBaselineShift = baselineShift == null ? base.baselineShift : baselineShift;
        long mergedTextIndent = textIndentType == 0L ? base.textIndent : textIndent;
        FontWeightSpec mergedFontWeight = fontWeight == null ? base.fontWeight : fontWeight;
        FontStyleSpec mergedFontStyle = fontStyle == null ? base.fontStyle : fontStyle;
        FontFamilySpec mergedFontFamily = fontFamily == null ? base.fontFamily : fontFamily;
        String mergedFeatureSettings = fontFeatureSettings == null ? base.fontFeatureSettings : fontFeatureSettings;
        long mergedGeometricTransfo = (textGeometricTransfo & 0xff00000000L) == 0L ? base.textGeometricTransform : textGeometricTransfo;
        GeometricTransformSpec mergedGeometricTransform = geometricTransform == null ? base.geometricTransform : geometricTransform;
        LocaleSpec mergedLocale = locale == null ? base.locale : locale;
        BackgroundSpec mergedBackground = background == null ? base.background : background;
        long mergedSecondaryColor = secondaryColor != 16L ? secondaryColor : base.secondaryColor;
        PlatformStyleSpec mergedPlatformStyle = platformStyle == null ? base.platformStyle : platformStyle;
        LineHeightStyleSpec mergedLineHeightStyle = lineHeightStyle == null ? base.lineHeightStyle : lineHeightStyle;
        DrawStyleSpec baseDrawStyle = base.drawStyle;
        DrawStyleSpec mergedDrawStyle = drawStyle == null ? baseDrawStyle : drawStyle;
        LineGapSpec mergedLineGap = lineGap == null ? base.lineGap : lineGap;
        return new StyleSpec(foreground, mergedTextIndent, mergedFontWeight, mergedFontStyle, mergedFontFamily,
                mergedBaselineShift, mergedFeatureSettings, mergedGeometricTransfo, mergedGeometricTransform,
                mergedLocale, mergedBackground, mergedSecondaryColor, mergedPlatformStyle, mergedLineHeightStyle,
                mergedDrawStyle, mergedLineGap);
    }

    /**
     * Fractions below 0.5 pick begin and everything else picks end, so exactly 0.5 gives end.
     */
    public static final Object lerpDiscrete(Object begin, Object end, float f) {
        return f < 0.5 ? begin : end;
    }

    /**
     * Only when both values carry a unit type is the raw value interpolated and tagged with
     * begin's type. Example: 10 and 20 of one type at f 0.25 give 12.5. Mismatched types fail, and
     * if either value is unset the result snaps through lerpDiscrete instead.
     */
    public static final long lerpUnit(long begin, long end, float f) {
        UnitType[] unitTypes = TextUnitValue.UNIT_TYPES;
        long beginType = begin & 0xff00000000L;
        if (beginType != 0L) {
            long endType = 0xff00000000L & end;
            if (endType != 0L) {
                if (beginType == 0L || endType == 0L) {
                    Errors.fail("Cannot perform operation for Unspecified type.");
                }
                if (!UnitType.same(TextUnitValue.typeOf(begin), TextUnitValue.typeOf(end))) {
                    Errors.fail("Cannot perform operation for " + UnitType.describe(TextUnitValue.typeOf(begin)) + " and " + UnitType.describe(TextUnitValue.typeOf(end)));
                }
                return UnitPacking.pack(MathOps.lerp(TextUnitValue.rawValue(begin), TextUnitValue.rawValue(end), f), beginType);
            }
        }
        return ((TextUnitValue) lerpDiscrete(new TextUnitValue(begin), new TextUnitValue(end), f)).packed;
    }
}
