/*
 * Parameter-only annotation retained at runtime so reflection can read it; its one attribute,
 * encoded, is false unless set.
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
public @interface EncodedParam {

  boolean encoded() default false;

}
