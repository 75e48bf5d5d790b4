/*
 * Gathers ten string names in one place: a class, a field, a getter method, two package names, two
 * map names, two loader names and a moduleName key. Code that refers to these by text then shares
 * one spelling.
 */
package com.dalveren.react;

public class Constant {
    public static final String CLASS_NAME = "ReactRouterMap";
    public static final String FIELD_MAP_NAME = "mRouterMap";
    /**
     * Same text as BaseRealReactActivity.MODULE_NAME.
     */
    public static final String KEY_MODULE_NAME = "moduleName";
    public static final String LOAD_RN_MODULES_NAME = "loadRNModules";
    public static final String LOAD_RN_VIEW_MANAGER_NAME = "loadRNViewManager";
    public static final String METHOD_GET_MAP_NAME = "getReactRouterMap";
    /**
     * Equals the package of this class; RN_MODULE_MAP_PACKAGE_NAME is its module subpackage.
     */
    public static final String PACKAGE_NAME = "com.dalveren.react";
    public static final String RN_MODULE_MAP_PACKAGE_NAME = "com.dalveren.react.module";
    public static final String RNMODULE_MAP_NAME = "RNModuleMap";
    public static final String RN_VIEW_MANAGER_MAP_NAME = "RNViewManagerMap";
}
