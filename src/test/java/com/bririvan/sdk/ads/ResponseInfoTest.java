package com.bririvan.sdk.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The SDK config answer: a cut-off answer reads as a parse failure, not as an OK answer. */
@RunWith(RobolectricTestRunner.class)
public class ResponseInfoTest {

    @Test public void truncatedAnswerIsParseFailure() {
        byte[] cut = "{\"installApps\":[\"com.example.app\"],\"wxAppid\":\"wx12".getBytes(StandardCharsets.UTF_8);

        assertEquals(ResultCode.CONTENT_PARSE_FAILED, ResponseInfo.fromBytes(cut).getCode());
    }
}
