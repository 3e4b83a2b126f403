package app.ads.mix.widget.local.sign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Local VIP / sign-in widget: a title and a button text on a card. The whole card takes the
 * touch; nothing is ignored. Theme 6 (night) dims the card.
 */
public class LocalSignView implements MixAdView {

    public final View rootView;
    public final TextView titleView;
    public final TextView buttonView;

    public LocalSignView(Context context, String title, String button) {
        rootView = LayoutInflater.from(context).inflate(R.layout.appad_local_sign_view, null, false);
        titleView = rootView.findViewById(R.id.appad_local_sign_title);
        buttonView = rootView.findViewById(R.id.appad_local_sign_button);
        titleView.setText(title);
        if (TextUtils.isEmpty(button)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setText(button);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getFullView() {
        return rootView;
    }

    @Override
    public List<View> getIgnoreViews() {
        return new ArrayList<>();
    }

    @Override
    public void updateTheme(int theme) {
        rootView.setBackgroundColor(rootView.getResources().getColor(
                theme == 6 ? R.color.appad_local_sign_bg_night : R.color.appad_local_sign_bg));
    }

    @Override
    public void onViewAppear() {
    }
}
