/*
 * Source-retained annotation that applies only to other annotation types; it has two flags and a
 * float array, all defaulting to false or empty.
 */
package app.reader.page;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface AnimFlags {
    boolean flag() default false;
    boolean open() default false;
    float[] value() default {};
}
