/*
 * Method annotation with a required name. CLASS retention keeps it in class files for build-time
 * tools, but reflection cannot see it at runtime.
 */
package app.router.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented //javadoc 工具将生成的文档中包含该注解
@Inherited
@Retention(RetentionPolicy.CLASS) //此注解保存在解析的 class 文件中
@Target(ElementType.METHOD)
public @interface MethodKey {
    String name();
}
