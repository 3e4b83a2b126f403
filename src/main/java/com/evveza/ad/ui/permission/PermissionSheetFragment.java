/*
 * Bottom sheet that lists app permissions as title-and-description rows in a RecyclerView. Its
 * arguments either hold a URL under one reserved key, in which case onViewCreated creates a
 * PermissionPresenter that fetches the list and calls back loadSuccess or loadError, or hold the
 * permissions themselves as key/value strings that become rows directly. mAdapterList is the
 * adapter's only data and is rebuilt on the UI thread before each refresh, while a load error
 * dismisses the sheet. onStart makes the sheet transparent, fixes its height and toggles a
 * night-mode mask.
 */
package com.evveza.ad.ui.permission;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.ui.base.BaseViewHolder;
import com.evveza.ad.ui.bean.PermissionBean;
import com.evveza.ad.ui.viewholder.PermissionViewHolder;
import com.evveza.common.YYUtils;
import com.evveza.common.base.YYBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionSheetFragment extends YYBottomSheetDialogFragment implements PermissionContract.View {

    /**
     * Argument key for the fetch URL; a map given to the map-based newInstance must not use this
     * key with a non-empty value, or that value is taken as a URL.
     */
    private static final String PERMISSION_URL = "privacy_url";

    /**
     * Set by PermissionPresenter's constructor through setPresenter.
     */
    private PermissionContract.Presenter mPresenter;

    /**
     * Rows the adapter shows, filled from the arguments in onViewCreated or from loadSuccess; it
     * is changed only on the UI thread.
     */
    private final List<PermissionBean> mAdapterList = new ArrayList<PermissionBean>();
    private PermissionRecyclerViewAdapter permissionRecyclerViewAdapter;

    public PermissionSheetFragment() {
    }

    @Override
    public void setPresenter(PermissionContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Dismisses through runOnUiThread so it works from network callbacks; it does nothing once the
     * fragment has no activity.
     */
    private void closeDialog() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            dismiss();
        });

    }

    /**
     * Builds a sheet that fetches its list from privacyUrl once its view is created.
     */
    public static PermissionSheetFragment newInstance(String privacyUrl) {
        final PermissionSheetFragment fragment = new PermissionSheetFragment();
        final Bundle args = new Bundle();
        args.putString(PERMISSION_URL, privacyUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies each map entry into the arguments, with the key as the row title and the value as the
     * description; rows follow the Bundle's key order, which need not match the map's.
     */
    public static PermissionSheetFragment newInstance(Map<String, String> permissionsMap) {
        final PermissionSheetFragment fragment = new PermissionSheetFragment();
        final Bundle args = new Bundle();
        for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
            args.putString(entry.getKey(), entry.getValue());
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadError(int code, String message) {
        // A failed fetch closes the sheet instead of leaving an empty list open.
        closeDialog();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void loadSuccess(HashMap<String, PermissionBean> map) {
        // A callback that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            mAdapterList.clear();
            Set<Map.Entry<String, PermissionBean>> entrySet = map.entrySet();
            for (Map.Entry<String, PermissionBean> entry : entrySet) {
                PermissionBean permissionBean = entry.getValue();
                if (permissionBean != null) {
                    // Only the bean's fields are shown, not the map key; entries missing a title
                    // or a description are skipped, so a map of blank entries gives an empty list
                    // rather than an error.
                    if (!TextUtils.isEmpty(permissionBean.title) && !TextUtils.isEmpty(permissionBean.desc)) {
                        mAdapterList.add(entry.getValue());
                    }
                }
            }

            permissionRecyclerViewAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style applies to it.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.YYAdDialogNotTranslucent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        //底图透明
        BottomSheetDialog d = (BottomSheetDialog) getDialog();
        if (d == null) {
            return;
        }
        // The Material sheet container is looked up by its library id; it wraps the inflated
        // layout, so the mask view is found inside it.
        FrameLayout bottomSheet = d.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet == null || getActivity() == null) {
            return;
        }
        try {
            // A missing mask view makes findViewById return null and throw a NullPointerException,
            // which the catch logs so onStart goes on.
            if (YYAdSdk.isNightMode()) {
                bottomSheet.findViewById(R.id.permission_mask).setVisibility(View.VISIBLE);
            } else {
                bottomSheet.findViewById(R.id.permission_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        // The height is the screen height minus 108dp, and the peek height matches it so the sheet
        // opens at full height; for example, on a 2000px screen where 108dp is 324px, both become
        // 1676px.
        final int newHeight = getResources().getDisplayMetrics().heightPixels - YYUtils.dip2px(YYAdSdk.getContext(), 108);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = newHeight;
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(newHeight);
    }

    private View getView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent; the sheet container supplies its layout params
        // when it is attached.
        return View.inflate(getContext(), R.layout.yyad_fragment_bottom_sheet_permission, null);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This presenter registers itself through setPresenter, so the mPresenter field points to
        // the same object.
        final PermissionPresenter mPresenter = new PermissionPresenter(this);
        String privacyUrl = "";
        try {
            // Status-bar font and navigation-bar colour follow night mode; any failure is logged
            // and skipped.
            if (YYAdSdk.isNightMode()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.yyad_color_night)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.yyad_color_white)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // privacyUrl starts empty; getString gives null when the key is absent, and
        // TextUtils.isEmpty treats that as no URL as well.
        final Bundle arguments = getArguments();
        if (arguments !=null) {
            privacyUrl = arguments.getString(PERMISSION_URL);
            if (TextUtils.isEmpty(privacyUrl)) {
                // Without a URL every argument key becomes a row title, with its string value as
                // the description.
                for (String key: arguments.keySet()) {
                    final PermissionBean permissionBean = new PermissionBean();
                    permissionBean.title = key;
                    permissionBean.desc = arguments.getString(key);
                    mAdapterList.add(permissionBean);
                }
            }
        }

        view.findViewById(R.id.permission_close).setOnClickListener(v -> closeDialog());
        RecyclerView recyclerView = view.findViewById(R.id.permission_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Change animations are turned off so a notifyDataSetChanged redraws rows without a
        // cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        permissionRecyclerViewAdapter = new PermissionRecyclerViewAdapter();
        recyclerView.setAdapter(permissionRecyclerViewAdapter);
        // With a URL the list stays empty until loadSuccess fills it; otherwise the rows already
        // built from the arguments are shown at once.
        if (!TextUtils.isEmpty(privacyUrl)) {
            mPresenter.loadGDTPermission(getContext(), privacyUrl);
        } else {
            permissionRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over mAdapterList; each row is a PermissionViewHolder inflated with the fragment's
     * activity.
     */
    public class PermissionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return mAdapterList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FragmentActivity activity = getActivity();
            View view = LayoutInflater.from(activity).inflate(R.layout.yyad_view_holder_permission, parent, false);
            return new PermissionViewHolder(view, activity);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ((BaseViewHolder) viewHolder).renderView(mAdapterList.get(position), new BaseViewHolder.ViewHolderListener() {
                @Override
                public void onClickListener(Object object, String key, Object... paramsArray) {

                }

                @Override
                public void onReadBtnClickListener(Object object, String key, Object... paramsArray) {

                }

                @Override
                public void onLongClick(Object object, String key, Object... paramsArray) {

                }
            });
        }
    }
}
