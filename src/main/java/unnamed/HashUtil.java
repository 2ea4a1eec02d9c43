/*
 * Static helpers in three groups: hash steps that add a seed to a value's hash and multiply by a
 * prime, StringBuilder concatenation of fixed argument patterns, and closers that close
 * AutoCloseables or shut down executors. Overflow in the hash steps wraps silently, as int
 * arithmetic does.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.Image;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class HashUtil {
    /**
     * For example, hashInt(5, 0, 31) gives (5 + 0) * 31 = 155.
     */
    public static int hashFloat(float value, int seed, int prime) { return (Float.hashCode(value) + seed) * prime; }

    public static int hashInt(int value, int seed, int prime) { return (Integer.hashCode(value) + seed) * prime; }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so hashBoolean(0, 31, true) gives
     * 38161.
     */
    public static int hashBoolean(int seed, int prime, boolean value) { return (Boolean.hashCode(value) + seed) * prime; }

    /**
     * Long.hashCode XORs the high and low 32 bits before the seed is added.
     */
    public static int hashLong(int seed, long value, int prime) { return (Long.hashCode(value) + seed) * prime; }

    /**
     * The value is appended after the string, so appendIntPrefix(7, "n=") gives "n=7".
     */
    public static String appendIntPrefix(int value, String suffix) { return new StringBuilder(suffix).append(value).toString(); }

    /**
     * The order is middle, then value, then suffix, so (3, "a", "b") gives "a3b".
     */
    public static String appendIntAndString(int value, String middle, String suffix) {
        return new StringBuilder(middle).append(value).append(suffix).toString();
    }

    public static String concatIntPair(String prefix, int first, String middle, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String concatIntPairWithSuffix(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
    }

    public static String concatTwo(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThree(String first, String middle, String last) {
        return new StringBuilder(first).append(middle).append(last).toString();
    }

    /**
     * Appends to the caller's builder, changing it, and returns the builder's whole content, not
     * just the two strings.
     */
    public static String appendTwoAndString(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns the builder itself so the caller can keep appending.
     */
    public static StringBuilder builderFloatPair(String prefix, float first, String middle, float second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder builderIntPair(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder builderStrings(String first, String middle, String last, String end, String after) {
        return new StringBuilder(first).append(middle).append(last).append(end).append(after);
    }

    /**
     * A non-null Image takes the AutoCloseable branch. A null argument matches neither type check
     * and throws IllegalArgumentException.
     */
    public static void closeResource(Image imageReader) throws Exception {
        if (imageReader instanceof AutoCloseable) {
            imageReader.close();
        } else if (imageReader instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) imageReader;
            // The common ForkJoinPool is never shut down here.
            if (executor != ForkJoinPool.commonPool()) {
                boolean terminated = executor.isTerminated();
                if (!terminated) {
                    executor.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            // Waits in one-day slices until termination. The first interrupt
                            // triggers shutdownNow and later ones are ignored.
                            terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executor.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        // Restores the interrupt flag that the caught InterruptedException
                        // cleared.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Tries AutoCloseable, then ExecutorService, then TypedArray, which is recycled. A null
     * argument fails all three checks and throws IllegalArgumentException.
     */
    public static void closeAny(AutoCloseable closeable) throws Exception {
        if (closeable instanceof AutoCloseable) {
            closeable.close();
            return;
        }
        if (closeable instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) closeable;
            // As above, the common pool is left running.
            if (executor != ForkJoinPool.commonPool()) {
                boolean terminated = executor.isTerminated();
                if (!terminated) {
                    executor.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executor.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (!(closeable instanceof TypedArray)) {
            throw new IllegalArgumentException();
        }
        ((TypedArray) closeable).recycle();
    }

    /**
     * Appends the four strings in order and returns nothing. The result is only in the caller's
     * builder.
     */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
