/*
 * Draws a round progress ring with a coin bitmap at its centre, and positions and animates a
 * separate TextView used as a floating coin prompt. setCoinsPrompt must run before bringToFront,
 * start, configure, setWelfareMode or showPrompt, because they use that TextView without a null
 * check. start turns the view active and resets the ring. Then updateProgress moves the ring and
 * flashes "+N" prompts, but only while both welfare mode and isActive are on; scheduleHide clears
 * isActive and hides the view 3 s later. configure swaps the coin bitmap and ring colours by coin
 * type, and a tap on the coin or the prompt either opens a benefit web page (welfare) or raises a
 * login event, and reports a click either way.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.bririvan.sdk.common.base.BaseActivity;
import com.bririvan.sdk.payload.EventReporter;
import com.evveza.adreader.service.db.AppDataDb;
import com.evveza.adreader.util.ViewDefaults;
import com.evveza.adreader.util.AppUtils;
import com.evveza.common.util.ScreenUtils;

import java.util.HashMap;

public class FloatCoinView extends View {

    private int coinType;
    private Paint paint;
    /**
     * Starts as the green coin decoded in the constructor and is replaced in configure; onDraw
     * draws it centred and needs it non-null.
     */
    private Bitmap coinBitmap;

    private int trackColor;
    private int progressColor;
    private int fillColor;
    private int textColor;
    /**
     * 10 dp in pixels, cut to a whole number; onDraw also uses half of it to pull the ring inside
     * the view's edge.
     */
    private float strokeWidth;
    /**
     * setProgress clamps to this value, and the sweep angle is 360 * progress / maxProgress, so 25
     * of 100 gives 90 degrees.
     */
    private int maxProgress;
    private int progress;
    /**
     * 0:只有边框，1:只有填充
     */
    private int drawMode;

    /**
     * Reused on every draw and rebuilt from the current width, so onDraw allocates no rectangle.
     */
    RectF arcBounds;

    public FloatCoinView(Context context) {
        this(context, null);
    }

    public FloatCoinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * fillColor and textColor are not set here and stay 0, which is fully transparent, until
     * configure runs.
     */
    public FloatCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        coinBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.coin_green, options);
        paint = new Paint();
        trackColor = 0xFFD5D5D5;
        progressColor = 0xFFB4B4B4;
        strokeWidth = (int) ScreenUtils.dpToPx(getContext(), 10);
        maxProgress = 100;
        drawMode = 0;
        topOffset = ViewDefaults.topOffset;
        arcBounds = new RectF();
        setOnClickListener(v -> onCoinClick(v));

        // The welfare flag is read from stored data once, at construction; isActive starts false,
        // so updateProgress does nothing until start is called.
        isWelfare = AppDataDb.isWelfareEnabled();
        isActive = false;
    }

    public boolean isWelfare() {
        return isWelfare;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Synchronized with getProgress and setMaxProgress, and it redraws through postInvalidate, so
     * it can be called off the UI thread. A negative value throws, and a value over the maximum is
     * clamped: with max 100, a value of 130 becomes 100.
     */
    private synchronized void setProgress(int i) {
        if (i < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        } else {
            if (i > this.maxProgress) {
                i = this.maxProgress;
            }

            progress = i;
            postInvalidate();
        }
    }

    /**
     * Changes only the bound: it does not re-clamp the current progress or redraw.
     */
    public synchronized void setMaxProgress(int i) {
        if (i < 0) {
            throw new IllegalArgumentException("max not less than 0");
        } else {
            this.maxProgress = i;
        }
    }

    /**
     * isActive is cleared at once, so updateProgress calls are ignored right away, while the view
     * itself stays visible for 3000 ms more.
     */
    public void scheduleHide() {
        isActive = false;
        postDelayed(() -> hide(), 3000);
    }

    public void setCoinsPrompt(TextView coinsPrompt) {
        this.coinsPrompt = coinsPrompt;
        // Taps on the prompt go to onPromptClick, which works the same way as a tap on the coin.
        coinsPrompt.setOnClickListener(v -> onPromptClick(v));
    }

    @Override
    public void bringToFront() {
        // Raises the prompt along with the view so the prompt stays on top of it; coinsPrompt must
        // already be set.
        super.bringToFront();
        coinsPrompt.bringToFront();
    }

    private void hide() {
        try {
            setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event map's name comes from rewardName, which start sets. In welfare mode a tap marks
     * welfare as viewed, clears the application-wide welfare flag, builds a trace string and opens
     * the benefit page for a result; otherwise it asks the hosting BaseActivity for a login event.
     * Both branches then report the click. A failed cast of the context is caught here and only
     * printed.
     */
    private void onCoinClick(View v) {
        try {
            String prefix = "12-31-1";
            HashMap<String, String> scMap = new HashMap<>();
            scMap.put("name", rewardName);

            if (isWelfare) {
                scMap.put("type", "1");
                //处理福利
                AppDataDb.markWelfareViewed();
                EvveZaApplication.mIsShowWelfareInfo = false;
                String channelForm = EventReporter.getInstance().buildTrace(null, prefix, "0", new HashMap<>());

                WebViewActivity.showForResult((Activity) getContext(), "https://h5.reader.example/benefit?YYFullScreen=1", "benefit",
                        "", 23, channelForm);
            } else {
                scMap.put("type", "2");

                String eventInfo = prefix;
                ((BaseActivity) getContext()).userLoginEvent(eventInfo);
            }
            String scData = EventReporter.getInstance().buildParams(0, "", scMap);
            EventReporter.getInstance().reportEvent(prefix, "click", scData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as onCoinClick, except that the page is opened with the raw event prefix instead
     * of a built trace string, and with a different tag.
     */
    private void onPromptClick(View v) {
        try {
            String prefix = "12-31-1";
            HashMap<String, String> scMap = new HashMap<>();
            scMap.put("name", rewardName);

            if (isWelfare) {
                scMap.put("type", "1");

                //处理福利
                AppDataDb.markWelfareViewed();
                EvveZaApplication.mIsShowWelfareInfo = false;
                WebViewActivity.showForResult((Activity) getContext(), "https://h5.reader.example/benefit?YYFullScreen=1", "unknown",
                        "", 23, prefix);
            } else {
                scMap.put("type", "2");

                String eventInfo = prefix;
                ((BaseActivity) getContext()).userLoginEvent(eventInfo);
            }
            String scData = EventReporter.getInstance().buildParams(0, "", scMap);
            EventReporter.getInstance().reportEvent(prefix, "click", scData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Welfare mode turns on the progress ring updates and turns off the static text prompt; see
     * updateProgress and updatePrompt.
     */
    private boolean isWelfare;
    private boolean isActive;
    /**
     * Vertical base for the prompt; showPrompt adds 12 dp to it.
     */
    private int topOffset;
    TextView coinsPrompt;

    private void showPromptIfValid(String s) {
        // Null or empty text leaves the prompt as it is.
        if (!TextUtils.isEmpty(s)) {
            showPrompt(s);
        }
    }

    /**
     * With incrCoins 5 the prompt flashes "+5"; zero or a negative amount moves only the ring. The
     * view is made visible again in case scheduleHide had hidden it.
     */
    public void updateProgress(int p, int incrCoins) {
        if (isWelfare && isActive) {
            if (incrCoins > 0) {
                showAnimatedPrompt("+" + incrCoins);
            }

            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            setProgress(p);
        }
    }

    public void start(String prompt) {
        // The prompt text is also kept as the reward name that both click handlers report.
        rewardName = prompt;
        isActive = true;
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        setProgress(0);
        updatePrompt(prompt);
    }

    /**
     * Coin type 2 replaces the given background with its own fixed fill. The old bitmap is
     * recycled before the new one is decoded. For a type outside 1 to 6, the bitmap falls back to
     * grey and both ring colours become 0 (transparent), because CoinColors keeps its default
     * values. Re-setting the current progress forces a redraw with the new colours.
     */
    public void configure(int coinType, int bgColor, int textColor, String prompt) {
        try {
            this.coinType = coinType;
            this.textColor = textColor;
            this.fillColor = bgColor;
            if (coinType == 2) {
                this.fillColor = 0xFFF6E3B4;
            }
            int resId = getCoinResId(coinType);

            if (coinBitmap != null) {
                coinBitmap.recycle();
                coinBitmap = null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            coinBitmap = BitmapFactory.decodeResource(getContext().getResources(), resId, options);

            CoinColors coinColors = getColorScheme(coinType);
            trackColor = coinColors.trackColor;
            progressColor = coinColors.progressColor;

            setProgress(progress);
            updatePrompt(prompt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When inactive, the prompt is hidden. When active outside welfare mode, the static text is
     * shown 100 ms later. In welfare mode it is hidden, so that only the animated "+N" prompts
     * appear there.
     */
    private void updatePrompt(String prompt) {
        if (!isActive) {
            if (coinsPrompt.getVisibility() == VISIBLE) {
                coinsPrompt.setVisibility(GONE);
            }
            return;
        }

        if (!isWelfare) {
            postDelayed(() -> showPromptIfValid(prompt), 100);
        } else {
            if (coinsPrompt.getVisibility() == VISIBLE) {
                coinsPrompt.setVisibility(GONE);
            }
        }
    }

    /**
     * Each coin type from 1 to 6 maps to a track colour and a slightly different progress colour.
     */
    private CoinColors getColorScheme(int type) {
        CoinColors colors = new CoinColors();
        if (type == 1) {
            colors.trackColor = 0xFFA1AE94;
            colors.progressColor = 0xFF808D73;
        } else if (type == 2) {
            colors.trackColor = 0xFFD6C19D;
            colors.progressColor = 0xFFB9A685;
        } else if (type == 3) {
            colors.trackColor = 0xFFBDBDBD;
            colors.progressColor = 0xFF8C8C8C;
        } else if (type == 4) {
            colors.trackColor = 0xFFE2B6B1;
            colors.progressColor = 0xFFD19891;
        } else if (type == 5) {
            colors.trackColor = 0xFF544C49;
            colors.progressColor = 0xFF746A66;
        } else if (type == 6) {
            colors.trackColor = 0xFF3B3B3B;
            colors.progressColor = 0xFF5C5C5C;
        }
        return colors;
    }

    /**
     * The circle is sized from the width alone. For a width of 100 px and a stroke of 30 px, the
     * centre is at 50 and the radius is 50 - 15 = 35, so the bounds run from 15 to 85 and the
     * outer edge of the stroke touches the view's edge.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 中心圆外边框
        int arcCenterX = getWidth() / 2;
        int arcCenterY = getWidth() / 2;
        int arcRadius = (int) ((getWidth() / 2) - (strokeWidth / 2));
        arcBounds.left = arcBounds.top = arcCenterX - arcRadius;// 圆弧左边距离左边 距离
        arcBounds.right = arcBounds.bottom = arcCenterX + arcRadius;// 圆弧右边距离左边 距离

        // 背景填充
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A full 360-degree wedge with the centre included, so the whole disc is filled with
        // fillColor.
        canvas.drawArc(arcBounds, 0, 360, true, paint);

        // 轨迹（边缘）
        paint.setColor(trackColor); //设置颜色
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);// 抗锯齿
        // The full ring in the track colour, under the progress arc.
        canvas.drawCircle(arcCenterX, arcCenterY, arcRadius, paint);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);

        switch (drawMode) {
            case 0:  //画圆形
                paint.setStyle(Paint.Style.STROKE);
                // Starts at -90 degrees (12 o'clock) and sweeps clockwise; 50 of 100 covers the
                // right half.
                canvas.drawArc(arcBounds, -90, 360f * this.progress / this.maxProgress, false, paint);
                break;
            case 1: //画实心圆
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // A zero sweep is skipped in fill mode, so no wedge is drawn.
                if (this.progress != 0) {
                    canvas.drawArc(arcBounds, -90, 360f * this.progress / this.maxProgress, true, paint);
                }
                break;
        }

        //draw coins
        canvas.drawBitmap(coinBitmap, (float) arcCenterX - (float) coinBitmap.getWidth() / 2,
                (float) arcCenterY - (float) coinBitmap.getHeight() / 2, null);
    }

    /**
     * Re-sets the current progress to redraw, then shows or hides the static prompt for the new
     * mode.
     */
    public void setWelfareMode(boolean welfareMode, String s) {
        isWelfare = welfareMode;
        setProgress(progress);
        updatePrompt(s);
    }

    private String rewardName;

    /**
     * The text is measured with this view's paint at 11 sp, so the prompt's text ends 95 dp left
     * of the screen's right edge. For example, on a 1080 px screen with text 60 px wide and 95 dp
     * equal to 285 px, left = 1080 - 345 = 735. The paint size set here does not affect onDraw,
     * which draws no text.
     */
    public void showPrompt(String prompt) {
        coinsPrompt.setText(prompt);
        coinsPrompt.setTextSize(11);
        coinsPrompt.setTextColor(textColor);
        coinsPrompt.setAlpha(0.5f);
        paint.setTextSize(AppUtils.spToPx(getContext(), 11));
        int left = ScreenUtils.getScreenWidth(getContext()) - (int) (paint.measureText(prompt) + ScreenUtils.dpToPx(getContext(), 95));
        int top = topOffset + (int) ScreenUtils.dpToPx(getContext(), 12);
        coinsPrompt.setX(left);
        coinsPrompt.setY(top);
        coinsPrompt.setVisibility(VISIBLE);
        coinsPrompt.bringToFront();
    }

    /**
     * Fades the prompt from opaque to clear while moving it up by targetAnimY over 3 s, then hides
     * it when the fade ends. With y = 200, height 60 and a prompt 20 px tall, the prompt rises 200
     * + 30 - 10 = 220 px.
     */
    public void showAnimatedPrompt(String prompt) {
        showPrompt(prompt);
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(3000);
        alphaAnimation.setDuration(3000);
        animationSet.addAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coinsPrompt.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        float targetAnimY = getY() + (getHeight() / 2f) - coinsPrompt.getHeight() / 2f;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -targetAnimY);
        translateAnimation.setDuration(3000);
        animationSet.addAnimation(translateAnimation);
        coinsPrompt.startAnimation(animationSet);
    }

    /**
     * Both colours default to 0 when no type matches.
     */
    static class CoinColors {
        int trackColor;
        int progressColor;
    }

    /**
     * Types 1 to 6 each have their own coin image; any other value uses the grey one.
     */
    private int getCoinResId(int coinType) {
        if (coinType == 1) {
            return R.drawable.coin_green;
        } else if (coinType == 2) {
            return R.drawable.coin_parchment;
        } else if (coinType == 3) {
            return R.drawable.coin_gray;
        } else if (coinType == 4) {
            return R.drawable.coin_pink;
        } else if (coinType == 5) {
            return R.drawable.coin_brown;
        } else if (coinType == 6) {
            return R.drawable.coin_night;
        }
        return R.drawable.coin_gray;
    }
}
