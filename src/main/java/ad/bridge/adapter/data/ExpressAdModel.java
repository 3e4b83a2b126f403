package ad.bridge.adapter.data;

import app.api.model.ResponseData;

/**
 * 本地广告数据模型
 */
public class ExpressAdModel extends ResponseData {

}
