package com.evveza.thirdparty.api.response.view.insert.vertical;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.response.view.base.BaseApiRenderView;
import com.evveza.thirdparty.api.response.view.insert.ApiInsertBinder;

/**
 * Insert (interstitial) view of an API ad whose creative is higher than wide: a tall media with the texts and the button over its lower part.
 */
public class ApiInsertVerticalView extends BaseApiRenderView {

    public ApiInsertVerticalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adcore_api_insert_vertical;
    }

    @Override
    public void bindViews() {
        ApiInsertBinder.bind(this);
    }
}
