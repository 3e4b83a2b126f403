/*
 * Mutable holder extending BaseRenderObj, with public fields for banner items, classifies, module
 * tags, indexes, titles and display flags.
 */
package ma.my.m9.mq.common.classify.render;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.viewHolder.base.BaseRenderObj;

import java.util.List;

public class ClassifyRenderObj extends BaseRenderObj {

    public List<BookClassifyBean.BannerBean.BannerItemBean> banners;

    public List<BookClassifyBean.ClassifyBean> classifies;

    public List<BookClassifyBean.ModuleBean.ModuleTagBean> moduleTags;

    public int tabIndex;

    public int classifyIndex = 0;

    public boolean selected = false;

    /**
     * Starts at -1 until set, unlike classifyIndex, which starts at 0.
     */
    public int position = -1;

    public String title;

    public String subtitle = "";

    public boolean showMore = false;

    public boolean isVip = false;
}
