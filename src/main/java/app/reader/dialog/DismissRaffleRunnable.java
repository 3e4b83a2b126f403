/*
 * Runs after the raffle game finishes: it dismisses the raffle dialog, then passes that dialog's
 * raffle view to onRaffleEnd, reaching both through the click listener held by the finish
 * listener.
 */
package app.reader.dialog;

public class DismissRaffleRunnable implements Runnable {
    public final RaffleGameFinishListener gameFinishListener;

    public DismissRaffleRunnable(final RaffleGameFinishListener gameFinishListener) {
        this.gameFinishListener = gameFinishListener;
    }

    @Override
    public void run() {
        gameFinishListener.clickListener.dialog.dismiss();
        gameFinishListener.clickListener.listener.onRaffleEnd(NewUserRaffleDialog.getRaffleView(gameFinishListener.clickListener.dialog));
    }
}
