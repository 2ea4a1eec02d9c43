/*
 * A mutable int holder whose toString appends its identity hash in hex. For example, element 5
 * with hash 255 gives "IntRef(element = 5)@ff".
 */
package unnamed;

public final class MutableInt {
    public int element;

    public final String toString() {
        int intValue = this.element;
        int hashCode = hashCode();
        Equality.checkRadix(16);
        String num = Integer.toString(hashCode, 16);
        num.getClass();
        StringBuilder sb = new StringBuilder("IntRef(element = ");
        sb.append(intValue);
        sb.append(")@");
        sb.append(num);
        return sb.toString();
    }
}
