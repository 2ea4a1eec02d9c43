/*
 * Computes a fling decay offset as the sum of three packed offsets: the given integer offset, a
 * velocity offset taken from the last specified clock reading, and the scroller's offset for j2.
 */
package unnamed;

public final class FlingOffsetProvider implements FlingDecaySpec {
    public final b3 scroller;
    public final l41 clock;
    public long lastValue;

    public FlingOffsetProvider(b3 scroller, l41 clock) {
        this.scroller = scroller;
        this.clock = clock;
        this.lastValue = 0L;
    }

    @Override // FlingDecaySpec
    public long decayOffset(long j, long j2, DecayDirection intOffset, rm0 layoutDirection) {
        long packed = this.clock.time();
        // An unspecified value falls back to the last known one
        boolean isVelocity = (packed & 0x7FFFFFFF7FFFFFFFL) != 9205357640488583168L;
        if (isVelocity) this.lastValue = packed;
        long aligned = this.scroller.offsetFor(j2, 0L, layoutDirection);
        long velocityOffset = MathUtil.velocityOffset(this.lastValue);
        // x goes into the high 32 bits and y into the low 32 bits. Masking y stops a negative y
        // from filling x's bits; for example, x=3 and y=-1 pack as 0x00000003FFFFFFFF.
        long withInt = PackedOffsets.add(
            (((long) intOffset.x) << 32) | (((long) intOffset.y) & 0xFFFFFFFFL),
            velocityOffset);
        return PackedOffsets.add(withInt, aligned);
    }
}
