/*
 * Stand-in for Compose UI text's FontSynthesis: which of weight (1) and style (2) the platform may
 * fake when the font lacks them (0 none, 65535 all).
 */
package unnamed;

public final class FontSynthesis {
    public final int value;

    public FontSynthesis(int value) {
        this.value = value;
    }
}
