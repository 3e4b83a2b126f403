/*
 * Handles taps on the raffle action button, and every tap logs a click event. A logged-in user
 * starts the game unless one is already playing, while a guest triggers a bus event instead.
 * Starting sets the button state, tells the dialog listener, then starts the game with a finish
 * listener that points back to this object.
 */
package app.reader.dialog;

import android.view.View;

import com.evveza.adreader.view.NewUserReffle.RaffleButtonView;
import com.evveza.common.eventbus.BusStringEvent;

import java.util.HashMap;

import app.core.module.stat.trace.Analytics;
import app.reader.core.data.common.UserSession;

import org.greenrobot.eventbus.EventBus;

public class RaffleButtonClickListener implements View.OnClickListener {
    public final NewUserRaffleDialog dialog;
    public final RaffleButtonView actionButton;
    public final NewUserRaffleDialog.RaffleDialogListener listener;

    public RaffleButtonClickListener(final NewUserRaffleDialog dialog, final RaffleButtonView actionButton, final NewUserRaffleDialog.RaffleDialogListener listener) {
        this.dialog = dialog;
        this.actionButton = actionButton;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().onEvent("25-1-2", "click", new HashMap<>());
        if (UserSession.isLoggedIn()) {
            // Taps while a game is running do nothing beyond the logged click.
            if (!NewUserRaffleDialog.getRaffleView(dialog).isPlaying()) {
                actionButton.setState(5, 0);
                listener.onRaffleStart(NewUserRaffleDialog.getRaffleView(dialog), dialog);
                NewUserRaffleDialog.getRaffleView(dialog).startGame(new RaffleGameFinishListener(this));
            }
        } else {
            // Posts a BusStringEvent with code 10 and this event id; the dialog stays open.
            EventBus.getDefault().post(new BusStringEvent(10, "25-1-2"));
        }
    }
}
