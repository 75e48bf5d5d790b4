/*
 * Treats null and zero-length sequences alike as empty.
 */
package aldebex.util;

public final class StringUtils
{
    public static boolean isEmpty(CharSequence str)
    {
        return str == null || str.length() == 0;
    }
}
