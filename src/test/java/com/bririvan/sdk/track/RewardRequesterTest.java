package com.bririvan.sdk.track;

import static org.junit.Assert.assertEquals;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.environment.EnvironmentType;
import com.evveza.common.http.HostSetting;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A reward request tells the SDK server which user earned the reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardRequesterTest {

    private HttpServer server;

    @After public void tearDown() {
        HostSetting.set(null);
        SdkExecutors.getConfigManager().setModeCode(EnvironmentType.RELEASE.getCode());
        if (server != null) {
            server.stop(0);
        }
    }

    @Test public void requestCarriesTheConfiguredUser() throws Exception {
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/incentive", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        HostSetting.set("http://127.0.0.1:" + server.getAddress().getPort());
        SdkExecutors.getConfigManager().setModeCode(EnvironmentType.DEBUG.getCode());
        DMAdConfig config = new DMAdConfig().setCodeId("reward-1");
        config.userId = "reader-42";

        new RewardRequester().requestReward(RuntimeEnvironment.getApplication(), config, (success, msg) -> { });

        String body = bodies.poll(10, TimeUnit.SECONDS);
        assertEquals("reader-42", new JSONObject(body).optString("userId"));
    }
}
