// Stand-in for the Android support library (served only on Google's repository): the support-library name SmartRefreshLayout 2.1.0 was built against, on its AndroidX class.
package android.support.v4.widget;
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(android.content.Context context) { super(context); }
}
