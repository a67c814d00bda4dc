/*
 * Chooses a reflection factory once at class load and creates Kotlin class references for Java
 * classes.
 */
package app.interop;

import java.util.Objects;

import reflect.KClass;

public class Reflection {
    public static final ReflectionFactory factory;
    public static final KClass[] emptyClasses;

    static {
        ReflectionFactory factory2 = null;
        try {
            // Uses the full reflection implementation when that class can be loaded and
            // instantiated; any of the four caught failures falls back to a plain
            // ReflectionFactory, so factory is never null.
            factory2 = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        factory = factory2 == null ? new ReflectionFactory() : factory2;
        emptyClasses = new KClass[0];
    }

    public static KClass getKotlinClass(Class cls) {
        Objects.requireNonNull(factory);
        return new ClassReference(cls);
    }
}
