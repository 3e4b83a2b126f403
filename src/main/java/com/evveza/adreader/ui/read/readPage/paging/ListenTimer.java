/*
 * Credits listening time to ListenStatReporter at a fixed interval while playback is running.
 * start posts message 1 after intervalSeconds, and each handled message posts the next one. The
 * chain therefore repeats until stop clears the queue. A tick counts only when playState is
 * "iflyPlaying" and the player reports playing, using book and chapter ids from the listener, or 0
 * when none is set.
 */
package com.evveza.adreader.ui.read.readPage.paging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.ui.read.readPage.stat.ListenStatReporter;
import com.evveza.adreader.util.player.PlayerHelper;

public class ListenTimer {
	private Context context;
	private int intervalSeconds;
	private PlaybackPosition listener;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what){
				case 1:
					try{
						if (EvveZaApplication.playState.equals("iflyPlaying") && PlayerHelper.getInstance().isPlaying()){
							int chapterId = 0;
							int bookId = 0;
							if (listener != null){
								bookId = listener.bookId();
								chapterId = listener.chapterId();
							}
							// Each tick adds the full interval, 2 seconds by default, rather than
							// the time actually measured.
							ListenStatReporter.getInstance().addListenTime(intervalSeconds, bookId, chapterId);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					// Reposting happens outside the try, so an exception in a tick does not end
					// the chain.
					handler.sendEmptyMessageDelayed(1, intervalSeconds * 1000L);
					break;
			}
		}
	};

	public ListenTimer(Context context){
		this.context = context;
		intervalSeconds = 2;
	}
	public void setListener(PlaybackPosition listener) {
		this.listener = listener;
	}

	public boolean start(){
		if(intervalSeconds <= 0){
			return false;
		}

		handler.sendEmptyMessageDelayed(1, intervalSeconds * 1000);

		return true;
	}

	public void stop(){
		// Passing null removes every pending message and callback on this handler, which breaks
		// the self-reposting chain.
		handler.removeCallbacksAndMessages(null);
	}

	public interface PlaybackPosition {
		int bookId();
		int chapterId();
	}
}
