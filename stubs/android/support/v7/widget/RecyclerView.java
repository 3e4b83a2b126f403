// Stand-in for the Android support library (served only on Google's repository): the support-library name SmartRefreshLayout 2.1.0 was built against, on its AndroidX class.
package android.support.v7.widget;
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(android.content.Context context) { super(context); }
}
