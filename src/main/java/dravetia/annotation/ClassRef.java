/*
 * Annotation kept at runtime for types and fields that names a referenced Class and carries an
 * enabled flag, true by default.
 */
package dravetia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassRef {

    /**
     * A type that is referenced.
     */
    Class<?> type();

    boolean enabled() default true;
}
