/*
 * Response body that Gson fills from the bidding JSON: a status code, a message, a flag mapped to
 * success, and a list of bid items under data. BidResponse reads these fields and keeps only the
 * first item.
 */
package ad.bid.response.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.api.model.ResponseData;
import sdk.core.ad.bidding.platform.dsp.response.data.item.BidItem;

public class BidResult extends ResponseData {

    //  状态码
    @SerializedName("code")
    public int code;

    //错误描述
    @SerializedName("message")
    public String message;

    //请求结果
    @SerializedName("flag")
    public boolean success;

    //竞价成功，返回的数据信息
    @SerializedName("data")
    public List<BidItem> data;
}
