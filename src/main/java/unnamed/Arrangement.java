/*
 * Computes main-axis positions for items laid back to back with no gaps. Kind 0 packs them against
 * the end of totalSize, and any other kind starts them at zero. outPositions must hold at least
 * sizes.length entries.
 */
package unnamed;

public final class Arrangement implements ArrangementStrategy {
    public final byte kind;

    public Arrangement(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.ArrangementStrategy
    public final void arrange(Density density, int totalSize, int[] sizes, int[] outPositions) {
        switch (this.kind) {
            case 0:
                // The start is totalSize minus the sum of the sizes. For totalSize 100 and sizes
                // 20 and 30, the start is 50, giving positions 50 and 70. A sum larger than
                // totalSize gives a negative start.
                int sizeSum = 0;
                for (int itemSize : sizes) {
                    sizeSum += itemSize;
                }
                int length = sizes.length;
                int position = totalSize - sizeSum;
                int outIndex = 0;
                for (int index = 0; index < length; index++) {
                    int size = sizes[index];
                    outPositions[outIndex] = position;
                    position += size;
                    outIndex++;
                }
                break;
            // The same sizes give positions 0 and 20, because this branch ignores totalSize.
            default:
                int length2 = sizes.length;
                int outIndex2 = 0;
                int position2 = 0;
                for (int index2 = 0; index2 < length2; index2++) {
                    int size2 = sizes[index2];
                    outPositions[outIndex2] = position2;
                    position2 += size2;
                    outIndex2++;
                }
                break;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "Arrangement#Bottom";
            default:
                return "Arrangement#Top";
        }
    }
}
