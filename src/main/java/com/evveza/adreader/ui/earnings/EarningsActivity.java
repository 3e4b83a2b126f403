/*
 * Hosts a two-page earnings screen: a ViewPager holding two EarningsFragment instances, built
 * first with TYPE_COIN and then with TYPE_CASH, under a MagicIndicator tab strip. The start intent
 * carries the first page index under "type" and a source code under "from", and that code is
 * passed into both fragments. onCreate runs init, initPagers and applyTheme in that order. The
 * pager setup needs the views and intent values that init finds, and the theme step re-applies the
 * status and navigation bar settings that init set first. Page changes flow from the pager
 * listener through selectTab to highlightTitle.
 */
package com.evveza.adreader.ui.earnings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.bririvan.sdk.common.base.BaseActivity;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.common.ui.recycle.inter.OnTimeClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.reader.welfare.readaward.ReadSettingManager;
import ma.my.m9.mq.mi.v.mk.indicator.ScalePagerTitleView;
import app.ui.dialog.DialogQueueManager;
import app.ui.indicator.IndicatorPagerBinder;
import app.config3.JsonUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class EarningsActivity extends BaseActivity {
    public static int sFirstTab = 0;
    public static int sSecondTab = 1;

    public static int sFirstSource = 0;
    public static int sSecondSource = 1;

    /**
     * Page index to open first, read from the "type" extra with default 0 and handed to
     * viewPager.setCurrentItem at the end of initPagers.
     */
    public int initialType = 0;
    /**
     * Source code from the "from" extra, forwarded unchanged to both fragments as their src
     * argument.
     */
    public int origin = 0;

    public AutoViewPager viewPager;
    public MagicIndicator magicIndicator;

    /**
     * The length of this array sets the tab count in both the navigator adapter and the pager
     * adapter, and it sizes titleViews, so fragments must hold the same number of entries.
     */
    public String[] titles = {"金币", "现金"};
    /**
     * Filled in initPagers in tab order; EarningsPagerAdapter.getItem indexes straight into it by
     * page position.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public CommonNavigatorAdapter navigatorAdapter;

    public EarningsFragment coinFragment;
    public EarningsFragment cashFragment;

    /**
     * Sized in init from titles.length, filled one slot at a time by getTitleView as the navigator
     * builds each tab, and read by highlightTitle.
     */
    public SimplePagerTitleView[] titleViews;

    /**
     * Builds the launch intent: type becomes initialType, the page index, and src becomes origin.
     * init reads both back under the same "type" and "from" keys.
     */
    public static void start(Context context, int type, int src) {
        Intent intent = new Intent(context, EarningsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from", src);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView, because every lookup here uses findViewById. ImmersionBar
     * makes the status bar transparent with dark icons, using the placeholder view for its space.
     * applyTheme later re-inits these settings to match night mode.
     */
    private void init() {
        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.view_temp))
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();

        initialType = getIntent().getIntExtra("type", 0);
        origin = getIntent().getIntExtra("from", 0);

        findViewById(R.id.iv_back).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                finish();
            }
        });

        // Opens the explanation web dialog through the shared dialog queue, tagged "explainPopup",
        // using this activity's support fragment manager.
        findViewById(R.id.right_tv).setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimeClick(View v) {
                FragmentManager manager = getSupportFragmentManager();
                DialogQueueManager.getInstance().showWebDialog(manager, "explainPopup", "https://h5.example/explainPopup");
            }
        });

        // Allocated before initPagers so that getTitleView has a slot for each tab index.
        titleViews = new SimplePagerTitleView[titles.length];

        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);

        init();
        initPagers();
        applyTheme();
    }

    /**
     * Wires three pieces: the fragments list, a navigator adapter that builds the tab titles and
     * the underline indicator, and the pager adapter with its page listener. The page jump to
     * initialType comes last, so the adapter, navigator and listener are all in place when it
     * happens.
     */
    private void initPagers() {
        coinFragment = EarningsFragment.newInstance(EarningsFragment.TYPE_COIN, origin);
        fragments.add(coinFragment);
        cashFragment = EarningsFragment.newInstance(EarningsFragment.TYPE_CASH, origin);
        fragments.add(cashFragment);

        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    // A new gradient is allocated on every draw, sized to the current rect so it
                    // follows the line as it moves; the annotation silences the lint check for
                    // allocating inside onDraw.
                    @SuppressLint("DrawAllocation")
                    @Override
                    public void onDraw(Canvas canvas) {
                        // Reads the indicator's private line rect and paint to draw the line with a shader
                        try {
                            // The fields are looked up by name on LinePagerIndicator itself, so
                            // the names must match that library class's declared members. A
                            // mismatch throws NoSuchFieldException, which is only logged, and the
                            // custom drawing is skipped.
                            Field mRectFField =
                                    LinePagerIndicator.class.getDeclaredField("f");
                            mRectFField.setAccessible(true);
                            Field mPaintField =
                                    LinePagerIndicator.class.getDeclaredField("c");
                            mPaintField.setAccessible(true);
                            RectF rect = (RectF) mRectFField.get(this);
                            Paint paint = (Paint) mPaintField.get(this);
                            // Either field can still be null before the indicator has laid out its
                            // line; in that case the stock drawing is used.
                            if (rect != null && paint != null) {
                                // 渐变色
                                LinearGradient gradient = new LinearGradient(
                                        rect.left,
                                        rect.top,
                                        rect.right,
                                        rect.bottom,
                                        new int[]{
                                                Color.parseColor("#ffffffff"),
                                                Color.parseColor("#ffffffff")},
                                        null,
                                        Shader.TileMode.CLAMP);
                                // The shader is set on the indicator's own paint object read
                                // through reflection, so it stays on that paint for later draws.
                                paint.setShader(gradient);
                                canvas.drawRoundRect(rect, getRoundRadius(), getRoundRadius(), paint);
                            } else {
                                super.onDraw(canvas);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }
                };
                indicator.setMode(2);
                indicator.setYOffset(5.0f);
                // The line is 16dp wide and 4dp tall, with a 2dp corner radius (half the height),
                // so both ends are fully rounded.
                indicator.setLineWidth(JsonUtils.dp2px(16.0f));
                indicator.setLineHeight(JsonUtils.dp2px(4.0f));
                indicator.setRoundRadius(JsonUtils.dp2px(2.0f));
                // Separate interpolators for the line's start and end edges let the two edges move
                // at different rates while the pager is being swiped.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScalePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context, 0.8f);
                // Normal and selected colors are both white, so color does not mark which tab is
                // selected.
                simplePagerTitleView.setNormalColor(EvveZaApplication.getContext().getResources().
                        getColor(R.color.color_white));
                simplePagerTitleView.setSelectedColor(EvveZaApplication.getContext().getResources().
                        getColor(R.color.color_white));
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                // Uses an 8dp base spacing: 16dp padding on the left and right, 8dp at the bottom
                // and none on top.
                int space = UIUtil.dip2px(context, 8.0);
                simplePagerTitleView.setPadding(space * 2, 0, space * 2, space);
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                titleViews[index] = simplePagerTitleView;
                return simplePagerTitleView;
            }
        };
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, each title keeps its own width instead of the strip splitting its
        // width evenly between the tabs.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        EarningsPagerAdapter sectionsPagerAdapter = new EarningsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        // Only page selection is handled: it forwards the new index to selectTab so the matching
        // title gets bolded.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(EarningsActivity.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Links the tab strip to the pager so that scrolling and selection on one are reflected on
        // the other.
        IndicatorPagerBinder.bind(magicIndicator, viewPager);

        // Bolds the first tab up front, before the pager moves to initialType.
        highlightTitle(0);
        viewPager.setCurrentItem(initialType);
    }

    /**
     * Night mode holds only when read settings exist and report night; null settings fall back to
     * day. Night shows the overlay mask and uses the readMenu color for the bars instead of white.
     * Dark status and navigation icons are switched on only in day mode.
     */
    private void applyTheme() {
        ReadSettingInfo settingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
        boolean isNight = settingInfo != null && settingInfo.isNight();
        if (isNight) {
            findViewById(R.id.night_mask).setVisibility(View.VISIBLE);
            JsonUtils.applyBarColor(R.color.readMenu, this);
        } else {
            findViewById(R.id.night_mask).setVisibility(View.GONE);
            JsonUtils.applyBarColor(R.color.color_white, this);
        }
        ImmersionBar.with(this).statusBarDarkFont(!isNight)
                .navigationBarDarkIcon(!isNight)
                .navigationBarColor( (!isNight) ?  R.color.color_white:R.color.readMenu)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Static entry point that takes the activity explicitly; the page listener calls it with
     * EarningsActivity.this.
     */
    public static void selectTab(EarningsActivity activity, int index) {
        activity.highlightTitle(index);
    }

    /**
     * Does nothing until the navigator adapter exists. Otherwise it bolds the title at index, so
     * getTitleView must already have stored that slot.
     */
    private void highlightTitle(int index) {
        if (navigatorAdapter != null) {
            titleViews[index].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Serves pages from the fragments list by position, with the count taken from titles. The two
     * must stay equal in length, or getItem goes out of bounds.
     */
    public class EarningsPagerAdapter extends FragmentPagerAdapter {

        public EarningsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);

        }
    }
}
