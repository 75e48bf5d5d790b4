/*
 * Reads a field's value by name through reflection. The search covers the object's class first and
 * then each superclass in turn. Lookup or access failures are logged under the tag ReflectUtils
 * and return null.
 */
package utils

import android.util.Log
import java.lang.reflect.Field

object ReflectUtils2 {
    fun getFieldValue(obj: Any, fieldName: String): Any? {
        val f = findField(obj.javaClass, fieldName)
        if (f != null) {
            // Needed so that private or protected fields found through getDeclaredField can be
            // read.
            f.isAccessible = true
            try {
                return f[obj]
            } catch (e: IllegalAccessException) {
                Log.e("ReflectUtils", "getFieldValue", e)
            }
        } else {
            Log.e("ReflectUtils", "Field is not exist")
        }
        return null
    }

    /**
     * find field in clazz
     * fail return null
     */
    fun findField(clazz: Class<*>, fieldName: String): Field? {
        var f: Field? = null

        //public field
        try {
            // getField also returns inherited public fields, so the superclass recursion below
            // matters only for non-public fields declared higher up.
            f = clazz.getField(fieldName)
        } catch (ignored: NoSuchFieldException) {
        }
        if (f == null) {
            //private or protected
            try {
                f = clazz.getDeclaredField(fieldName)
            } catch (e: NoSuchFieldException) {
            }
        }

        if (f == null) {
            val superClazz = clazz.superclass
            if (superClazz != null) {
                f = findField(superClazz, fieldName)
            }
        }
        return f
    }
}
