// Stand-in for the Android support library (served only on Google's repository): the support-library name SmartRefreshLayout 2.1.0 was built against, on its AndroidX class.
package android.support.v4.view;
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(android.view.View view) { super(view); }
}
