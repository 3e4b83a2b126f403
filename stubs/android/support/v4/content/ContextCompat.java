// Stand-in for the Android support library (served only on Google's repository): the support-library name SmartRefreshLayout 2.1.0 was built against, on its AndroidX class.
package android.support.v4.content;
public class ContextCompat {
    public static int getColor(android.content.Context context, int id) { return androidx.core.content.ContextCompat.getColor(context, id); }
}
