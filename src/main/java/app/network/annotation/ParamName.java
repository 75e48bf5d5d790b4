/*
 * Runtime parameter annotation requiring a string value, plus an optional boolean encoded flag
 * that defaults to false.
 */
package app.network.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamName {

  String value();

  boolean encoded() default false;

}
