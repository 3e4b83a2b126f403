package com.evveza.ad.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.ad.R;
import com.evveza.ad.ui.base.BaseViewHolder;
import com.evveza.ad.ui.bean.PermissionBean;

/**
 * One row of the permission sheet: the permission's title and what it is used for.
 */
public class PermissionViewHolder extends BaseViewHolder {
    private TextView titleView;
    private TextView descView;

    public PermissionViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view, activity);
        titleView = view.findViewById(R.id.permission_item_title);
        descView = view.findViewById(R.id.permission_item_desc);
    }

    @Override
    public void renderView(Object object, ViewHolderListener attachedRender) {
        super.renderView(object, attachedRender);
        if (object instanceof PermissionBean) {
            PermissionBean bean = (PermissionBean) object;
            titleView.setText(bean.title);
            descView.setText(bean.desc);
        }
    }
}
