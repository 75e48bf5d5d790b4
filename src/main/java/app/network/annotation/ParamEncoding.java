/*
 * Runtime parameter annotation with an optional string value defaulting to empty and an encoding
 * attribute defaulting to "binary".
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
public @interface ParamEncoding {

  String value() default "";

  String encoding() default "binary";

}
