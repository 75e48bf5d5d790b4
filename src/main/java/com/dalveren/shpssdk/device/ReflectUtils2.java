/*
 * Turns textual type names into Class objects, then uses them either to check whether a field or
 * method with given parameter types exists on a class or its superclasses, or to list declared
 * member names filtered by keywords. resolveClass is the shared first step: hasMember resolves the
 * owning class and every parameter type through it, and findMemberNames resolves its target class
 * through it. Errors are caught rather than thrown, so callers get null, false or the names
 * collected so far.
 */
package com.dalveren.shpssdk.device;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils2 {
    // Single-character names resolve to primitive types; prefixed names may resolve
    // a Context constant to the class of the matching system service.
    public static Class<?> resolveClass(Context context, String className) {
        // A null or empty name returns null before any branch is tried.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // For a one-character string, String.hashCode equals that character's value, so the switch
        // narrows the choice and equals confirms it; for example "B" hashes to 66 and yields
        // byte.class. Any unmatched single character returns null and never reaches Class.forName.
        if (className.length() == 1) {
            switch (className.hashCode()) {
                case 66:
                    if (className.equals("B")) {
                        return byte.class;
                    }
                    break;
                case 67:
                    if (className.equals(StringDecoder.decode("34", "wvwuwvwuw"))) {
                        return char.class;
                    }
                    break;
                case 68:
                    if (className.equals(StringDecoder.decode("33", "wvuuuuvwu"))) {
                        return double.class;
                    }
                    break;
                case 70:
                    if (className.equals(StringDecoder.decode("30", "vvuuuuuwu"))) {
                        return float.class;
                    }
                    break;
                case 73:
                    if (className.equals(StringDecoder.decode("3F", "vwvwwvuvw"))) {
                        return int.class;
                    }
                    break;
                case 74:
                    if (className.equals(StringDecoder.decode("3F", "uwvwwuvuw"))) {
                        return long.class;
                    }
                    break;
                case 83:
                    if (className.equals(StringDecoder.decode("26", "uwwuvuwvw"))) {
                        return short.class;
                    }
                    break;
                case 90:
                    if (className.equals(StringDecoder.decode("2F", "uuwvvvvww"))) {
                        return boolean.class;
                    }
                    break;
                default:
                    break;
            }
            return null;
        } else if (className.startsWith(StringDecoder.decode("24", "wvwwwwuvw"))) {
            // The prefix is dropped and the rest is read as a static field name on Context; only a
            // String value is passed to getSystemService, and the runtime class of the returned
            // service object is the result. A null context, a non-String value, a null service or
            // any exception gives null.
            try {
                String key = className.substring(1);
                Object value = ReflectUtil2.getStaticField(Context.class, key);
                if (context != null && value instanceof String) {
                    Object service = context.getSystemService((String) value);
                    if (service != null) {
                        return service.getClass();
                    }
                }
            } catch (Throwable thr) {
                thr.printStackTrace();
            }
            return null;
        }
        // Otherwise a decoded leading and trailing character are stripped when present, and each
        // match of a decoded pattern is replaced; replaceAll treats its first argument as a
        // regular expression, not a literal.
        if (className.startsWith(StringDecoder.decode("3B", "wvvuuvuuw"))) {
            className = className.substring(1);
        }
        if (className.endsWith(StringDecoder.decode("4D", "vwvvuvuvv"))) {
            className = className.substring(0, className.length() - 1);
        }
        className = className.replaceAll(StringDecoder.decode("58", "wuwuvwvuv"), StringDecoder.decode("59", "wwvvuwvwu"));
        Class<?> clazz = null;
        try {
            // Class.forName loads and initializes the class; a failure is printed and null is
            // returned.
            clazz = Class.forName(className);
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return clazz;
    }

    /**
     * refExpr is split on a decoded separator: part 0 names the owning class, part 1 the member,
     * and for methods each later part is one parameter type, in order. Fewer than two parts, an
     * unresolvable class or an empty member name gives false; field checks ignore parts after the
     * name.
     */
    public static boolean hasMember(Context context, String refExpr, boolean isMethod) {
        if (TextUtils.isEmpty(refExpr)) {
            return false;
        }
        boolean ret = false;
        try {
            String[] expressions = refExpr.split(StringDecoder.decode("59", "uvwwwwvuv"));
            if (expressions.length <= 1) {
                return ret;
            }
            Class<?> clazz = resolveClass(context, expressions[0]);
            if (clazz == null) {
                return ret;
            }
            String memberName = expressions[1];
            if (TextUtils.isEmpty(memberName)) {
                return ret;
            }
            List<Class> parameterTypes = new ArrayList<>();
            if (isMethod) {
                // Any parameter type that fails to resolve makes the whole check false, because a
                // shorter type list would describe a different overload.
                for (int i = 2; i < expressions.length; i++) {
                    Class<?> parameterType = resolveClass(context, expressions[i]);
                    if (parameterType == null) {
                        return ret;
                    }
                    parameterTypes.add(parameterType);
                }
            }
            ret = hasMemberInHierarchy(clazz, memberName, parameterTypes, isMethod);
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses getDeclaredField or getDeclaredMethod, so members of any access level count, and on a
     * miss recurses into the superclass; interfaces are not searched. Recursion stops when
     * getSuperclass returns null, which the null guard turns into false. Method parameter types
     * must match exactly, and parameterTypes must be non-null when isMethod is true, otherwise the
     * caught exception yields false.
     */
    public static boolean hasMemberInHierarchy(Class clazz, String memberName,
            List<Class> parameterTypes, boolean isMethod) {
        if (clazz == null || TextUtils.isEmpty(memberName)) {
            return false;
        }
        try {
            if (!isMethod) {
                try {
                    clazz.getDeclaredField(memberName);
                } catch (NoSuchFieldException e) {
                    return hasMemberInHierarchy(clazz.getSuperclass(), memberName,
                            null, false);
                }
                return true;
            } else {
                try {
                    clazz.getDeclaredMethod(memberName, parameterTypes.toArray(
                            new Class[parameterTypes.size()]));
                } catch (NoSuchMethodException e) {
                    return hasMemberInHierarchy(clazz.getSuperclass(), memberName,
                            parameterTypes, true);
                }
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Only members declared directly on the resolved class are listed, not inherited ones.
     * Overloaded methods share a name and appear once, in the order reflection returns them.
     */
    public static List<String> findMemberNames(Context context, String className, String keyword, boolean isMethod) {
        List<String> memberNames = new ArrayList<>();
        try {
            Class<?> clazz = resolveClass(context, className);
            if (clazz == null) {
                return memberNames;
            }
            Member[] members = null;
            if (isMethod) {
                members = clazz.getDeclaredMethods();
            } else {
                members = clazz.getDeclaredFields();
            }
            if (members.length <= 0) {
                return memberNames;
            }
            String[] keywords = TextUtils.isEmpty(keyword) ? null
                    : keyword.split(StringDecoder.decode("5B", "wvvuuwwwv"));
            List<String> containList = new ArrayList<>();
            if (keywords != null && keywords.length > 0) {
                for (String key : keywords) {
                    // Terms are lowercased and de-duplicated so matching ignores case; empty
                    // pieces from repeated separators are skipped.
                    if (!TextUtils.isEmpty(key)
                            && !containList.contains(key.toLowerCase())) {
                        containList.add(key.toLowerCase());
                    }
                }
            }
            for (Member member : members) {
                String name = member.getName();
                if (!TextUtils.isEmpty(name)) {
                    boolean isAdd = true;
                    // A name is kept when its lowercase form contains any term; with terms "get"
                    // and "id", "getId" is kept and "size" is dropped.
                    if (!containList.isEmpty()) {
                        isAdd = false;
                        String lowerName = name.toLowerCase();
                        for (String keywordItem : containList) {
                            if (lowerName.contains(keywordItem)) {
                                isAdd = true;
                                break;
                            }
                        }
                    }
                    if (isAdd && !memberNames.contains(name)) {
                        memberNames.add(name);
                    }
                }
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return memberNames;
    }
}
