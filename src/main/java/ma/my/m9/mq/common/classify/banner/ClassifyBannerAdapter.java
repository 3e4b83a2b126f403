/*
 * Adapts a list of classify banners to BannerPager pages: each page inflates the banner layout,
 * loads the banner image with Glide using a center crop plus a rounded-corner transform, and
 * reports clicks to an optional listener with the banner and its position. The list is held by
 * reference, so later changes to it show on the next bind.
 */
package ma.my.m9.mq.common.classify.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.adreader.view.banner.BannerPager;
import com.evveza.common.util.RoundedCornersTransform;
import com.evveza.fast.R;

import java.util.List;

import app.reader.core.util.OnItemClickListener;
import ma.my.m9.mq.common.classify.bean.ClassifyPageInfo;

public class ClassifyBannerAdapter extends BannerPager.BannerPagerAdapter<BannerPager.BannerViewHolder> {

    public List<ClassifyPageInfo.ClassifyBanner> items;

    public Context context;

    public ClassifyBannerAdapter(Context context, List<ClassifyPageInfo.ClassifyBanner> tops) {
        this.context = context;
        this.items = tops;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero pages.
        if (items != null && items.size() > 0)
            return items.size();
        return 0;
    }

    private OnItemClickListener<ClassifyPageInfo.ClassifyBanner> clickListener;

    public void setClickListener(OnItemClickListener<ClassifyPageInfo.ClassifyBanner> listener) {
        this.clickListener = listener;
    }

    /**
     * Bounds-checked accessor: null for a null list or any position outside 0 to size-1, e.g. -1
     * or size.
     */
    public ClassifyPageInfo.ClassifyBanner getItem(int position) {
        if (items == null || position >= items.size() || position < 0)
            return null;
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(BannerPager.BannerViewHolder vh, final int position) {
        // CenterCrop is listed before the rounding transform, so the image is cropped to fill the
        // view before its corners are rounded.
        Glide.with(context).load(items.get(position).getImageUrl()).apply(new RequestOptions()
                .transform(new CenterCrop(), new RoundedCornersTransform(context, 10f, true,
                        true, false, false))).into((AppCompatImageView) vh.getView(R.id.banner_iv));
        // The listener is read at click time, so one set after binding still gets clicks; the
        // position is the one captured at bind time.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @Override
    public BannerPager.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_book_classify_banner, parent, false);
        return new BannerPager.BannerViewHolder(view);
    }
}
