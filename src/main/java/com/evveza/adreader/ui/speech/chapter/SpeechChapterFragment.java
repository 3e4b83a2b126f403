/*
 * Shows a book's chapters in a bottom sheet for speech playback. The host must implement
 * CatalogListener, which supplies the chapter list, tracks the sort order and receives the chosen
 * chapter. newInstance stores the book and chapter IDs as arguments, and onAttach binds the host
 * as listener. onViewCreated reads the arguments, looks up the shelf book, wires the views and
 * calls updateSortUi. updateSortUi sets the labels, starts a background scan of read and
 * downloaded status, and highlights the current chapter. The sort toggle reverses the shared
 * chapter list in place, and the adapter reads it directly, so rows follow the current order.
 */
package com.evveza.adreader.ui.speech.chapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.view.WaveLineView;
import com.evveza.common.ClickUtil;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.reader.welfare.readaward.ReadSettingManager;
import app.reader.main.data.shelf.BookShelfStore;
import app.core.module.stat.trace.Analytics;
import app.core.base.BookChapterStore;
import app.reader.core.data.common.UserSession;
import ma.my.m9.chapterlist.ToastHelper;
import app.config3.ChapterCache;
import app.reader.core.util.ChapterFlagUtils;

/**
 * onAttach throws unless the host context implements CatalogListener, so only an activity
 * implementing that interface can show this sheet.
 */
public class SpeechChapterFragment extends YYBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    private static final String bookIdKey = "speech_chapter_book_id";
    private static final String chapterIdKey = "speech_chapter_chapter_id";
    public static final String fragmentTag = "speech_chapter_tag";

    /**
     * Set in onAttach and cleared in onDetach. The sort code checks it for null before use.
     */
    public CatalogListener listener;

    private ListView chapterListView;

    private TextView stateText;
    private TextView sortText;
    private AppCompatImageView sortImage;
    private AppCompatImageView backImage;
    /**
     * The list object returned by the listener's getChapterList. Sorting reverses this object in
     * place rather than copying it, and the adapter indexes it directly.
     */
    private List<ChapterInfo> chapterList;

    private BookShelfItem bookItem;
    private int bookId;
    private int chapterId;
    /**
     * When this is 0, the state line shows the serial text with the latest chapter name. Any other
     * value shows the end-count string built from chapterCount.
     */
    private int fullFlag = 0;
    private int chapterCount = 0;

    private BottomSheetBehavior<View> behavior;
    /**
     * Both maps go from chapter ID to a 1/0 flag. They are filled only on the UI thread with
     * putAll, and entries are never removed.
     */
    private HashMap<Integer, Integer> downloadedMap = new HashMap<>();
    private HashMap<Integer, Integer> readMap = new HashMap<>();
    /**
     * The first loadReadStatus call sets this, and later calls return early while it is set. The
     * maps then keep the result of the first scan.
     */
    private boolean loading = false;

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * The position indexes chapterList in its current order, so reversed or not, the ID always
     * belongs to the tapped row. The listener jumps to that chapter, the click is logged, and the
     * sheet closes.
     */
    private void onChapterItemClick(AdapterView<?> parent, View view, int position, long id) {
        int chapterId = chapterList.get(position).getChapterID();
        listener.gotoChapter(chapterId);
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("chapterId", chapterId + "");
        Analytics.getInstance().event("12-54-20", "click", Analytics.getInstance().buildParams(bookId, "", extra));
        dismiss();
    }

    /**
     * Ids travel in the argument bundle so that they are available again when onViewCreated runs.
     */
    public static SpeechChapterFragment newInstance(int bookId, int chapterId) {
        SpeechChapterFragment bookSpeechDialog = new SpeechChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(bookIdKey, bookId);
        bundle.putInt(chapterIdKey, chapterId);
        bookSpeechDialog.setArguments(bundle);
        return bookSpeechDialog;
    }

    /**
     * Called from updateSortUi with the name of the latest chapter. The name is used only in the
     * serial branch, where fullFlag is 0.
     */
    private void setStateText(String chapterName) {
        if (fullFlag == 0) {
            stateText.setText("连载至  " + chapterName);
        } else {
            stateText.setText(stateText.getContext().getString(R.string.end_count_chapter, String.valueOf(chapterCount)));
        }
    }

    /**
     * Runs the per-chapter disk and cache lookups on a background executor. This keeps them off
     * the UI thread, and the results are posted back.
     */
    private void loadReadStatus() {
        if (chapterListView.getContext() == null) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        final Context context = chapterListView.getContext();
        // The worker iterates over a snapshot. Because of this, a sort click that reverses
        // chapterList while the scan runs cannot disturb the loop.
        final List<ChapterInfo> chapters = new ArrayList<>(chapterList);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.MEDIUM) {
                    @Override
                    public void run() {
                        final HashMap<Integer, Integer> downloaded = new HashMap<>();
                        final HashMap<Integer, Integer> read = new HashMap<>();
                        String readStatus = ChapterCache.INSTANCE.readChapter(context, UserSession.getUserId(), String.valueOf(bookId));
                        for (ChapterInfo ch : chapters) {
                            // A chapter is flagged as downloaded (1) unless BookChapterStore
                            // reports it missing. A chapter is flagged as read when its ID's
                            // decimal text occurs anywhere in the cached read-status string.
                            downloaded.put(ch.getChapterID(), !BookChapterStore.isChapterMissing(context, bookId, ch.getChapterID()) ? 1 : 0);
                            read.put(ch.getChapterID(), readStatus.contains(String.valueOf(ch.getChapterID())) ? 1 : 0);
                        }
                        // The maps are merged on the UI thread, where getView reads them.
                        // notifyDataSetChanged then repaints the visible rows with the new flags.
                        chapterListView.post(() -> {
                            downloadedMap.putAll(downloaded);
                            readMap.putAll(read);
                            ((BaseAdapter) chapterListView.getAdapter()).notifyDataSetChanged();
                        });
                    }
                });
    }

    /**
     * Rows are read from the outer chapterList on every call. Reversing that list and notifying
     * the adapter reorders the rows without building a new adapter.
     */
    public class ChapterListAdapter extends BaseAdapter {
        private Context context;
        private int selectedPosition;

        public ChapterListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return chapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return chapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item ID, so IDs change when the list is reversed.
            return position;
        }

        public int getSelectedPosition() {
            return this.selectedPosition;
        }

        /**
         * Same effect as setSelectedPosition. Both store the index that getView highlights.
         */
        public void setActivePosition(int position) {
            this.selectedPosition = position;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        /**
         * Row views are recycled through a ViewHolder kept in the view tag. Every branch below
         * therefore resets every view it touches, so no state leaks from a recycled row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chapter_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.title);
                viewHolder.describeView = convertView.findViewById(R.id.describe);
                viewHolder.lockView = convertView.findViewById(R.id.lock_iv);
                viewHolder.lineView = convertView.findViewById(R.id.line_v);
                viewHolder.waveLineView = convertView.findViewById(R.id.view_waveline);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ChapterInfo chapterInfo = chapterList.get(position);
            viewHolder.titleView.setText(chapterInfo.getChapterName());
            viewHolder.lineView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.color_F2F2F2));
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The title takes one of three states. The selected row gets the theme colour and the
            // wave line, a chapter flagged as read is dark, and every other row is grey.
            if (position == selectedPosition) {
                viewHolder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_theme));
                viewHolder.waveLineView.setVisibility(View.VISIBLE);
                // The wave animates only while the application-wide play state equals this exact
                // string. Otherwise it stays visible but still.
                if ("iflyPlaying".equals(EvveZaApplication.playState)) {
                    viewHolder.waveLineView.startAnim();
                } else {
                    viewHolder.waveLineView.stopAnim();
                }
            } else if (readMap.containsKey(chapterInfo.getChapterID()) && ChapterFlagUtils.getFlag(readMap.get(chapterInfo.getChapterID())) == 1) {
                viewHolder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_222222));
                viewHolder.waveLineView.setVisibility(View.GONE);
                viewHolder.waveLineView.stopAnim();
            } else {
                viewHolder.titleView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_999999));
                viewHolder.waveLineView.setVisibility(View.GONE);
                viewHolder.waveLineView.stopAnim();
            }
            // The downloaded label takes priority over the lock. If a chapter is not downloaded,
            // the lock icon shows only for VIP chapters whose getIsVipFree value is 0.
            if (downloadedMap.containsKey(chapterInfo.getChapterID()) && ChapterFlagUtils.getFlag(downloadedMap.get(chapterInfo.getChapterID())) == 1) {
                viewHolder.describeView.setVisibility(View.VISIBLE);
                viewHolder.lockView.setVisibility(View.GONE);
                viewHolder.describeView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_999999));
                viewHolder.describeView.setText(context.getString(R.string.book_detail_downloaded));
            } else {
                if (chapterInfo.isVipChapter() && chapterInfo.getIsVipFree() == 0) {
                    viewHolder.describeView.setVisibility(View.GONE);
                    viewHolder.lockView.setVisibility(View.VISIBLE);
                    viewHolder.lockView.setImageResource(R.drawable.vector_lock_gray);
                } else {
                    viewHolder.describeView.setVisibility(View.GONE);
                    viewHolder.lockView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView titleView;
            public TextView describeView;
            public AppCompatImageView lockView;
            public View lineView;
            public WaveLineView waveLineView;
        }
    }

    public int getChapterCount() {
        // Returns 0 before onViewCreated has loaded the list.
        return chapterList == null ? 0 : chapterList.size();
    }

    /**
     * Treats position as counted in positive order. When the listener reports non-positive order,
     * the list is stored reversed, so the index is mirrored. For example, with 10 chapters,
     * position 0 maps to index 9. An empty list, a null list or an out-of-range result all return
     * null.
     */
    public ChapterInfo getChapter(int position) {
        if (chapterList == null || chapterList.size() <= 0) {
            return null;
        }
        if (listener != null && !listener.isPositiveOrder()) {
            position = chapterList.size() - position - 1;
        }
        if (position < 0 || position >= chapterList.size()) {
            return null;
        }
        return chapterList.get(position);
    }

    @Override
    public void dismiss() {
        // Goes through the base class's dismissDialog instead of DialogFragment's own dismiss.
        super.dismissDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof CatalogListener) {
            listener = (CatalogListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement CatalogListener");
        }
    }

    @Override
    public void onClick(View view) {
        // Taps arriving too soon after the previous one are ignored. This stops a double tap from
        // reversing the list twice.
        if (ClickUtil.isFastDoubleClick(1)) {
            return;
        }
        switch (view.getId()) {
            case R.id.speech_chapter_back_img:
                dismiss();
                break;
            case R.id.speech_chapter_sort_tv:
            case R.id.speech_chapter_sort_img:
                int src;
                if (listener != null) {
                    // The listener is told first, so the isPositiveOrder check below reads the new
                    // order. The list is then reversed in place to match.
                    listener.setPositiveOrder();
                }

                Collections.reverse(chapterList);
                ChapterListAdapter adapter = (ChapterListAdapter) chapterListView.getAdapter();
                // Reversal moves the chapter at index i to size-1-i. With 10 chapters, the current
                // chapter at index 2 ends up at 7. The highlight is found again by ID rather than
                // by computing that index.
                for (int i = 0; i < chapterList.size(); i++) {
                    if (chapterList.get(i).getChapterID() == chapterId) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
                // Jumps to the top, which now holds the first row of the new order.
                chapterListView.setSelection(0);

                // The button advertises the other order. In positive order it shows the "neg" icon
                // with its matching label, and in reverse order the "pos" icon.
                boolean order = listener != null ? listener.isPositiveOrder() : true;
                if (order) {
                    src = getSortIconRes("neg");
                    sortText.setText(sortText.getContext().getString(R.string.book_detail_chapter_dao));
                } else {
                    src = getSortIconRes("pos");
                    sortText.setText(sortText.getContext().getString(R.string.book_detail_chapter_zheng));
                }
                if (src > 0) {
                    sortImage.setImageResource(src);
                } else {
                    sortImage.setImageResource(R.drawable.vector_catalog_brown_neg);
                }
                // Invalidating the data forces every row to rebind against the reversed list.
                adapter.notifyDataSetInvalidated();

                Analytics.getInstance().event("12-46-2", "click", new HashMap<String, String>());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's dialog theme before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The sheet's real height is known only once the dialog is shown. Setting the peek
            // height to that height makes the collapsed state show the whole sheet, and turning
            // off hideable prevents swiping it away.
            getDialog().setOnShowListener(dialogInterface -> {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout sheetInternal = (FrameLayout) bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                CoordinatorLayout coordinator = (CoordinatorLayout) sheetInternal.getParent();
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheetInternal);
                behavior.setPeekHeight(sheetInternal.getHeight());
                behavior.setHideable(false);
                coordinator.getParent().requestLayout();
            });
        }
        // The layout is inflated with no parent. Its root layout params are therefore not tied to
        // the sheet container.
        return View.inflate(getContext(), R.layout.fragment_bottom_sheet_speech_chapter, null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so that the fragment does not hold it after detaching.
        listener = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is built by the time onStart runs, so the framework's sheet container can be
        // looked up here.
        BottomSheetDialog d = (BottomSheetDialog) getDialog();
        if (d == null) {
            return;
        }
        View bottomSheetInternal = d.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheetInternal != null && getActivity() != null) {
            //根据日夜间模式显示或隐藏主屏幕灰色蒙版
            try {
                ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
                if (readSettingInfo != null && readSettingInfo.isNight()) {
                    // The mask view shows only in night mode. Any failure to read the setting is
                    // printed and leaves the mask as it is.
                    bottomSheetInternal.findViewById(R.id.speech_chapter_mask).setVisibility(View.VISIBLE);
                } else {
                    bottomSheetInternal.findViewById(R.id.speech_chapter_mask).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Colour 0 is fully transparent, so the layout's own background shows instead of the
            // container's.
            bottomSheetInternal.setBackgroundColor(0);
        }
    }

    public int getSortIconRes(String order) {
        // Any value other than "pos", including null, yields the "neg" icon.
        if ("pos".equals(order)) {
            return R.drawable.vector_catalog_gray_pos;
        } else {
            return R.drawable.vector_catalog_gray_neg;
        }
    }

    /**
     * Refreshes the header and highlight from the listener's current order. A missing listener
     * counts as positive order.
     */
    public void updateSortUi() {
        boolean order = listener != null ? listener.isPositiveOrder() : true;
        int src = -1;
        if (order) {
            src = getSortIconRes("neg");
            sortText.setText(sortText.getContext().getString(R.string.book_detail_chapter_dao));
            // In positive order the last element is the newest chapter, and in reverse order it is
            // the first. For example, with chapters 1 to 50 shown reversed, index 0 holds chapter
            // 50, and that name goes to setStateText. An empty list yields an empty name.
            String chapterName = "";
            if (chapterList.size() > 0) {
                chapterName = chapterList.get(chapterList.size() - 1).getChapterName();
            }
            setStateText(chapterName);
        } else {
            src = getSortIconRes("pos");
            sortText.setText(sortText.getContext().getString(R.string.book_detail_chapter_zheng));
            String chapterName = "";
            if (chapterList.size() > 0) {
                chapterName = chapterList.get(0).getChapterName();
            }
            setStateText(chapterName);
        }

        if (src > 0) {
            sortImage.setImageResource(src);
        } else {
            sortImage.setImageResource(R.drawable.vector_catalog_brown_neg);
        }
        // Starts the background read and download scan. Rows first draw without those flags and
        // repaint when the scan posts back.
        this.loadReadStatus();
        ChapterListAdapter adapter = (ChapterListAdapter) chapterListView.getAdapter();
        // Scrolls to the current chapter and highlights it, matching by ID. If the ID is absent,
        // the selection keeps its previous value, which is 0 on a new adapter.
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).getChapterID() == chapterId) {
                chapterListView.setSelection(i);
                adapter.setSelectedPosition(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The do/while(true) loop only serves as a block that can be exited with break. A missing
     * activity, context or listener breaks out to the dismiss call. Every other path leaves
     * through a return.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        do {
            if (getActivity() == null || getContext() == null) {
                break;
            }
            if (listener == null) {
                break;
            }
            this.chapterList = listener.getChapterList();
            // A null list returns without dismissing, so the sheet stays open with its views
            // unwired.
            if (chapterList == null) {
                return;
            }

            try {
                ReadSettingInfo readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo();
                if (readSettingInfo != null && readSettingInfo.isNight()) {
                    //灰色
                    ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_night).init();
                } else if (readSettingInfo != null && readSettingInfo.getSkin() == 5) {
                    //褐色
                    ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.color_brown).init();
                } else {
                    //白色
                    ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.color_white).init();
                }

                // Without arguments, bookId and chapterId stay 0 and the book lookup below decides
                // what happens.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    bookId = bundle.getInt(bookIdKey);
                    chapterId = bundle.getInt(chapterIdKey);
                }
                bookItem = BookShelfStore.getInstance().getBook(bookId);
                // An unknown book shows a toast and closes the sheet before any views are wired.
                if (bookItem == null) {
                    ToastHelper.show(getActivity(), "缺少书籍信息", Toast.LENGTH_SHORT);
                    dismiss();
                    return;
                }
                chapterListView = view.findViewById(R.id.lv_chapter_list);
                stateText = view.findViewById(R.id.book_state_tv);
                sortText = view.findViewById(R.id.speech_chapter_sort_tv);
                sortImage = view.findViewById(R.id.speech_chapter_sort_img);
                backImage = view.findViewById(R.id.speech_chapter_back_img);

                ChapterListAdapter chapterAdapter = new ChapterListAdapter(getActivity());
                chapterListView.setAdapter(chapterAdapter);

                chapterListView.setOnItemClickListener(this::onChapterItemClick);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chapterListView.getLayoutParams();
                // The list is fixed at 60% of the screen height. On a 2000-pixel screen that is
                // 1200 pixels.
                params.height = (int) (Util.Size.getScreenHeight() * 0.6);
                chapterListView.setLayoutParams(params);

                // Both values must be set before updateSortUi, because setStateText reads them.
                fullFlag = bookItem.getFullFlag();
                chapterCount = bookItem.getChapterCount();

                sortText.setOnClickListener(this);
                sortImage.setOnClickListener(this);
                backImage.setOnClickListener(this);

                // Runs after the adapter is attached and the fields are set. It needs both
                // chapterListView's adapter and fullFlag.
                updateSortUi();
                Analytics.getInstance().event("12-54-19", "show", new HashMap<String, String>());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } while (true);
        dismiss();
    }

    public List<ChapterInfo> getChapters() {
        return chapterList;
    }

    /**
     * On each sort click the fragment calls setPositiveOrder and then reads isPositiveOrder, and
     * it reverses the list every time. The list order and the labels therefore stay in step only
     * if each setPositiveOrder call flips the reported order.
     */
    public interface CatalogListener {
        List<ChapterInfo> getChapterList();

        void gotoChapter(int chapterId);

        void chapterName(String name);

        boolean isPositiveOrder();

        void setPositiveOrder();
    }

}
