/*
 * Reflection helpers for mapping entity classes to database columns through the litesuits ORM
 * types. getAllFields collects the fields of a class and its superclasses, leaving out static
 * final, @Ignore and synthetic ones. The getters and setters force access before reading or
 * writing. The primary-key helpers use a Primarykey's assignment mode to decide whether a key
 * value counts as set, and fill in a system-assigned key with a number of the field's own type.
 */
package reflect;

import com.litesuits.orm.db.model.Primarykey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import com.litesuits.orm.db.annotation.Ignore;

public class DbFieldUtils {
    public static Object getFieldValue(Field field, Object entity) throws IllegalArgumentException, IllegalAccessException {
        field.setAccessible(true);
        return field.get(entity);
    }

    public static List<Field> getAllFields(Class<?> clazz) {
        LinkedList<Field> dbFields = new LinkedList<Field>();
        // Walks up the class chain and stops at Object, so inherited fields follow the subclass's
        // own fields. For B extends A, B's fields come first, then A's.
        while (clazz != null && clazz != Object.class) {
            Field[] flds = clazz.getDeclaredFields();
            for (int i = 0; i < flds.length; i++) {
                if (!DbFieldUtils.isSkippedField(flds[i])) {
                    dbFields.addLast(flds[i]);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return dbFields;
    }

    public static Object getPrimaryKeyValue(Primarykey keyColumn, Object entity) throws IllegalArgumentException, IllegalAccessException {
        // A self-assigned key is returned as it is, even when null. A system-assigned key counts
        // only when it is a positive number, so 0 or a negative value gives null, as does any
        // other assignment mode.
        Object id = getFieldValue(keyColumn.field, entity);
        if (keyColumn.isAssignedByMyself() || (keyColumn.isAssignedBySystem() && id != null && ((Number) id)
                .longValue() > 0)) {
            return id;
        } else {
            return null;
        }
    }

    public static Class<?> getArrayComponentType(Field field) {
        return field.getType().getComponentType();
    }

    /**
     * Returns the first type argument of a parameterized type, such as String for List<String>, or
     * null when that argument is not a plain class, as with List<List<String>>. A non-generic
     * field returns its own type.
     */
    public static Class<?> getGenericElementType(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type[] ptypes = ((ParameterizedType) type).getActualTypeArguments();
            type = ptypes[0];
            if (type instanceof Class) {
                return (Class) type;
            }

        } else if (type instanceof Class) {
            return (Class) type;
        }
        return null;
    }

    public static boolean hasIgnoreAnnotation(Field field) {
        return field.getAnnotation(Ignore.class) != null;
    }

    public static boolean isSkippedField(Field field) {
        // Static fields are skipped only when they are also final, so a static non-final field is
        // still collected.
        return (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field
                .getModifiers())) || hasIgnoreAnnotation(field) || field.isSynthetic();
    }

    public static boolean isIntegerType(Class<?> clazz) {
        return clazz == long.class || clazz == Long.class ||
                clazz == int.class || clazz == Integer.class ||
                clazz == short.class || clazz == Short.class ||
                clazz == byte.class || clazz == Byte.class;
    }

    public static void setFieldValue(Field field, Object entity, Object value) throws IllegalArgumentException, IllegalAccessException {
        field.setAccessible(true);
        field.set(entity, value);
    }

    public static boolean assignIdIfAbsent(Object entity, Primarykey id, Object keyValue, long index)
            throws IllegalArgumentException, IllegalAccessException {
        // Returns true only when it writes the key. The key must be system-assigned and its
        // current value null or below 1. For example, keyValue 0 with index 42 sets the field to
        // 42.
        if (id == null || !id.isAssignedBySystem()) {
            return false;
        } else if (keyValue != null && ((Number) keyValue).longValue() >= 1) {
            return false; // Already with value, by system.
        } else {
            setNumberValue(entity, id.field, index);
            return true;
        }
    }

    public static void setNumberValue(Object entity, Field field, long value) throws IllegalAccessException {
        field.setAccessible(true);
        Class<?> type = field.getType();
        // Primitive fields need the typed setters, and boxed fields get a box of their own type,
        // since Field.set does not convert between wrapper types. Narrowing casts keep only the
        // low bits, so 300 written to a byte field becomes 44.
        if (type == long.class) {
            field.setLong(entity, value);
        } else if (type == int.class) {
            field.setInt(entity, (int) value);
        } else if (type == short.class) {
            field.setShort(entity, (short) value);
        } else if (type == byte.class) {
            field.setByte(entity, (byte) value);
        } else if (type == Long.class) {
            field.set(entity, value);
        } else if (type == Integer.class) {
            field.set(entity, Integer.valueOf((int) value));
        } else if (type == Short.class) {
            field.set(entity, Short.valueOf((short) value));
        } else if (type == Byte.class) {
            field.set(entity, Byte.valueOf((byte) value));
        } else {
            throw new RuntimeException("field is not a number class");
        }
    }
}
