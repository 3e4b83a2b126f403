package com.evveza.adreader.ui.main.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
     * Delegates so the layout is always inflated; the fields stay null if the view is not built
     * through the two-argument constructor.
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
        setOnClickListener(o -> listener.onClick());
    }

    public void setSpotVisibility(int visibility) {
        spot.setVisibility(visibility);
    }

    /**
     * Inflates straight into this view, so the three fields hold null if the layout lacks any of
     * these ids.
     */
    public PersonListCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.person_cell_layout, this);
        title = findViewById(R.id.list_custom_cell_title);
        des = findViewById(R.id.list_custom_cell_des);
        spot = findViewById(R.id.list_custom_cell_spot);
    }
}
