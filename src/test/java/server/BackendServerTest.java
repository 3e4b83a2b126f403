package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Checks the stand-in backend's answers from stubs/server/data.json: search, chapters, login, shelf, download. */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    @Test
    public void searchReturnsTheTwoBooksHoldingTheWord() throws Exception {
        JsonObject answer = post("/api/book/search", "keyword=lantern&page=1&psize=10");
        assertEquals(0, answer.get("code").getAsInt());
        JsonArray list = answer.getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(2, list.size());
        assertEquals(101, list.get(0).getAsJsonObject().get("bookId").getAsInt());
        assertEquals(102, list.get(1).getAsJsonObject().get("bookId").getAsInt());
    }

    @Test
    public void chapterTwoReturnsItsText() throws Exception {
        JsonObject answer = post("/api/book/chapter", "bookId=102&chapterIndex=2");
        assertEquals(0, answer.get("code").getAsInt());
        JsonObject chapter = answer.getAsJsonObject("data");
        assertEquals(10202, chapter.get("chapterId").getAsInt());
        assertTrue(chapter.get("content").getAsString().startsWith("Zhou found wet footprints"));
    }

    @Test
    public void paidChapterTextIsGivenOnlyToAVip() throws Exception {
        assertEquals("", post("/api/book/chapter", "bookId=104&chapterId=10404").getAsJsonObject("data").get("content").getAsString());
        server.setVip(true);
        assertTrue(post("/api/book/chapter", "bookId=104&chapterId=10404").getAsJsonObject("data").get("content").getAsString().startsWith("Han carried"));
    }

    @Test
    public void autoLoginAnswersTheSessionToken() throws Exception {
        JsonObject answer = post("/user/login/auto", "packageName=com.evveza.adreader&appVersion=1.0");
        assertEquals("stub-token-1001", answer.getAsJsonObject("data").get("token").getAsString());
    }

    @Test
    public void cloudShelfRemovesAndAddsBooks() throws Exception {
        assertEquals(1, post("/api/shelf/cloud/remove", "bookIds=101").getAsJsonArray("data").size());
        JsonArray shelf = post("/api/shelf/cloud/add", "bookIds=103").getAsJsonArray("data");
        assertEquals(104, shelf.get(0).getAsJsonObject().get("bookId").getAsInt());
        assertEquals(103, shelf.get(1).getAsJsonObject().get("bookId").getAsInt());
    }

    @Test
    public void apkDownloadResumesFromTheByteAsked() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/download/reader.apk").openConnection();
        c.setRequestProperty("Range", "bytes=1000-");
        assertEquals(206, c.getResponseCode());
        assertEquals(32 * 1024 - 1000, c.getContentLengthLong());
    }
}
