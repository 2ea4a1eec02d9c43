/*
 * A match source that holds one literal string. It matches a range of the input only when that
 * range equals the text exactly, and kind 1 prints the text in angle brackets.
 */
package unnamed;

import android.text.TextUtils;

public final class LiteralTag implements MatchSource {
    public final byte kind;
    public final String text;

    public LiteralTag(String literal, byte b) {
        this.kind = b;
        this.text = literal;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 1:
                return "<" + this.text + ">";
            default:
                return super.toString();
        }
    }

    @Override
    public final boolean matchRange(CharSequence input, int offset, int limit, MatchResult result) {
        if (TextUtils.equals(input.subSequence(offset, limit), this.text)) {
            // On a match, the two low flag bits are kept, bit 4 is set and every other bit is
            // cleared. The method then returns false, so true means no match.
            result.flags = (result.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public final Object asSelf() {
        return this;
    }
}
