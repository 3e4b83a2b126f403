package ads.sdk.constants;

/** 广告的请求和展示方式 */
public interface AdMode {

  /** 单条模式 */
  int MODE_SINGLE = 1;
  /** 多条模式 */
  int MODE_MULTI = 2;
}
