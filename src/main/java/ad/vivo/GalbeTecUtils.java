/*
 * Static, stateless helpers for vivo ads: they map NativeResponse fields and source names to
 * integer codes and Chinese button labels, read floor prices by reflection for debug-only
 * messages, and give a fixed expiry interval.
 */
package ad.vivo;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.BaseAdParams;
import com.vivo.mobilead.unified.base.AdParams;

import java.lang.reflect.Field;

import ad.config.AdConfig;
import adsdk.bidding.BiddingReport;
import app.ad.manager.AdManager;

public class GalbeTecUtils {

    public static String getButtonText(NativeResponse nr) {
        // Status 1 yields "open now", 0 yields "tap to install", and any other value, such as 2,
        // keeps the "view details" default.
        int appStatus = nr.getAPPStatus();
        String label = "查看详情";
        switch (appStatus) {
            case 1:
                label = "立即打开";
                break;
            case 0:
                label = "点击安装";
                break;
        }
        return label;
    }

    public static String getReportPayload(BiddingReport biddingReportBean) {
        // Returns the bean's adPkg, or an empty string when either the bean or its adPkg is null.
        if (biddingReportBean!=null){
            String adPkg = biddingReportBean.adPkg;
            if(adPkg !=null ){
                return adPkg ;
            }
        }
        return "";
    }

    // 素材类型
    public static int getMaterialType(NativeResponse materialType) {
        // Null gives 0, material mode 4 or 5 gives 2, and every other mode, such as 3, gives 1.
        if (materialType == null) {
            return 0;
        } else if ( materialType.getMaterialMode() == 4
                ||  materialType.getMaterialMode() == 5
             ) {
             return 2;
        }else {
            return  1;
        }
    }

    public static int getAdTypeCode(NativeResponse response) {
        // response must not be null; ad type 2 maps to 12 and any other type to 10.
        if (response.getAdType() == 2) {
            return  12;
        } else {
            return  10;
        }
    }

    //1:VIVO : 2： 头条 ；3： 广点通 ；4:快手 ;5 百度
    public static int toAdSourceCode(String source){
       // Comparison is exact and case sensitive, so null or "Vivo" falls through to 10.
       if("vivo".equals(source)){
           return 1;
       }else if("toutiao".equals(source)){
           return 2;
       }else if("guangdiantong".equals(source)){
           return 3;
       }else if("kuaishou".equals(source)){
           return 4;
       }else if("baidu".equals(source)){
           return 5;
       }
       return 10;
    }

    //输出floor
    public static void logBaseFloorPrice(BaseAdParams params, AdConfig AdConfig) {
        // Returns at once unless the AdManager settings are in debug mode.
        if(!AdManager.getInstance().getSettings().isDebug()) {return;}
        try {
            // floorPrice is read by reflection with setAccessible, so a missing field lands in the
            // NoSuchFieldException branch and is only printed.
            Field field = BaseAdParams.class.getDeclaredField("floorPrice");
            field.setAccessible(true);
            Object floor = field.get(params);
            // AdConfig here names the parameter, not the class, so appKey and placeId come from
            // that instance; a null config throws a NullPointerException that neither catch
            // handles.
            String msg = "信息流广告，设置底价是: "+floor+" appKey: "+AdConfig.appKey +" 代码位: "+AdConfig.placeId;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    public static void logFloorPrice(AdParams params,String type, AdConfig AdConfig) {
        if(!AdManager.getInstance().getSettings().isDebug()) {return;}
        try {
            Field field = AdParams.class.getDeclaredField("floorPrice");
            field.setAccessible(true);
            Object floor = field.get(params);
            String msg = type+"广告，设置底价是: "+floor+" appKey: "+AdConfig.appKey +" 代码位: "+AdConfig.placeId;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    //服务器时间过期
    public static long getExpireMillis(){
        // 20 × 60 × 1000L = 1,200,000 ms, that is 20 minutes, computed as a long.
        return  20*60*1000L;
    }
}
