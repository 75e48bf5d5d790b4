/*
 * Defines a parameter annotation kept at runtime for reflection, carrying a single boolean encoded
 * attribute that defaults to false.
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
public @interface EncodedMarker {

  boolean encoded() default false;

}
