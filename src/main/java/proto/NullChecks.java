/*
 * Throws NullPointerException carrying the parameter name when the argument is null.
 */
package proto;

public final class NullChecks {

    public static void checkNotNull(Object obj, String paramName) {
        if (obj == null) {
            throw new NullPointerException(paramName);
        }
    }
}
