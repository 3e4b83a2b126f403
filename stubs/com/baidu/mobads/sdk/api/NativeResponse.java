// Stand-in for the Baidu Mobads SDK's NativeResponse: one self-rendered Baidu ad.
package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public interface NativeResponse {
    Object None = null;

    default int getECPMLevel() {
        return 0;
    }

    default boolean getMaterialType() {
        return false;
    }

    default boolean getAdActionType() {
        return false;
    }

    default Object biddingSuccess(String text) {
        return null;
    }

    default Object biddingFail(String text) {
        return null;
    }

    default String getIconUrl() {
        return null;
    }

    default String getBrandName() {
        return null;
    }

    default String getDesc() {
        return null;
    }

    default String getTitle() {
        return null;
    }

    default String getActButtonString() {
        return null;
    }

    default String getImageUrl() {
        return null;
    }

    default int getMainPicWidth() {
        return 0;
    }

    default int getMainPicHeight() {
        return 0;
    }

    default boolean isNeedDownloadApp() {
        return false;
    }

    default boolean getAppVersion() {
        return false;
    }

    default Object getPublisher() {
        return null;
    }

    default String getAppPermissionLink() {
        return null;
    }

    default String getAppPrivacyLink() {
        return null;
    }

    default boolean getDownloadStatus() {
        return false;
    }

    default Object recordImpression(View view) {
        return null;
    }

    default List<String> getMultiPicUrls() {
        return null;
    }

    default Object biddingFail(LinkedHashMap<String,Object> linkedHashMap, NativeResponse.BiddingListener biddingListener) {
        return null;
    }

    default Object biddingSuccess(LinkedHashMap<String,Object> linkedHashMap, NativeResponse.BiddingListener biddingListener) {
        return null;
    }

    default void registerViewForInteraction(View view, List<View> list, List<View> list2, NativeResponse.AdInteractionListener adInteractionListener) {}

    default void registerViewForInteraction(View view, ArrayList<View> arrayList, ArrayList<View> arrayList2, NativeResponse.AdInteractionListener adInteractionListener) {}

    default void registerViewForInteraction(FeedNativeView feedNativeView, List<View> list, List<View> list2, NativeResponse.AdInteractionListener adInteractionListener) {}


    public interface AdDownloadWindowListener {
        void adDownloadWindowClose();

        void adDownloadWindowShow();

        void onADPermissionClose();

        void onADPermissionShow();

        default void onADFunctionClick() {}

        void onADPrivacyClick();
    }

    public interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int value);

        void onADStatusChanged();

        default void adActReward(int value) {}

        default void adActRewardSuccess() {}

        void onAdUnionClick();
    }

    public static class AdShakeViewListener {
    }

    public interface BiddingListener {
        void onBiddingResult(boolean flag, String text, HashMap<String,Object> hashMap);
    }

    public static class MaterialType {
        public static final int NORMAL = 1;
        public static final int VIDEO = 2;
        public static final int LIVE = 3;
    }
}
