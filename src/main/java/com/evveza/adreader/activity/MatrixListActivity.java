package com.evveza.adreader.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * The whole list of a personal-page recommendation matrix, titled with its display name.
 */
public class MatrixListActivity extends FragmentActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_MATRIX_ID = "matrixId";

    public static void startMatrixListActivity(Context context, String title, int matrixId) {
        Intent intent = new Intent(context, MatrixListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MATRIX_ID, matrixId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
