/*
 * Runtime-retained, class-level marker carrying an optional path and title that reflection can
 * read from annotated types.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface  Page {
   String path() default "";

   String title() default "";
}
