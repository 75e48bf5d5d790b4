/*
 * Supplies the current time in milliseconds through its single method.
 */
package timing;

public interface Clock {
   long currentTimeMillis();
}
