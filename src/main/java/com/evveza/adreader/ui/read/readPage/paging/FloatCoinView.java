/*
 * Draws a circular reading-reward progress indicator with a coin image in the centre, and drives a
 * separate TextView that shows reward text. startCoinPrompt turns the indicator on and resets
 * progress to 0. updateProgress then advances the arc and floats a "+coin" label while the
 * indicator is active. dismissLater turns it off and hides everything three seconds later.
 * applySkin swaps the coin image and arc colours for a reading skin. Clicks on the view or the
 * label open a benefit web page and report a click event, so setCoinsPrompt must be called before
 * any method that touches the label.
 */
package com.evveza.adreader.ui.read.readPage.paging;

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
import com.evveza.common.util.ScreenUtils;

import java.util.HashMap;

import app.reader.config.ReadCoinConfig;
import app.reader.core.biz.data.ReportEngine;
import app.reader.core.biz.data.UserHelper;
import app.reader.core.ui.read.page.coin.ReadCoinManager;
import app.config.Constants;
import app.reader.core.util.DisplayUtil;
import app.reader.core.util.config.ConfigManager;

public class FloatCoinView extends View {

    private final static String TAG = "FloatCoin";
    /**
     * Drawn centred in onDraw; applySkin recycles it and decodes a replacement for the current
     * skin.
     */
    private Bitmap coinBitmap;
    private Paint paint;
    /**
     * Kept between 0 and maxProgress by setProgress; onDraw turns it into the arc sweep.
     */
    private int progress;
    private int maxProgress;
    private float strokeWidth;
    /**
     * Chooses a stroked ring arc or a filled pie wedge in onDraw; the constructor sets STYLE_RING.
     */
    private int style;
    public static final int STYLE_RING = 0;
    public static final int STYLE_PIE = 1;
    /**
     * Recomputed from the view width on every onDraw, so values set from outside are overwritten.
     */
    public RectF arcBounds;
    private int ringColor;
    private int progressColor;
    /**
     * When true, updatePromptVisibility hides the label instead of showing text.
     */
    private boolean userBound;
    private String prompt;
    private int textColor;
    private int bgColor;
    /**
     * Gates updateProgress and label display; set by startCoinPrompt and cleared by dismissLater.
     */
    private boolean active;
    private int skinTheme;
    /**
     * When this reports available, clicks on this view are ignored.
     */
    private BenefitChecker listener;
    /**
     * Taken from the read config, defaulting to true when there is no config; together with show
     * mode 1 it decides whether the view and label may become visible.
     */
    public boolean coinShowEnabled;
    private int sourceType;

    public FloatCoinView(Context context) {
        this(context, null);
    }

    public FloatCoinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        coinBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.coin_green, options);
        paint = new Paint();
        ringColor = 0xFFD5D5D5;
        progressColor = 0xFFB4B4B4;
        // Ten dp converted to pixels and truncated to a whole number.
        strokeWidth = (int) ScreenUtils.dpToPx(getContext(), 10);
        maxProgress = 100;
        style = STYLE_RING;
        sourceType = Constants.READ_SOURCE;
        arcBounds = new RectF();
        setOnClickListener(this::openBenefitPage);
        userBound = UserHelper.isUserBind();
        active = false;
        if (ConfigManager.getInstance().getReadConfig() == null) {
            coinShowEnabled = true;
        } else {
            coinShowEnabled = ConfigManager.getInstance().getReadConfig().isReadCoinShow();
        }
    }

    public interface BenefitChecker {
        boolean isAvailable();
    }

    public void setViewListener(BenefitChecker listener) {
        this.listener = listener;
    }

    /**
     * Skin 2 or 7 overrides the given background colour. Any exception is printed, and it stops
     * the steps that follow it.
     */
    public void applySkin(int skin, int bgColor, int fontColor, String prompt) {
        try {
            this.skinTheme = skin;
            this.textColor = fontColor;
            this.bgColor = bgColor;
            if (skin == 2 || skin == 7) {
                this.bgColor = 0xFFF6E3B4;
            }

            int bgRes = getCoinDrawable(skin);
            // The old bitmap is recycled before its replacement is decoded.
            if (coinBitmap != null) {
                coinBitmap.recycle();
                coinBitmap = null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            coinBitmap = BitmapFactory.decodeResource(getContext().getResources(), bgRes, options);

            SkinColors skinColors = skinColors(skinTheme);
            ringColor = skinColors.ringColor;
            progressColor = skinColors.progressColor;

            // Re-setting the unchanged progress triggers postInvalidate, so the new colours and
            // image get drawn.
            setProgress(progress);
            updatePromptVisibility(prompt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skins not listed fall back to the same image as skin 3.
     */
    private int getCoinDrawable(int skin) {
        int id;
        if (skin == 1) {
            id = R.drawable.coin_green;
        } else if (skin == 5) {
            id = R.drawable.coin_brown;
        } else if (skin == 6) {
            id = R.drawable.coin_night;
        } else if (skin == 3) {
            id = R.drawable.coin_gray;
        } else if (skin == 4 || skin == 8) {
            id = R.drawable.coin_pink;
        } else if (skin == 2 || skin == 7) {
            id = R.drawable.coin_parchment;
        } else {
            id = R.drawable.coin_gray;
        }
        return id;
    }

    public static class SkinColors {
        public int ringColor, progressColor;
    }

    /**
     * For skins not listed, both fields stay 0, which is a fully transparent ARGB colour, so the
     * ring and the progress arc are not visible.
     */
    private SkinColors skinColors(int skin) {
        SkinColors colors = new SkinColors();
        if (skin == 1) {
            colors.ringColor = 0xFFA1AE94;
            colors.progressColor = 0xFF808D73;
        } else if (skin == 5) {
            colors.ringColor = 0xFF544C49;
            colors.progressColor = 0xFF746A66;
        } else if (skin == 6) {
            colors.ringColor = 0xFF3B3B3B;
            colors.progressColor = 0xFF5C5C5C;
        } else if (skin == 3) {
            colors.ringColor = 0xFFBDBDBD;
            colors.progressColor = 0xFF8C8C8C;
        } else if (skin == 4 || skin == 8) {
            colors.ringColor = 0xFFE2B6B1;
            colors.progressColor = 0xFFD19891;
        } else if (skin == 2 || skin == 7) {
            colors.ringColor = 0xFFD6C19D;
            colors.progressColor = 0xFFB9A685;
        }
        return colors;
    }

    /**
     * If not blocked by the listener, this notifies ReadCoinManager, builds a trace string, opens
     * the web page for result with request code 23, and then reports the click. The context must
     * be an Activity; a failed cast is caught and printed like any other exception.
     */
    private void openBenefitPage(View view) {
        if (listener != null && listener.isAvailable()) {
            return;
        }
        try {
            ReadCoinManager.getInstance().onBenefitClick();

            HashMap<String, String> param = new HashMap<>();
            param.put("name", prompt);
            param.put("type", "1");

            String adDetail = ReportEngine.getInstance().buildTrace(null, "12-31-1", "0", new HashMap<>());

            String web = "https://h5.reader.example/benefit?YYFullScreen=1";
            WebViewActivity.showForResult((Activity) getContext(), web, "benefit", "", 23, adDetail);

            ReportEngine.getInstance().report("12-31-1", "click", ReportEngine.getInstance().buildParams(0, "", param));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCoinPrompt(String prompt) {
        this.prompt = prompt;
        this.active = true;

        if (coinShowEnabled) {
            // Only shown when it is currently hidden and the show mode is 1; it is never hidden
            // here.
            if (getVisibility() != VISIBLE && ReadCoinConfig.INSTANCE.getShowMode() == 1) {
                setVisibility(VISIBLE);
            }
        }
        // Each new prompt restarts the arc from empty.
        setProgress(0);
        updatePromptVisibility(prompt);
    }

    /**
     * Left empty, so calls to bringToFront do not reorder this view within its parent.
     */
    @Override
    public void bringToFront() {
    }

    /**
     * Zero is accepted; setProgress then clamps every later progress value to 0.
     */
    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Negative values throw, and values above the maximum are clamped. For example, with a maximum
     * of 100, a value of 130 is stored as 100. postInvalidate lets this be called off the UI
     * thread.
     */
    private synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        this.progress = progress;
        postInvalidate();
    }

    public boolean isUserBound() {
        return userBound;
    }

    /**
     * Ignored while inactive. A positive coin count animates the label, for example 5 becomes
     * "+5"; zero or a negative count only moves the arc.
     */
    public void updateProgress(int progress, int coin) {
        if (!active) {
            return;
        }

        if (coin > 0) {
            animatePrompt("+" + coin);
        }

        if (coinShowEnabled) {
            if (getVisibility() != VISIBLE && ReadCoinConfig.INSTANCE.getShowMode() == 1) {
                setVisibility(VISIBLE);
            }
        }

        setProgress(progress);
    }

    /**
     * Re-setting progress forces a redraw, and the label is then shown or hidden for the new bound
     * state.
     */
    public void setUserBound(boolean bound, String prompt) {
        this.userBound = bound;
        setProgress(progress);
        updatePromptVisibility(prompt);
    }

    /**
     * Clearing active at once makes further updateProgress calls no-ops during the 3000 ms before
     * hidePrompt runs.
     */
    public void dismissLater() {
        this.active = false;
        postDelayed(this::hidePrompt, 3000);
    }

    private void hidePrompt() {
        try {
            setVisibility(GONE);
            if (coinsPrompt != null) {
                coinsPrompt.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text is shown only while active, in show mode 1, and with no bound user, after a 100 ms
     * delay. In every other case a visible label is hidden.
     */
    private void updatePromptVisibility(String text) {
        if (active && ReadCoinConfig.INSTANCE.getShowMode() == 1) {
            if (!userBound) {
                postDelayed(() -> showPromptText(text), 100);
            } else {
                if (coinsPrompt.getVisibility() == VISIBLE) {
                    coinsPrompt.setVisibility(GONE);
                }
            }
        } else {
            if (coinsPrompt.getVisibility() == VISIBLE) {
                coinsPrompt.setVisibility(GONE);
            }
        }
    }

    /**
     * Null or empty text leaves the label's current text as it is.
     */
    private void showPromptText(String text) {
        if (!TextUtils.isEmpty(text)) {
            setPromptText(text);
        }
    }

    /**
     * 绘制饼圆形
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width serves as both centre coordinates, so the height is not used. For
        // example, width 100 and stroke 30 give a centre of 50 and a radius of 35, so the bounds
        // run from 15 to 85 and the stroke's outer edge reaches 0 and 100.
        int cWidth = getWidth() / 2;
        int radius = (int) (cWidth - strokeWidth / 2);
        arcBounds.left = arcBounds.top = cWidth - radius;
        arcBounds.right = arcBounds.bottom = cWidth + radius;

        //bgColor
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A full 360-degree wedge fills the disc behind the ring.
        canvas.drawArc(arcBounds, 0, 360, true, paint);

        //圆环
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(cWidth, cWidth, radius, paint);

        //画进度条弧形
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);
        switch (style) {
            case STYLE_RING:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep starts at the top (-90 degrees) and runs clockwise; progress 25 out of
                // 100 gives 90 degrees.
                canvas.drawArc(arcBounds, -90, progress * 360.0F / maxProgress, false, paint);
                break;
            case STYLE_PIE:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // A zero-progress pie wedge is skipped rather than drawn empty.
                if (0 != progress) {
                    canvas.drawArc(arcBounds, -90, progress * 360.0F / maxProgress, true, paint);
                }
                break;
        }
        //中间的图片
        canvas.drawBitmap(coinBitmap, cWidth - coinBitmap.getWidth() / 2.0F, cWidth - coinBitmap.getHeight() / 2.0F, null);
    }

    /**
     * 设置阅读金币提示控件
     */
    public void setCoinsPrompt(TextView coinsPrompt) {
        // The label's click handler opens the same page as openBenefitPage. Unlike that method, it
        // skips the listener check and the ReadCoinManager call, and it passes a fixed event id in
        // place of a built trace.
        this.coinsPrompt = coinsPrompt;

        this.coinsPrompt.setOnClickListener(view -> {
            try {
                HashMap<String, String> param = new HashMap<>();
                param.put("name", prompt);
                param.put("type", "1");

                String web = "https://h5.reader.example/benefit?YYFullScreen=1";
                WebViewActivity.showForResult((Activity) getContext(), web, "unknown", "", 23, "12-31-1");

                ReportEngine.getInstance().report("12-31-1", "click", ReportEngine.getInstance().buildParams(0, "", param));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Assigned by setCoinsPrompt; stays null until then.
     */
    public TextView coinsPrompt;

    /**
     * 设置金币文字
     */
    public void setPromptText(String text) {
        // Size is 11 sp in the skin's font colour at half opacity. The label becomes visible only
        // when coin display is enabled and the show mode is 1.
        coinsPrompt.setText(text);
        coinsPrompt.setTextSize(11);
        coinsPrompt.setTextColor(textColor);
        coinsPrompt.setAlpha(0.5f);
        paint.setTextSize(DisplayUtil.spToPx(getContext(), 11));
        if (coinShowEnabled && ReadCoinConfig.INSTANCE.getShowMode() == 1) {
            coinsPrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动画展示金币文字，隐藏并弹出来
     */
    public void animatePrompt(String text) {
        // The fade from opaque to transparent and the upward move share 3000 ms, and the label is
        // set to GONE when the fade ends.
        setPromptText(text);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(3000);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(3000);
        animationSet.addAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coinsPrompt.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The label rises by the coin view's vertical centre, minus half the label height. For
        // example, with a Y of 400, a height of 60 and a label height of 20, that is 430 minus 10,
        // so it rises 420 px.
        float startY = (getY() + getHeight() / 2.0F) - (coinsPrompt.getHeight() / 2.0F);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -startY);
        translateAnimation.setDuration(3000);
        animationSet.addAnimation(translateAnimation);

        coinsPrompt.startAnimation(animationSet);
    }
}
