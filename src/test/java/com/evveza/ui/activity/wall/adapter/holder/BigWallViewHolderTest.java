package com.evveza.ui.activity.wall.adapter.holder;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;

import com.evveza.ad.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.ads.api.sdk.ad.feed.ApiFeedAdWrapper;
import ma.my.mh.m0.mj.mw.dsp.DspNativeAd;
import ma.my.mh.m0.mj.mw.dsp.ResponseData;

/**
 * The source logo of a big wall row.
 */
@RunWith(RobolectricTestRunner.class)
public class BigWallViewHolderTest {

    /** A shake ad of the own ad server carries its sensitivity as slot type; that is no logo. */
    @Test public void aShakeAdOfTheNewApiGetsNoLogoFromItsSlotType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BigWallViewHolder holder = new BigWallViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.wall_big_mix, null),
                new WeakReference<>(activity), null);
        DspNativeAd ad = new DspNativeAd();
        ad.bindAdData(null, new Gson().fromJson("{'renderType':1,'sensitivity':5}",
                ResponseData.Data.Item.class), null, null, "", new HashMap<>());
        holder.bindLogo("NEW_API_KEY", new ApiFeedAdWrapper(ad, null), holder.logoView);
        assertNull(holder.logoView.getBackground());
    }
}
