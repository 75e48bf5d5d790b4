/*
 * Holds fixed, read-only lookup tables between the nine primitive classes, including void, and
 * their wrapper classes, built once in the static initializer. The initializer fills two
 * insertion-ordered maps through putPair, so each pair is entered in both directions, then
 * publishes unmodifiable views of them. wrap and unwrap each consult one map and return the input
 * class unchanged when it has no partner.
 */
package app.primitives;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Preconditions;

public final class PrimitiveWrappers {

    public static final Map<Class<?>, Class<?>> primitiveToWrapper;
    public static final Map<Class<?>, Class<?>> wrapperToPrimitive;

    static
    {
        Map<Class<?>, Class<?>> pToW = new LinkedHashMap<>(16);
        Map<Class<?>, Class<?>> wToP = new LinkedHashMap<>(16);
        putPair(pToW, wToP, Boolean.TYPE, Boolean.class);
        putPair(pToW, wToP, Byte.TYPE, Byte.class);
        putPair(pToW, wToP, Character.TYPE, Character.class);
        putPair(pToW, wToP, Double.TYPE, Double.class);
        putPair(pToW, wToP, Float.TYPE, Float.class);
        putPair(pToW, wToP, Integer.TYPE, Integer.class);
        putPair(pToW, wToP, Long.TYPE, Long.class);
        putPair(pToW, wToP, Short.TYPE, Short.class);
        putPair(pToW, wToP, Void.TYPE, Void.class);

        primitiveToWrapper = Collections.unmodifiableMap(pToW);
        wrapperToPrimitive = Collections.unmodifiableMap(wToP);
    }

    /**
     * Puts key to value in forward and value to key in backward; a repeated key or value
     * overwrites its earlier entry in that map.
     */
    public static void putPair(final Map<Class<?>, Class<?>> forward, final Map<Class<?>, Class<?>> backward, final Class<?> key,
            final Class<?> value) {
        forward.put(key, value);
        backward.put(value, key);
    }

    public static Set<Class<?>> wrapperTypes() {
        return wrapperToPrimitive.keySet();
    }

    public static <T> Class<T> unwrap(final Class<T> type)
    {
        Preconditions.checkNotNull(type);
        // Example: unwrap(Integer.class) gives int.class, while unwrap(String.class) or
        // unwrap(int.class) returns the argument itself.
        final Class<T> unwrapped = (Class<T>) wrapperToPrimitive.get(type);
        return (unwrapped == null) ? type : unwrapped;
    }

    public static <T> Class<T> wrap(final Class<T> type)
    {
        Preconditions.checkNotNull(type);
        final Class<T> wrapped = (Class<T>) primitiveToWrapper.get(type);
        return (wrapped == null) ? type : wrapped;
    }
}
