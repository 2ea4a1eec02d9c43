/*
 * Builds a fixed type scale of fifteen text styles, each copied from TextStyles.defaultStyle with
 * its own size, weight, letter spacing and line height, all in one font family. Values are set
 * only in the constructor. Every field is final and public, so callers read styles directly. The
 * fifteen emphasized fields are filled last by pointing at the matching base styles, so they must
 * be assigned after those styles. equals, hashCode and toString cover all thirty fields in the
 * same declaration order.
 */
package unnamed;

/**
 * Instances have no setters. Two Typography objects compare equal only when all thirty style
 * fields match under Equality.areEqual.
 */
public final class Typography {

    /**
     * Largest style: 57 sp text on a 64 sp line with normal weight, and the only style here whose
     * letter spacing is negative.
     */
    public final TextStyle displayLarge;

    public final TextStyle displayMedium;

    public final TextStyle displaySmall;

    public final TextStyle headlineLarge;

    public final TextStyle headlineMedium;

    public final TextStyle headlineSmall;

    public final TextStyle titleLarge;

    /**
     * Unlike the larger title and display styles, this uses medium weight and 0.2 sp spacing, with
     * 16 sp text on a 24 sp line.
     */
    public final TextStyle titleMedium;

    public final TextStyle titleSmall;

    public final TextStyle bodyLarge;

    public final TextStyle bodyMedium;

    public final TextStyle bodySmall;

    public final TextStyle labelLarge;

    public final TextStyle labelMedium;

    public final TextStyle labelSmall;

    /**
     * Each emphasized field holds the same object as its base field, set at the end of the
     * constructor, so emphasis changes nothing visible. equals and hashCode still treat the two as
     * separate fields.
     */
    public final TextStyle displayLargeEmphasized;

    public final TextStyle displayMediumEmphasized;

    public final TextStyle displaySmallEmphasized;

    public final TextStyle headlineLargeEmphasized;

    public final TextStyle headlineMediumEmphasized;

    public final TextStyle headlineSmallEmphasized;

    public final TextStyle titleLargeEmphasized;

    public final TextStyle titleMediumEmphasized;

    public final TextStyle titleSmallEmphasized;

    public final TextStyle bodyLargeEmphasized;

    public final TextStyle bodyMediumEmphasized;

    public final TextStyle bodySmallEmphasized;

    public final TextStyle labelLargeEmphasized;

    public final TextStyle labelMediumEmphasized;

    public final TextStyle labelSmallEmphasized;

    public Typography() {
        // Every style starts from this default and replaces only the values passed to
        // TextStyle.copy. The 0L, null and trailing int arguments are identical in all fifteen
        // calls, so only size, weight, family, spacing and line height differ between styles.
        TextStyle defaultStyle = TextStyles.defaultStyle;
        FontWeight normal = FontWeight.REGULAR;
        // TextUnits.sp packs a number and its unit into one long. Sizes use the integer overload,
        // while line heights and spacing use the double overload.
        long displayLargeSize = TextUnits.sp(57);
        long displayLargeLineHeight = TextUnits.sp(64.0);
        long displayLargeSpacing = TextUnits.sp(0.2);
        // The mask keeps bits 32 to 39 of the packed value, which this check treats as the unit
        // type. A zero type means unspecified, and InlineChecks.fail is reached before the spacing
        // is negated.
        long spacingType = 0xff00000000L & displayLargeSpacing;
        if (spacingType == 0L) {
            Errors.illegalArgument("Cannot perform operation for Unspecified type.");
        }
        // Negates the letter spacing while keeping its unit type
        long negativeSpacing = TextUnits.pack(-TextUnitType.rawValue(displayLargeSpacing), spacingType);
        // All fifteen styles share this one family, so changing it here changes every style.
        FontFamily fontFamily = FontFamily.DEFAULT;
        // Traced: size 57 sp, spacing 0.2 sp negated to -0.2 sp with the same unit type, line
        // height 64 sp.
        this.displayLarge = TextStyle.copy(defaultStyle, 0L, displayLargeSize, normal, fontFamily, negativeSpacing, displayLargeLineHeight, null, 16645977);
        // From displayMedium through titleLarge, weight stays normal and spacing is 0 sp. Line
        // height exceeds text size by 6 to 8 sp, e.g. 45 on 52, 36 on 44 and 22 on 28.
        this.displayMedium = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(45), normal, fontFamily, TextUnits.sp(0.0), TextUnits.sp(52.0), null, 16645977);
        this.displaySmall = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(36), normal, fontFamily, TextUnits.sp(0.0), TextUnits.sp(44.0), null, 16645977);
        this.headlineLarge = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(32), normal, fontFamily, TextUnits.sp(0.0), TextUnits.sp(40.0), null, 16645977);
        this.headlineMedium = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(28), normal, fontFamily, TextUnits.sp(0.0), TextUnits.sp(36.0), null, 16645977);
        this.headlineSmall = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(24), normal, fontFamily, TextUnits.sp(0.0), TextUnits.sp(32.0), null, 16645977);
        this.titleLarge = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(22), normal, fontFamily, TextUnits.sp(0.0), TextUnits.sp(28.0), null, 16645977);
        // Medium weight applies only to titleMedium, titleSmall and the three label styles. The
        // body styles below stay normal.
        FontWeight medium = FontWeight.MEDIUM;
        this.titleMedium = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(16), medium, fontFamily, TextUnits.sp(0.2), TextUnits.sp(24.0), null, 16645977);
        // titleSmall and labelLarge receive identical arguments: 14 sp medium text, 0.1 sp spacing
        // and a 20 sp line.
        this.titleSmall = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(14), medium, fontFamily, TextUnits.sp(0.1), TextUnits.sp(20.0), null, 16645977);
        // bodyLarge shares 16 sp text and a 24 sp line height with titleMedium, but uses normal
        // weight and wider 0.5 sp spacing.
        this.bodyLarge = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(16), normal, fontFamily, TextUnits.sp(0.5), TextUnits.sp(24.0), null, 16645977);
        this.bodyMedium = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(14), normal, fontFamily, TextUnits.sp(0.2), TextUnits.sp(20.0), null, 16645977);
        // Smallest body style: 12 sp on a 16 sp line with 0.4 sp spacing.
        this.bodySmall = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(12), normal, fontFamily, TextUnits.sp(0.4), TextUnits.sp(16.0), null, 16645977);
        this.labelLarge = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(14), medium, fontFamily, TextUnits.sp(0.1), TextUnits.sp(20.0), null, 16645977);
        this.labelMedium = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(12), medium, fontFamily, TextUnits.sp(0.5), TextUnits.sp(16.0), null, 16645977);
        // labelSmall drops to 11 sp text but keeps the 16 sp line height and 0.5 sp spacing of
        // labelMedium.
        this.labelSmall = TextStyle.copy(defaultStyle, 0L, TextUnits.sp(11), medium, fontFamily, TextUnits.sp(0.5), TextUnits.sp(16.0), null, 16645977);
        // These must stay after the base assignments because each copies the base field's
        // reference. Afterwards a == check between, say, bodyLarge and bodyLargeEmphasized is
        // true.
        this.displayLargeEmphasized = this.displayLarge;
        this.displayMediumEmphasized = this.displayMedium;
        this.displaySmallEmphasized = this.displaySmall;
        this.headlineLargeEmphasized = headlineLarge;
        this.headlineMediumEmphasized = headlineMedium;
        this.headlineSmallEmphasized = headlineSmall;
        this.titleLargeEmphasized = this.titleLarge;
        this.titleMediumEmphasized = titleMedium;
        this.titleSmallEmphasized = titleSmall;
        this.bodyLargeEmphasized = bodyLarge;
        this.bodyMediumEmphasized = this.bodyMedium;
        this.bodySmallEmphasized = this.bodySmall;
        this.labelLargeEmphasized = labelLarge;
        this.labelMediumEmphasized = labelMedium;
        this.labelSmallEmphasized = labelSmall;
    }

    /**
     * Returns true at once for the same reference and false for any non-Typography. It then
     * compares fields in declaration order, returns false at the first mismatch, and returns the
     * result of the last comparison directly.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Typography)) return false;

        Typography typography = (Typography) other;

        if (!Equality.areEqual(this.displayLarge, typography.displayLarge)) {
            return false;
        }
        if (!Equality.areEqual(this.displayMedium, typography.displayMedium)) return false;
        if (!Equality.areEqual(this.displaySmall, typography.displaySmall)) return false;
        if (!Equality.areEqual(this.headlineLarge, typography.headlineLarge)) return false;
        if (!Equality.areEqual(this.headlineMedium, typography.headlineMedium)) return false;
        if (!Equality.areEqual(this.headlineSmall, typography.headlineSmall)) return false;
        if (!Equality.areEqual(this.titleLarge, typography.titleLarge)) return false;
        if (!Equality.areEqual(this.titleMedium, typography.titleMedium)) return false;
        if (!Equality.areEqual(this.titleSmall, typography.titleSmall)) return false;
        if (!Equality.areEqual(this.bodyLarge, typography.bodyLarge)) return false;
        if (!Equality.areEqual(this.bodyMedium, typography.bodyMedium)) return false;
        if (!Equality.areEqual(this.bodySmall, typography.bodySmall)) return false;
        if (!Equality.areEqual(this.labelLarge, typography.labelLarge)) return false;
        if (!Equality.areEqual(this.labelMedium, typography.labelMedium)) return false;
        if (!Equality.areEqual(this.labelSmall, typography.labelSmall)) return false;
        // Because the constructor makes each emphasized field the same object as its base field,
        // these checks can fail only when the matching base fields of the two objects also differ.
        if (!Equality.areEqual(this.displayLargeEmphasized, typography.displayLargeEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.displayMediumEmphasized, typography.displayMediumEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.displaySmallEmphasized, typography.displaySmallEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(
                this.headlineLargeEmphasized, typography.headlineLargeEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(
                this.headlineMediumEmphasized, typography.headlineMediumEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(
                this.headlineSmallEmphasized, typography.headlineSmallEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.titleLargeEmphasized, typography.titleLargeEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.titleMediumEmphasized, typography.titleMediumEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.titleSmallEmphasized, typography.titleSmallEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.bodyLargeEmphasized, typography.bodyLargeEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.bodyMediumEmphasized, typography.bodyMediumEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.bodySmallEmphasized, typography.bodySmallEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.labelLargeEmphasized, typography.labelLargeEmphasized)) {
            return false;
        }
        if (!Equality.areEqual(this.labelMediumEmphasized, typography.labelMediumEmphasized)) {
            return false;
        }
        return Equality.areEqual(this.labelSmallEmphasized, typography.labelSmallEmphasized);
    }

    /**
     * Folds the thirty field hashes in declaration order as result = (hash + result) * 31, then
     * adds the last hash without a final multiply. Int overflow simply wraps. With two fields
     * hashing to 1 and 2, the result would be 1 * 31 + 2 = 33. hashCode is called on each field
     * directly, while equals goes through Equality.areEqual.
     */
    @Override
    public final int hashCode() {
        int result = this.displayLarge.hashCode() * 31;
        result = (this.displayMedium.hashCode() + result) * 31;
        result = (this.displaySmall.hashCode() + result) * 31;
        result = (this.headlineLarge.hashCode() + result) * 31;
        result = (this.headlineMedium.hashCode() + result) * 31;
        result = (this.headlineSmall.hashCode() + result) * 31;
        result = (this.titleLarge.hashCode() + result) * 31;
        result = (this.titleMedium.hashCode() + result) * 31;
        result = (this.titleSmall.hashCode() + result) * 31;
        result = (this.bodyLarge.hashCode() + result) * 31;
        result = (this.bodyMedium.hashCode() + result) * 31;
        result = (this.bodySmall.hashCode() + result) * 31;
        result = (this.labelLarge.hashCode() + result) * 31;
        result = (this.labelMedium.hashCode() + result) * 31;
        result = (this.labelSmall.hashCode() + result) * 31;
        // Emphasized fields are hashed too, so each base style's hash enters the total twice, once
        // per field.
        result = (this.displayLargeEmphasized.hashCode() + result) * 31;
        result = (this.displayMediumEmphasized.hashCode() + result) * 31;
        result = (this.displaySmallEmphasized.hashCode() + result) * 31;
        result = (this.headlineLargeEmphasized.hashCode() + result) * 31;
        result = (this.headlineMediumEmphasized.hashCode() + result) * 31;
        result = (this.headlineSmallEmphasized.hashCode() + result) * 31;
        result = (this.titleLargeEmphasized.hashCode() + result) * 31;
        result = (this.titleMediumEmphasized.hashCode() + result) * 31;
        result = (this.titleSmallEmphasized.hashCode() + result) * 31;
        result = (this.bodyLargeEmphasized.hashCode() + result) * 31;
        result = (this.bodyMediumEmphasized.hashCode() + result) * 31;
        result = (this.bodySmallEmphasized.hashCode() + result) * 31;
        result = (this.labelLargeEmphasized.hashCode() + result) * 31;
        result = (this.labelMediumEmphasized.hashCode() + result) * 31;
        return this.labelSmallEmphasized.hashCode() + result;
    }

    /**
     * Builds one string naming every field in declaration order, using each style's own toString.
     */
    @Override
    public final String toString() {
        return "Typography(displayLarge="
                + this.displayLarge
                + ", displayMedium="
                + this.displayMedium
                + ", displaySmall="
                + this.displaySmall
                + ", headlineLarge="
                + this.headlineLarge
                + ", headlineMedium="
                + this.headlineMedium
                + ", headlineSmall="
                + this.headlineSmall
                + ", titleLarge="
                + this.titleLarge
                + ", titleMedium="
                + this.titleMedium
                + ", titleSmall="
                + this.titleSmall
                + ", bodyLarge="
                + this.bodyLarge
                + ", bodyMedium="
                + this.bodyMedium
                + ", bodySmall="
                + this.bodySmall
                + ", labelLarge="
                + this.labelLarge
                + ", labelMedium="
                + this.labelMedium
                + ", labelSmall="
                + this.labelSmall
                + ", displayLargeEmphasized="
                + this.displayLargeEmphasized
                + ", displayMediumEmphasized="
                + this.displayMediumEmphasized
                + ", displaySmallEmphasized="
                + this.displaySmallEmphasized
                + ", headlineLargeEmphasized="
                + this.headlineLargeEmphasized
                + ", headlineMediumEmphasized="
                + this.headlineMediumEmphasized
                + ", headlineSmallEmphasized="
                + this.headlineSmallEmphasized
                + ", titleLargeEmphasized="
                + this.titleLargeEmphasized
                + ", titleMediumEmphasized="
                + this.titleMediumEmphasized
                + ", titleSmallEmphasized="
                + this.titleSmallEmphasized
                + ", bodyLargeEmphasized="
                + this.bodyLargeEmphasized
                + ", bodyMediumEmphasized="
                + this.bodyMediumEmphasized
                + ", bodySmallEmphasized="
                + this.bodySmallEmphasized
                + ", labelLargeEmphasized="
                + this.labelLargeEmphasized
                + ", labelMediumEmphasized="
                + this.labelMediumEmphasized
                + ", labelSmallEmphasized="
                + this.labelSmallEmphasized
                + ")";
    }
}
