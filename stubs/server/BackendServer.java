// Stand-in (test/dev only): replacement for the app's backend, not part of the product.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's own backend (not part of the product): a small HTTP server on 127.0.0.1
 * that answers the app's requests from stubs/server/data.json. Point the app at it with the
 * {@code evveza.server} setting (com.evveza.common.http.HostSetting); requests are routed by path.
 * Own-backend answers use the {code, msg, data} envelope with code 0 for success. VIP, purchase and
 * ad-free answers are "unpaid" unless a test calls {@link #setVip(boolean)}. Requests that reach it
 * for outside ad/DSP hosts get no fill (HTTP 204); image paths get a tiny placeholder PNG,
 * .../download/*.apk paths a stand-in file (resumable by Range), web pages a plain HTML page.
 */
public final class BackendServer {

    /** System property naming another data file; default stubs/server/data.json or the class path. */
    public static final String DATA_PROPERTY = "evveza.server.data";
    public static final String DATA_FILE = "stubs/server/data.json";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** 1x1 grey PNG used for every image path (covers, avatars, ad pictures). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNoaGj4DwAFhAKAU5N0NgAAAABJRU5ErkJggg==");

    /** Stand-in for an APK download (filler bytes, not an installable package). */
    private static final byte[] APK = new byte[32 * 1024];

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Map<String, Function<Map<String, String>, Answer>> routes = new HashMap<>();
    private final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    private final Set<Integer> cloudShelf = new LinkedHashSet<>();
    private volatile boolean vip;
    private int coins;
    /** The coin ledger, oldest first (the earnings page lists it newest first). */
    private final List<JsonObject> coinLog = new ArrayList<>();
    /** The reading time uploads received (/app/stat/read), oldest first. */
    public final List<Map<String, String>> readStats = Collections.synchronizedList(new ArrayList<>());
    /** The event reports received (/app/stat/event), oldest first. */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    /** appads: the DSP impression tracks received (/api/dsp/track/imp; dsp: the exchanges' tracks, /dsp/track), oldest first. */
    public final List<String> dspTracks = Collections.synchronizedList(new ArrayList<>());
    private int signInDays;
    private int rewardTimes;

    private BackendServer(JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            books.put(book.get("bookId").getAsInt(), book);
        }
        for (JsonElement e : data.getAsJsonArray("shelf")) {
            cloudShelf.add(e.getAsInt());
        }
        coins = data.getAsJsonObject("user").get("coins").getAsInt();
        for (JsonElement e : data.getAsJsonArray("coinLog")) {
            coinLog.add(e.getAsJsonObject());
        }
        signInDays = data.getAsJsonObject("welfare").get("signInDays").getAsInt();
        addRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 on a free port, answering from the data file. */
    public static BackendServer start() {
        try {
            return new BackendServer(loadData());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL, e.g. http://127.0.0.1:41234, the value for the evveza.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // mediation: sites whose config sends their ads to the shared pool (poolSwitch 1)
    private final Set<Integer> sharedPoolSites = new java.util.concurrent.CopyOnWriteArraySet<>();

    /** Test-only switch: the site's config says its ads come from the shared pool (the reader's banner 5 from 666). */
    public void sharePool(int siteId) {
        sharedPoolSites.add(siteId);
    }

    /** Test-only switch: the VIP answers report an active VIP while set. */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    // pops: the app pop configs (data.json) are served unless a test turns them off
    private volatile boolean pops = true;

    /** Test switch: the app pop configs (enter app, exit read, exit app) are served while set (the default). */
    public void servePops(boolean pops) {
        this.pops = pops;
    }

    // adlayer: sites whose ad config a test sets (none: a v1 handler goes on through the v2 pool)
    private final Map<Integer, JsonArray> adSiteContents = new java.util.concurrent.ConcurrentHashMap<>();

    /** Test-only switch: the site's ad config lists these contents (a JSON array). */
    public void setAdContents(int siteId, String contents) {
        adSiteContents.put(siteId, JsonParser.parseString(contents).getAsJsonArray());
    }

    // policy: a test's own answer for one of data.json's fixed config routes (e.g. the read init)
    /** Test-only switch: the config route (a data.json "configs" path) answers this JSON object. */
    public void setConfig(String path, String json) {
        JsonElement value = JsonParser.parseString(json);
        routes.put(path, p -> ok(value));
    }

    // openbook: the read init carries the open-book ad timing (data.json) unless a test turns it off
    private volatile boolean openBookAd = true;

    /** Test switch: the read init answer asks for the open-book ad (site 42) while set (the default). */
    public void serveOpenBookAd(boolean openBookAd) {
        this.openBookAd = openBookAd;
    }

    // unlock: the read init carries the chapter unlock configs (data.json) unless a test turns them off
    private volatile boolean unlockNormal = true;
    private volatile boolean unlockLowValue = true;

    /** Test switch: the read init answer carries the normal and the low-value unlock config while set (the default). */
    public void serveUnlock(boolean normal, boolean lowValue) {
        this.unlockNormal = normal;
        this.unlockLowValue = lowValue;
    }

    // endreward: site 78 (the reader's benefit-expiry pop) is configured from data.json unless a test turns it off
    private volatile boolean endRewardAd = true;

    /** Test switch: the benefit-expiry pop's site 78 gets its data.json config while set (the default). */
    public void serveEndRewardAd(boolean endRewardAd) {
        this.endRewardAd = endRewardAd;
    }

    /** Start command: prints the base URL and serves until the process ends. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start();
        System.out.println(server.url());
        if (args.length > 0) {
            Files.write(Paths.get(args[0]), server.url().getBytes(StandardCharsets.UTF_8));
        }
        Thread.currentThread().join();
    }

    private static JsonObject loadData() throws IOException {
        Path path = Paths.get(System.getProperty(DATA_PROPERTY, DATA_FILE));
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        InputStream in = BackendServer.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            throw new IOException("data file not found: " + path.toAbsolutePath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP

    /** What a route answers: an envelope or a raw body. */
    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static Answer ok(JsonElement payload) {
        return envelope(0, "ok", payload);
    }

    private static Answer envelope(int code, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return new Answer(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = answer(exchange);
        } catch (RuntimeException e) {
            answer = envelope(1, "server error: " + e, null);
        }
        if (answer.contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        }
        if (answer.body.length == 0) {
            exchange.sendResponseHeaders(answer.status, -1);
        } else {
            exchange.sendResponseHeaders(answer.status, answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
        exchange.close();
    }

    private Answer answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("X-Original-Host");
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.contains("/download/") && lower.endsWith(".apk")) {
            return download(exchange);
        }
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".gif") || lower.endsWith(".webp")) {
            return new Answer(200, "image/png", PNG);
        }
        // web pages (h5 hosts, or a browser/WebView page whose URL HostSetting.apply rewrote) get a plain page
        String accept = exchange.getRequestHeaders().getFirst("Accept");
        if (host != null && host.startsWith("h5.") || accept != null && accept.contains("application/xhtml+xml")) {
            String html = "<html><head><title>" + path + "</title></head><body><h1>" + path + "</h1></body></html>";
            return new Answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> params = params(exchange);
        Function<Map<String, String>, Answer> route = routes.get(path.trim().replaceAll("/+$", ""));
        if (route != null) {
            return route.apply(params);
        }
        if (path.startsWith("/app/notify/")) {
            return ok(null);
        }
        if (host != null && !isOwnHost(host)) {
            // outside ad servers and DSPs: no fill
            return new Answer(204, null, new byte[0]);
        }
        return ok(null);
    }

    /** The stand-in APK, or the part a "Range: bytes=from-" header asks for (DownloadTask resumes so). */
    private static Answer download(HttpExchange exchange) {
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            return new Answer(200, "application/vnd.android.package-archive", APK);
        }
        int from;
        try {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')).trim());
        } catch (RuntimeException e) {
            from = 0;
        }
        if (from >= APK.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + APK.length);
            return new Answer(416, null, new byte[0]);
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (APK.length - 1) + "/" + APK.length);
        return new Answer(206, "application/vnd.android.package-archive", Arrays.copyOfRange(APK, from, APK.length));
    }

    /** Hosts of the app's own backend and ad-config service (the placeholder names the code uses). */
    private static boolean isOwnHost(String host) {
        return host.endsWith("reader.example") || host.equals("service-a.example") || host.equals("service-b.example")
                || host.equals("api.example") || host.equals("api.host-one.example") || host.equals("ads.novel-sdk.example")
                || host.equals("ads.example") || host.equals("ads.sample.example") || host.equals("books.example");
    }

    /** Query parameters and form (or flat JSON) body fields; body fields win. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
        }
        byte[] raw = buffer.toByteArray();
        // mamy: a gzip-compressed request (the JD TG SSP exchange) is read unpacked
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            try {
                raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
            } catch (IOException notGzip) {
                // dsp: a body that only names gzip (the BX exchange's Base64 text of its gzip) is read as sent
            }
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            try {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all (e.g. an encrypted bid request)
            }
        } else if (type == null || type.contains("form")) {
            parseForm(body, params);
        } else {
            // mamy: a message body (the JD exchanges' protocol messages) is handed on whole
            params.put("_body", body);
        }
        return params;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(key, value);
            }
        }
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        try {
            String v = p.get(key);
            return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- routes

    private void addRoutes() {
        // fixed answers of data.json: ad and pop configs, basic info
        JsonObject configs = data.getAsJsonObject("configs");
        for (Map.Entry<String, JsonElement> e : configs.entrySet()) {
            JsonElement value = e.getValue();
            routes.put(e.getKey(), p -> ok(value));
        }
        // pops: the app pop configs of data.json unless a test turned them off (servePops)
        routes.put("/app/pop/getCfgMap", p -> ok(pops ? configs.get("/app/pop/getCfgMap") : new JsonObject()));
        // openbook: the read init without its open-book ad timing while a test turned it off (serveOpenBookAd)
        routes.put("/api/ad/conf/readInit", p -> {
            JsonObject readInit = configs.getAsJsonObject("/api/ad/conf/readInit").deepCopy();
            if (!openBookAd) {
                readInit.remove("startBookAd");
            }
            // unlock: the configs unless a test turned them off (serveUnlock); the app numbers a chapter
            // by its id minus the book id (book 101: 10101 - 101 = 10000), so the free count is told in those
            JsonObject book = books.get(intParam(p, "bookId", 0));
            if (!unlockNormal || book == null) {
                readInit.remove("unlockChapterCfg");
            } else {
                JsonObject normal = readInit.getAsJsonObject("unlockChapterCfg");
                int first = book.getAsJsonArray("chapters").get(0).getAsJsonObject().get("chapterId").getAsInt();
                normal.addProperty("freeChapterCount", first - book.get("bookId").getAsInt() - 1 + normal.get("freeChapterCount").getAsInt());
            }
            if (!unlockLowValue) {
                readInit.remove("lowValueUserCfg");
            }
            return ok(readInit);
        });
        // app start (AppApi, UserApi); reports whose answer is not read get an empty success
        for (String report : new String[] {"/app/act/pullAward", "/app/push/report", "/app/agreement/submit",
                "/app/stat/loginBi", "/app/stat/read", "/app/stat/event"}) {
            routes.put(report, p -> ok(null));
        }
        // reader: the reading time uploads are kept for tests to read (readStats)
        routes.put("/app/stat/read", p -> {
            readStats.add(p);
            return ok(null);
        });
        routes.put("/app/stat/event", p -> {
            events.add(p);
            return ok(null);
        });
        routes.put("/app/version/check", p -> ok(noUpdate()));
        routes.put("/user/login/auto", p -> ok(user()));
        routes.put("/user/info", p -> ok(user()));
        // login: the WeChat sign-in's server call signs data.json's user in (its token, loginType 1)
        routes.put("/user/login/wechat", p -> ok(signedInUser()));
        routes.put("/user/ip", p -> ok(new JsonPrimitive("127.0.0.1")));

        // user, VIP (unpaid), personal page
        routes.put("/api/user/vipInfo", p -> ok(vipInfo()));
        routes.put("/api/user/personalInfo", p -> ok(personalInfo(p)));
        routes.put("/api/read/ttsConfig", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("ttsBtn", 1);
            o.addProperty("ttsVipBtn", 1);
            return ok(o);
        });

        // store, ranks, classify
        routes.put("/api/store/pages", p -> ok(storePages(p)));
        routes.put("/api/store/channel", this::channel);
        routes.put("/api/store/assemble", p -> ok(assemble(intParam(p, "page", 1))));
        routes.put("/api/rank/list", p -> ok(rankList(p)));
        routes.put("/api/rank/books", p -> ok(rankBooks(p)));
        routes.put("/api/rank/secondPage", p -> ok(rankSecondPage(p)));
        routes.put("/api/rank/banner", p -> ok(rankBanner(p)));
        routes.put("/api/classify/pageInfo", p -> ok(classifyPage()));
        routes.put("/api/classify/books", p -> ok(classifyBooks(p)));
        routes.put("/api/book/search", p -> ok(search(p)));
        routes.put("/api/book/searchFiltrate", p -> ok(searchFiltrate()));
        // search: the search page (prefilled words, hot words, hot rank) and the box's suggestions
        routes.put("/api/book/searchPage", p -> ok(searchPage()));
        routes.put("/api/book/searchAssociate", p -> ok(searchAssociate(p)));
        // listen: the offline voice package on the resources host (gzip the listen page unpacks)
        routes.put("/tts/voice_package.gz", p -> new Answer(200, "application/gzip", voicePackage()));
        routes.put("/api/book/detail", this::detail);
        routes.put("/api/book/chapters", this::chapters);
        routes.put("/api/book/chapter", this::chapter);

        // shelf
        routes.put("/api/shelf/sectionInfo", p -> ok(shelfSection(p)));
        routes.put("/api/shelf/sectionBooks", p -> ok(summaries(idList(p.get("bookIds")))));
        routes.put("/api/shelf/cloud/list", p -> ok(cloudShelf()));
        routes.put("/api/shelf/cloud/add", p -> ok(changeShelf(p, true)));
        routes.put("/api/shelf/cloud/remove", p -> ok(changeShelf(p, false)));
        // reader: the reading place of a book read puts it on the cloud shelf
        routes.put("/api/shelf/cloud/progress", p -> ok(changeShelf(p, true)));
        // reader: no chapter-end tasks (recommended books, banner, reading task) are configured
        routes.put("/api/read/chapterEndTask", p -> ok(new JsonArray()));

        // welfare and coins
        routes.put("/api/welfare/matrix", p -> ok(matrix(p)));
        routes.put("/goway/act/app/sevenSignin/getConf", p -> ok(signInConf()));
        routes.put("/goway/act/app/signin/byVideo", p -> ok(signIn()));
        routes.put("/assemble/app/video/notify", p -> ok(addCoins(10)));
        routes.put("/app/coin/reward", p -> ok(coinReward()));
        routes.put("/app/redPacket/finishRedPacketTask", p -> ok(null));
        routes.put("/goway/benefit/app/account/getInfo", p -> ok(account()));
        routes.put("/goway/benefit/app/account/register", p -> ok(account()));
        routes.put("/goway/benefit/app/reward/getToken", p -> ok(new JsonPrimitive("stub-reward-token")));
        routes.put("/goway/benefit/app/reward/notify", p -> ok(addCoins(10)));
        routes.put("/goway/benefit/app/withdraw/getCfg", p -> ok(withdrawCfg()));
        routes.put("/goway/benefit/app/account/records", p -> ok(records(p)));
        routes.put("/api/coin/exchangeConfig", p -> ok(exchangeConfig()));
        // Exchanging coins for ad-free/VIP time stays refused; rewards for watching a video stay 0.
        routes.put("/api/coin/exchange", p -> envelope(1, "exchange unavailable", null));
        routes.put("/api/vip/reward/first", p -> ok(new JsonPrimitive(0)));
        routes.put("/api/vip/reward/second", p -> ok(new JsonPrimitive(0)));

        // ad configuration and the app's own ads
        routes.put("/api/ad/conf/new_list", p -> ok(adSlot(p)));
        routes.put("/api/ad/conf/list", p -> ok(adSlot(p)));
        routes.put("/api/ad/conf/getAdResult", p -> ok(adSlot(p)));
        // partner: a request without a place code gets no ad (the own-server ads' no-fill)
        routes.put("/api/ad/info/get", p -> p.getOrDefault("code", "").isEmpty()
                ? envelope(0, "no ad", null) : ok(plainAd(p)));
        routes.put("/api/advertisement/createBatch", p -> ok(null));

        // newpartner: the pinduoduo DSP's bid endpoint (server-to-server ads) bids one picture ad
        routes.put("/api/dsp/bid/mrk_union", BackendServer::pddBid);
        // appads: the DSP's impression track (the pdd bid's iurl) is kept for tests to read (dspTracks)
        routes.put("/api/dsp/track/imp", p -> {
            dspTracks.add("imp " + p.getOrDefault("price", ""));
            return new Answer(200, null, new byte[0]);
        });

        // partner: the in-house book recommendations (YYTS) of the reading page
        routes.put("/goway/retent/app/readRecom/getConf", p -> ok(readRecommend(p)));

        // mamy: the Domob ad server (com.bririvan SDK) bids one reward video for any code id
        // mamy: the OPPO (Heytap) ad exchange answers one full-screen picture ad
        routes.put("/union/ads/v1/api/adReq", p -> new Answer(200, "application/json", heytapAd().toString().getBytes(StandardCharsets.UTF_8)));
        // mamy: the Huawei (PPS) ad exchange has no ad for the stand-in's slots
        routes.put("/ppsadx/getResult", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("retcode", 204);
            o.addProperty("reason", "no ad for this slot");
            return new Answer(200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
        });
        // mamy: the direct exchanges the API manager asks (JD TG SSP, JD DSP, 360, Tairui, Zygh) bid one picture ad
        routes.put("/open_api/2.0/rmp/device/res_pos_show", BackendServer::jdTgAd);
        routes.put("/adx/api/v2", BackendServer::jdDspAd);
        routes.put("/adGet", p -> jsonAnswer("{'code':0,'message':'ok','result':{'id':'360-resp-1','slots':[{'ads':[{'title':'A 360 stand-in ad',"
                + "'desc':'From the exchange stand-in','ecpm':240,'landingUrl':'https://h5.ads.example/360/landing',"
                + "'images':[{'url':'https://ads.example/360/ad.png','width':1080,'height':1920}]}]}]}}"));
        Function<Map<String, String>, Answer> tairui = p -> jsonAnswer("{'code':0,'request_id':'tr-resp-1','ad':{'interaction_type':1,"
                + "'title':'A Tairui stand-in ad','desc':'From the exchange stand-in','target_url':'https://h5.ads.example/tr/landing',"
                + "'price':260,'img':{'img_url':'https://ads.example/tr/ad.png','width':1080,'height':1920}}}");
        routes.put("/ssp/v1/agg", tairui);
        routes.put("/ssp/agg/test", tairui);
        routes.put("/ad/request", p -> jsonAnswer("{'code':0,'msg':'ok','requestId':'zygh-resp-1','ads':[{'price':280,'adm':{'template':202,"
                + "'creativeContent':'{\"title\":\"A Zygh stand-in ad\",\"url\":\"https://ads.example/zygh/ad.png\"}',"
                + "'landingPage':'https://h5.ads.example/zygh/landing'}}]}"));
        routes.put("/tplconvert", p -> new Answer(200, "application/json", domobBid(p).toString().getBytes(StandardCharsets.UTF_8)));
        // dsp: the direct API exchanges ApiManager keeps (Meituan RTB in protobuf, vivo, Lenovo, iFlytek, YouJing, BX, Honor) bid one
        // picture ad each; the trackers their ads send land in dspTracks as "cp event"
        routes.put("/demo-media", BackendServer::meituanBid);
        routes.put("/sandbox/proto/getresponse/demo-media", BackendServer::meituanBid);
        routes.put("/u/api/v1/reqAd", p -> jsonAnswer("{'code':1,'message':'ok','data':[{'adId':'vivo-ad-1','price':270,'materialType':1,"
                + "'title':'A vivo stand-in ad','description':'From the exchange stand-in','targetUrl':'https://h5.ads.example/vivo/landing',"
                + "'image':{'url':'https://ads.example/vivo/ad.png','width':690,'height':388},'trackingList':["
                + "{'trackingEvent':2,'trackUrls':['https://uapi-ads.vivo.com.cn/dsp/track?cp=vivo&ev=imp']}]}]}"));
        routes.put("/ad/zui/request.do", p -> jsonAnswer("{'code':0,'message':'ok','ads':[{'title':'A Lenovo stand-in ad','content':'From the exchange stand-in',"
                + "'ctype':1,'interact':1,'price':250,'clickUrl':'https://h5.ads.example/lenovo/landing',"
                + "'images':[{'url':'https://ads.example/lenovo/ad.png','width':690,'height':388}],"
                + "'impTracks':['https://api.lenovomm.com/dsp/track?cp=lenovo&ev=imp']}]}"));
        routes.put("/c/req", p -> jsonAnswer("{'rc':70200,'info':'ok','ads':[{'id':'kdxf-ad-1','title':'An iFlytek stand-in ad',"
                + "'desc':'From the exchange stand-in','action_type':1,'landing':'https://h5.ads.example/kdxf/landing','price':2.3,"
                + "'img':{'url':'https://ads.example/kdxf/ad.png','width':690,'height':388},"
                + "'monitor':{'impress_urls':['https://mt.voiceads.cn/dsp/track?cp=kdxf&ev=imp']}}]}"));
        Function<Map<String, String>, Answer> youJing = p -> jsonAnswer("{'id':'yj-resp-1','nbr':0,'seat_bid':[{'bid':[{'id':'yj-bid-1',"
                + "'price':210,'title':'A YouJing stand-in ad','desc':'From the exchange stand-in','interaction_type':1,"
                + "'landing_url':'https://h5.ads.example/yj/landing','images':[{'url':'https://ads.example/yj/ad.png','width':690,'height':388}],"
                + "'imp_trackers':['http://t.youjingnetwork.com/dsp/track?cp=yj&ev=imp']}]}]}");
        routes.put("/a/pb", youJing);
        routes.put("/api/ad-media/adnet-api/v1/ads", p -> jsonAnswer("{'code':0,'message':'ok','data':[{'adId':'honor-ad-1','mediaBid':230,"
                + "'title':'A Honor stand-in ad','description':'From the exchange stand-in','targetUrl':'https://h5.ads.example/honor/landing',"
                + "'imageList':[{'url':'https://ads.example/honor/ad.png','width':690,'height':388}],"
                + "'trackingList':[{'trackingEvent':1,'trackUrls':['https://ads-adnet-drcn.cloud.honor.com/dsp/track?cp=honor&ev=imp']}]}]}"));
        routes.put("/media", p -> jsonAnswer("{'errorcode':0,'bidid':'bx-resp-1','seatbid':[{'bid':[{'impid':'1','price':200,'adid':'bx-ad-1',"
                + "'native_ad':{'title':'A BX stand-in ad','desc':'From the exchange stand-in','images':[{'w':690,'h':388,'imageurl':'https://ads.example/bx/ad.png'}]},"
                + "'clickaction':0,'landing':'https://h5.ads.example/bx/landing','imp':['http://ds.adpartner.example/dsp/track?cp=bx&ev=imp']}]}]}"));
        routes.put("/dsp/track", p -> {
            dspTracks.add(p.getOrDefault("cp", "") + " " + p.getOrDefault("ev", ""));
            return new Answer(200, null, new byte[0]);
        });
        // mediation: the in-house DSP the API manager keeps for "yydsp" (and "jumo", "evveza") bids one picture ad
        // insert: the bid stays valid for 30 minutes (validMinutes), as the API insert loader checks before showing
        routes.put("/app/ad/conf/getApiAd", p -> jsonAnswer("{'header':{'code':0,'message':'ok'},'data':{'items':[{'id':'dsp-resp-1',"
                + "'cp':'yydsp','adName':'yydsp','adType':1,'ecpm':310,'validMinutes':30,'title':'An in-house DSP stand-in ad','descPrimary':'From the DSP stand-in',"
                + "'webUrl':'https://h5.ads.example/dsp/landing','images':[{'url':'https://ads.example/dsp/ad.png','width':1080,'height':608}]}]}}"));

        // appside: the push token the app reports is kept on the user (read back by /user/info)
        routes.put("/app/push/report", p -> {
            synchronized (this) {
                data.getAsJsonObject("user").addProperty("pushId", p.getOrDefault("pushId", ""));
                data.getAsJsonObject("user").addProperty("pushChannel", p.getOrDefault("pushChannel", ""));
            }
            return ok(null);
        });
    }

    /**
     * The reading page's book recommendation config (TSConfigBean): the server's books other than
     * the one being read and the ignored ids, as the recommend list of the asking site.
     */
    private JsonObject readRecommend(Map<String, String> p) {
        int siteId = intParam(p, "siteId", 0);
        Set<Integer> skip = new HashSet<>(idList(p.get("ignoreIds")));
        skip.add(intParam(p, "bookId", 0));
        JsonArray list = new JsonArray();
        for (JsonObject book : books.values()) {
            int bookId = book.get("bookId").getAsInt();
            if (skip.contains(bookId)) {
                continue;
            }
            JsonObject o = summary(book);
            o.add("description", book.get("intro"));
            o.add("imageUrl", book.get("bookPic"));
            o.addProperty("jumpUrl", "evveza://bookStore/bookRead?bookId=" + bookId);
            list.add(o);
        }
        JsonObject recommend = new JsonObject();
        recommend.addProperty("style", 1);
        recommend.addProperty("showCount", 3);
        recommend.add("list", list);
        JsonObject o = new JsonObject();
        o.addProperty("id", list.size() == 0 ? 0 : 1);
        o.addProperty("type", siteId);
        o.addProperty("cacheDay", 1);
        o.add("recomConf", recommend);
        return o;
    }

    /** mamy: an exchange's JSON answer, written with single quotes. */
    private static Answer jsonAnswer(String json) {
        return new Answer(200, "application/json", JsonParser.parseString(json).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** mamy: the sent message (the stand-in protocol's JSON form) of an exchange request, empty when it is none. */
    private static JsonObject message(Map<String, String> p) {
        try {
            return JsonParser.parseString(p.getOrDefault("_body", "{}")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** mamy: JD TG SSP answer (TgSsp.Response): one picture ad of the asked tag, in the asked size. */
    private static Answer jdTgAd(Map<String, String> p) {
        JsonObject source = message(p).getAsJsonObject("source");
        if (source == null) {
            return jsonAnswer("{'status':1,'msg':'no source'}");
        }
        JsonObject ad = JsonParser.parseString("{'title':'A JD stand-in ad','desc':'From the exchange stand-in','price':220,"
                + "'img_urls':['https://ads.example/jd/ad.png'],'click_url':'https://h5.ads.example/jd/landing'}").getAsJsonObject();
        ad.addProperty("ad_id", "jd-" + source.get("tag_id").getAsString());
        ad.add("width", source.get("width"));
        ad.add("height", source.get("height"));
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "ok");
        o.add("ad", ad);
        return new Answer(200, "application/octet-stream", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** mamy: JD DSP answer (JdSspApi.BidResponse): one bid with a picture item for each impression asked. */
    private static Answer jdDspAd(Map<String, String> p) {
        JsonArray bids = new JsonArray();
        JsonArray imps = message(p).getAsJsonArray("imp");
        for (int i = 0; imps != null && i < imps.size(); i++) {
            JsonObject bid = JsonParser.parseString("{'price':230,'adm':{'items':[{'id':'1','spec_set_id':'SPLASH_SINGLE_IMAGE',"
                    + "'title':'A JD DSP stand-in ad','imgs':[{'url':'https://ads.example/jd/dsp.png','width':1080,'height':1920}],"
                    + "'click_url':'https://h5.ads.example/jd/dsp'}]}}").getAsJsonObject();
            bid.addProperty("ad_id", "jd-" + imps.get(i).getAsJsonObject().get("tag_id").getAsString());
            bids.add(bid);
        }
        JsonObject seat = new JsonObject();
        seat.add("bids", bids);
        JsonArray seats = new JsonArray();
        seats.add(seat);
        JsonObject o = new JsonObject();
        o.addProperty("status_code", bids.size() == 0 ? 1 : 0);
        o.add("seat_bids", seats);
        return new Answer(200, "application/protobuf", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** dsp: Meituan RTB answer (MeituanRTB.RtbResponse, protobuf): one bid of one picture ad with its trackers. */
    private static Answer meituanBid(Map<String, String> p) {
        try {
            ByteArrayOutputStream ad = new ByteArrayOutputStream();
            com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(ad);
            out.writeString(1, "mt-ad-1");
            out.writeString(2, "A Meituan stand-in ad");
            out.writeString(3, "From the RTB stand-in");
            out.writeString(5, "https://ads.example/mt/ad.png");
            out.writeString(7, "https://h5.ads.example/mt/landing");
            out.writeInt64(10, 290);
            out.writeString(11, "https://gatewaydsp.meituan.com/dsp/track?cp=meituan&ev=imp");
            out.writeString(12, "https://gatewaydsp.meituan.com/dsp/track?cp=meituan&ev=click");
            out.writeInt32(14, 690);
            out.writeInt32(15, 388);
            out.flush();
            ByteArrayOutputStream bid = new ByteArrayOutputStream();
            out = com.google.protobuf.CodedOutputStream.newInstance(bid);
            out.writeByteArray(1, ad.toByteArray());
            out.flush();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            out = com.google.protobuf.CodedOutputStream.newInstance(response);
            out.writeString(1, "mt-resp-1");
            out.writeByteArray(2, bid.toByteArray());
            out.flush();
            return new Answer(200, "application/x-protobuf", response.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Heytap exchange answer (ad.oppo.model.AdResponse): one 1080x1920 picture ad. */
    private static JsonObject heytapAd() {
        JsonObject image = new JsonObject();
        image.addProperty("fileType", 1);
        image.addProperty("url", "https://ads.example/oppo/splash.png");
        JsonArray files = new JsonArray();
        files.add(image);
        JsonObject logo = new JsonObject();
        logo.addProperty("fileType", 1);
        logo.addProperty("url", "https://ads.example/oppo/logo.png");
        JsonObject ad = new JsonObject();
        ad.addProperty("adId", "heytap-1");
        ad.addProperty("creativeType", 2);
        ad.addProperty("title", "A Heytap stand-in ad");
        ad.addProperty("desc", "From the exchange stand-in");
        ad.addProperty("targetUrl", "https://h5.ads.example/heytap/landing");
        ad.addProperty("price", 300);
        ad.addProperty("ssCountdown", 5);
        ad.add("fileList", files);
        ad.add("logoFile", logo);
        JsonArray list = new JsonArray();
        list.add(ad);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.addProperty("respId", "heytap-resp-1");
        o.add("adList", list);
        return o;
    }

    /**
     * Domob bid answer (ApiResponse2 / BidResponse JSON): one video ad of 5 yuan-cents per mille;
     * for an ad slot whose id names a download (mamy), the ad is an app download.
     */
    private static JsonObject domobBid(Map<String, String> p) {
        JsonObject material = new JsonObject();
        material.addProperty("title", "Domob stand-in video");
        material.addProperty("description", "A reward video from the Domob stand-in");
        material.addProperty("adWords", "Open");
        material.addProperty("videoUrl", "https://ads.example/dm/reward.mp4");
        material.addProperty("videoCover", "https://ads.example/dm/cover.png");
        material.addProperty("iconUrl", "https://ads.example/dm/icon.png");
        material.addProperty("videoDuration", 15);
        JsonObject ad = new JsonObject();
        ad.addProperty("id", 1);
        ad.addProperty("creativeType", "Video");
        ad.addProperty("bidPrice", 500);
        ad.addProperty("materialId", "dm-1");
        ad.addProperty("landingUrl", "https://h5.ads.example/dm/landing");
        ad.add("material", material);
        JsonArray imps = message(p).getAsJsonArray("imp");
        if (imps != null && imps.size() > 0 && imps.get(0).getAsJsonObject().has("adslotId")
                && imps.get(0).getAsJsonObject().get("adslotId").getAsString().contains("download")) {
            ad.addProperty("appName", "Domob Stand-in App");
            ad.addProperty("packageName", "com.example.dmstandin");
            ad.addProperty("appVersion", "1.0");
            ad.addProperty("developer", "Stand-in Developer");
            ad.addProperty("appPrivacy", "https://h5.ads.example/dm/privacy");
            ad.addProperty("downloadUrl", "https://ads.example/download/dm-standin.apk");
        }
        JsonArray ads = new JsonArray();
        ads.add(ad);
        JsonObject seat = new JsonObject();
        seat.addProperty("id", 1);
        seat.add("ad", ads);
        JsonArray seats = new JsonArray();
        seats.add(seat);
        JsonObject bid = new JsonObject();
        bid.addProperty("dspId", 1);
        bid.add("seat", seats);
        JsonArray info = new JsonArray();
        info.add(bid);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.add("info", info);
        return o;
    }

    private static JsonObject noUpdate() {
        JsonObject o = new JsonObject();
        o.addProperty("url", "");
        o.addProperty("apkVersion", "");
        o.addProperty("forceUpdate", 0);
        o.addProperty("content", "");
        return o;
    }

    private synchronized JsonObject user() {
        JsonObject o = data.getAsJsonObject("user").deepCopy();
        o.addProperty("coins", coins);
        return o;
    }

    /** The user as a signed-in account: data.json's user with loginType 1 (a logged-in account). */
    private JsonObject signedInUser() {
        JsonObject o = user();
        o.addProperty("loginType", 1);
        return o;
    }

    /** Whether a request carries the token of data.json's user (the app signs its requests with the token it keeps). */
    private boolean signedIn(Map<String, String> p) {
        return data.getAsJsonObject("user").get("token").getAsString().equals(p.get("token"));
    }

    private synchronized JsonObject account() {
        JsonObject o = new JsonObject();
        JsonObject u = data.getAsJsonObject("user");
        o.add("userId", u.get("userId"));
        o.addProperty("coins", coins);
        o.add("amount", u.get("amount"));
        o.addProperty("todayCoins", 0);
        return o;
    }

    /** The VIP state (VipInfo, the personal page's "ads"): none unless a test called setVip(true). */
    private JsonObject vipInfo() {
        JsonObject o = new JsonObject();
        boolean on = vip;
        o.addProperty("isVip", on ? 1 : 0);
        o.addProperty("readVipStatus", on ? 2 : 0);
        o.addProperty("readVipEndTime", on ? "2099-12-31 23:59:59" : "");
        o.addProperty("allVipEndTime", on ? "2099-12-31 23:59:59" : "");
        o.addProperty("freeAdEndTime", on ? "2099-12-31 23:59:59" : "");
        o.addProperty("freeAdTime", 0);
        return o;
    }

    /**
     * The personal page (PersonalInfoResponse): the user with the account (signed in when the request
     * carries the user's token, else as data.json has it), the VIP state, the pages it links.
     */
    private JsonObject personalInfo(Map<String, String> p) {
        JsonObject o = new JsonObject();
        JsonObject uc = new JsonObject();
        uc.addProperty("totalMsg", "0");
        uc.addProperty("dailyMsg", "0");
        uc.addProperty("dailyReadage", 0);
        JsonObject u = signedIn(p) ? signedInUser() : user();
        JsonObject acct = new JsonObject();
        acct.add("amount", u.get("amount"));
        acct.add("coins", u.get("coins"));
        u.add("acctInfo", acct);
        uc.add("User", u);
        o.add("uc", uc);
        JsonObject freeAd = new JsonObject();
        freeAd.addProperty("freeAd", vip ? 1 : 0);
        o.add("vipFreeAdConf", freeAd);
        o.add("ads", vipInfo());
        JsonObject benefit = new JsonObject();
        benefit.addProperty("btnText", "Earn coins");
        benefit.addProperty("btnJumpUrl", "https://h5.reader.example/welfare");
        benefit.addProperty("tipsText", "Read and earn coins");
        JsonObject act = new JsonObject();
        act.add("benefit", benefit);
        o.add("act", act);
        JsonObject urls = new JsonObject();
        // the me tab offers its login (登录/注册) once the page names one
        urls.addProperty("login", "https://h5.reader.example/login");
        urls.addProperty("about", "https://h5.reader.example/about");
        urls.addProperty("recharge", "https://h5.reader.example/recharge");
        urls.addProperty("account", "https://h5.reader.example/account");
        urls.addProperty("sex", "https://h5.reader.example/sex");
        urls.addProperty("vip", "https://h5.reader.example/vip");
        urls.addProperty("cancelAccount", "https://h5.reader.example/cancel-account");
        urls.addProperty("bindPhone", "https://h5.reader.example/bind-phone");
        o.add("urls", urls);
        // the recommendation matrix the page shows, with its "see all" (the welfare matrix of id 7)
        JsonObject matrix = matrix(Collections.singletonMap("adsPosId", "7"));
        matrix.addProperty("id", 7);
        matrix.addProperty("displayName", "More rewards");
        matrix.addProperty("hasMore", true);
        JsonObject retent = new JsonObject();
        retent.add("matrix", matrix);
        o.add("retent", retent);
        o.addProperty("minCost", 0);
        return o;
    }

    // ---------------------------------------------------------------- books

    private String classifyName(int classifyId) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("classifyId").getAsInt() == classifyId) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static int words(JsonObject book) {
        int n = 0;
        for (JsonElement c : book.getAsJsonArray("chapters")) {
            n += c.getAsJsonObject().get("content").getAsString().length();
        }
        return n;
    }

    /** The book as the list/detail beans read it (no chapter text). */
    private JsonObject summary(JsonObject book) {
        JsonObject o = new JsonObject();
        int bookId = book.get("bookId").getAsInt();
        JsonArray chapters = book.getAsJsonArray("chapters");
        o.addProperty("id", bookId);
        o.addProperty("bookId", bookId);
        o.add("bookName", book.get("bookName"));
        o.add("authorName", book.get("authorName"));
        o.add("bookPic", book.get("bookPic"));
        o.add("intro", book.get("intro"));
        o.add("introOrRec", book.get("intro"));
        o.add("score", book.get("score"));
        o.add("readerOrScore", book.get("score"));
        o.addProperty("bookType", 0);
        int classifyId = book.get("classifyId").getAsInt();
        o.addProperty("classifyId", classifyId);
        o.addProperty("classifyName", classifyName(classifyId));
        o.addProperty("classifyOrTag", classifyName(classifyId));
        o.addProperty("classifySecondName", classifyName(classifyId));
        o.add("fullFlag", book.get("fullFlag"));
        int words = words(book);
        o.addProperty("words", words);
        o.addProperty("wordsDesc", words + " words");
        o.addProperty("chapterCount", chapters.size());
        int free = 0;
        while (free < chapters.size() && isFee(chapters.get(free).getAsJsonObject()) == 0) {
            free++;
        }
        o.addProperty("maxFreeCount", free);
        // a string: some beans keep it as one
        o.addProperty("firstChapterId", chapters.get(0).getAsJsonObject().get("chapterId").getAsString());
        JsonObject last = chapters.get(chapters.size() - 1).getAsJsonObject();
        o.add("lastChapterId", last.get("chapterId"));
        o.add("lastChapterName", last.get("chapterName"));
        o.addProperty("isFee", free < chapters.size() ? 1 : 0);
        o.addProperty("isVipFree", 0);
        o.addProperty("status", 1);
        o.addProperty("state", 1);
        o.addProperty("jumpUrl", "");
        o.addProperty("iconUrl", "");
        return o;
    }

    private JsonArray summaries(List<Integer> ids) {
        JsonArray list = new JsonArray();
        for (Integer id : ids) {
            JsonObject book = books.get(id);
            if (book != null) {
                list.add(summary(book));
            }
        }
        return list;
    }

    private static List<Integer> ids(JsonArray array) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : array) {
            ids.add(e.getAsInt());
        }
        return ids;
    }

    /** {count, page, psize, list}: one page (1-based) of the books. */
    private JsonObject page(List<Integer> ids, Map<String, String> p) {
        int page = Math.max(1, intParam(p, "page", 1));
        int psize = Math.max(1, intParam(p, "psize", intParam(p, "pageSize", 10)));
        int from = Math.min(ids.size(), (page - 1) * psize);
        int to = Math.min(ids.size(), from + psize);
        JsonObject o = new JsonObject();
        o.addProperty("count", ids.size());
        o.addProperty("page", page);
        o.addProperty("psize", psize);
        o.add("list", summaries(ids.subList(from, to)));
        return o;
    }

    private JsonObject find(JsonArray array, String key, int id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A block of a store page (BookStoreBlock): its title and books. */
    private JsonObject block(JsonObject s, String idKey, List<Integer> bookIds) {
        JsonObject o = new JsonObject();
        o.add("id", s.get(idKey));
        o.add("displayName", s.get("name"));
        o.addProperty("subTitle", s.has("subTitle") ? s.get("subTitle").getAsString() : "");
        o.add("bookList", summaries(bookIds));
        return o;
    }

    /**
     * The shelf's recommendation section (SectionResponse): the first section's books that are not
     * on the shelf (shelfBookIds) nor being read (readerBookId), two of them now and the ids of the
     * rest in extraBooks, which the shelf asks for by /api/shelf/sectionBooks.
     */
    private JsonObject shelfSection(Map<String, String> p) {
        JsonObject s = data.getAsJsonArray("sections").get(0).getAsJsonObject();
        List<Integer> ids = ids(s.getAsJsonArray("bookIds"));
        ids.removeAll(idList(p.get("shelfBookIds")));
        ids.remove(Integer.valueOf(intParam(p, "readerBookId", 0)));
        int first = Math.min(2, ids.size());
        JsonObject o = new JsonObject();
        o.add("sectionId", s.get("sectionId"));
        o.add("sectionTitle", s.get("name"));
        o.addProperty("sectionHeaderUrl", "https://img.reader.example/section/" + s.get("sectionId").getAsInt() + ".png");
        o.addProperty("sectionJumpTitle", "More");
        o.addProperty("sectionJumpUrl", "");
        o.add("books", summaries(ids.subList(0, first)));
        JsonArray extra = new JsonArray();
        for (Integer id : ids.subList(first, ids.size())) {
            extra.add(id);
        }
        o.add("extraBooks", extra);
        return o;
    }

    /** Ids of a comma-separated list; empty or malformed items are skipped. */
    private static List<Integer> idList(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String id : (text == null ? "" : text).split(",")) {
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignored) {
                // skip empty or malformed ids
            }
        }
        return ids;
    }

    /** The store's tabs (PageBean): all, or those of channelIds; choiceId opens first. */
    private JsonArray storePages(Map<String, String> p) {
        List<Integer> only = idList(p.get("channelIds"));
        int choice = intParam(p, "choiceId", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("pages")) {
            JsonObject page = e.getAsJsonObject().deepCopy();
            int id = page.get("id").getAsInt();
            if (!only.isEmpty() && !only.contains(id)) {
                continue;
            }
            if (choice != 0) {
                page.addProperty("defaultSelect", id == choice ? 1 : 0);
            }
            page.addProperty("imageUrl", "https://img.reader.example/tab/" + id + ".png");
            page.addProperty("selectedImageUrl", "https://img.reader.example/tab/" + id + "-on.png");
            page.add("tags", new JsonArray());
            list.add(page);
        }
        return list;
    }

    /** A store page of sections (ChannelInfo; its list holds the blocks). */
    private Answer channel(Map<String, String> p) {
        JsonObject page = find(data.getAsJsonArray("pages"), "id", intParam(p, "chanId", 0));
        if (page == null) {
            return envelope(1, "channel not found", null);
        }
        JsonArray blocks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            blocks.add(block(s, "sectionId", ids(s.getAsJsonArray("bookIds"))));
        }
        JsonObject o = new JsonObject();
        o.add("id", page.get("id"));
        o.add("name", page.get("name"));
        o.addProperty("subjectId", 0);
        o.add("type", page.get("type"));
        o.addProperty("orderNo", 1);
        o.addProperty("feedPage", 0);
        o.add("list", blocks);
        return ok(o);
    }

    /**
     * The assemble page: each rank as a block (BookStoreBlock) of its first three books, and also
     * as an AssembleConfig {blockId, name, ranks:[{id, type, name}]} holding that rank as its one
     * entry; one page only, so a later page's blocks have no ranks.
     */
    private JsonArray assemble(int page) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ranks")) {
            JsonObject r = e.getAsJsonObject();
            List<Integer> ids = ids(r.getAsJsonArray("bookIds"));
            JsonObject o = block(r, "rankId", ids.subList(0, Math.min(3, ids.size())));
            o.add("blockId", r.get("rankId"));
            o.add("name", r.get("name"));
            JsonArray ranks = new JsonArray();
            if (page <= 1) {
                JsonObject item = new JsonObject();
                item.add("id", r.get("rankId"));
                item.addProperty("type", 1);
                item.add("name", r.get("name"));
                ranks.add(item);
            }
            o.add("ranks", ranks);
            list.add(o);
        }
        return list;
    }

    /** True when the book is in category id, or tagged id (data.json tags); id 0 takes every book. */
    private boolean inGroup(JsonObject book, int id) {
        if (id == 0 || book.get("classifyId").getAsInt() == id) {
            return true;
        }
        JsonObject tag = find(data.getAsJsonArray("tags"), "id", id);
        return tag != null && ids(tag.getAsJsonArray("bookIds")).contains(book.get("bookId").getAsInt());
    }

    private List<Integer> rankBookIds(int rankId, int groupId) {
        JsonObject r = find(data.getAsJsonArray("ranks"), "rankId", rankId);
        List<Integer> ids = new ArrayList<>();
        for (Integer id : r == null ? new ArrayList<Integer>() : ids(r.getAsJsonArray("bookIds"))) {
            if (inGroup(books.get(id), groupId)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * The rank page (rank BookListResponse): one group (the classify channel) with the ranks of
     * data.json, each labelled "All" and by the categories of its books; bookList holds the books
     * of rankId (else the first rank) under label navId.
     */
    private JsonObject rankList(Map<String, String> p) {
        JsonObject channel = data.getAsJsonObject("classifyChannel");
        JsonObject first = data.getAsJsonArray("ranks").get(0).getAsJsonObject();
        int selected = find(data.getAsJsonArray("ranks"), "rankId", intParam(p, "rankId", 0)) == null
                ? first.get("rankId").getAsInt() : intParam(p, "rankId", 0);
        JsonArray navList = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ranks")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray labels = new JsonArray();
            labels.add(label(0, "All"));
            Set<Integer> seen = new LinkedHashSet<>();
            for (Integer id : ids(r.getAsJsonArray("bookIds"))) {
                int classifyId = books.get(id).get("classifyId").getAsInt();
                if (seen.add(classifyId)) {
                    labels.add(label(classifyId, classifyName(classifyId)));
                }
            }
            JsonObject nav = new JsonObject();
            nav.add("id", r.get("rankId"));
            nav.add("displayName", r.get("name"));
            nav.add("name", r.get("name"));
            nav.add("intro", r.get("subTitle"));
            nav.addProperty("imageUrl", "https://img.reader.example/rank/" + r.get("rankId").getAsInt() + ".png");
            nav.add("tagNavList", labels);
            nav.addProperty("choice", r.get("rankId").getAsInt() == selected ? 1 : 0);
            navList.add(nav);
        }
        JsonObject classify = new JsonObject();
        classify.add("id", channel.get("classifyId"));
        classify.addProperty("parentId", 0);
        classify.add("name", channel.get("name"));
        classify.addProperty("recommend", "");
        JsonObject group = new JsonObject();
        group.add("classify", classify);
        group.addProperty("choice", 1);
        group.add("rankNavList", navList);
        JsonArray topList = new JsonArray();
        topList.add(group);
        JsonObject o = new JsonObject();
        o.add("bookList", summaries(rankBookIds(selected, intParam(p, "navId", 0))));
        o.add("topList", topList);
        return o;
    }

    /** A rank label (TagNav): type 1, a category (0 for all) whose id is also its value. */
    private static JsonObject label(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("value", String.valueOf(id));
        o.addProperty("name", name);
        o.addProperty("type", 1);
        o.addProperty("status", 1);
        o.addProperty("seq", id);
        o.addProperty("choice", id == 0 ? 1 : 0);
        return o;
    }

    /** One page of a rank's books (a list of BookItemInfo) under the label navValue. */
    private JsonElement rankBooks(Map<String, String> p) {
        return page(rankBookIds(intParam(p, "rankId", 0), intParam(p, "navValue", 0)), p).get("list");
    }

    /** Where a rank label leads (RankPageInfo): the category or tag tagId, with the ranks as its tabs. */
    private JsonObject rankSecondPage(Map<String, String> p) {
        int id = intParam(p, "tagId", 0);
        JsonObject tag = find(data.getAsJsonArray("tags"), "id", id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", tag != null ? tag.get("name").getAsString() : id == 0 ? "All" : classifyName(id));
        o.add("secondTabConfigs", rankTabs());
        return o;
    }

    /** The ranks as the tabs of a book list page (SecondTabConfig). */
    private JsonArray rankTabs() {
        JsonArray tabs = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ranks")) {
            JsonObject tab = new JsonObject();
            tab.add("id", e.getAsJsonObject().get("rankId"));
            tab.add("name", e.getAsJsonObject().get("name"));
            tabs.add(tab);
        }
        return tabs;
    }

    private JsonObject rankBanner(Map<String, String> p) {
        JsonObject r = data.getAsJsonArray("ranks").get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.add("id", r.get("rankId"));
        o.addProperty("type", 1);
        o.add("displayName", r.get("name"));
        o.add("subTitle", r.get("subTitle"));
        JsonArray sections = new JsonArray();
        JsonObject s = new JsonObject();
        s.addProperty("dateNumDesc", "this week");
        s.add("list", page(ids(r.getAsJsonArray("bookIds")), p).get("list"));
        sections.add(s);
        o.add("list", sections);
        return o;
    }

    /**
     * The classify page (ClassifyPageInfo): its one channel (BookClassifyBean) with the categories
     * and their book counts, the tags, and the first section's books.
     */
    private JsonObject classifyPage() {
        JsonArray categories = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("classifyId").getAsInt();
            int count = 0;
            for (JsonObject book : books.values()) {
                count += book.get("classifyId").getAsInt() == id ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("name", c.get("name"));
            o.add("imageUrl", c.get("imageUrl"));
            o.addProperty("bookCount", count);
            o.add("secondTabConfigs", rankTabs());
            categories.add(o);
        }
        JsonArray tags = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tags")) {
            JsonObject o = new JsonObject();
            o.add("id", e.getAsJsonObject().get("id"));
            o.add("name", e.getAsJsonObject().get("name"));
            o.add("secondTabConfigs", rankTabs());
            tags.add(o);
        }
        JsonObject module = new JsonObject();
        module.addProperty("name", "Tags");
        module.add("list", tags);
        JsonArray modules = new JsonArray();
        modules.add(module);
        JsonObject second = new JsonObject();
        second.addProperty("title", "Categories");
        second.add("list", categories);
        JsonObject banner = new JsonObject();
        banner.add("list", new JsonArray());
        JsonArray items = new JsonArray();
        for (JsonElement e : summaries(ids(data.getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("bookIds")))) {
            JsonObject book = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("bookId", book.get("bookId"));
            item.add("bookName", book.get("bookName"));
            item.add("bookPic", book.get("bookPic"));
            item.add("jumpUrl", book.get("jumpUrl"));
            items.add(item);
        }
        JsonObject channel = data.getAsJsonObject("classifyChannel").deepCopy();
        channel.addProperty("selected", 1);
        channel.add("secondClassify", second);
        channel.add("modules", modules);
        channel.add("banner", banner);
        channel.add("items", items);
        JsonArray list = new JsonArray();
        list.add(channel);
        JsonObject o = new JsonObject();
        o.add("banList", new JsonArray());
        o.add("list", list);
        return o;
    }

    /** One page of the books of category (or tag) classifyId, narrowed to tag (or category) tagId. */
    private JsonObject classifyBooks(Map<String, String> p) {
        int classifyId = intParam(p, "classifyId", 0);
        int tagId = intParam(p, "tagId", 0);
        List<Integer> ids = new ArrayList<>();
        for (JsonObject book : books.values()) {
            if (inGroup(book, classifyId) && inGroup(book, tagId)) {
                ids.add(book.get("bookId").getAsInt());
            }
        }
        return page(ids, p);
    }

    /**
     * Search (BookListResponse): the keyword in name, author or intro (case-insensitive), marked
     * with the font tag the result list highlights; filters classifyId (comma-separated) and
     * fullFlag; sort "words" puts the longest books first. Page 1 also recommends the books not
     * found.
     */
    private JsonObject search(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "").trim();
        List<Integer> classifyIds = idList(p.get("classifyId"));
        int fullFlag = intParam(p, "fullFlag", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject book : books.values()) {
            String text = book.get("bookName").getAsString() + "\n" + book.get("authorName").getAsString() + "\n"
                    + book.get("intro").getAsString();
            if (!text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (!classifyIds.isEmpty() && !classifyIds.contains(book.get("classifyId").getAsInt())) {
                continue;
            }
            if (fullFlag >= 0 && book.get("fullFlag").getAsInt() != fullFlag) {
                continue;
            }
            found.add(book);
        }
        if ("words".equals(p.get("sort"))) {
            found.sort((a, b) -> words(b) - words(a));
        }
        List<Integer> ids = new ArrayList<>();
        for (JsonObject book : found) {
            ids.add(book.get("bookId").getAsInt());
        }
        JsonObject o = page(ids, p);
        for (JsonElement e : o.getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject();
            String name = item.get("bookName").getAsString();
            item.addProperty("originBookName", name);
            item.addProperty("isMatchAll", name.equalsIgnoreCase(keyword) ? 1 : 0);
            item.addProperty("bookName", highlight(name, keyword));
            item.addProperty("authorName", highlight(item.get("authorName").getAsString(), keyword));
            item.addProperty("intro", highlight(item.get("intro").getAsString(), keyword));
            item.add("tag", item.get("classifyName"));
        }
        List<Integer> others = new ArrayList<>(books.keySet());
        others.removeAll(ids);
        o.add("recommendList", o.get("page").getAsInt() == 1 ? summaries(others) : new JsonArray());
        return o;
    }

    private static String highlight(String text, String keyword) {
        if (keyword.isEmpty()) {
            return text;
        }
        return Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(text)
                .replaceAll("<font color='#FF6A2E'>$0</font>");
    }

    /** Sort and filters of the search page (SearchFiltrateResponse); the values go back as search params. */
    private JsonObject searchFiltrate() {
        JsonObject sort = new JsonObject();
        sort.addProperty("key", "sort");
        JsonArray options = new JsonArray();
        options.add(choice(1, "Best match", "match"));
        options.add(choice(2, "Longest", "words"));
        sort.add("options", options);
        JsonArray classify = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            classify.add(choice(c.get("classifyId").getAsInt(), c.get("name").getAsString(), c.get("classifyId").getAsString()));
        }
        JsonArray status = new JsonArray();
        status.add(choice(1, "Finished", "1"));
        status.add(choice(2, "Ongoing", "0"));
        JsonArray filtrates = new JsonArray();
        filtrates.add(filter("classifyId", "Category", 3, classify));
        filtrates.add(filter("fullFlag", "Status", 1, status));
        JsonObject o = new JsonObject();
        o.add("sort", sort);
        o.add("filtrates", filtrates);
        return o;
    }

    /**
     * The search page (SearchResponse.SearchData) from the hot rank (data.json's first rank): its
     * book names as the box's prefilled words and as hot words (each a search link for the word),
     * and its books as the hot rank, each opening its book by the /read link.
     */
    private JsonObject searchPage() {
        JsonObject rank = data.getAsJsonArray("ranks").get(0).getAsJsonObject();
        JsonArray words = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement e : summaries(ids(rank.getAsJsonArray("bookIds")))) {
            JsonObject book = e.getAsJsonObject();
            JsonObject word = new JsonObject();
            word.add("id", book.get("bookId"));
            word.add("displayName", book.get("bookName"));
            words.add(word);
            JsonObject hotWord = word.deepCopy();
            hotWord.addProperty("style", 0);
            hotWord.addProperty("jumpUrl", "evveza://bookStore/search/");
            hot.add(hotWord);
            String bookInfo = "1<;>" + book.get("bookId").getAsInt() + "<;>" + book.get("firstChapterId").getAsString()
                    + "<;>" + book.get("bookName").getAsString();
            book.addProperty("jumpUrl", "evveza://app/read?bookInfo="
                    + Base64.getUrlEncoder().encodeToString(bookInfo.getBytes(StandardCharsets.UTF_8)));
            book.add("sectionId", rank.get("rankId"));
            list.add(book);
        }
        JsonObject prefilled = new JsonObject();
        prefilled.addProperty("id", 1);
        prefilled.add("List", words);
        JsonObject hotWords = new JsonObject();
        hotWords.addProperty("id", 2);
        hotWords.addProperty("displayName", "Hot searches");
        hotWords.add("List", hot);
        JsonObject section = new JsonObject();
        section.add("id", rank.get("rankId"));
        section.add("displayName", rank.get("name"));
        section.add("list", list);
        JsonObject o = new JsonObject();
        o.addProperty("id", 1);
        o.add("prefilledWord", prefilled);
        o.add("searchHotWord", hotWords);
        o.add("section", section);
        return o;
    }

    /** The box's suggestions (BookListResponse): the books whose name or author holds the keyword (case-insensitive). */
    private JsonObject searchAssociate(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        List<Integer> ids = new ArrayList<>();
        for (JsonObject book : books.values()) {
            if (!keyword.isEmpty() && (book.get("bookName").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                    || book.get("authorName").getAsString().toLowerCase(Locale.ROOT).contains(keyword))) {
                ids.add(book.get("bookId").getAsInt());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", ids.size());
        o.add("list", summaries(ids));
        return o;
    }

    /** The offline voice package: a small stand-in file, gzipped as the resources host serves it. */
    private static byte[] voicePackage() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out)) {
            gzip.write("Stand-in offline voice package of the replacement backend (no real voice data).\n"
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject choice(int id, String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("label", label);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject filter(String key, String title, int maxSelect, JsonArray choices) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("title", title);
        o.addProperty("maxSelect", maxSelect);
        o.add("choices", choices);
        return o;
    }

    /** Book detail (BookDetailFull): the book, its best place on a rank (absent when on none), its chapter count. */
    private Answer detail(Map<String, String> p) {
        JsonObject book = books.get(intParam(p, "bookId", 0));
        if (book == null) {
            return envelope(1, "book not found", null);
        }
        JsonObject o = new JsonObject();
        o.add("book", summary(book));
        JsonObject best = null;
        for (JsonElement e : data.getAsJsonArray("ranks")) {
            JsonObject r = e.getAsJsonObject();
            int place = ids(r.getAsJsonArray("bookIds")).indexOf(book.get("bookId").getAsInt()) + 1;
            if (place > 0 && (best == null || place < best.get("rankNum").getAsInt())) {
                best = new JsonObject();
                best.add("rankName", r.get("name"));
                best.addProperty("rankNum", place);
                best.addProperty("rankType", 0);
                best.addProperty("rankIcon", "");
                best.addProperty("rankUrl", "");
            }
        }
        if (best != null) {
            o.add("bookRank", best);
        }
        o.addProperty("chapterCount", book.getAsJsonArray("chapters").size());
        return ok(o);
    }

    /** 1 for a paid (VIP) chapter of data.json, else 0. */
    private static int isFee(JsonObject chapter) {
        return chapter.has("isFee") ? chapter.get("isFee").getAsInt() : 0;
    }

    private static JsonArray chapterList(JsonObject book) {
        JsonArray list = new JsonArray();
        JsonArray chapters = book.getAsJsonArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject c = chapters.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("bookId", book.get("bookId"));
            o.add("chapterId", c.get("chapterId"));
            o.addProperty("chapterIndex", i + 1);
            o.add("chapterName", c.get("chapterName"));
            o.addProperty("words", c.get("content").getAsString().length());
            o.addProperty("isFee", isFee(c));
            list.add(o);
        }
        return list;
    }

    private Answer chapters(Map<String, String> p) {
        JsonObject book = books.get(intParam(p, "bookId", 0));
        if (book == null) {
            return envelope(1, "book not found", null);
        }
        JsonObject o = new JsonObject();
        o.add("bookId", book.get("bookId"));
        JsonArray list = chapterList(book);
        o.addProperty("count", list.size());
        o.add("list", list);
        return ok(o);
    }

    /** One chapter's text, by chapterId or by 1-based chapterIndex. */
    private Answer chapter(Map<String, String> p) {
        JsonObject book = books.get(intParam(p, "bookId", 0));
        if (book == null) {
            return envelope(1, "book not found", null);
        }
        JsonArray chapters = book.getAsJsonArray("chapters");
        int chapterId = intParam(p, "chapterId", 0);
        int index = -1;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getAsJsonObject().get("chapterId").getAsInt() == chapterId) {
                index = i;
            }
        }
        if (index < 0) {
            index = intParam(p, "chapterIndex", 0) - 1;
        }
        if (index < 0 || index >= chapters.size()) {
            return envelope(1, "chapter not found", null);
        }
        JsonObject c = chapters.get(index).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.add("bookId", book.get("bookId"));
        o.add("chapterId", c.get("chapterId"));
        o.addProperty("chapterIndex", index + 1);
        o.add("chapterName", c.get("chapterName"));
        // a paid chapter's text is given only to a VIP (setVip); nothing here buys it
        boolean locked = isFee(c) == 1 && !vip;
        o.addProperty("content", locked ? "" : c.get("content").getAsString());
        o.addProperty("words", c.get("content").getAsString().length());
        o.addProperty("isFee", isFee(c));
        o.addProperty("isPaid", locked ? 0 : 1);
        o.addProperty("preChapterId", index > 0 ? chapters.get(index - 1).getAsJsonObject().get("chapterId").getAsInt() : 0);
        o.addProperty("nextChapterId", index + 1 < chapters.size() ? chapters.get(index + 1).getAsJsonObject().get("chapterId").getAsInt() : 0);
        o.addProperty("isLastChapter", index + 1 == chapters.size());
        return ok(o);
    }

    // ---------------------------------------------------------------- shelf

    private synchronized JsonArray cloudShelf() {
        return summaries(new ArrayList<>(cloudShelf));
    }

    private JsonArray changeShelf(Map<String, String> p, boolean add) {
        List<Integer> ids = idList(p.getOrDefault("bookIds", p.get("bookId")));
        synchronized (this) {
            for (Integer bookId : ids) {
                if (!add) {
                    cloudShelf.remove(bookId);
                } else if (books.containsKey(bookId)) {
                    cloudShelf.add(bookId);
                }
            }
        }
        return cloudShelf();
    }

    // ---------------------------------------------------------------- welfare

    private JsonObject matrix(Map<String, String> p) {
        JsonArray tasks = data.getAsJsonObject("welfare").getAsJsonArray("tasks");
        JsonArray list = new JsonArray();
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.addProperty("adsPosId", intParam(p, "adsPosId", 0));
            o.addProperty("style", 1);
            o.addProperty("imageUrl", "https://img.reader.example/welfare/" + t.get("id").getAsInt() + ".png");
            o.add("displayName", t.get("displayName"));
            o.addProperty("desc", "+" + t.get("coins").getAsInt() + " coins");
            o.add("jumpUrl", t.get("jumpUrl"));
            o.addProperty("dotFreq", 0);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.add("list", list);
        return o;
    }

    private synchronized JsonObject signInConf() {
        JsonObject o = new JsonObject();
        o.addProperty("signInDays", signInDays);
        o.add("coinList", data.getAsJsonObject("welfare").get("signInCoins"));
        o.addProperty("todaySigned", 0);
        return o;
    }

    private synchronized JsonObject signIn() {
        JsonArray table = data.getAsJsonObject("welfare").getAsJsonArray("signInCoins");
        int reward = table.get(Math.min(signInDays, table.size() - 1)).getAsInt();
        signInDays++;
        earn("Sign-in day " + signInDays, reward);
        JsonObject o = new JsonObject();
        o.addProperty("signInDays", signInDays);
        o.addProperty("coins", reward);
        o.addProperty("totalCoins", coins);
        return o;
    }

    /** Adds coins and writes them in the ledger. */
    private synchronized void earn(String name, int n) {
        coins += n;
        JsonObject e = new JsonObject();
        e.addProperty("name", name);
        e.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        e.addProperty("amount", n);
        coinLog.add(e);
    }

    private synchronized JsonObject addCoins(int n) {
        earn("Reward video", n);
        JsonObject o = new JsonObject();
        o.addProperty("coins", n);
        o.addProperty("totalCoins", coins);
        return o;
    }

    private synchronized JsonObject coinReward() {
        rewardTimes++;
        earn("Coin reward", 10);
        JsonObject o = new JsonObject();
        o.addProperty("coins", 10);
        o.addProperty("times", rewardTimes);
        return o;
    }

    /** One page of a ledger (EarningsPage): type 4 coins, newest first; type 5 cash, which has no entries. */
    private synchronized JsonObject records(Map<String, String> p) {
        boolean cash = intParam(p, "type", 4) == 5;
        List<JsonObject> entries = cash ? new ArrayList<>() : new ArrayList<>(coinLog);
        Collections.reverse(entries);
        int page = Math.max(1, intParam(p, "page", 1));
        int psize = Math.max(1, intParam(p, "psize", 20));
        int from = Math.min(entries.size(), (page - 1) * psize);
        int to = Math.min(entries.size(), from + psize);
        JsonArray list = new JsonArray();
        entries.subList(from, to).forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("balance", cash ? data.getAsJsonObject("user").get("amount").getAsInt() : coins);
        o.addProperty("hasMore", to < entries.size());
        o.add("list", list);
        return o;
    }

    private JsonObject withdrawCfg() {
        JsonObject o = new JsonObject();
        o.add("list", new JsonArray());
        o.addProperty("minAmount", 0);
        return o;
    }

    private JsonObject exchangeConfig() {
        JsonObject o = new JsonObject();
        o.add("list", data.getAsJsonObject("welfare").get("exchangeLevels"));
        o.addProperty("coins", account().get("coins").getAsInt());
        o.addProperty("isShow", 0);
        return o;
    }

    // ---------------------------------------------------------------- ads

    /** A site's ad configuration listing the stand-in SDK partners of data.json. */
    private JsonObject adSlot(Map<String, String> p) {
        int siteId = intParam(p, "siteId", 0);
        JsonArray contents = new JsonArray();
        // vendor: a site with its own config (data.json "adSiteConfigs", e.g. an API reward) gets its partners and timeout
        JsonObject siteConfig = data.has("adSiteConfigs") && data.getAsJsonObject("adSiteConfigs").has(String.valueOf(siteId))
                ? data.getAsJsonObject("adSiteConfigs").getAsJsonObject(String.valueOf(siteId)) : null;
        // endreward: the benefit-expiry pop's site 78 goes unconfigured while a test turned it off (serveEndRewardAd)
        if (siteId == 78 && !endRewardAd) {
            siteConfig = null;
        }
        JsonArray partners = siteConfig != null ? siteConfig.getAsJsonArray("adContentList") : data.getAsJsonArray("adPartners");
        if (adSiteContents.containsKey(siteId)) {
            partners = adSiteContents.get(siteId);
        }
        for (JsonElement e : partners) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("siteId", siteId);
            // mediation: sites whose pools request one ad type (data.json "adSiteTypes") get it
            if (data.has("adSiteTypes") && data.getAsJsonObject("adSiteTypes").has(String.valueOf(siteId))) {
                c.addProperty("adType", data.getAsJsonObject("adSiteTypes").get(String.valueOf(siteId)).getAsInt());
            }
            contents.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("siteCfgId", siteId);
        o.addProperty("timeout", siteConfig != null ? siteConfig.get("timeout").getAsInt() : 3000);
        o.addProperty("waitTime", 0);
        // endreward: a site's show interval (s) and its sending its ads to the shared reward pool (poolSwitch), from its site config
        if (siteConfig != null && siteConfig.has("waitTime")) {
            o.add("waitTime", siteConfig.get("waitTime"));
        }
        if (siteConfig != null && siteConfig.has("poolSwitch")) {
            o.add("poolSwitch", siteConfig.get("poolSwitch"));
        }
        o.add("adContentList", contents);
        o.add("defaultAdContentList", new JsonArray());
        // reader: the sites' ads show on chapters that are not VIP (bit 1 of displayFlag)
        o.addProperty("displayFlag", 1);
        // mediation: sites a test has served from the shared pool (sharePool, e.g. the reader's banner 5 from 666)
        if (sharedPoolSites.contains(siteId)) {
            o.addProperty("poolSwitch", 1);
        }
        // mediation: a pool's limits (its site config's poolConfig: cap, lowerCap)
        if (siteConfig != null && siteConfig.has("poolConfig")) {
            o.add("poolConfig", siteConfig.get("poolConfig").deepCopy());
        }
        // appads: the tab sites (72) name the tabs that show their ad (data.json "adSiteTabs")
        if (data.has("adSiteTabs") && data.getAsJsonObject("adSiteTabs").has(String.valueOf(siteId))) {
            o.add("tabPositionList", data.getAsJsonObject("adSiteTabs").get(String.valueOf(siteId)).deepCopy());
        }
        return o;
    }

    /** The app's own ad server: one plain picture ad. */
    private static JsonObject plainAd(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("adId", "stub-ad-1");
        o.addProperty("code", p.getOrDefault("code", ""));
        o.addProperty("title", "Read more stories");
        o.addProperty("desc", "A plain stand-in ad");
        o.addProperty("description", "A plain stand-in ad");
        o.addProperty("image", "https://img.reader.example/ad/plain.png");
        o.addProperty("contentType", 1);
        o.addProperty("gotoUrl", "https://h5.reader.example/ad/plain");
        o.addProperty("showReport", "");
        o.addProperty("clickReport", "");
        o.addProperty("price", 0);
        return o;
    }

    /** A PDD bid response (nbr 0) with one picture ad for the request's adx_id. */
    private static Answer pddBid(Map<String, String> p) {
        JsonObject adm = new JsonObject();
        adm.addProperty("title", "A stand-in DSP ad");
        adm.addProperty("desc", "Bid by the DSP stand-in");
        JsonArray images = new JsonArray();
        images.add("https://img.reader.example/ad/dsp.png");
        adm.add("image_url", images);
        adm.addProperty("button", "Open");
        adm.addProperty("width", 690);
        adm.addProperty("height", 388);
        JsonObject bid = new JsonObject();
        bid.addProperty("id", "stub-bid-1");
        bid.addProperty("price", 100);
        bid.addProperty("content_type", 1);
        bid.addProperty("click_url", "https://h5.reader.example/ad/dsp");
        // adlayer: an adx id naming a download bids an app download (content_type 2) with its app's details
        if (p.getOrDefault("adx_id", "").contains("download")) {
            bid.addProperty("content_type", 2);
            bid.addProperty("app_name", "Lantern Notes");
            bid.addProperty("ext", "{\"developer\":\"Stand-in Studio\",\"app_version\":\"1.0\",\"permission_link\":\"https://h5.reader.example/ad/permissions\",\"privacy_policy_link\":\"https://h5.reader.example/ad/privacy\"}");
        }
        // appads: the impression track the shown ad sends, with its encrypted price
        JsonArray iurl = new JsonArray();
        iurl.add("https://dspbd.pinduoduo.com/api/dsp/track/imp?price=%%PRICE%%");
        bid.add("iurl", iurl);
        bid.add("adm", adm);
        JsonArray bids = new JsonArray();
        bids.add(bid);
        JsonObject seat = new JsonObject();
        seat.add("bid", bids);
        JsonArray seats = new JsonArray();
        seats.add(seat);
        JsonObject o = new JsonObject();
        o.addProperty("adx_id", p.getOrDefault("adx_id", ""));
        o.addProperty("nbr", 0);
        o.add("seatbid", seats);
        return new Answer(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
