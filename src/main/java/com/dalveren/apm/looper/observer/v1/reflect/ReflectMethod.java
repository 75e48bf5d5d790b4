package com.dalveren.apm.looper.observer.v1.reflect;

import java.lang.reflect.Method;

/**
 * A method of a class, found by name on the class or its superclasses, called by reflection with
 * the arguments given (the first method of that name taking that many arguments).
 */
public class ReflectMethod {

    private final Class<?> clazz;
    private final String methodName;

    public ReflectMethod(Class<?> clazz, String methodName) {
        this.clazz = clazz;
        this.methodName = methodName;
    }

    @SuppressWarnings("unchecked")
    public <T> T invoke(Object object, Object... args) throws Exception {
        int count = args == null ? 0 : args.length;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                    method.setAccessible(true);
                    return (T) method.invoke(object, args);
                }
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }
}
