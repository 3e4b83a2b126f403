package com.evveza.adreader.ui.main.personal.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * One-pixel divider between two cells of a personal page list.
 */
public class PersonListLineView extends View {

    public PersonListLineView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }
}
