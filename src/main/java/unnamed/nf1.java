/*
 * Picks the reflection factory once, when the class loads: the Kotlin reflection implementation if
 * its class can be found and instantiated, otherwise a plain of1. The a method wraps any class in
 * a new fm.
 */
package unnamed;

public abstract class nf1 {
    public static final of1 a;

    static {
        of1 factory = null;
        try {
            factory = (of1) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        if (factory == null) {
            factory = new of1();
        }
        a = factory;
    }

    public static fm a(Class cls) {
        a.getClass();
        return new fm(cls);
    }
}
