// Stand-in for the Android support library (served only on Google's repository): the support-library name SmartRefreshLayout 2.1.0 was built against, on its AndroidX class.
package android.support.design.widget;
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public interface OnOffsetChangedListener { void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset); }
    public AppBarLayout(android.content.Context context) { super(context); }
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener) (bar, offset) -> listener.onOffsetChanged(this, offset));
    }
}
