/*
 * Each public method checks its arguments, returns if the host Activity is destroyed, and then
 * builds one Glide request. That request takes the source (a host-applied url or a resource id),
 * the decode format from getDecodeFormat, an optional placeholder, cross-fade and transforms, and
 * ends with into(view). Many methods only forward to a fuller variant with a fixed placeholder or
 * flag. The class holds no state. Glide.with(view or context) ties each request to that host's
 * lifecycle.
 */
package ma.my.m9.mr.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.common.glide.GlideRoundTransform;
import com.evveza.common.http.HostSetting;
import com.evveza.fast.R;

import app.config3.DensityUtil;

/**
 * Static helpers that start Glide loads into an ImageView. Most return silently on a null view, an
 * empty url or a destroyed host Activity. Picture urls are fetched through HostSetting, as the
 * app's other requests are.
 */
public class GlideImageLoader {

    // GIFs keep full ARGB_8888 quality, everything else uses the cheaper RGB_565
    public static DecodeFormat getDecodeFormat(String picUrl) {
        // Case-sensitive suffix test: "a/b.gif" gives ARGB_8888, while "a/b.GIF", a null url and
        // an empty url all give RGB_565.
        return !TextUtils.isEmpty(picUrl) && picUrl.endsWith(".gif") ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565;
    }

    /** Plays an animated drawable resource (a GIF) in view; a destroyed Activity is skipped. */
    public static void loadGif(Context context, @DrawableRes @RawRes int res, ImageView view) {
        // Glide.with rejects a destroyed Activity, so the load is skipped instead; a non-Activity
        // context is never checked.
        if (view == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        // Unlike the Integer overload below, asGif() is not forced, so Glide picks the decoder
        // from the resource data.
        Glide.with(context).load(res).into(view);
    }

    /**
     * An empty url returns without touching the view, so a reused view keeps whatever image it
     * showed before.
     */
    public static void loadWithPlaceholder(ImageView view, String url, @DrawableRes int res) {
        if (view != null && !TextUtils.isEmpty(url)) {
            Context ctx = view.getContext();
            if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
                return;
            }
            // The extension test runs on the raw url, not on the url returned by
            // HostSetting.apply.
            Glide.with(view).load(HostSetting.apply(url)).format(getDecodeFormat(url)).placeholder(res).into(view);
        }
    }

    /** As load. */
    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    /**
     * Same checks as loadWithPlaceholder, but no placeholder is set.
     */
    public static void load(ImageView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            Context ctx = view.getContext();
            if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
                return;
            }
            Glide.with(view).load(HostSetting.apply(url)).format(getDecodeFormat(url)).into(view);
        }
    }

    /**
     * Identical to load.
     */
    public static void load2(ImageView view, String url) {
        load(view, url);
    }

    /**
     * dp is converted to pixels before use; CenterCrop runs first, so the corners are rounded on
     * the cropped bitmap and match the view's edges.
     */
    public static void loadCenterCropRounded(ImageView view, String url, int dp) {
        if (view != null && !TextUtils.isEmpty(url)) {
            Context ctx = view.getContext();
            if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
                return;
            }
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(dp)));
            Glide.with(view)
                    .load(HostSetting.apply(url))
                    .format(getDecodeFormat(url))
                    .placeholder(R.drawable.vector_default_banner_big)
                    .apply(options)
                    .into(view);
        }
    }

    /**
     * Always decodes ARGB_8888 whatever the extension, and cross-fades from default_cover to the
     * loaded image.
     */
    public static void loadCrossFade(final Context context, String picUrl, final ImageView ivCover) {
        if (context == null || TextUtils.isEmpty(picUrl) || ivCover == null) {
            return;
        }
        if (context instanceof Activity && ((Activity)context).isDestroyed()) {
            return;
        }
        Glide.with(context)
                .load(HostSetting.apply(picUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(com.evveza.ad.R.drawable.default_cover)
                .into(ivCover);
    }

    /**
     * Passing null makes loadCrossFadeWithPlaceholder fall back to default_cover.
     */
    public static void loadCrossFadeDefault(final Context context, String picUrl, final ImageView ivCover) {
        loadCrossFadeWithPlaceholder(context, picUrl, ivCover, null);
    }

    public static void loadCrossFadeWithPlaceholder(final Context context, String picUrl, final ImageView ivCover, final @DrawableRes Integer placeholder) {
        if (context == null || TextUtils.isEmpty(picUrl) || ivCover == null) {
            return;
        }
        // This is one of only two checks in the class that also skip an Activity that is finishing
        // but not yet destroyed.
        if (context instanceof Activity && ((Activity)context).isDestroyed() || context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        Glide.with(context)
                .load(HostSetting.apply(picUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .format(getDecodeFormat(picUrl))
                .placeholder(placeholder == null ? com.evveza.ad.R.drawable.default_cover : placeholder)
                .into(ivCover);
    }

    public static void loadContext(final Context context, String picUrl, final ImageView ivCover) {
        loadContextWithPlaceholder(context, picUrl, ivCover, null);
    }

    /**
     * Same as loadCrossFadeWithPlaceholder without the cross-fade and without the finishing check.
     */
    public static void loadContextWithPlaceholder(final Context context, String picUrl, final ImageView ivCover, final @DrawableRes Integer placeholder) {
        if (context == null || TextUtils.isEmpty(picUrl) || ivCover == null) {
            return;
        }
        if (context instanceof Activity && ((Activity)context).isDestroyed()) {
            return;
        }
        Glide.with(context)
                .load(HostSetting.apply(picUrl))
                .format(getDecodeFormat(picUrl))
                .placeholder(placeholder == null ? com.evveza.ad.R.drawable.default_cover : placeholder)
                .into(ivCover);
    }

    /**
     * Differs from loadDefaultCoverSimple in that an empty url still starts a request.
     */
    public static void loadDefaultCover(ImageView cover, String url) {
        loadWithDefaultPlaceholder(cover, url, com.evveza.ad.R.drawable.default_cover);
    }

    /**
     * Only a null view stops this method; an empty or null url goes on to HostSetting.apply and
     * Glide as is.
     */
    public static void loadWithDefaultPlaceholder(ImageView cover, String url, @DrawableRes int placeholder) {
        if (cover == null) {
            return;
        }
        Context ctx = cover.getContext();
        if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
            return;
        }
        Glide.with(cover)
                .load(HostSetting.apply(url))
                .format(getDecodeFormat(url))
                .placeholder(placeholder)
                .into(cover);
    }

    /**
     * radius goes to GlideRoundTransform without dp conversion, whereas the RoundedCorners-based
     * methods pass it through DensityUtil.dpToPx.
     */
    public static void loadRounded(String imgUrl, ImageView iv, int radius) {
        if (TextUtils.isEmpty(imgUrl) || iv == null) {
            return;
        }
        Context ctx = iv.getContext();
        if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
            return;
        }
        // DiskCacheStrategy.NONE keeps both the fetched and the transformed image out of Glide's
        // disk cache, so a reload after memory eviction fetches again.
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(radius, false, true));
        // The request is bound to the view's Context rather than to the view itself.
        Glide.with(ctx)
                .load(HostSetting.apply(imgUrl))
                .format(getDecodeFormat(imgUrl))
                .placeholder(com.evveza.ad.R.drawable.default_cover)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * resourceId is not filtered, so a null id is passed to Glide unchanged; radius is in dp.
     */
    public static void loadResourceRounded(ImageView iv, @DrawableRes @RawRes @Nullable Integer resourceId, int radius) {
        if (iv == null) {
            return;
        }
        Context ctx = iv.getContext();
        if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(radius)));
        // RGB_565 is fixed, so resources with transparency lose their alpha channel.
        Glide.with(iv)
                .load(resourceId)
                .format(DecodeFormat.PREFER_RGB_565)
                .apply(options)
                .into(iv);
    }

    public static void loadRoundedCover(ImageView view, String url, int radius) {
        // true selects default_cover as the placeholder.
        loadRoundedCoverOption(view, url, radius, true);
    }

    public static void loadRoundedCoverOption(ImageView view, String url, int radius, boolean defaultCover) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(radius)));
        // With defaultCover false, the two requests differ only in the missing placeholder.
        if (defaultCover) {
            Glide.with(view)
                    .load(HostSetting.apply(url))
                    .format(getDecodeFormat(url))
                    .placeholder(com.evveza.ad.R.drawable.default_cover)
                    .apply(options)
                    .into(view);
        } else {
            Glide.with(view)
                    .load(HostSetting.apply(url))
                    .format(getDecodeFormat(url))
                    .apply(options)
                    .into(view);
        }
    }

    public static void loadFitCenterCover(ImageView view, String url, int radius) {
        loadFitCenterOption(view, url, radius, true);
    }

    /**
     * FitCenter scales the image to fit inside the view without cropping; the corners are then
     * rounded on that fitted bitmap, not on the view's edges.
     */
    public static void loadFitCenterOption(ImageView view, String url, int radius, boolean defaultCover) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .transform(new FitCenter(), new RoundedCorners(DensityUtil.dpToPx(radius)));
        if (defaultCover) {
            Glide.with(view)
                    .load(HostSetting.apply(url))
                    .format(getDecodeFormat(url))
                    .placeholder(com.evveza.ad.R.drawable.default_cover)
                    .apply(options)
                    .into(view);
        } else {
            Glide.with(view)
                    .load(HostSetting.apply(url))
                    .format(getDecodeFormat(url))
                    .apply(options)
                    .into(view);
        }
    }

    /**
     * Behaves the same as loadFitCenterCover, that is loadFitCenterOption with defaultCover true.
     */
    public static void loadFitCenterRounded(ImageView view, String url, int radius) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .transform(new FitCenter(), new RoundedCorners(DensityUtil.dpToPx(radius)));
        Glide.with(view)
                .load(HostSetting.apply(url))
                .format(getDecodeFormat(url))
                .placeholder(com.evveza.ad.R.drawable.default_cover)
                .apply(options)
                .into(view);
    }

    /**
     * Fixed radius 5 with both GlideRoundTransform flags false, high priority, no disk caching,
     * and a cross-fade from default_cover.
     */
    public static void loadRoundedCrossFade(final Context context, String imgUrl, final ImageView iv) {
        if (context == null || TextUtils.isEmpty(imgUrl) || iv == null) {
            return;
        }
        if (context instanceof Activity && ((Activity)context).isDestroyed()) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(5, false, false));
        Glide.with(context)
                .load(HostSetting.apply(imgUrl))
                .transition(DrawableTransitionOptions.withCrossFade())
                .format(getDecodeFormat(imgUrl))
                .placeholder(com.evveza.ad.R.drawable.default_cover)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * isRound is passed as GlideRoundTransform's second flag and the third is fixed false;
     * loadRounded passes false and true instead.
     */
    public static void loadTopRounded(String imgUrl, ImageView iv, boolean isRound, int radius) {
        if (TextUtils.isEmpty(imgUrl) || iv == null) {
            return;
        }
        Context ctx = iv.getContext();
        if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(radius, isRound, false));
        Glide.with(ctx)
                .load(HostSetting.apply(imgUrl))
                .format(getDecodeFormat(imgUrl))
                .placeholder(com.evveza.ad.R.drawable.default_cover)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * An int argument, as in loadGif(ctx, R.raw.x, iv), resolves to the int overload because Java
     * prefers an exact primitive match over boxing, so this version runs only for an Integer
     * value.
     */
    public static void loadGif(Context context, @DrawableRes @RawRes @Nullable Integer resourceId, ImageView iv) {
        // 0 is never a valid Android resource id, so it is filtered like null.
        if (context == null || resourceId == null || resourceId == 0 || iv == null) {
            return;
        }
        if (context instanceof Activity && ((Activity)context).isDestroyed()) {
            return;
        }
        // asGif() forces GIF decoding, so a non-GIF resource fails to load instead of being shown
        // as a still image.
        Glide.with(context).asGif().load(resourceId).into(iv);
    }

    /**
     * Same guards as the Integer loadGif, but decodes as an ordinary RGB_565 image with no
     * placeholder.
     */
    public static void loadResource(Context context, @DrawableRes @RawRes @Nullable Integer resourceId, ImageView iv) {
        if (context == null || resourceId == null || resourceId == 0 || iv == null) {
            return;
        }
        if (context instanceof Activity && ((Activity)context).isDestroyed()) {
            return;
        }
        Glide.with(context)
                .load(resourceId)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(iv);
    }

    /**
     * Like loadDefaultCover, but an empty url returns before any request is made.
     */
    public static void loadDefaultCoverSimple(ImageView cover, String url) {
        if (cover == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context ctx = cover.getContext();
        if (ctx instanceof Activity && ((Activity)ctx).isDestroyed()) {
            return;
        }
        Glide.with(cover)
                .load(HostSetting.apply(url))
                .format(getDecodeFormat(url))
                .placeholder(com.evveza.ad.R.drawable.default_cover)
                .into(cover);
    }
}
