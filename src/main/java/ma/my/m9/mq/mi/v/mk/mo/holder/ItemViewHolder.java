/*
 * Plain field holder for one row's views: root layout, title, frame container, icon and divider;
 * it has no logic.
 */
package ma.my.m9.mq.mi.v.mk.mo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evveza.adreader.view.YYFrameLayout;

public class ItemViewHolder {
    public ConstraintLayout root;
    public TextView titleView;
    public YYFrameLayout container;
    public ImageView iconView;
    public View divider;
}
