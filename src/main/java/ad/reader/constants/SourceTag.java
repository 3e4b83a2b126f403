/*
 * Source-retained annotation type that carries two source type constants, 1 and 2.
 */
package ad.reader.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceTag {
   public static final int SOURCE_TYPE_1 = 1;
   public static final int SOURCE_TYPE_2 = 2;
}
