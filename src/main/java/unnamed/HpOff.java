/*
 * No High Performance stream: the picture comes over plain RFB.
 */
package unnamed;

public final class HpOff extends HpState {
    public static final HpOff INSTANCE = new HpOff();

    private HpOff() {
    }

    @Override
    public String toString() {
        return "HpOff";
    }
}
