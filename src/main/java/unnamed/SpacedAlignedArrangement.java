/*
 * Positions items within totalSize, separated by a gap derived from spacing through density.S.
 * arrange fills positions from the start for Ltr and from the end for Rtl. Along the way it clamps
 * items and shrinks gaps to stay in bounds, then derives a shift from the leftover space.
 */
package unnamed;

public final class SpacedAlignedArrangement implements Arrangement2, ArrangementStrategy {
	public final ConstantLambda alignment;

	public final float spacing;

	public final float totalSpacing;

	public SpacedAlignedArrangement(float spacing, ConstantLambda alignment) {
		this.spacing = spacing;
		this.alignment = alignment;
		this.totalSpacing = spacing;
	}

	@Override
	public float getSpacing() {
		return this.totalSpacing;
	}

	@Override
	public void arrange(uw density, int totalSize, int[] sizes, rm0 layoutDirection, int[] outPositions) {
		if (sizes.length == 0) {
			return;
		}
		int spacePx = density.S(this.spacing);
		boolean reversed = layoutDirection == rm0.Rtl;
		int freeSpace;
		// Example with totalSize 100, sizes [30,30] and gap 10: positions are 70 then 30, end
		// finishes at 20, and freeSpace is 20+10=30.
		if (reversed) {
			// Place items from the end towards the start
			int end = totalSize;
			int lastGap = 0;
			for (int index = 0; index < sizes.length; index++) {
				outPositions[index] = Math.max(0, end - sizes[index]);
				lastGap = Math.min(spacePx, outPositions[index]);
				end = outPositions[index] - lastGap;
			}
			freeSpace = end + lastGap;
		} else {
			// With the same inputs, positions are 0 and 40, next finishes at 80, and freeSpace is
			// 100-(80-10)=30.
			int next = 0;
			int lastGap = 0;
			int index = 0;
			for (int size : sizes) {
				outPositions[index] = Math.min(next, totalSize - size);
				lastGap = Math.min(spacePx, totalSize - outPositions[index] - size);
				next = outPositions[index] + size + lastGap;
				index++;
			}
			freeSpace = totalSize - (next - lastGap);
		}
		if (freeSpace > 0) {
			// For a freeSpace of 10, Ltr gives round(0*5)=0. Rtl gives round(2*5)=10, and the
			// reversed adjustment then subtracts 10, leaving 0.
			int relativeOffset = Math.round((1.0f + (layoutDirection == rm0.Ltr ? -1.0f : 1.0f)) * (freeSpace / 2.0f));
			if (reversed) {
				relativeOffset -= freeSpace;
			}
			if (relativeOffset != 0) {
				for (int index = 0; index < outPositions.length; index++) {
					outPositions[index] += relativeOffset;
				}
			}
		}
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof SpacedAlignedArrangement) {
			SpacedAlignedArrangement spacedAligned = (SpacedAlignedArrangement) other;
			// Spacing is compared with vy.equalDp and alignment by reference. totalSpacing is not
			// compared because the constructor sets it equal to spacing.
			if (vy.equalDp(this.spacing, spacedAligned.spacing)) {
				return this.alignment == spacedAligned.alignment;
			}
		}
		return false;
	}

	@Override
	public void arrange(uw density, int totalSize, int[] sizes, int[] outPositions) {
		// The overload without a direction always lays out as Ltr.
		arrange(density, totalSize, sizes, rm0.Ltr, outPositions);
	}

	public int hashCode() {
		return (((Float.hashCode(this.spacing) * 31) + 1231) * 31) + this.alignment.hashCode();
	}

	public String toString() {
		return "Arrangement#spacedAligned(" + vy.dpToString(this.spacing) + ", " + this.alignment + ")";
	}
}
