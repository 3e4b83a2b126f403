/*
 * Reads a JD SSP bid response from an HTTP body and exposes its status and bids to the shared
 * response framework. parseBody must run first. It gunzips the bytes when they start with the gzip
 * header, parses them into bidResponse, and leaves bidResponse null on any failure. The other
 * methods read that field, so a failed parse shows as code -2, empty data, no success and null
 * items.
 */
package app.ad.jd.bidding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import jd_ssp.api.JdSspApi;

import app.api.model.JsonResponse;

import okhttp3.ResponseBody;

public class JdBidResponseHandler extends JsonResponse<JdNativeAd, JdSspApi.Bid> {
    private JdSspApi.BidResponse bidResponse;

    @Override
    public Class<JdNativeAd> getDataClass() {
        return JdNativeAd.class;
    }

    private byte[] gunzipIfNeeded(byte[] compressed) throws Exception {
        // 0x1F 0x8B is the gzip header; bodies without it, or shorter than two bytes, are returned
        // unchanged.
        if (compressed.length >= 2 &&
                (compressed[0] & 0xFF) == 0x1F && /* 位运算避免字节符号问题 */
                (compressed[1] & 0xFF) == 0x8B) {

            try (GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressed));
                 ByteArrayOutputStream out = new ByteArrayOutputStream()) {

                // Decompresses in 4096-byte chunks until read returns -1; try-with-resources
                // closes both streams.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = gis.read(buffer)) != -1)
                    out.write(buffer, 0, len);
                return out.toByteArray();
            }
        }
        return compressed;
    }

    @Override
    public void parseBody(ResponseBody body) {
        // Any read, gunzip or parse error is printed and turned into a null response instead of
        // being thrown.
        try {
            byte[] raw = gunzipIfNeeded(body.bytes());
            bidResponse = JdSspApi.BidResponse.parseFrom(raw);
        } catch (Exception e) {
            e.printStackTrace();
            bidResponse = null;
        }
    }

    @Override
    public int getCode() {
        return bidResponse == null ? -2 : bidResponse.getStatusCode();
    }

    @Override
    public String getMessage() {
        return bidResponse == null ? "" : bidResponse.getStatusMessage();
    }

    @Override
    public boolean isDataEmpty() {
        return bidResponse == null;
    }

    @Override
    public boolean isSuccess() {
        // Status code 0 counts as success; a parsed response with any other code is not empty, yet
        // not successful.
        return bidResponse != null && bidResponse.getStatusCode() == 0;
    }

    @Override
    public List<JdSspApi.Bid> getItems() {
        // Returns null, not an empty list, when unsuccessful; a successful response with no seat
        // bids gives an empty list.
        if (!isSuccess()) return null;
        List<JdSspApi.Bid> items = new ArrayList<>();
        // Flattens the bids of all seat bids in order, e.g. seats holding 2 and 1 bids give a list
        // of 3.
        for (JdSspApi.SeatBid seatBid : bidResponse.getSeatBidsList()) {
            items.addAll(seatBid.getBidsList());
        }
        return items;
    }
}
