/*
 * Type annotation that reflection can read at runtime. Its name defaults to DEFAULT_TABLE and its
 * lazy flag defaults to false.
 */
package app.router.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented //javadoc 工具将生成的文档中包含该注解
@Retention(RetentionPolicy.RUNTIME) //此注解保存在 class 文件中，在运行时通过反射读取
@Target(ElementType.TYPE)
public @interface Table {
    boolean lazy() default false;

    String name() default "DEFAULT_TABLE";
}
