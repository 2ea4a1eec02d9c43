/*
 * Immutable pair of a font-padding flag and an emoji support int, with value equality over both
 * fields. DEFAULT and the no-argument constructor both give (0, false).
 */
package unnamed;

public final class PlatformParagraphStyle {
    public static final PlatformParagraphStyle DEFAULT = new PlatformParagraphStyle(0, false);

    public final boolean includeFontPadding;
    public final int emojiSupportMatch;

    public PlatformParagraphStyle() {
        this(0, false);
    }

    /**
     * Arguments come emoji value first and padding flag second, the reverse of the order toString
     * prints.
     */
    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlatformParagraphStyle)) return false;
        PlatformParagraphStyle that = (PlatformParagraphStyle) other;
        if (this.includeFontPadding != that.includeFontPadding) return false;
        if (this.emojiSupportMatch != that.emojiSupportMatch) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.includeFontPadding);
        result = 31 * result + Integer.hashCode(this.emojiSupportMatch);
        return result;
    }

    @Override
    public String toString() {
        // The emoji value is printed through r10.a, not as the raw int.
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=" + r10.a(this.emojiSupportMatch) + ")";
    }
}
