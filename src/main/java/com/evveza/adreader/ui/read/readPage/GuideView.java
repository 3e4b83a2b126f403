/*
 * Shows a step-by-step reading guide as an overlay and keeps its position in UserSession's guide
 * step, so the guide resumes where it stopped. showGuideStep reads that stored step, makes one of
 * four panels visible, opens the reader menu for the later panels and writes the next step back.
 * Taps on a panel's area or on its next button advance the same way through onClick. The
 * downloadMenuHidden and ttsButtonOpen flags, set by the caller beforehand, decide whether panels
 * two and three are skipped. Skip and finish buttons close the guide, hide the menu, store step 4
 * and notify the GuideViewListener.
 */
package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;

import app.reader.core.data.common.UserSession;

public class GuideView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "GuideView";

    /**
     * When false, every branch that would show panel three shows panel four instead and stores
     * step 3.
     */
    private boolean ttsButtonOpen;
    /**
     * When false, leaving panel one always goes to panel two; when true, panel two is skipped.
     */
    private boolean downloadMenuHidden;
    private GuideViewListener guideListener;
    /**
     * Container of the guide panels; onTouchEvent checks its children to decide whether the
     * overlay is finished.
     */
    private ViewGroup rootView;


    /**
     * Inflates nothing and registers no listeners, so only the AttributeSet constructor builds the
     * guide panels.
     */
    public GuideView(final Context context) {
        super(context);
    }

    public GuideView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflates read_guide into this LinearLayout, so every findViewById below searches the
        // guide layout.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.read_guide, this);

        rootView = findViewById(R.id.root_view);

        // Both the full-panel views and the buttons route to onClick, which tells them apart by
        // id.
        findViewById(R.id.view_step_one).setOnClickListener(this);
        findViewById(R.id.view_step_two).setOnClickListener(this);
        findViewById(R.id.view_step_three).setOnClickListener(this);
        findViewById(R.id.view_step_four).setOnClickListener(this);

        findViewById(R.id.rl_step_one).setOnClickListener(this);
        findViewById(R.id.bt_step_one).setOnClickListener(this);
        findViewById(R.id.bt_step_two_next).setOnClickListener(this);
        findViewById(R.id.bt_step_two_skip).setOnClickListener(this);
        findViewById(R.id.bt_step_three_next).setOnClickListener(this);
        findViewById(R.id.bt_step_three_skip).setOnClickListener(this);
        findViewById(R.id.bt_step_four).setOnClickListener(this);
    }

    /**
     * Hides the overlay without changing the stored step, so the next showGuideStep resumes at the
     * same point.
     */
    public void hideGuide(){
        setVisibility(GONE);
    }

    /**
     * Maps the stored step to a panel and writes back where to resume. 0 shows panel one and
     * stores 1. 1 shows panel two and stores 1, or, when downloadMenuHidden, shows panel three and
     * stores 2, or panel four and stores 3. 2 shows panel three or four. 3 shows panel four and
     * stores 4. Any other value hides the overlay. For example, a first call with step 0 saves 1,
     * so reopening before any tap lands in case 1.
     */
    public void showGuideStep(){
        int step = UserSession.getGuideStep();

        switch (step) {
            case 0:
                findViewById(R.id.guide_step_one).setVisibility(VISIBLE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(GONE);
                UserSession.setGuideStep(1);
                setVisibility(VISIBLE);
                return;
            case 1:
                if (downloadMenuHidden) {
                    if (ttsButtonOpen) {
                        findViewById(R.id.guide_step_one).setVisibility(GONE);
                        findViewById(R.id.guide_step_two).setVisibility(GONE);
                        findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                        findViewById(R.id.guide_step_four).setVisibility(GONE);
                        UserSession.setGuideStep(2);
                    } else {
                        findViewById(R.id.guide_step_one).setVisibility(GONE);
                        findViewById(R.id.guide_step_two).setVisibility(GONE);
                        findViewById(R.id.guide_step_three).setVisibility(GONE);
                        findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                        UserSession.setGuideStep(3);
                    }
                } else {
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(VISIBLE);
                    findViewById(R.id.guide_step_three).setVisibility(GONE);
                    findViewById(R.id.guide_step_four).setVisibility(GONE);
                    UserSession.setGuideStep(1);
                }
                ((ReadActivity) getContext()).showMenu();
                setVisibility(VISIBLE);
                return;
            case 2:
                if (ttsButtonOpen) {
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                    findViewById(R.id.guide_step_four).setVisibility(GONE);
                    UserSession.setGuideStep(2);
                } else {
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(GONE);
                    findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                    UserSession.setGuideStep(3);
                }
                ((ReadActivity) getContext()).showMenu();
                setVisibility(VISIBLE);
                return;
            case 3:
                findViewById(R.id.guide_step_one).setVisibility(GONE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                // Storing 4 means the next showGuideStep call falls to the default branch and
                // hides the guide.
                UserSession.setGuideStep(4);
                ((ReadActivity) getContext()).showMenu();
                setVisibility(VISIBLE);
                return;
            // Covers step 4, which the dismiss buttons set, and any other value, including
            // negatives.
            default:
                setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each forward tap hides the current panel and shows the next one, chosen by the same
        // flags as showGuideStep. It stores the value that showGuideStep maps back to that panel,
        // so a restart with unchanged flags shows the panel the user reached.
        switch (v.getId()) {
            case R.id.view_step_one:
            case R.id.rl_step_one:
                findViewById(R.id.guide_step_one).setVisibility(GONE);
                if (downloadMenuHidden) {
                    if (ttsButtonOpen) {
                        findViewById(R.id.guide_step_two).setVisibility(GONE);
                        findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                        UserSession.setGuideStep(2);
                    } else {
                        findViewById(R.id.guide_step_one).setVisibility(GONE);
                        findViewById(R.id.guide_step_two).setVisibility(GONE);
                        findViewById(R.id.guide_step_three).setVisibility(GONE);
                        findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                        UserSession.setGuideStep(3);

                    }
                } else {
                    findViewById(R.id.guide_step_two).setVisibility(VISIBLE);
                    UserSession.setGuideStep(1);

                }
                ((ReadActivity) getContext()).showMenu();
                break;
            case R.id.view_step_two:
            case R.id.bt_step_two_next:
                if (ttsButtonOpen) {
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                    UserSession.setGuideStep(2);
                } else {
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(GONE);
                    findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                    UserSession.setGuideStep(3);
                }
                ((ReadActivity) getContext()).showMenu();
                break;
            case R.id.view_step_three:
            case R.id.bt_step_three_next:

                findViewById(R.id.guide_step_one).setVisibility(GONE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                ((ReadActivity) getContext()).showMenu();
                // Stores 3 rather than 4, so reopening the guide from here shows panel four again
                // through case 3.
                UserSession.setGuideStep(3);
                break;
            // bt_step_one ends the guide from panel one, the same way as the skip buttons and the
            // panel-four button.
            case R.id.bt_step_one:
            case R.id.bt_step_two_skip:
            case R.id.bt_step_three_skip:
            case R.id.bt_step_four:
                setVisibility(GONE);
                ((ReadActivity) getContext()).hideMenu();
                // Step 4 makes later showGuideStep calls hide the overlay; the application's
                // guideStep copy is set to the same value.
                UserSession.setGuideStep(4);
                if (guideListener != null)
                    guideListener.onDismiss();
                EvveZaApplication.getInstance().guideStep = 4;
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, leaving the touch unconsumed, while any child of rootView is VISIBLE or
        // INVISIBLE; once all children are GONE, the overlay hides itself and consumes the event.
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (rootView.getChildAt(i).getVisibility() != GONE)
                return false;
        }

        setVisibility(GONE);

        return true;
    }

    /**
     * onDismiss fires only from the skip and finish buttons, not from hideGuide or onTouchEvent.
     */
    public void setGuidViewListener(@NonNull GuideViewListener listener) {
        this.guideListener = listener;
    }

    /**
     * Both flags are read by every showGuideStep and onClick call, so they must be set before
     * showGuideStep to take effect on that call.
     */
    public void setIsDownloadMenuHide(boolean isDownloadMenuHide) {
        this.downloadMenuHidden = isDownloadMenuHide;
    }

    public void setIsTtsBtnOpen(boolean ttsBtnOpen) {
        this.ttsButtonOpen = ttsBtnOpen;

    }


    public interface GuideViewListener {
        void onDismiss();
    }
}
