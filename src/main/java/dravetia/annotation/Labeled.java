package dravetia.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime; aliases default to an empty array, so only the name applies unless aliases are
 * given.
 */
@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Labeled {
    /**
     * Defines the name of a field or method.
     */
    String name();

    /**
     * Defines aliases for a field or method.
     */
    String[] aliases() default {};
}
