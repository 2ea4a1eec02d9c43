/*
 * Stand-in for Compose UI text's TextRange companion (androidx.compose.ui.text.TextRange): a
 * range packed into one long, start in the high 32 bits and end in the low 32 bits. ZERO is the
 * empty range at 0, whose packed value is 0.
 */
package unnamed;

public final class PackedTextRange {
    public static final int ZERO = 0;

    private PackedTextRange() {
    }
}
