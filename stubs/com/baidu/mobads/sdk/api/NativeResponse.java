// Stand-in for the Baidu Mobads SDK's NativeResponse: one self-rendered Baidu ad.
package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public interface NativeResponse {
    Object None = null;

    default String getECPMLevel() {
        return null;
    }

    default MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    default int getAdActionType() {
        return 0;
    }

    default void setAdPrivacyListener(AdDownloadWindowListener listener) {}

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

    default String getAppVersion() {
        return null;
    }

    default String getPublisher() {
        return null;
    }

    default String getAppPermissionLink() {
        return null;
    }

    default String getAppPrivacyLink() {
        return null;
    }

    default int getDownloadStatus() {
        return 0;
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

    // appad: app details and the personalised parts (none without the SDK)
    default String getAppPackage() {
        return null;
    }

    default String getAppFunctionLink() {
        return null;
    }

    default long getAppSize() {
        return 0L;
    }

    default View renderECommerceView(NativeResponse.AdShakeViewListener listener) {
        return null;
    }

    default View renderShopCouponMagneticStickerView(int width, int height, NativeResponse.AdShakeViewListener listener) {
        return null;
    }

    default View renderShakeView(int width, int height, NativeResponse.AdShakeViewListener listener) {
        return null;
    }

    default View renderFlipPageView() {
        return null;
    }

    default View renderCouponFloatView(NativeResponse.AdShakeViewListener listener) {
        return null;
    }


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

    public enum MaterialType {
        NORMAL, VIDEO, HTML, LIVE
    }
}
