/*
 * Error codes and messages for the ad module, mostly in the 20000 range, plus two timeout codes at
 * 30000 and 30001. The int codes and the literal strings are compile-time constants copied into
 * callers. The MSG fields built with YYUtils.getString are instead set once, when the interface is
 * first initialized, and each of them reads AppContext.getContext() at that moment.
 */
package app.ad.constant;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import app.ad.core.AppContext;

/**
 * 错误码定义
 */
public interface ErrorCodes {
    int CODE_UNSUPPORTED_MIN_PRICE = 20000;
    String MSG_UNSUPPORTED_MIN_PRICE = "un support min price";

    int CODE_UNFIT_CVN = 20017;
    String MSG_UNFIT_CVN = "un fit cvn";

    int CODE_NOT_INITED = 20001;

    int CODE_CONFIG_ERROR = 20003;

    /**
     * Holds an Android string resource id, not an error code; it has to be resolved to text before
     * it is shown.
     */
    int RES_NO_SCENE = R.string.yyad_no_scene;

    int CODE_AD_INVALID = 20004;

    // 没有权限
    int CODE_NO_ACCESS = 20005;
    String MSG_NO_ACCESS = "no access this cp";

    int CODE_SDK_NOT_READY = 20006;

    // 配置文件加载失败
    int CODE_CONFIG_LOAD_FAIL = 20007;
    int CODE_CONFIG_LOAD_FAIL_2 = 20011;
    String MSG_CONFIG_LOAD_FAIL = "config load fail";

    int CODE_AD_CONFIG_INVALID = 20008;
    String MSG_AD_CONFIG_INVALID = "ad config invalid";

    //初始化失败
    String MSG_INIT_NOT_SUCCESS = "init sdk not success";



    int CODE_PHONE_UNSUPPORTED = 20009;

    int CODE_LOAD_EXCEPTION = 20010;

    int CODE_CONTEXT_NULL = 20013;
    String MSG_AD_INVALID = "ad invalid";

    // 缓存池中没有广告
    String MSG_NO_AD = "no ad";

    // 广告加载过程中出现未知异常
    int CODE_LOAD_AD_EXCEPTION = 20014;
    String MSG_LOAD_AD_EXCEPTION = "load ad exception";

    // 该手机不支持广告插件
    int CODE_UNSUPPORTED_PHONE = 20015;
    String MSG_UNSUPPORTED_PHONE = "un support phone version";

    // 未配置广告位
    int CODE_NO_SLOT = 20016;
    /**
     * Resolved from resources once at interface initialization, so a context must be available
     * before any of these localized messages is first read. After that the text stays fixed for
     * the life of the process.
     */
    String MSG_NO_SLOT = YYUtils.getString(AppContext.getContext(), R.string.yyad_no_slot);

    // Type错误
    String MSG_TYPE_ERROR = YYUtils.getString(AppContext.getContext(), R.string.yyad_type_error);

    // 无适合展示的广告
    String MSG_NO_FIT_AD = YYUtils.getString(AppContext.getContext(), R.string.yyad_no_fit_ad);

    String MSG_CONTEXT_NULL = YYUtils.getString(AppContext.getContext(), R.string.yyad_context_null);

    String MSG_CALL_FUNCTION_ERROR = YYUtils.getString(AppContext.getContext(), R.string.yyad_call_function_error);

    /**
     * Codes are not declared in numeric order; look values up by name rather than by position.
     */
    int CODE_AD_INVALID_2 = 20012;

    /**
     * The timeout codes open a separate 30000 range, one for load and one for show.
     */
    int CODE_LOAD_TIMEOUT = 30000;

    int CODE_SHOW_TIMEOUT = 30001;
}
