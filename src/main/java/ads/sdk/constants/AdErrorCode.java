/*
 * Ad error codes as consecutive negative ints from -100810 to -100817. Each is followed by its
 * message string under the same suffix, for example ERROR_CODE_JSON_NULL -100812 with
 * MSG_JSON_NULL.
 */
package ads.sdk.constants;

/**
 * @Description: 错误码
 */
public interface AdErrorCode {

    /**
     * 请求数量超过限制
     */
    int ERROR_CODE_REQUEST_LIMIT = -100810;
    /**
     * Codes and messages are independent constants, and nothing here ties them together, so
     * renumbering a code leaves its message untouched.
     */
    String MSG_REQUEST_LIMIT= "request limit";

    /** 无设备标识 */
    int ERROR_CODE_NO_DEVICE_ID = -100811;
    String MSG_NO_DEVICE_ID = "lack device identification can not request ad";

    /** json转对象为空 */
    int ERROR_CODE_JSON_NULL = -100812;
    String MSG_JSON_NULL = "json to object is null";

    /** 数据为空 */
    int ERROR_CODE_DATA_NULL = -100813;
    String MSG_DATA_NULL = "data bean is null";

    /** newInstance异常 */
    int ERROR_CODE_NEW_INSTANCE = -100814;
    String MSG_NEW_INSTANCE = "newInstance exception";

    /** 未被重写 */
    int ERROR_CODE_NOT_REWRITTEN = -100815;
    String MSG_NOT_REWRITTEN = "not rewrite function";

    /** 没有物料 */
    int ERROR_CODE_NO_MATERIAL  = -100816;
    String MSG_NO_MATERIAL  = "no_material_ad";

    /**
     * 不支持的设备
     */
    int ERROR_CODE_UNSUPPORTED_DEVICE  = -100817;
    String MSG_UNSUPPORTED_DEVICE  = "unsupport device";
}
