/*
 * Declares one callback that builds a result from a TextMeasurer within a BaseCoroutine scope.
 */
package unnamed;

public interface ResultCollector {
    public abstract Object collect(TextMeasurer textMeasurer, BaseCoroutine scope);
}
