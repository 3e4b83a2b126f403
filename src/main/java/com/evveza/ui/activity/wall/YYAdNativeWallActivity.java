package com.evveza.ui.activity.wall;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.ad.R;
import com.evveza.ui.activity.wall.adapter.NativeWallAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ad.model.view.ViewAd;

/**
 * 信息流墙: a list of pooled native ads. The ads come from the WallListener set before start;
 * after countDown seconds on the wall the reward is given. Reaching the list's end asks for more.
 */
public class YYAdNativeWallActivity extends Activity {

    private static WallListener wallListener;

    public static void setWallListener(WallListener listener) {
        wallListener = listener;
    }

    private WallListener listener;
    private NativeWallAdapter adapter;
    private CountDownTimer timer;
    private boolean rewarded = false;
    private boolean closed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_activity_native);
        listener = wallListener;
        int countDown = getIntent().getIntExtra("countDown", 0);

        TextView countdownView = findViewById(R.id.wall_countdown);
        findViewById(R.id.wall_close).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.wall_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<ViewAd> ads = listener == null ? new ArrayList<>()
                : listener.getAds(new ArrayList<>(), false, this);
        adapter = new NativeWallAdapter(ads, new WeakReference<>(this), null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        if (listener != null) {
            listener.onViewExposed(recyclerView);
        }

        countdownView.setText(getString(R.string.wall_countdown_text, countDown));
        timer = new CountDownTimer(countDown * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setText(getString(R.string.wall_countdown_text,
                        (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                countdownView.setText(R.string.wall_reward_done);
                if (!rewarded) {
                    rewarded = true;
                    if (listener != null) {
                        listener.onReward();
                    }
                }
            }
        }.start();
    }

    private void loadMore() {
        if (listener == null || closed) {
            return;
        }
        List<ViewAd> more = listener.getAds(adapter.getRecentChannels(), true, this);
        if (!more.isEmpty()) {
            adapter.addAds(more);
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (!closed) {
            closed = true;
            if (listener != null) {
                listener.onAdClose();
            }
        }
        if (wallListener == listener) {
            wallListener = null;
        }
        super.onDestroy();
    }

    public interface WallListener {

        void requestAd(Activity activity);

        void onViewExposed(View view);

        void onReward();

        int getCachedAdCount();

        @NonNull
        List<ViewAd> getAds(List<String> cps, boolean loadAds, Activity activity);

        void onAdClose();
    }
}
