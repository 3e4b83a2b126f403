/*
 * Builds a grid tile with an icon above a title, filled from a MatrixItem. The constructor
 * inflates the tile layout into the view and caches the icon and the title. reset blanks the
 * background resource and the text. bind loads the image or clears it, sets the title and installs
 * the tap handler.
 */
package com.evveza.adreader.ui.main.personal.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.R;
import app.user.personalinfo.bean.PersonalInfoResponse;
import ma.my.m9.mr.image.GlideImageLoader;

public class PersonalMatrixCellView extends ConstraintLayout {

    private ImageView iconView;
    private TextView titleView;

    public PersonalMatrixCellView(@NonNull Context context) {
        this(context, null);
    }

    public interface OnMatrixCellClickListener{
        void onClick();
    }

    public void reset(){
        // Resource id 0 removes any background resource.
        iconView.setBackgroundResource(0);
        titleView.setText("");
    }

    public void bind(Activity activity, PersonalInfoResponse.RetentionConfig.Matrix2.MatrixItem bean, OnMatrixCellClickListener listener){
        // An empty URL skips loading and clears whatever image the icon last showed.
        if (!TextUtils.isEmpty(bean.imageUrl)) {
            GlideImageLoader.load2(iconView, bean.imageUrl);
        } else {
            iconView.setImageDrawable(null);
        }
        titleView.setText(bean.displayName);

        // Each bind replaces the previous handler, so a reused tile calls only the latest
        // listener; a null listener throws a NullPointerException on tap.
        setOnClickListener(o -> listener.onClick());
    }

    /**
     * This constructor inflates the layout and finds the views that reset and bind use.
     */
    public PersonalMatrixCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.personal_matrix_cell_layout, this);
        iconView = findViewById(R.id.person_matrix_cell_icon);
        titleView = findViewById(R.id.person_matrix_cell_title);
    }
}
