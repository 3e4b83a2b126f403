/*
 * Shows a chapter-end red packet made of a background, an icon, a number and a mask, all inflated
 * from one layout. setRedPacketState picks the claimed or unclaimed image set and number colour.
 * When the reading settings report night mode or skin 5, it then swaps in the darker variants. The
 * mask appears only in night mode, and setNumber sets the displayed text.
 */
package com.evveza.adreader.ui.read.readPage.recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.reader.core.ui.read.ReadSettingsManager;
import app.reader.core.util.image.ImageLoader;

public class BookRedPacketView extends FrameLayout {

    private ImageView backgroundView;
    private ImageView iconView;
    private TextView numberView;
    private View maskView;

    /**
     * This constructor delegates to the two-argument constructor, which inflates the layout and
     * builds the child views.
     */
    public BookRedPacketView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated directly into this FrameLayout, so the four child lookups below
     * search the inflated layout.
     */
    public BookRedPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_book_redpacket, this);
        backgroundView = findViewById(R.id.chapter_end_red_packet_bg);
        iconView = findViewById(R.id.chapter_end_red_packet_icon);
        numberView = findViewById(R.id.chapter_end_red_packet_number);
        maskView = findViewById(R.id.chapter_end_red_packet_mask);
    }

    /**
     * True selects the claimed style and false the unclaimed one; each call fully resets images,
     * colour and mask.
     */
    public void setRedPacketState(boolean hasGet) {
        if (hasGet) {
            applyGetStyle();
        } else {
            applyNoGetStyle();
        }
    }

    /**
     * The daytime images, the white number and the hidden mask are applied first, so a view
     * switched back from night mode does not keep its dark images or its mask.
     */
    private void applyNoGetStyle() {
        ImageLoader.loadImage(getContext(), R.drawable.chapter_end_red_packet_bg_no_get, backgroundView);
        ImageLoader.loadImage(getContext(), R.drawable.chapter_end_red_packet_no_get_icon, iconView);
        numberView.setTextColor(Color.parseColor("#ffffff"));
        maskView.setVisibility(View.GONE);

        // Null settings leave the daytime style in place.
        ReadSettingInfo readSettingInfo = ReadSettingsManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null) {
            if (readSettingInfo.isNight() || readSettingInfo.getSkin() == 5) {
                ImageLoader.loadImage(getContext(), R.drawable.chapter_end_red_packet_bg_no_get_night, backgroundView);
                ImageLoader.loadImage(getContext(), R.drawable.chapter_end_red_packet_no_get_icon_night, iconView);
                numberView.setTextColor(Color.parseColor("#B2B2B2"));
                // Skin 5 without night mode gets the dark images and colour but no mask.
                if (readSettingInfo.isNight()) {
                    maskView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void applyGetStyle() {
        ImageLoader.loadImage(getContext(), R.drawable.chapter_end_red_packet_bg_get, backgroundView);
        ImageLoader.loadImage(getContext(), R.drawable.chapter_end_red_packet_get_icon, iconView);
        numberView.setTextColor(Color.parseColor("#FDD0C7"));
        // Hiding the mask before checking the settings clears any mask left by an earlier
        // night-mode call.
        maskView.setVisibility(View.GONE);

        ReadSettingInfo readSettingInfo = ReadSettingsManager.getInstance().getReadSettingInfo();
        if (readSettingInfo != null) {
            if (readSettingInfo.isNight() || readSettingInfo.getSkin() == 5) {
                ImageLoader.loadImage(getContext(), R.drawable.chapter_end_red_packet_bg_get_night, backgroundView);
                ImageLoader.loadImage(getContext(), R.drawable.chapter_end_red_packet_get_icon_night, iconView);
                numberView.setTextColor(Color.parseColor("#6B6B6B"));
                if (readSettingInfo.isNight()) {
                    maskView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setNumber(String number) {
        // Guards against a null numberView.
        if (numberView != null) {
            numberView.setText(number);
        }
    }
}
