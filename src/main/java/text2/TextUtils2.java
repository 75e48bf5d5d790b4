/*
 * Offers static string helpers for upper snake case, a null-or-empty test and first-letter
 * capitalization.
 */
package text2;

public class TextUtils2 {

  public TextUtils2() {
  }

  /**
   * Text containing a space is only uppercased. Otherwise an underscore goes before each uppercase
   * letter, and offset shifts the insert position by the underscores already added. "fooBar" gives
   * "FOO_BAR", and "FooBar" gives "_Foo_Bar", whose leading underscore is dropped. Null text
   * throws.
   */
  public static String toUpperSnakeCase(String text) {
    boolean isSpace = text.contains(" ");
    StringBuilder sb = new StringBuilder(text);
    if (!isSpace) {
      for (int i = 0, len = text.length(), offset = 0; i < len; i++) {
        if (Character.isUpperCase(text.charAt(i))) {
          sb.insert(i + offset, "_");
          offset++;
        }
      }
    }
    String upper = sb.toString().toUpperCase();
    if (upper.startsWith("_")) {
      upper = upper.substring(1);
    }
    return upper;
  }

  // null or empty
  public static boolean isEmpty(String text) {
    return text == null || text.equals("");
  }

  /**
   * Returns null, not the input, for null or empty strings.
   */
  public static String capitalize(String origin) {
    if (isEmpty(origin)) {
      return null;
    }

    char firstChar = origin.charAt(0);
    return Character.isUpperCase(firstChar)
        ? origin
        : Character.toUpperCase(firstChar) + origin.substring(1);
  }
}
