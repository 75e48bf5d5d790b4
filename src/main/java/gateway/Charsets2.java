/*
 * Holds the UTF-8 charset constant used when writing gateway JSON bodies.
 */
package gateway;

import java.nio.charset.Charset;

public class Charsets2 {

  public static final Charset UTF8 = Charset.forName("UTF-8");

}
