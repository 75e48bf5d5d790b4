package reflect;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import com.litesuits.orm.db.annotation.MapCollection;

public class ReflectUtils2 {

    static public Object defaultValue(Class cls) {
        if (cls.isPrimitive()) {
            // Boolean primitives get false, byte, short and char get a zero of their own boxed
            // type, every other primitive gets the boxed Integer 0, and reference types get null.
            if (cls == Byte.TYPE || cls == Short.TYPE || cls == Character.TYPE) {
                return Array.get(Array.newInstance(cls, 1), 0);
            }
            return cls == Boolean.TYPE ? Boolean.FALSE : Integer.valueOf(0);
        }
        return null;
    }

    static public boolean isArrayType(Class cls) {
        return cls.isArray();
    }

    static public boolean isCollectionType(Class cls) {
        return Collection.class.isAssignableFrom(cls);
    }

    static public Object newArray(Class<?> clazz, int length) {
        return Array.newInstance(clazz, length);
    }


    /**
     * Uses the first declared constructor of any visibility and fills each parameter from
     * defaultValue. Reflection does not specify the order of declared constructors. Returns null
     * when the type declares none.
     */
    public static  <T> T newInstanceOf(Class<T> type)
            throws IllegalAccessException, InvocationTargetException, InstantiationException {
        T instance = null;
        Constructor<?>[] carr = type.getDeclaredConstructors();

        Constructor<?> constructor = null;
        if (carr.length > 0) {
            constructor = carr[0];
            Class ptys[] = constructor.getParameterTypes();
            if (ptys.length == 0) {
                constructor.setAccessible(true);
                instance = (T) constructor.newInstance();
            } else {
                Object initparams[] = new Object[ptys.length];
                for (int i = 0; i < ptys.length; i++) {
                    initparams[i] = defaultValue(ptys[i]);
                }
                constructor.setAccessible(true);
                instance = (T) constructor.newInstance(initparams);
            }
        }
        return instance;
    }

    static public Object newFieldInstance(Field field)
            throws IllegalAccessException, InstantiationException {
        Object instance = null;
        // A MapCollection annotation names the class to create instead of the field's declared
        // type. Without it, the declared type needs an accessible no-argument constructor.
        MapCollection inj = field.getAnnotation(MapCollection.class);
        if (inj == null) {
            instance = field.getType().newInstance();
        } else {
            instance = inj.value().newInstance();
        }
        return instance;
    }


}
