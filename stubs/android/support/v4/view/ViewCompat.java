// Stand-in for the Android support library (served only on Google's repository): the support-library name SmartRefreshLayout 2.1.0 was built against, on its AndroidX class.
package android.support.v4.view;
public class ViewCompat {
    public static boolean isNestedScrollingEnabled(android.view.View view) { return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view); }
}
