package app.router.store.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter of an {@link app.router.store.ObjectStore} table: name is the stored key; the
 * default matching the return type is returned while the key holds no value.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Getter {
    String name();

    int defaultInt() default 0;

    long defaultLong() default 0L;

    float defaultFloat() default 0f;

    boolean defaultBoolean() default false;

    String defaultString() default "";
}
