/*
 * Shows a pair of category cells, each with a name and three book covers, and opens the filtered
 * book list for a category when tapped. instantiateUI keeps the activity and looks up the left and
 * right cell views. renderView fills the left cell from the first category and the right cell from
 * the second, hiding every right-cell view when there is only one. Each tap logs a click event
 * with the category id and the trace given through setTrace, builds a child trace from it, and
 * starts BookVaultConditionActivity with the category id, name, that trace and the render object's
 * classify value.
 */
package com.evveza.adreader.viewHolder.bookVault;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookVaultConditionActivity;
import com.evveza.adreader.bean.bookVault.BookVaultBean;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.List;

import app.core.module.stat.trace.Analytics;
import ma.my.m9.mr.image.GlideImageLoader;

public class ClassifyViewHolder extends BaseViewHolder {

    private RelativeLayout rootView;
    private TextView classifyName, classifyNameR;
    private ImageView bookCoverOne, bookCoverTwo, bookCoverThree, bookCoverOneR, bookCoverTwoR, bookCoverThreeR;
    private View shadowLeft, shadowRight;
    private View shadowLeftR, shadowRightR;
    private RelativeLayout rootViewR;
    private String mTrace;
    private Activity mActivity;

    /**
     * Holds the category list from the last bind; only its first two entries are shown.
     */
    private List<BookVaultBean.ItemsBean.ClassifyListBean> classifyList;


    public ClassifyViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        // Kept so the click handlers can start the filter activity when tapped.
        mActivity = activity;
        rootView = view.findViewById(R.id.rl_left);
        bookCoverOne = view.findViewById(R.id.iv_cover_one);
        bookCoverTwo = view.findViewById(R.id.iv_cover_two);
        bookCoverThree = view.findViewById(R.id.iv_cover_three);
        classifyName = view.findViewById(R.id.tv_classify_name);
        shadowLeft = view.findViewById(R.id.shadow_left);
        shadowRight = view.findViewById(R.id.shadow_right);

        rootViewR = view.findViewById(R.id.rl_right);
        bookCoverOneR = view.findViewById(R.id.iv_cover_one_right);
        bookCoverTwoR = view.findViewById(R.id.iv_cover_two_right);
        bookCoverThreeR = view.findViewById(R.id.iv_cover_three_right);
        classifyNameR = view.findViewById(R.id.tv_classify_name_right);
        shadowLeftR = view.findViewById(R.id.shadow_left_right);
        shadowRightR = view.findViewById(R.id.shadow_right_right);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object data, BaseViewHolder.ViewHolderListener listener) {
        super.renderView(data, listener);
        try {
            if (data instanceof BookVaultObject) {
                BookVaultObject bookVaultObject = (BookVaultObject) data;
                // Captured by both click handlers and passed as the last argument when the filter
                // activity starts.
                String classify = bookVaultObject.getClassify();
                classifyList = bookVaultObject.getmClassifyListBeans();
                // A null or empty list returns before any view or listener changes, so the cell
                // keeps its previous content.
                if (classifyList == null || classifyList.size() <= 0) {
                    return;
                }
                final BookVaultBean.ItemsBean.ClassifyListBean classifyListBean = classifyList.get(0);
                // getBookList must not return null, or size() below throws. The catch then prints
                // the exception with only the left name set.
                final List<BookVaultBean.ItemsBean.ClassifyListBean.BookListBean> bookList = classifyListBean.getBookList();
                classifyName.setText(classifyListBean.getName());
                // Covers load only when the category has at least three books. With two books, for
                // example, no cover is loaded and the two shadow views get the light backgrounds
                // instead.
                if (bookList.size() >= 3) {
                    GlideImageLoader.loadRoundedCover(bookCoverOne, bookList.get(0).getBookPic(), 3);
                    GlideImageLoader.loadRoundedCover(bookCoverTwo, bookList.get(1).getBookPic(), 3);
                    GlideImageLoader.loadRoundedCover(bookCoverThree, bookList.get(2).getBookPic(), 3);
                } else {
                    shadowLeft.setBackgroundResource(R.drawable.bg_rectangle_shadow_light_left);
                    shadowRight.setBackgroundResource(R.drawable.bg_rectangle_shadow_light_right);
                }
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id and mTrace are both read at tap time, so a trace set after
                        // binding is the one used.
                        int classId = classifyListBean.getId();
                        Analytics.getInstance().trackEvent("10-1-4", "click", Analytics.getInstance().buildClickTrace(classId, mTrace, ""));
                        String trace = Analytics.getInstance().buildTrace(mTrace, "10-1-4", classId + "");
                        // The id is passed as a string built by concatenation, so id 12 becomes
                        // "12".
                        BookVaultConditionActivity.startBookSelectedFiltration(mActivity, "" + classId, classifyListBean.getName(),
                                trace, "", classify);
                    }
                });

                // The right cell is filled from the second category only when there are at least
                // two. Every right-cell view is made visible again, since an earlier bind with one
                // category may have hidden them.
                if (classifyList.size() >= 2) {
                    final BookVaultBean.ItemsBean.ClassifyListBean classifyListBeanR = classifyList.get(1);
                    rootViewR.setVisibility(View.VISIBLE);
                    bookCoverOneR.setVisibility(View.VISIBLE);
                    bookCoverTwoR.setVisibility(View.VISIBLE);
                    bookCoverThreeR.setVisibility(View.VISIBLE);
                    classifyNameR.setVisibility(View.VISIBLE);
                    shadowLeftR.setVisibility(View.VISIBLE);
                    shadowRightR.setVisibility(View.VISIBLE);
                    final List<BookVaultBean.ItemsBean.ClassifyListBean.BookListBean> bookListR = classifyListBeanR.getBookList();
                    classifyNameR.setText(classifyListBeanR.getName());
                    // Same three-book rule as the left cell: fewer than three books gives light
                    // shadows and no covers.
                    if (bookListR.size() >= 3) {
                        GlideImageLoader.loadRoundedCover(bookCoverOneR, bookListR.get(0).getBookPic(), 3);
                        GlideImageLoader.loadRoundedCover(bookCoverTwoR, bookListR.get(1).getBookPic(), 3);
                        GlideImageLoader.loadRoundedCover(bookCoverThreeR, bookListR.get(2).getBookPic(), 3);
                    } else {
                        shadowLeftR.setBackgroundResource(R.drawable.bg_rectangle_shadow_light_left);
                        shadowRightR.setBackgroundResource(R.drawable.bg_rectangle_shadow_light_right);
                    }
                    rootViewR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int classId = classifyListBeanR.getId();
                            Analytics.getInstance().trackEvent("10-1-4", "click", Analytics.getInstance().buildClickTrace(classId, mTrace, ""));
                            String trace = Analytics.getInstance().buildTrace(mTrace, "10-1-4", classId + "");
                            BookVaultConditionActivity.startBookSelectedFiltration(mActivity, "" + classId, classifyListBeanR.getName(),
                                    trace, "", classify);
                        }
                    });

                } else {
                    // With a single category the right cell and each of its child views are
                    // hidden.
                    rootViewR.setVisibility(View.GONE);
                    bookCoverOneR.setVisibility(View.GONE);
                    bookCoverTwoR.setVisibility(View.GONE);
                    bookCoverThreeR.setVisibility(View.GONE);
                    classifyNameR.setVisibility(View.GONE);
                    shadowLeftR.setVisibility(View.GONE);
                    shadowRightR.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception while binding is printed, and the cell keeps whatever was bound before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * Read by the click handlers at tap time rather than during binding.
     */
    public void setTrace(String trace) {
        this.mTrace = trace;
    }
}
