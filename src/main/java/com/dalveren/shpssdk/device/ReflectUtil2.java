/*
 * Reads and writes fields, builds objects and calls methods through Java reflection, given either
 * a Class or a class name. Each group of helpers funnels into one core method: getField, setField,
 * newInstance, invokeStaticMethod or invokeMethod. The core method looks up only members declared
 * on the given class itself, makes them accessible, and acts on them. Failures are printed and
 * turned into null or a silent no-op, so a caller cannot tell a null value from a failed lookup.
 * The one-argument and no-argument helpers only wrap their values into single-element or empty
 * arrays.
 */
package com.dalveren.shpssdk.device;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil2 {

    /**
     * Uses the runtime class of instance, so a field declared only on a superclass is not found; a
     * null instance throws NullPointerException here, outside any catch.
     */
    public static Object getInstanceField(Object instance, String fieldName) {
        Class clazz = instance.getClass();
        return getField(clazz, instance, fieldName);
    }

    public static Object getStaticField(Class clazz, String fieldName) {
        return getField(clazz, null, fieldName);
    }

    public static Object getStaticFieldByName(String clazzName, String fieldName) {
        return getFieldByClassName(clazzName, null, fieldName);
    }

    /**
     * Only ClassNotFoundException is caught here; field errors are handled inside getField.
     */
    public static Object getFieldByClassName(String clazzName, Object instance, String fieldName) {
        try {
            return getField(Class.forName(clazzName), instance, fieldName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 Field Value
     *
     * @param clazz     类
     * @param instance  对象，静态字段 可传null
     * @param fieldName 字段名
     * @return Object
     */
    public static Object getField(Class clazz, Object instance, String fieldName) {
        Object result = null;
        try {
            // getDeclaredField sees private members of clazz but not inherited ones; a missing
            // field throws NoSuchFieldException, which is caught and yields null.
            Field field = clazz.getDeclaredField(fieldName);
            // Lets private and package-private fields be read; for a static field the instance
            // argument is ignored.
            field.setAccessible(true);
            result = field.get(instance);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same runtime-class lookup as getInstanceField, and a null instance throws outside
     * the catch.
     */
    public static void setInstanceField(Object instance, String fieldName, Object fieldValue) {
        Class clazz = instance.getClass();
        setField(clazz, instance, fieldName, fieldValue);
    }

    public static void setStaticField(Class clazz, String fieldName, Object fieldValue) {
        setField(clazz, null, fieldName, fieldValue);
    }

    public static void setStaticFieldByClassName(String clazzName, String fieldName, Object fieldValue) {
        setFieldByClassName(clazzName, null, fieldName, fieldValue);
    }

    public static void setFieldByClassName(String clazzName, Object instance, String fieldName, Object fieldValue) {
        try {
            setField(Class.forName(clazzName), instance, fieldName, fieldValue);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 Field Value
     *
     * @param clazz      类
     * @param instance   对象，静态字段 可传null
     * @param fieldName  字段名
     * @param fieldValue 字段值
     */
    public static void setField(Class clazz, Object instance, String fieldName, Object fieldValue) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // Setting a static final field, passing a value of the wrong type, or passing null for
            // a primitive field throws; the exception is swallowed and the field is left
            // unchanged.
            field.set(instance, fieldValue);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns null when the class is missing or construction fails.
     */
    public static Object newInstanceByName(String clazzName, Class[] parameterTypes, Object[] parameterValues) {
        try {
            return newInstance(Class.forName(clazzName), parameterTypes, parameterValues);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * parameterType must match the declared constructor type exactly; for an int parameter,
     * int.class works and Integer.class does not, because getDeclaredConstructor does no boxing or
     * widening.
     */
    public static Object newInstanceByNameWithArg(String clazzName, Class parameterType, Object parameterValue) {
        return newInstanceByName(clazzName, new Class[]{parameterType}, new Object[]{parameterValue});
    }

    public static Object newInstanceNoArgByName(String clazzName) {
        return newInstanceByName(clazzName, new Class[0], new Object[0]);
    }

    public static Object newInstanceNoArg(Class clazz) {
        return newInstance(clazz, new Class[0], new Object[0]);
    }

    public static Object newInstanceWithArg(Class clazz, Class parameterType, Object parameterValue) {
        return newInstance(clazz, new Class[]{parameterType}, new Object[]{parameterValue});
    }

    /**
     * 构造对象
     */
    public static Object newInstance(Class clazz, Class[] parameterTypes, Object[] parameterValues) {
        try {
            // Only constructors declared by clazz are found, and the type array must match the
            // declaration exactly.
            Constructor constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            // An exception thrown by the constructor itself arrives wrapped in
            // InvocationTargetException and is swallowed like any other failure.
            return constructor.newInstance(parameterValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeStaticByNameWithArg(String className, String methodName, Class parameterType, Object parameterValue) {
        return invokeStaticByClassName(className, methodName, new Class[]{parameterType}, new Object[]{parameterValue});
    }

    public static Object invokeStaticNoArgByName(String className, String methodName) {
        return invokeStaticByClassName(className, methodName, new Class[0], new Object[0]);
    }

    /**
     * Catches Throwable, so errors from Class.forName, including class initialization errors, also
     * become null.
     */
    public static Object invokeStaticByClassName(String className, String methodName, Class[] parameterTypes, Object[] parameterValues) {
        try {
            return invokeStaticMethod(Class.forName(className), methodName, parameterTypes, parameterValues);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeStaticNoArg(Class clazz, String methodName) {
        return invokeStaticMethod(clazz, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeStaticWithArg(Class clazz, String methodName, Class argClass, Object argValue) {
        return invokeStaticMethod(clazz, methodName, new Class[]{argClass}, new Object[]{argValue});
    }

    /**
     * 静态方法调用
     */
    public static Object invokeStaticMethod(Class clazz, String methodName, Class[] argClass, Object[] argValue) {
        try {
            // Requires exact parameter types and does not search inherited static methods.
            Method method = clazz.getDeclaredMethod(methodName, argClass);
            method.setAccessible(true);
            // A void method yields null, the same result as a failure.
            return method.invoke(null, argValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Object invokeNoArg(Object instance, String methodName) {
        return invokeMethod(instance, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeMethodWithArg(Object instance, String methodName, Class argClass, Object argValue) {
        return invokeMethod(instance, methodName, new Class[]{argClass}, new Object[]{argValue});
    }

    public static Object invokeMethod(Object instance, String methodName, Class[] argClass, Object[] argValue) {
        // A null instance returns null at once, unlike getInstanceField and setInstanceField,
        // which throw.
        if (instance == null)
            return null;
        try {
            Class<?> clazz = instance.getClass();
            // Lookup runs on the runtime class only, so a method declared on a superclass or as an
            // interface default is not found.
            Method method = clazz.getDeclaredMethod(methodName, argClass);
            method.setAccessible(true);
            return method.invoke(instance, argValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
