/*
 * Formats the current time with a SimpleDateFormat cached per thread, since that class is not safe
 * to share between threads. formatNow and getTodayDate pass the default locale on to
 * formatWithLocale.
 */
package app.time;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public class DateFormatter {
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();
    private static final ThreadLocal<Locale> localeCache = new ThreadLocal<>();

    public static String getTodayDate() {
        return formatNow("yyyy-MM-dd");
    }

    public static String formatWithLocale(String pattern, Locale locale) {
        SimpleDateFormat format = formatCache.get();
        // 缓存的格式与请求的 pattern 不一致时重新创建
        if (format == null || (pattern != null && !pattern.equals(format.toPattern()))
                || !Objects.equals(locale, localeCache.get())) {
            // A null pattern skips the pattern check and reuses the cached format when the locale
            // matches. If nothing is cached yet, this constructor throws NullPointerException.
            format = new SimpleDateFormat(pattern, locale);
            formatCache.set(format);
            localeCache.set(locale);
        }
        // The boxed long is accepted by DateFormat.format(Object) as epoch milliseconds.
        return format.format(System.currentTimeMillis());
    }

    public static String formatNow(String pattern) {
        return formatWithLocale(pattern, Locale.getDefault());
    }
}
