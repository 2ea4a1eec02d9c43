/*
 * Gets and sets a ValueRecord; the default merge ignores its arguments and returns null.
 */
package unnamed;

public interface ValueHolder2 {

    default ValueRecord merge(ValueRecord current, ValueRecord incoming, ValueRecord fallback) {
        return null;
    }

    ValueRecord getValue();

    void setValue(ValueRecord value);
}
