package com.dalveren.apm.looper.observer.v1.reflect;

import java.lang.reflect.Field;

/**
 * A field of a class, found on the class or its superclasses, read and written by reflection.
 * A static field takes a null object; values come back as the type the caller expects.
 */
public class ReflectFiled<T> {

    private final Field field;

    public ReflectFiled(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        Field found = null;
        for (Class<?> c = clazz; c != null && found == null; c = c.getSuperclass()) {
            try {
                found = c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        if (found == null) {
            throw new NoSuchFieldException(clazz.getName() + "." + fieldName);
        }
        found.setAccessible(true);
        field = found;
    }

    public <V> V get() throws IllegalAccessException {
        return get(null);
    }

    @SuppressWarnings("unchecked")
    public <V> V get(Object object) throws IllegalAccessException {
        return (V) field.get(object);
    }

    public boolean set(Object value) throws IllegalAccessException {
        return set(null, value);
    }

    public boolean set(Object object, Object value) throws IllegalAccessException {
        field.set(object, value);
        return true;
    }
}
