/*
 * Small helpers that R8 outlined from Compose's own code (text style hashes, composer flags,
 * graphics layers, precondition markers) and merged into HashUtil; they stand here apart from
 * HashUtil's string and hash helpers, which the app calls, because they need the Compose UI
 * classes.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public abstract class ComposeOutlines {
    /**
     * value must be non-null, or hashCode throws NullPointerException.
     */
    public static int hashObject(TextStyle value, int seed, int prime) { return (value.hashCode() + seed) * prime; }

    /**
     * The check runs first; if it throws, no Marker is created.
     */
    public static Marker createChecked(String message) {
        Preconditions.check(message);
        return new Marker();
    }

    public static void checkInts(int first, int second, int third, int fourth, int fifth) {
        MessageCodec.packIntToHighLong(first);
        MessageCodec.packIntToHighLong(second);
        MessageCodec.packIntToHighLong(third);
        MessageCodec.packIntToHighLong(fourth);
        MessageCodec.packIntToHighLong(fifth);
    }

    public static void applyFlags(int first, ComposeContent middle, Composer last, boolean fourth) {
        middle.attach(last, first);
        last.setFlag(fourth);
    }

    public static void applyNoData(int first, Composer middle, AnimationSpec last, Composer fourth) {
        ViewUtils.recordIfChanged(last, middle, first);
        ViewUtils.recordUnit(fourth);
    }

    /**
     * The layer is flushed before the new timestamp is set.
     */
    public static void resetAndSet(LayerScope first, long second) {
        first.layer().flush();
        first.setTimestamp(second);
    }

    /**
     * Null is ignored. Any non-null object triggers Logger.report(), which is called without the
     * object.
     */
    public static void releaseIfNonNull(Object obj) {
        if (obj == null) {
            return;
        }
        Logger.report();
    }

    /**
     * Same as createChecked, but the message goes through Checks instead.
     */
    public static Marker createCheckedAlt(String message) {
        Checks.check(message);
        return new Marker();
    }
}
