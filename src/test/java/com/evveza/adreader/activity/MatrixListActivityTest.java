package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.FreshProcess;
import com.evveza.adreader.R;
import com.evveza.adreader.StartFlow;
import com.evveza.adreader.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The personal page's "see all" of its recommendation matrix: the list page loads the matrix's
 * entries from the server (/api/welfare/matrix answers the welfare tasks of
 * stubs/server/data.json) and shows their names; a tap on one opens its task's link.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MatrixListActivityTest {

    @Rule public final FreshProcess device = new FreshProcess();

    @Test public void showsTheMatrixEntries() throws Exception {
        MainActivity main = StartFlow.startToMain();
        main.selectTab(MainActivity.TAB_PERSONAL);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getCurrentFragment().getView();
        // the personal info has arrived and the matrix shows under its name
        assertTrue("the me tab shows no matrix", StartFlow.waitFor(() ->
                "More rewards".equals(((TextView) tab.findViewById(R.id.person_rec_title)).getText().toString())));
        View more = tab.findViewById(R.id.person_rec_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // past the double-tap guard (ClickUtil) of an earlier tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        more.performClick();
        MatrixListActivity page = Robolectric.buildActivity(MatrixListActivity.class,
                StartFlow.nextStarted(MatrixListActivity.class)).setup().get();

        List<String> expected = new ArrayList<>();
        for (JsonElement task : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("welfare").getAsJsonArray("tasks")) {
            expected.add(task.getAsJsonObject().get("displayName").getAsString());
        }
        RecyclerView list = page.findViewById(R.id.matrix_list_recycler);
        assertTrue("the entries did not show", StartFlow.waitFor(() -> shown(list).equals(expected)));
        assertEquals("More rewards", ((TextView) page.findViewById(R.id.matrix_list_title)).getText().toString());
        // a row opens its task's link in the app: reading 10 minutes opens the book store
        list.getChildAt(0).performClick();
        assertEquals(SplashActivity.class.getName(),
                page.getPackageManager().resolveActivity(StartFlow.nextStarted(), 0).activityInfo.name);
    }

    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.matrix_item_title)).getText().toString());
        }
        return names;
    }
}
