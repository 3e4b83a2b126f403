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

/** Checks the stand-in backend answers search and chapter text from stubs/server/data.json. */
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
}
