package com.evveza.adreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evveza.adreader.R;

import app.config3.JsonUtils;
import app.reader.welfare.matrix.MatrixContract;
import app.reader.welfare.matrix.MatrixPresenter;
import app.reader.welfare.matrix.model.MatrixResult;
import ma.my.m9.chapterlist.ToastHelper;
import ma.my.m9.mr.image.GlideImageLoader;

/**
 * The whole list of a personal-page recommendation matrix, titled with its display name. The
 * matrix id is the ad position the entries belong to; one page of them is loaded.
 */
public class MatrixListActivity extends FragmentActivity implements MatrixContract.View2 {
    public static final String KEY_TITLE = "title";
    public static final String KEY_MATRIX_ID = "matrixId";
    private static final int PAGE_SIZE = 20;

    private MatrixContract.Presenter presenter;
    private final BaseQuickAdapter<MatrixResult.MatrixItem, BaseViewHolder> adapter =
            new BaseQuickAdapter<MatrixResult.MatrixItem, BaseViewHolder>(R.layout.item_matrix_list) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, MatrixResult.MatrixItem item) {
                    GlideImageLoader.load2(holder.getView(R.id.matrix_item_icon), item.imageUrl);
                    holder.setText(R.id.matrix_item_title, item.displayName);
                    holder.setText(R.id.matrix_item_desc, item.desc);
                }
            };

    public static void startMatrixListActivity(Context context, String title, int matrixId) {
        Intent intent = new Intent(context, MatrixListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MATRIX_ID, matrixId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_list);
        ((TextView) findViewById(R.id.matrix_list_title)).setText(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.matrix_list_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.matrix_list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // As a tap on a matrix cell of the personal page.
        adapter.setOnItemClickListener((a, v, position) -> {
            MatrixResult.MatrixItem item = adapter.getData().get(position);
            JsonUtils.openLink(this, item.jumpUrl, item.displayName, "", "");
        });
        new MatrixPresenter(this);
        presenter.loadMatrix(getIntent().getIntExtra(KEY_MATRIX_ID, 0), 1, PAGE_SIZE);
    }

    @Override
    public void setPresenter(MatrixContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSuccess(MatrixResult result) {
        runOnUiThread(() -> adapter.setList(result.items));
    }

    @Override
    public void loadError(int code, String msg) {
        ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        presenter.cancel();
        super.onDestroy();
    }
}
