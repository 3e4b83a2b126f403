package com.evveza.adreader.ui.main.bookshelf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.ad.bean.AdContent;
import com.evveza.ad.handle.AdBookShelfCover;
import com.evveza.ad.handle.AdBookShelfListStyle;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.PrivacyCusWebActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.logic.shelf.BookShelfManager;
import com.evveza.adreader.service.api.CloudyBookShelfApi;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.view.dlg.PullCloudyBooksDlg;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config3.JsonUtils;
import app.reader.core.data.common.UserSession;
import app.reader.core.data.common.store.bean.BookItem;
import app.reader.dialog.BookshelfDeleteDialog;
import app.reader.dialog.CloudyBookDeleteDialog;
import ma.my.m9.mq.common.bookshelf.BookShelfContract;
import ma.my.m9.mq.common.bookshelf.BookShelfEditCallback;

/**
 * The bookshelf tab: the books on the shelf (added on this device, or pulled from the cloud shelf)
 * as a grid or a list, the shelf ad for users without ad-free, an add-more cell leading to the
 * store, and the server's recommendation section below, paged in as the list reaches its end.
 * Long-press or "edit" selects books to delete.
 */
public class BookShelfFragment extends Fragment implements BookShelfContract.BookShelfView,
        BookShelfDecoration.HeaderCountProvider, BookShelfAdapter.Listener {

    private static final String KEY_LIST_STYLE = "book_shelf_list_style";
    private static final String TAG_PULL_DIALOG = "pull_cloudy_books";
    /**
     * Recommended books fetched per further page of the section.
     */
    private static final int SECTION_PAGE_SIZE = 6;

    private BookShelfContract.BookShelfPresenter presenter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecyclerView recyclerView;
    private TextView styleView;
    private TextView editView;
    private TextView deleteView;
    private BookShelfAdapter adapter;

    private boolean listStyle;
    private boolean editMode;

    private final List<BookShelfRenderObject> shelfRows = new ArrayList<>();

    private final List<BookShelfRenderObject> sectionRows = new ArrayList<>();
    /**
     * Ids of the section's books not fetched yet, and of the page being fetched.
     */
    private final List<Integer> extraBooks = new ArrayList<>();
    private final List<Integer> loadingBooks = new ArrayList<>();
    private int sectionId;
    private int sectionLastIndex;

    private final Set<Integer> cloudyBookIds = new HashSet<>();
    /**
     * The pull dialog is offered once per shelf page.
     */
    private boolean pullOffered;

    private FrameLayout adContainer;
    private boolean adLoaded;
    private AdBookShelfCover coverAd;
    private AdBookShelfListStyle listAd;

    public static BookShelfFragment newInstance() {
        return new BookShelfFragment();
    }

    @Override
    public void setPresenter(BookShelfContract.BookShelfPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BookShelfPresenter(this);
        listStyle = JsonUtils.getBoolean(KEY_LIST_STYLE, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.book_shelf_fragment, container, false);
        recyclerView = root.findViewById(R.id.book_shelf_recycler);
        styleView = root.findViewById(R.id.book_shelf_style);
        editView = root.findViewById(R.id.book_shelf_edit);
        deleteView = root.findViewById(R.id.book_shelf_delete);

        adapter = new BookShelfAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return !listStyle && adapter.isGridCell(position) ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new BookShelfDecoration(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                loadMoreIfAtEnd();
            }
        });

        styleView.setOnClickListener(v -> switchStyle());
        editView.setOnClickListener(v -> setEditing(!editMode));
        deleteView.setOnClickListener(v -> confirmDelete());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshShelf();
        presenter.setEditMode(true);
        loadCloudyShelf();
        loadShelfAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Books may have been added or removed on other pages meanwhile.
        refreshShelf();
        if (coverAd != null) {
            coverAd.resume();
        }
        if (listAd != null) {
            listAd.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (coverAd != null) {
            coverAd.pause();
        }
        if (listAd != null) {
            listAd.pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshShelf();
        }
    }

    @Override
    public void onDestroyView() {
        presenter.cancel();
        releaseShelfAd();
        mainHandler.removeCallbacksAndMessages(null);
        adapter = null;
        recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public int getHeaderCount() {
        // The shelf books are the list's first rows.
        return 0;
    }

    // ---------------------------------------------------------------- rows

    private void refreshShelf() {
        Set<Integer> selected = new HashSet<>();
        for (BookShelfRenderObject row : shelfRows) {
            if (row.selected) {
                selected.add(row.bookBean.bookId);
            }
        }
        shelfRows.clear();
        for (BookItem book : BookShelfManager.getInstance().getShelfBooks()) {
            BookShelfRenderObject row = new BookShelfRenderObject();
            row.renderType = BookShelfRenderObject.TYPE_SHELF_BOOK;
            row.bookBean = book;
            row.selected = editMode && selected.contains(book.bookId);
            shelfRows.add(row);
        }
        render();
    }

    private void render() {
        if (adapter == null || !isAdded()) {
            return;
        }
        List<BookShelfRenderObject> rows = new ArrayList<>(shelfRows);
        if (adLoaded) {
            BookShelfRenderObject ad = new BookShelfRenderObject();
            ad.renderType = BookShelfRenderObject.TYPE_AD;
            rows.add(ad);
        }
        BookShelfRenderObject addMore = new BookShelfRenderObject();
        addMore.renderType = BookShelfRenderObject.TYPE_ADD_MORE;
        rows.add(addMore);
        rows.addAll(sectionRows);
        adapter.setRows(rows, adContainer, listStyle, editMode);

        styleView.setText(listStyle ? R.string.book_shelf_style_grid : R.string.book_shelf_style_list);
        editView.setText(editMode ? R.string.book_shelf_done : R.string.book_shelf_edit);
        int count = selectedIds().size();
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        deleteView.setEnabled(count > 0);
        deleteView.setText(count > 0 ? getString(R.string.book_shelf_delete) + "(" + count + ")" : getString(R.string.book_shelf_delete));
    }

    private void switchStyle() {
        listStyle = !listStyle;
        JsonUtils.putBoolean(KEY_LIST_STYLE, listStyle);
        // Grid and list show different ad sites.
        loadShelfAd();
        render();
    }

    private void setEditing(boolean editing) {
        if (editing != editMode && getActivity() instanceof BookShelfEditCallback) {
            // The host may, e.g., hide its tab bar while books are being selected.
            if (editing) {
                ((BookShelfEditCallback) getActivity()).onEditStart();
            } else {
                ((BookShelfEditCallback) getActivity()).onEditEnd();
            }
        }
        editMode = editing;
        if (!editing) {
            for (BookShelfRenderObject row : shelfRows) {
                row.selected = false;
            }
        }
        render();
    }

    private List<Integer> selectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (BookShelfRenderObject row : shelfRows) {
            if (row.selected) {
                ids.add(row.bookBean.bookId);
            }
        }
        return ids;
    }

    @Override
    public void onBookClick(BookShelfRenderObject object, int position) {
        if (editMode && object.renderType == BookShelfRenderObject.TYPE_SHELF_BOOK) {
            object.selected = !object.selected;
            render();
        } else if (object.renderType == BookShelfRenderObject.TYPE_SHELF_BOOK && getActivity() != null) {
            ReadActivity.start(getActivity(), object.bookBean.bookId, 0, "bookshelf");
        }
    }

    @Override
    public boolean onBookLongClick(BookShelfRenderObject object, int position) {
        if (object.renderType != BookShelfRenderObject.TYPE_SHELF_BOOK) {
            return false;
        }
        object.selected = true;
        setEditing(true);
        return true;
    }

    @Override
    public void onAddMoreClick() {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectTab(MainActivity.TAB_BOOKSTORE);
        }
    }

    @Override
    public void onSectionJumpClick(BookShelfRenderObject object) {
        Activity activity = getActivity();
        if (activity != null && !TextUtils.isEmpty(object.sectionJumpUrl)) {
            PrivacyCusWebActivity.startPrivacyCusWebActivity(activity, object.sectionJumpUrl, object.sectionJumpTitle);
        }
    }

    // ---------------------------------------------------------------- delete

    private void confirmDelete() {
        List<Integer> ids = selectedIds();
        if (ids.isEmpty() || getContext() == null) {
            return;
        }
        BookshelfDeleteDialog.showDialog(getContext(), () -> deleteBooks(ids)).show();
    }

    private void deleteBooks(List<Integer> ids) {
        BookShelfManager.getInstance().removeBooks(ids);
        setEditing(false);
        refreshShelf();
        reloadSection();
        List<Integer> cloudy = new ArrayList<>();
        for (Integer id : ids) {
            if (cloudyBookIds.contains(id)) {
                cloudy.add(id);
            }
        }
        if (cloudy.isEmpty() || getContext() == null) {
            return;
        }
        // Also on the cloud shelf: the user decides whether they leave it too.
        CloudyBookDeleteDialog.showDialog(getContext(), new CloudyBookDeleteDialog.CloudyBookDialogListener() {
            @Override
            public void okClick() {
                CloudyBookShelfApi.instance().removeCloudyBooks(getContext(), TextUtils.join(",", cloudy), new ApiListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.getCode() == 0) {
                            mainHandler.post(() -> cloudyBookIds.removeAll(cloudy));
                        }
                    }
                });
            }

            @Override
            public void cancelClick() {
            }

            @Override
            public void onClose() {
            }
        });
    }

    // ---------------------------------------------------------------- cloud shelf

    private void loadCloudyShelf() {
        CloudyBookShelfApi.instance().getCloudyShelf(getContext(), new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onResponse(ApiResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                List<BookItem> books = JsonUtils.fromJson(response.getData(), new TypeToken<List<BookItem>>() {
                }.getType());
                if (books != null) {
                    mainHandler.post(() -> onCloudyShelf(books));
                }
            }
        });
    }

    /**
     * Cloud books missing from this device's shelf are offered once; on "pull" they join the
     * shelf.
     */
    private void onCloudyShelf(List<BookItem> books) {
        if (!isAdded()) {
            return;
        }
        cloudyBookIds.clear();
        Set<Integer> shelfIds = new HashSet<>();
        for (BookShelfRenderObject row : shelfRows) {
            shelfIds.add(row.bookBean.bookId);
        }
        List<BookItem> missing = new ArrayList<>();
        for (BookItem book : books) {
            cloudyBookIds.add(book.bookId);
            if (!shelfIds.contains(book.bookId)) {
                missing.add(book);
            }
        }
        if (missing.isEmpty() || pullOffered) {
            return;
        }
        pullOffered = true;
        PullCloudyBooksDlg dialog = new PullCloudyBooksDlg();
        dialog.setJumpListener(new PullCloudyBooksDlg.JumpListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onJump() {
                BookShelfManager.getInstance().addBooks(missing);
                refreshShelf();
                reloadSection();
            }
        });
        getChildFragmentManager().beginTransaction().add(dialog, TAG_PULL_DIALOG).commitAllowingStateLoss();
    }

    // ---------------------------------------------------------------- recommendation section

    @Override
    public void showSelectedBooks(List<BookShelfRenderObject> books, List<Integer> toDelete, boolean markEdit, int pos, int action) {
        mainHandler.post(() -> {
            sectionRows.clear();
            sectionRows.addAll(books);
            extraBooks.clear();
            if (toDelete != null) {
                extraBooks.addAll(toDelete);
            }
            loadingBooks.clear();
            sectionId = action;
            sectionLastIndex = pos;
            render();
            if (recyclerView != null) {
                recyclerView.post(this::loadMoreIfAtEnd);
            }
        });
    }

    @Override
    public void showDeleteResult(int code, String msg, boolean isDelete) {
        // No section: the shelf shows without recommendations.
    }

    @Override
    public void showBookShelf(List<BookShelfRenderObject> books, boolean everRequestNet, int bid) {
        mainHandler.post(() -> {
            loadingBooks.clear();
            sectionRows.addAll(books);
            sectionLastIndex = bid;
            if (everRequestNet) {
                extraBooks.clear();
            }
            render();
        });
    }

    @Override
    public void showError(int code, String msg) {
        mainHandler.post(() -> {
            // The page's ids go back in front, to be asked for again.
            extraBooks.addAll(0, loadingBooks);
            loadingBooks.clear();
        });
    }

    /**
     * The section leaves out the books on the shelf, so it is asked for again when the shelf
     * changes.
     */
    private void reloadSection() {
        presenter.cancel();
        presenter.setEditMode(true);
    }

    private void loadMoreIfAtEnd() {
        if (recyclerView == null || recyclerView.canScrollVertically(1)) {
            return;
        }
        if (!loadingBooks.isEmpty() || extraBooks.isEmpty()) {
            return;
        }
        int count = Math.min(SECTION_PAGE_SIZE, extraBooks.size());
        loadingBooks.addAll(extraBooks.subList(0, count));
        extraBooks.subList(0, count).clear();
        presenter.saveBookShelf(sectionId, TextUtils.join(",", loadingBooks), sectionLastIndex, extraBooks.isEmpty(), sectionId);
    }

    // ---------------------------------------------------------------- shelf ad

    /**
     * Users without ad-free get the shelf ad of the current style: a cover cell in the grid (site
     * 11), a left-picture row in the list (site 43). The row shows once an ad has loaded.
     */
    private void loadShelfAd() {
        releaseShelfAd();
        Activity activity = getActivity();
        if (activity == null || UserSession.isAdFree()) {
            return;
        }
        adContainer = new FrameLayout(activity);
        if (listStyle) {
            listAd = new AdBookShelfListStyle(activity);
            listAd.load(adContainer, new AdBookShelfListStyle.AdCallBackListener() {
                @Override
                public void loadAdConfig(AdContent adContent) {
                }

                @Override
                public void onLoaded(AdContent adContent, ViewGroup container, View rootView, AdNativeNotifier adNativeNotifier) {
                    mainHandler.post(() -> showShelfAd(container, rootView));
                }

                @Override
                public void noADConfig() {
                    mainHandler.post(() -> hideShelfAd());
                }

                @Override
                public void closed(AdContent ad) {
                    mainHandler.post(() -> hideShelfAd());
                }

                @Override
                public void showed(AdContent ad) {
                }

                @Override
                public void adClick() {
                }
            });
        } else {
            coverAd = new AdBookShelfCover(activity);
            AdBookShelfCover cover = coverAd;
            coverAd.addBookCoverListener(new AdBookShelfCover.AdBookCoverListener() {
                @Override
                public void loadAdConfig(AdContent content) {
                }

                @Override
                public void onLoaded(AdContent ad, ViewGroup container, View clickView, AdNativeNotifier adNativeNotifier) {
                    mainHandler.post(() -> {
                        showShelfAd(container, clickView);
                        cover.notifyShowing(ad.getCp());
                    });
                }

                @Override
                public void noADConfig() {
                    mainHandler.post(() -> hideShelfAd());
                }

                @Override
                public void closed(AdContent ad) {
                    mainHandler.post(() -> hideShelfAd());
                }

                @Override
                public void showed(AdContent ad) {
                }

                @Override
                public void adClick() {
                }
            });
            coverAd.load(adContainer);
        }
    }

    private void showShelfAd(ViewGroup container, View adView) {
        if (container != adContainer || !isAdded()) {
            return;
        }
        if (adView.getParent() != container) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.removeAllViews();
            container.addView(adView);
        }
        adLoaded = true;
        render();
    }

    private void hideShelfAd() {
        if (!adLoaded) {
            return;
        }
        adLoaded = false;
        render();
    }

    private void releaseShelfAd() {
        if (coverAd != null) {
            coverAd.release();
            coverAd = null;
        }
        if (listAd != null) {
            listAd.release();
            listAd = null;
        }
        adLoaded = false;
        adContainer = null;
    }
}
