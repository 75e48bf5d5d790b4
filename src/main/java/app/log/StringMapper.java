/*
 * Single-method contract turning one string into another; fits a lambda.
 */
package app.log;

public interface StringMapper {

    String map(String string);

}
