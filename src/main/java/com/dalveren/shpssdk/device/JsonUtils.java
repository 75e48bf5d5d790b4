/*
 * Converts arbitrary Java values into org.json structures, with toJsonValue as the dispatcher that
 * the collection, array, map and reflection helpers call back into for each element, so nested
 * values convert depth-first. Plain values pass through unchanged, objects from two decoded
 * package prefixes become their toString, and other objects are read field by field. The string
 * helpers differ only in what they return when conversion yields null.
 */
package com.dalveren.shpssdk.device;

import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.annotations.LookupName;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String charSequenceToString(CharSequence cs) {
        return cs == null ? "" : cs.toString();
    }

    public static JSONArray collectionToJsonArray(Collection collection) {
        // A null collection gives null; each element is converted, and one that fails to convert
        // becomes null in the array.
        if (collection == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            array.put(toJsonValue(it.next()));
        }
        return array;
    }

    public static JSONArray arrayToJsonArray(Object array) {
        // Array reflection also handles primitive arrays, e.g. an int[] {1, 2} becomes [1,2] with
        // boxed Integers; non-arrays return null.
        if (array != null && array.getClass().isArray()) {
            int length = Array.getLength(array);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < length; i++) {
                jsonArray.put(toJsonValue(Array.get(array, i)));
            }
            return jsonArray;
        }
        return null;
    }

    public static JSONObject mapToJsonObject(Map map) {
        if (map == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry) it.next();
            // Null keys are skipped; a null value leaves the key out, since JSONObject.put with
            // null removes the mapping, and a JSONException loses only that one entry.
            if (entry.getKey() != null) {
                try {
                    jSONObject.put(entry.getKey(), toJsonValue(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jSONObject;
    }

    public static Object toJsonValue(Object obj) {
        if (obj == null) {
            return null;
        }
        // Existing JSON containers pass through, so trees that are already built are not rebuilt.
        if ((obj instanceof JSONArray) || (obj instanceof JSONObject)) {
            return obj;
        }
        try {
            if (obj instanceof Collection) {
                return collectionToJsonArray((Collection) obj);
            }
            if (obj.getClass().isArray()) {
                return arrayToJsonArray(obj);
            }
            if (obj instanceof Map) {
                return mapToJsonObject((Map) obj);
            }
            // Boxed primitives and Strings fall through to return obj unchanged; everything else
            // is either turned into a string or reflected.
            if (!((obj instanceof Boolean)
                    || (obj instanceof Byte)
                    || (obj instanceof Character)
                    || (obj instanceof Double)
                    || (obj instanceof Float)
                    || (obj instanceof Integer)
                    || (obj instanceof Long)
                    || (obj instanceof Short))
                    && !(obj instanceof String)) {
                Package aPackage = obj.getClass().getPackage();
                if (aPackage != null) {
                    String packageName = aPackage.getName();
                    // Objects whose package starts with either decoded prefix are written as their
                    // toString instead of being reflected into fields.
                    if (!TextUtils.isEmpty(packageName)
                            && (packageName.startsWith(
                                            StringDecoder.decode(
                                                    "", ""))
                                    || packageName.startsWith(
                                            StringDecoder.decode(
                                                    "",
                                                    "")))) {
                        return obj.toString();
                    }
                }
                return objectToJson(obj);
            }
            return obj;
        } catch (Throwable e) {
            // Any failure during conversion becomes null, which callers treat as no value.
            return null;
        }
    }

    public static JSONObject objectToJson(Object obj) {
        // Only fields declared on the object's own class are read, not inherited ones; a class
        // with none returns null.
        Field[] declaredFields = obj.getClass().getDeclaredFields();
        if (declaredFields.length <= 0) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        for (Field field : declaredFields) {
            try {
                // Static fields are skipped; instance fields are made accessible so that private
                // ones are read too.
                if (!Modifier.isStatic(field.getModifiers())
                        || !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    LookupName lookupName = field.getAnnotation(LookupName.class);
                    // A non-empty LookupName name replaces the field name as the JSON key; an
                    // empty one falls back to the field name.
                    String name = lookupName != null ? lookupName.name() : null;
                    if (TextUtils.isEmpty(name)) {
                        name = field.getName();
                    }
                    if (name != null) {
                        jSONObject.put(name, toJsonValue(field.get(obj)));
                    }
                }
            } catch (Throwable th) {
                // A field that fails is printed and left out; the rest still convert.
                th.printStackTrace();
            }
        }
        return jSONObject;
    }

    public static String stringArrayToJson(String[] arr) {
        // A null or empty array returns the decoded default text without conversion.
        return (arr == null || arr.length <= 0)
                ? StringDecoder.decode("", "")
                : toJsonString(arr);
    }

    public static String toJsonString(Object object) {
        try {
            // A String input comes back as itself, unquoted, because toJsonValue returns Strings
            // unchanged.
            Object jsonValue = toJsonValue(object);
            if (jsonValue != null) {
                return jsonValue.toString();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // A null conversion result falls back to the decoded default text.
        return StringDecoder.decode("", "");
    }

    public static String toJsonStringOrEmpty(Object object) {
        try {
            Object jsonValue = toJsonValue(object);
            if (jsonValue != null) {
                return jsonValue.toString();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Same as toJsonString except that the fallback is "".
        return "";
    }
}
