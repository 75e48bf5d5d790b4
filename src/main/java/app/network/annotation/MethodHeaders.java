/*
 * Runtime method annotation holding a required array of strings; the array type itself allows an
 * empty list.
 */
package app.network.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodHeaders {

  String[] value();

}
