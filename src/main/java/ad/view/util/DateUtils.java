/*
 * Formats and compares local date-times. Each helper that formats or parses builds its own
 * SimpleDateFormat in the default locale and time zone. Several share the "yyyy-MM-dd HH:mm:ss"
 * form, which daysSince and isToday parse back. daysSince relies on maxDayOfYear, which moves the
 * Calendar it is given to December 31, so it reads the day-of-year before calling it.
 */
package ad.view.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.time.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    public static String formatMillis(long time, String pattern) {
        Date date = new Date(time);
        // An invalid pattern makes this constructor throw IllegalArgumentException, which reaches
        // the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String nowDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static String formatDateTime(long mills) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(mills));
    }

    /**
     * Counts calendar days from day ("yyyy-MM-dd HH:mm:ss", local time) to now, ignoring time of
     * day. Returns -1 for empty or unparseable input. Across a year boundary it adds the days left
     * in day's year and every full year between: 2023-12-30 to 2024-01-02 gives 2 + (365 - 364) =
     * 3. A later date in the same year gives a negative result.
     */
    public static int daysSince(String day) {
        if (TextUtils.isEmpty(day))
            return -1;
        try {
            Calendar nowDay = Calendar.getInstance();
            nowDay.setTime(new Date(System.currentTimeMillis()));
            Calendar lastDate = Calendar.getInstance();
            // parse(String) ignores trailing text after the seconds and, being lenient by default,
            // rolls out-of-range fields over. A ParseException lands in the catch and yields -1.
            lastDate.setTime((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(day));
            if (lastDate.get(Calendar.YEAR) == nowDay.get(Calendar.YEAR)) {
                // Same year: a plain day-of-year difference. For example, 2023-03-01 read on
                // 2023-03-05 gives 64 - 60 = 4.
                return nowDay.get(Calendar.DAY_OF_YEAR) - lastDate.get(Calendar.DAY_OF_YEAR);
            }
            // maxDayOfYear moves lastDate to December 31, so read its day first
            int lastDayOfYear = lastDate.get(Calendar.DAY_OF_YEAR);
            int days = nowDay.get(Calendar.DAY_OF_YEAR) + (maxDayOfYear(lastDate) - lastDayOfYear);
            // Stepping a year keeps lastDate on December 31, and the loop adds only the years
            // strictly between. For example, 2022-12-31 to 2024-01-01 gives 1 + 0 + 365 = 366.
            lastDate.add(Calendar.YEAR, 1);
            while (lastDate.get(Calendar.YEAR) < nowDay.get(Calendar.YEAR)) {
                days += maxDayOfYear(lastDate);
                lastDate.add(Calendar.YEAR, 1);
            }
            return days;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static boolean isToday(String day) {
        if (TextUtils.isEmpty(day))
            return false;
        try {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            Calendar lastDate = Calendar.getInstance();
            lastDate.setTime((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(day));
            if (lastDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                // A date in another year falls through to false.
                return today.get(Calendar.DAY_OF_YEAR) == lastDate.get(Calendar.DAY_OF_YEAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * 获取this年最大的天，一般是365 -366
     * */
    public static int maxDayOfYear(Calendar cal) {
        try {
            if (cal == null) {
                cal = Calendar.getInstance();
            }
            int year = cal.get(Calendar.YEAR);
            // set keeps the time-of-day fields and changes the caller's Calendar, so reads from it
            // afterwards see December 31. Its day-of-year is the year length, 366 for 2024.
            cal.set(year, Calendar.DECEMBER, 31);
            return cal.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            e.printStackTrace();
            return 365;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentDateTime() {
        // The text format is whatever DateFormatter.getTodayDate returns, not a pattern chosen
        // here.
        return DateFormatter.getTodayDate();
    }

    public static String formatNow(String format) {
        long millis = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // DateFormat.format(Object) accepts the Long millis as a Number, so no Date is built.
        return sdf.format(millis);
    }

    public static Long todayEndMillis() {
        Calendar calendar = Calendar.getInstance();
        // The constructor leaves milliseconds at 0, giving 23:59:59.000 local time, 1000 ms before
        // the next midnight.
        Calendar calendarEnd = new GregorianCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        return calendarEnd.getTimeInMillis();
    }

    public static boolean isWithinTimeRange(String startTime, String endTime) {
        String today = formatNow("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both times are joined to today's date, so they must be "HH:mm:ss". Both bounds are
            // exclusive: with "09:00:00" and "18:00:00", exactly 18:00:00 gives false, as does any
            // unparseable input.
            Date startDate = sdf.parse(today + " " + startTime);
            Date endDate = sdf.parse(today + " " + endTime);
            Date now = new Date(System.currentTimeMillis());
            return now.after(startDate) && now.before(endDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
