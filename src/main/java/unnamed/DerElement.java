/*
 * One DER element: its tag and where its contents lie in the buffer it was read from.
 */
package unnamed;

public final class DerElement {
    public final int tag;
    public final int start;
    public final int length;

    public DerElement(int tag, int start, int length) {
        this.tag = tag;
        this.start = start;
        this.length = length;
    }
}
