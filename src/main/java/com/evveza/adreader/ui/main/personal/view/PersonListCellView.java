/*
 * Builds a list row that shows a title, a description and a small spot marker, plus static helpers
 * that turn an activity into a page of such rows. The constructor inflates the row layout into the
 * view itself and caches the three child views, so the setters work only after construction has
 * finished. showPage replaces the activity's content and returns the list container. addTo then
 * fills that container one row at a time, in the order it is called.
 */
package com.evveza.adreader.ui.main.personal.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import app.user.personalinfo.bean.PersonalInfoResponse;

public class PersonListCellView extends ConstraintLayout {

    private TextView title;
    private TextView des;
    private View spot;

    /**
     * Delegates with null attributes, so code-built rows inflate and cache their views the same
     * way as rows built from XML.
     */
    public PersonListCellView(Context context) {
        this(context, null);
    }

    public interface OnCellClickListener {
        void onClick();
    }

    public void setTitleAndDes(String titleStr, String desStr) {
        title.setText(titleStr);
        des.setText(desStr);
    }

    public void setDrawableStart(int resId) {
    }


    public void bindItem(PersonalInfoResponse.RetentionConfig.TextChain.TextChainItem bean, OnCellClickListener listener) {
        // A tap calls listener.onClick(), and it fails with a NullPointerException if listener is
        // null; this replaces any click listener set earlier, including one from addTo.
        setOnClickListener(o -> listener.onClick());
    }

    public void setSpotVisibility(int visibility) {
        spot.setVisibility(visibility);
    }

    /**
     * Shows a page of such cells on the activity (the title, a back button, the list of cells, an
     * empty line that stays hidden) and answers the list.
     */
    public static ViewGroup showPage(Activity page, CharSequence title) {
        // setContentView has to come first, because the findViewById calls below search the new
        // content and would return null before it exists.
        page.setContentView(R.layout.activity_personal_page);
        ((TextView) page.findViewById(R.id.page_title)).setText(title);
        page.findViewById(R.id.page_back).setOnClickListener(v -> page.finish());
        return page.findViewById(R.id.page_entries);
    }

    /**
     * Adds a cell with the title and description at the end of a page's list; a tap runs click.
     */
    public static void addTo(ViewGroup list, String title, String des, OnClickListener click) {
        // The row takes the list's context, so it inflates with the same activity.
        PersonListCellView cell = new PersonListCellView(list.getContext());
        cell.setTitleAndDes(title, des);
        cell.setOnClickListener(click);
        list.addView(cell);
    }

    public PersonListCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's children directly to this
        // ConstraintLayout, which is why the plain findViewById calls below find them.
        inflater.inflate(R.layout.person_cell_layout, this);
        title = findViewById(R.id.list_custom_cell_title);
        des = findViewById(R.id.list_custom_cell_des);
        spot = findViewById(R.id.list_custom_cell_spot);
    }
}
