/*
 * Parameter annotation visible at runtime; callers must supply the string value, while encoded may
 * be left at false.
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
public @interface EncodedPartName {

  String value();

  boolean encoded() default false;

}
