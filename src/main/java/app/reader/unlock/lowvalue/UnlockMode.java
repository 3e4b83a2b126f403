/*
 * Source-retained int constants naming the unlock template types; the low-value loader reports
 * MODE_SECOND.
 */
package app.reader.unlock.lowvalue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 解锁模板类型
@Retention(RetentionPolicy.SOURCE)
public @interface UnlockMode {
    int MODE_FIRST = 1;
    int MODE_SECOND = 2;
}
