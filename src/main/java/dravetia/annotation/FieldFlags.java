/*
 * Annotation kept at runtime for fields only, with visible and required flags that are both true
 * unless set otherwise.
 */
package dravetia.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldFlags {
    boolean visible() default true;

    boolean required() default true;
}
