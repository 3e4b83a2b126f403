/*
 * Waits 500 ms after the raffle game finishes, then runs DismissRaffleRunnable to close the dialog
 * and report the end.
 */
package app.reader.dialog;

import android.os.Handler;

import com.evveza.adreader.view.NewUserReffle.NewUserRaffleView;

public class RaffleGameFinishListener implements NewUserRaffleView.OnGameFinishListener {
    public final RaffleButtonClickListener clickListener;

    public RaffleGameFinishListener(final RaffleButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void gameFinish() {
        // new Handler() binds to the calling thread's Looper, so gameFinish must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new DismissRaffleRunnable(this), 500L);
    }
}
