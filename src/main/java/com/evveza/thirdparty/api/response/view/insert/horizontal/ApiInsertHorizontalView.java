package com.evveza.thirdparty.api.response.view.insert.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.response.view.base.BaseApiRenderView;
import com.evveza.thirdparty.api.response.view.insert.ApiInsertBinder;

/**
 * Insert (interstitial) view of an API ad whose creative is wider than high (or square): the media on top, the texts and the button below.
 */
public class ApiInsertHorizontalView extends BaseApiRenderView {

    public ApiInsertHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adcore_api_insert_horizontal;
    }

    @Override
    public void bindViews() {
        ApiInsertBinder.bind(this);
    }
}
