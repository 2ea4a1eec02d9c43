/*
 * What a coroutine body that Kotlin compiled as `runCatching { ... }` hands back: kotlin.Result
 * boxed around the body's value, or around a Failure when it threw. kotlin.Result's own box
 * cannot be made from Java (its constructor is private and box-impl no Java name), so this
 * holds the value the same way; the caller tells a Failure from a value.
 */
package unnamed;

public final class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
