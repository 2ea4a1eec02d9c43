/*
 * Looks up Throwable's public addSuppressed and getSuppressed methods once, at class load, so they
 * can be called by reflection; either field is null when no match is found.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableSuppressionReflection {
    public static final Method addSuppressedMethod;
    public static final Method getSuppressedMethod;

    static {
        Method method;
        Method[] methods = Throwable.class.getMethods();
        int length = methods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                method = null;
                break;
            }
            method = methods[i];
            String name = method.getName();
            // A method named addSuppressed is taken only if it has exactly one parameter, of type
            // Throwable; other methods with that name are skipped.
            if (!Equality.areEqual(name, "addSuppressed")) {
                i++;
            } else {
                Class<?> parameterType = null;
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length == 1) {
                    parameterType = parameterTypes[0];
                }
                if (Equality.areEqual(parameterType, Throwable.class)) {
                    break;
                }
                i++;
            }
        }
        addSuppressedMethod = method;
        // Reset so that a search that finds nothing leaves getSuppressedMethod null.
        method = null;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                break;
            }
            Method method2 = methods[i2];
            String name2 = method2.getName();
            // The first getSuppressed found by name is taken, whatever its parameters.
            if (Equality.areEqual(name2, "getSuppressed")) {
                method = method2;
                break;
            }
            i2++;
        }
        getSuppressedMethod = method;
    }
}
