/*
 * Supplies the privacy controller given to the ptg SDK at init. It refuses the SDK's own
 * collection of external-storage writes, Android ID, location, OAID, storage permission and the
 * installed-app list, and instead hands over the OAID held by AppContext.
 */
package app.ad.ptg;

import com.ptg.adsdk.lib.interf.PtgCustomController;

import app.ad.core.AppContext;

public class PtgCustomPolicy extends PtgCustomController {


    @Override
    public boolean isAllowSDKObtainWriteExternal() {
        return false;
    }

    @Override
    public boolean isAllowSDKObtainAndroidId() {
        return false;
    }

    @Override
    public boolean isAllowSDKObtainLocation() {
        return false;
    }


    @Override
    public String getMediaDeviceOaId() {
        //媒体请传递此参数 ，无需获取oaid方法
        return AppContext.getOaid();
    }


    @Override
    public boolean isAllowSDKObtainOaId() {
        return false;
    }


    @Override
    public boolean isAllowSDKObtainStoragePermission() {
        return false;
    }



    @Override
    public boolean isAllowSDKInstallList() {
        return false;
    }
}
