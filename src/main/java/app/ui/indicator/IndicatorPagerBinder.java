/*
 * Connects a ViewPager to a MagicIndicator by routing each page-change callback into its own
 * IndicatorNavigator. The static bind keeps no reference to the binder, which stays reachable only
 * through the listener it adds to the pager.
 */
package app.ui.indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorPagerBinder {
    public ViewPager viewPager;
    public IndicatorNavigator navigator = new IndicatorNavigator();
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        IndicatorPagerBinder binder = new IndicatorPagerBinder();
        binder.attach(indicator, viewPager);
    }

    public void attach(final MagicIndicator indicator, ViewPager viewPager) {
        this.viewPager = viewPager;
        // Seeds the navigator with the pager's current page before the listener is added, so the
        // first selection is compared with the real page.
        navigator.bind(indicator, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                navigator.handleScrollState(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                navigator.handleScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                navigator.handlePageSelected(position);
            }
        });
    }
}
