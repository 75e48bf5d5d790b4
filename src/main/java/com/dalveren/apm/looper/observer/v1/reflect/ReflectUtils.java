package com.dalveren.apm.looper.observer.v1.reflect;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * Looks up a method declared on the runtime class of var itself, not an inherited one, and
     * makes it accessible. Any failure, including a null var or a missing method, yields null.
     */
    public static Method reflectMethod(Object var,boolean hiddenApi, String name,
        Class<?>... parameterTypes) {

        try {
            if (hiddenApi){
                Method getDeclaredMethod = Class.class
                    .getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                Method m = (Method)getDeclaredMethod
                    .invoke(var.getClass(), name, parameterTypes);
                m.setAccessible(true);
                return m;
            }else {
                Method m = var.getClass()
                    .getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return m;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Method reflectMethod(Object var, String name,
        Class<?>... parameterTypes) {
        // The indirect lookup is chosen only up to API level 29; later levels use the direct call.
        return reflectMethod(var, Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q, name, parameterTypes);
    }

    /**
     * Always takes the indirect lookup, whatever the API level.
     */
    public static <T> T reflectObject(Object var, String name, T defaultValue) {
        return reflectObject(var, name, defaultValue, true);
    }

    /**
     * Reads a field declared on var's runtime class; inherited fields are not found. A null var or
     * any lookup or access failure returns defaultValue. The cast to T is unchecked, so a type
     * mismatch shows up at the caller.
     */
    public static <T> T reflectObject(Object var, String name, T defaultValue,boolean hiddenApi) {

        if (var == null) {
            return defaultValue;
        }
        try {
            if (hiddenApi){
                Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField",
                    String.class);
                Field field = (Field) getDeclaredField.invoke(var.getClass(), name);
                field.setAccessible(true);
                return (T) field.get(var);
            }else {
                Field field = var.getClass().getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(var);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 通过反射获取 Class 中静态变量的值
     *
     * @param className 目标 Class，比如：android.app.Application
     * @param fieldName 变量名称，如 ：mLoadedApk
     * @param <T> 调用方返回的类型
     */
    public static <T> T get(Class<?> className, String fieldName) throws Exception {
        // Unlike the methods above, failures here propagate to the caller instead of becoming null
        // or a default.
        return new ReflectFiled<>(className, fieldName).get();
    }

    /**
     * 通过反射给 Class 中静态变量赋值
     *
     * @param className 目标 Class，比如：android.app.Application
     * @param fieldName 变量名称，如 ：mLoadedApk
     * @param value 变量的值
     * @return 是否赋值成功
     */
    public static boolean set(Class<?> className, String fieldName, Object value)
            throws Exception {
        return new ReflectFiled<>(className, fieldName).set(value);
    }

    /**
     * 通过反射获取 Class 中实例变量的值
     *
     * @param className 目标 Class，比如：android.app.Application
     * @param fieldName 变量名称，如 ：mLoadedApk
     * @param object Class 中的对象
     * @param <T> 调用方返回的类型
     */
    public static <T> T get(Class<?> className, String fieldName, Object object) throws Exception {
        return new ReflectFiled<>(className, fieldName).get(object);
    }

    /**
     * 通过反射给 Class 中实例变量的值
     *
     * @param className 目标 Class，比如：android.app.Application
     * @param fieldName 变量名称，如 ：mLoadedApk
     * @param object Class 中的对象
     * @param value 变量的值
     * @return 是否赋值成功
     */
    public static boolean set(Class<?> className, String fieldName, Object object, Object value)
            throws Exception {
        return new ReflectFiled<>(className, fieldName).set(object, value);
    }

    /**
     * 调用 Class 中的方法
     *
     * @param className 目标 Class，比如：android.app.Application
     * @param methodName 方法的名称
     * @param object 调用方法的对象
     * @param value 方法需要的参数
     * @param <T> 方法返回的泛型
     * @return 方法的返回值
     */
    public static <T> T invoke(Class<?> className, String methodName, Object object, Object... value)
            throws Exception {
        return new ReflectMethod(className, methodName).invoke(object, value);
    }
}
