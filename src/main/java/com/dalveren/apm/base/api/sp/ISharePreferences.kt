/*
 * Defines typed key-value local storage: each put method returns ISharePreferences so writes can
 * be chained, and the caller ends a batch with apply or commit.
 */
package com.dalveren.apm.base.api.sp

/**
 * 用于记录相关类本地存储
 */
interface ISharePreferences {

    /**
     * Keys are nullable in every put and get method.
     */
    fun putInt(key: String?, value: Int): ISharePreferences

    fun putLong(key: String?, value: Long): ISharePreferences

    fun putBoolean(key: String?, value: Boolean): ISharePreferences

    fun putFloat(key: String?, value: Float): ISharePreferences

    fun putString(key: String?, value: String?): ISharePreferences

    /**
     * Each getter takes a caller-supplied fallback value of the same type.
     */
    fun getInt(key: String?, defaultValue: Int): Int

    fun getLong(key: String?, defaultValue: Long): Long

    fun getBoolean(key: String?, defaultV: Boolean): Boolean

    fun getFloat(key: String?, defaultValue: Float): Float

    fun getString(key: String?, defaultValue: String?): String?

    fun apply()

    /**
     * commit returns a Boolean result, while apply returns nothing.
     */
    fun commit(): Boolean
}
