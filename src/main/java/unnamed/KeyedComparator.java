/*
 * Orders objects in one of three ways, and the meaning of arg depends on mode. In mode 0 arg is an
 * IntKeyFunction and the int key of each value decides. In mode 1 arg is a Comparator whose ties
 * are broken by node position and then value. Otherwise arg is another KeyedComparator whose ties
 * are broken by rank, so comparators can be chained.
 */
package unnamed;

import java.util.Comparator;

public final class KeyedComparator implements Comparator {
    public final byte mode;
    public final Object arg;

    public KeyedComparator(Object arg, byte b) {
        this.mode = b;
        this.arg = arg;
    }

    @Override // java.util.Comparator
    public final int compare(Object a1, Object a2) {
        switch (this.mode) {
            case 0:
                Object currentA1 = this.arg;
                long j = ((Number) a1).longValue();
                IntKeyFunction currentThis = (IntKeyFunction) currentA1;
                // Both arguments must be Numbers; each is widened to long and mapped through key,
                // and the two int keys compare in ascending order.
                return ((Comparable<Integer>) Integer.valueOf(currentThis.key(j))).compareTo(Integer.valueOf(currentThis.key(((Number) a2).longValue())));
            case 1:
                Object currentA12 = this.arg;
                int compare = ((Comparator) currentA12).compare(a1, a2);
                if (compare != 0) {
                    return compare;
                }
                NodeFactory whitespaceFactory = ((WrappedItem) a1).node;
                NodeFactory whitespaceFactory2 = ((WrappedItem) a2).node;
                // getV is compared only when the X values are exactly equal; two NaN X values fail
                // this test and are then ranked equal by Float.compare.
                if (whitespaceFactory.getX() == whitespaceFactory2.getX()) {
                    return Equality.compareValues(whitespaceFactory.getV(), whitespaceFactory2.getV());
                }
                float whitespaceFactory3 = whitespaceFactory.getX();
                float whitespaceFactory4 = whitespaceFactory2.getX();
                return Float.compare(whitespaceFactory3, whitespaceFactory4);
            default:
                Object currentA13 = this.arg;
                int compare2 = ((KeyedComparator) currentA13).compare(a1, a2);
                return compare2 != 0 ? compare2 : ((Comparable<Integer>) Integer.valueOf(((WrappedItem) a1).rank)).compareTo(Integer.valueOf(((WrappedItem) a2).rank));
        }
    }
}
