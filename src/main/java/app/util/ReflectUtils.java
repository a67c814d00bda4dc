/*
 * Looks a class up by name, finds the declared method with exactly these parameter types, and runs
 * it with no receiver. Any failure is logged and swallowed.
 */
package app.util;

import app.util2.Logger2;

import java.lang.reflect.Method;

/**
 * Calls a static method by class and method name; null when the class or method is missing or the
 * call fails.
 */
public final class ReflectUtils {
    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, types);
            // Needed so private or package-private static methods can be called as well as public
            // ones.
            method.setAccessible(true);
            // A void method also returns null here, so a caller cannot tell it apart from a failed
            // call.
            return method.invoke(null, args);
        } catch (Throwable e) {
            Logger2.error("ReflectUtils", "invokeStatic " + className + "." + methodName + ": " + e);
            return null;
        }
    }
}
