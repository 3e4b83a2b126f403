/*
 * Source-retained annotation type that carries level constants 1 to 3. The annotation is dropped
 * at compile time, so only the constants remain in use.
 */
package ad.reader.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceLevel {
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
}
