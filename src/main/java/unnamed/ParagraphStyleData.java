/*
 * Immutable value holding a name, an item list, and brush, offset, width, cap, miter and dash
 * settings, with value equality and a hash over every field.
 */
package unnamed;

import java.util.List;

public final class ParagraphStyleData extends StyleBase {
    public final byte endCap;
    public final BrushSpec endBrush;
    public final float endOffset;
    public final List items;
    public final String name;
    public final float startOffset;
    public final BrushSpec startBrush;
    public final byte startCap;
    public final float width;
    public final boolean flag;
    public final float miterLimit;
    public final float dashPhase;
    public final float dashOffset;
    public final float spacing;

    public ParagraphStyleData(String name, List items, int flag, BrushSpec startBrush, float startOffset,
            BrushSpec endBrush, float endOffset, float width, int startCap, int endCap, float miterLimit,
            float dashPhase, float dashOffset, float spacing) {
        this.name = name;
        this.items = items;
        // Any nonzero int counts as true.
        this.flag = flag != 0;
        this.startBrush = startBrush;
        this.startOffset = startOffset;
        this.endBrush = endBrush;
        this.endOffset = endOffset;
        this.width = width;
        // Caps are stored as bytes, so only the low 8 bits survive, e.g. 257 is stored as 1.
        this.startCap = (byte) startCap;
        this.endCap = (byte) endCap;
        this.miterLimit = miterLimit;
        this.dashPhase = dashPhase;
        this.dashOffset = dashOffset;
        this.spacing = spacing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so a subclass instance never equals this one.
        if (obj == null || ParagraphStyleData.class != obj.getClass()) {
            return false;
        }
        ParagraphStyleData other = (ParagraphStyleData) obj;
        // name is dereferenced without a null check, so a null name makes this throw; floats are
        // compared with ==, so a NaN field never matches and 0.0 equals -0.0.
        return this.name.equals(other.name) && KtUtils.areEqual(this.startBrush, other.startBrush) && this.startOffset == other.startOffset && KtUtils.areEqual(this.endBrush, other.endBrush) && this.endOffset == other.endOffset && this.width == other.width && this.startCap == other.startCap && this.endCap == other.endCap && this.miterLimit == other.miterLimit && this.dashPhase == other.dashPhase && this.dashOffset == other.dashOffset && this.spacing == other.spacing && this.flag == other.flag && KtUtils.areEqual(this.items, other.items);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in a fixed order with a multiplier of 31; null items and null brushes
        // count as 0.
        int hashCode = this.name.hashCode() * 31;
        int hashCode2 = ((this.items != null ? this.items.hashCode() : 0) + hashCode) * 31;
        BrushSpec startBrush = this.startBrush;
        int hashCode3 = (hashCode2 + (startBrush != null ? startBrush.hashCode() : 0)) * 31;
        int hashCode4 = ObjectUtil.hashFloat(this.startOffset, hashCode3, 31);
        BrushSpec endBrush = this.endBrush;
        int hashCode5 = (hashCode4 + (endBrush != null ? endBrush.hashCode() : 0)) * 31;
        int hashCode6 = ObjectUtil.hashFloat(this.endOffset, hashCode5, 31);
        int hashCode7 = ObjectUtil.hashFloat(this.width, hashCode6, 31);
        int hashCode8 = ObjectUtil.hashInt(this.startCap, hashCode7, 31);
        int hashCode9 = ObjectUtil.hashInt(this.endCap, hashCode8, 31);
        int hashCode10 = ObjectUtil.hashFloat(this.miterLimit, hashCode9, 31);
        int hashCode11 = ObjectUtil.hashFloat(this.dashPhase, hashCode10, 31);
        int hashCode12 = ObjectUtil.hashFloat(this.dashOffset, hashCode11, 31);
        int hashCode13 = ObjectUtil.hashFloat(this.spacing, hashCode12, 31);
        // The flag is added last, with no further multiplication.
        return Integer.hashCode(this.flag ? 1 : 0) + hashCode13;
    }
}
