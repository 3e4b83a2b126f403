/*
 * Maps the views of R.layout.read_menu onto typed public fields. Control runs from either inflate
 * overload into bind, which looks up each required child by id in a fixed order. bind hands three
 * included sub-layouts to their own binding classes and only then calls the private constructor. A
 * missing plain view ends in one NullPointerException naming its id, while a problem inside an
 * included sub-layout is reported by that sub-binding's bind instead. Instances hold no state
 * beyond the final view references set once at construction.
 */
package com.evveza.adreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.CircularImageView;
import com.evveza.adreader.view.ToolBar;

public final class ReadMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final CircularImageView bookCoverIv;

  @NonNull
  public final View bookCoverNightMode;

  @NonNull
  public final TextView bookMark;

  @NonNull
  public final TextView bookOption;

  /**
   * Not a view but a nested binding built by ReadMenuBrightnessBinding.bind from the view with id
   * brightness_menu, so its getRoot returns that view.
   */
  @NonNull
  public final ReadMenuBrightnessBinding brightnessMenu;

  /**
   * chapter, night and option share the app's ToolBar view type, so each must be declared as that
   * class in the layout or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ToolBar chapter;

  @NonNull
  public final ConstraintLayout clProgressPop;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final TextView downloadAllBook;

  @NonNull
  public final ImageView ivJumpTipView0;

  @NonNull
  public final ImageView ivJumpTipView1;

  @NonNull
  public final ImageView ivWidgetExcVip;

  @NonNull
  public final AppCompatImageView listenBookIv;

  @NonNull
  public final ConstraintLayout listenerBookCl;

  @NonNull
  public final View listenerBookLine;

  @NonNull
  public final LinearLayout listenerBookVipRoot;

  @NonNull
  public final ConstraintLayout llMenuBottom;

  @NonNull
  public final ConstraintLayout mainMenu;

  @NonNull
  public final ConstraintLayout menuTopBg;

  /**
   * Nested binding over the view found at more_option_menu, created in bind before the constructor
   * runs.
   */
  @NonNull
  public final ReadMenuMoreOptionNewBinding moreOptionMenu;

  @NonNull
  public final FrameLayout navigationBarHeight;

  @NonNull
  public final TextView nextChapter;

  @NonNull
  public final ToolBar night;

  @NonNull
  public final FrameLayout openVipContainer;

  /**
   * openVipCover and openVipIv use ImageFilterView from the ConstraintLayout utils package, so the
   * layout must declare that class for their lookups.
   */
  @NonNull
  public final ImageFilterView openVipCover;

  @NonNull
  public final ImageFilterView openVipIv;

  @NonNull
  public final ToolBar option;

  /**
   * Nested binding over the view found at option_menu, built the same way as the other two
   * sub-layout bindings.
   */
  @NonNull
  public final ReadMenuOptionBinding optionMenu;

  @NonNull
  public final AppCompatImageView playIv;

  @NonNull
  public final TextView preChapter;

  /**
   * Same object as rootView, taken without a lookup, which gives the root its own public field
   * alongside the other views.
   */
  @NonNull
  public final ConstraintLayout readMenuCl;

  @NonNull
  public final SeekBar readProgress;

  @NonNull
  public final View rlStatusBar;

  @NonNull
  public final TextView tvBookshelf;

  @NonNull
  public final TextView tvProgressChapter;

  @NonNull
  public final TextView tvProgressChapterName;

  /**
   * Private, so a binding exists only after bind has resolved every argument; it stores the
   * references without further checks.
   */
  private ReadMenuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull CircularImageView bookCoverIv, @NonNull View bookCoverNightMode,
      @NonNull TextView bookMark, @NonNull TextView bookOption,
      @NonNull ReadMenuBrightnessBinding brightnessMenu, @NonNull ToolBar chapter,
      @NonNull ConstraintLayout clProgressPop, @NonNull AppCompatImageView closeIv,
      @NonNull TextView downloadAllBook, @NonNull ImageView ivJumpTipView0,
      @NonNull ImageView ivJumpTipView1, @NonNull ImageView ivWidgetExcVip,
      @NonNull AppCompatImageView listenBookIv, @NonNull ConstraintLayout listenerBookCl,
      @NonNull View listenerBookLine, @NonNull LinearLayout listenerBookVipRoot,
      @NonNull ConstraintLayout llMenuBottom, @NonNull ConstraintLayout mainMenu,
      @NonNull ConstraintLayout menuTopBg, @NonNull ReadMenuMoreOptionNewBinding moreOptionMenu,
      @NonNull FrameLayout navigationBarHeight, @NonNull TextView nextChapter,
      @NonNull ToolBar night, @NonNull FrameLayout openVipContainer,
      @NonNull ImageFilterView openVipCover, @NonNull ImageFilterView openVipIv,
      @NonNull ToolBar option, @NonNull ReadMenuOptionBinding optionMenu,
      @NonNull AppCompatImageView playIv, @NonNull TextView preChapter,
      @NonNull ConstraintLayout readMenuCl, @NonNull SeekBar readProgress,
      @NonNull View rlStatusBar, @NonNull TextView tvBookshelf,
      @NonNull TextView tvProgressChapter, @NonNull TextView tvProgressChapterName) {
    this.rootView = rootView;
    this.back = back;
    this.bookCoverIv = bookCoverIv;
    this.bookCoverNightMode = bookCoverNightMode;
    this.bookMark = bookMark;
    this.bookOption = bookOption;
    this.brightnessMenu = brightnessMenu;
    this.chapter = chapter;
    this.clProgressPop = clProgressPop;
    this.closeIv = closeIv;
    this.downloadAllBook = downloadAllBook;
    this.ivJumpTipView0 = ivJumpTipView0;
    this.ivJumpTipView1 = ivJumpTipView1;
    this.ivWidgetExcVip = ivWidgetExcVip;
    this.listenBookIv = listenBookIv;
    this.listenerBookCl = listenerBookCl;
    this.listenerBookLine = listenerBookLine;
    this.listenerBookVipRoot = listenerBookVipRoot;
    this.llMenuBottom = llMenuBottom;
    this.mainMenu = mainMenu;
    this.menuTopBg = menuTopBg;
    this.moreOptionMenu = moreOptionMenu;
    this.navigationBarHeight = navigationBarHeight;
    this.nextChapter = nextChapter;
    this.night = night;
    this.openVipContainer = openVipContainer;
    this.openVipCover = openVipCover;
    this.openVipIv = openVipIv;
    this.option = option;
    this.optionMenu = optionMenu;
    this.playIv = playIv;
    this.preChapter = preChapter;
    this.readMenuCl = readMenuCl;
    this.readProgress = readProgress;
    this.rlStatusBar = rlStatusBar;
    this.tvBookshelf = tvBookshelf;
    this.tvProgressChapter = tvProgressChapter;
    this.tvProgressChapterName = tvProgressChapterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the constraint layout that inflate created or that was passed to bind, as the
    // ViewBinding contract requires.
    return rootView;
  }

  @NonNull
  public static ReadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached because with attachToParent true LayoutInflater would return
    // parent instead of the new root, and bind needs the root. parent is still passed so the
    // root's layout attributes become layout params for that container.
    View root = inflater.inflate(R.layout.read_menu, parent, false);
    // Manual attachment after inflation; a true flag with a null parent throws
    // NullPointerException here before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so when the flag was true a returned binding's root already
    // sits inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all required ids, including
   * one inflated elsewhere. findViewById searches the root and all its descendants, so ids may sit
   * at any depth.
   */
  @NonNull
  public static ReadMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the one that failed.
    // For example, with both book_mark and night absent, book_mark is reported because it is
    // checked first.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.book_cover_iv;
      CircularImageView bookCoverIv = rootView.findViewById(id);
      if (bookCoverIv == null) {
        break missingId;
      }

      id = R.id.book_cover_night_mode;
      View bookCoverNightMode = rootView.findViewById(id);
      if (bookCoverNightMode == null) {
        break missingId;
      }

      id = R.id.book_mark;
      TextView bookMark = rootView.findViewById(id);
      if (bookMark == null) {
        break missingId;
      }

      id = R.id.book_option;
      TextView bookOption = rootView.findViewById(id);
      if (bookOption == null) {
        break missingId;
      }

      id = R.id.brightness_menu;
      View brightnessMenu = rootView.findViewById(id);
      if (brightnessMenu == null) {
        break missingId;
      }
      // The included view is bound by its own class. A child missing inside it throws from
      // ReadMenuBrightnessBinding.bind with that child's id, outside this labelled block, so the
      // message names the inner id rather than brightness_menu.
      ReadMenuBrightnessBinding binding_brightnessMenu = ReadMenuBrightnessBinding.bind(brightnessMenu);

      id = R.id.chapter;
      ToolBar chapter = rootView.findViewById(id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.cl_progress_pop;
      ConstraintLayout clProgressPop = rootView.findViewById(id);
      if (clProgressPop == null) {
        break missingId;
      }

      id = R.id.close_iv;
      AppCompatImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.download_all_book;
      TextView downloadAllBook = rootView.findViewById(id);
      if (downloadAllBook == null) {
        break missingId;
      }

      id = R.id.iv_jump_tip_view0;
      ImageView ivJumpTipView0 = rootView.findViewById(id);
      if (ivJumpTipView0 == null) {
        break missingId;
      }

      id = R.id.iv_jump_tip_view1;
      ImageView ivJumpTipView1 = rootView.findViewById(id);
      if (ivJumpTipView1 == null) {
        break missingId;
      }

      id = R.id.iv_widget_exc_vip;
      ImageView ivWidgetExcVip = rootView.findViewById(id);
      if (ivWidgetExcVip == null) {
        break missingId;
      }

      id = R.id.listen_book_iv;
      AppCompatImageView listenBookIv = rootView.findViewById(id);
      if (listenBookIv == null) {
        break missingId;
      }

      id = R.id.listener_book_cl;
      ConstraintLayout listenerBookCl = rootView.findViewById(id);
      if (listenerBookCl == null) {
        break missingId;
      }

      id = R.id.listener_book_line;
      View listenerBookLine = rootView.findViewById(id);
      if (listenerBookLine == null) {
        break missingId;
      }

      id = R.id.listener_book_vip_root;
      LinearLayout listenerBookVipRoot = rootView.findViewById(id);
      if (listenerBookVipRoot == null) {
        break missingId;
      }

      id = R.id.ll_menu_bottom;
      ConstraintLayout llMenuBottom = rootView.findViewById(id);
      if (llMenuBottom == null) {
        break missingId;
      }

      id = R.id.main_menu;
      ConstraintLayout mainMenu = rootView.findViewById(id);
      if (mainMenu == null) {
        break missingId;
      }

      id = R.id.menu_top_bg;
      ConstraintLayout menuTopBg = rootView.findViewById(id);
      if (menuTopBg == null) {
        break missingId;
      }

      id = R.id.more_option_menu;
      View moreOptionMenu = rootView.findViewById(id);
      if (moreOptionMenu == null) {
        break missingId;
      }
      // Same pattern for the second included layout: the found view is wrapped by
      // ReadMenuMoreOptionNewBinding.bind, and any exception it raises passes straight out of this
      // method.
      ReadMenuMoreOptionNewBinding binding_moreOptionMenu = ReadMenuMoreOptionNewBinding.bind(moreOptionMenu);

      id = R.id.navigation_bar_height;
      FrameLayout navigationBarHeight = rootView.findViewById(id);
      if (navigationBarHeight == null) {
        break missingId;
      }

      id = R.id.next_chapter;
      TextView nextChapter = rootView.findViewById(id);
      if (nextChapter == null) {
        break missingId;
      }

      id = R.id.night;
      ToolBar night = rootView.findViewById(id);
      if (night == null) {
        break missingId;
      }

      id = R.id.open_vip_container;
      FrameLayout openVipContainer = rootView.findViewById(id);
      if (openVipContainer == null) {
        break missingId;
      }

      id = R.id.open_vip_cover;
      ImageFilterView openVipCover = rootView.findViewById(id);
      if (openVipCover == null) {
        break missingId;
      }

      id = R.id.open_vip_iv;
      ImageFilterView openVipIv = rootView.findViewById(id);
      if (openVipIv == null) {
        break missingId;
      }

      id = R.id.option;
      ToolBar option = rootView.findViewById(id);
      if (option == null) {
        break missingId;
      }

      id = R.id.option_menu;
      View optionMenu = rootView.findViewById(id);
      if (optionMenu == null) {
        break missingId;
      }
      // Third included layout, wrapped through ReadMenuOptionBinding.bind before the remaining
      // lookups run, so a failure there hides any later missing ids such as play_iv.
      ReadMenuOptionBinding binding_optionMenu = ReadMenuOptionBinding.bind(optionMenu);

      id = R.id.play_iv;
      AppCompatImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.pre_chapter;
      TextView preChapter = rootView.findViewById(id);
      if (preChapter == null) {
        break missingId;
      }

      // There is no lookup for the root itself, so id is left unchanged. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, before the remaining ids are
      // checked.
      ConstraintLayout readMenuCl = (ConstraintLayout) rootView;

      id = R.id.read_progress;
      SeekBar readProgress = rootView.findViewById(id);
      if (readProgress == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      View rlStatusBar = rootView.findViewById(id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_bookshelf;
      TextView tvBookshelf = rootView.findViewById(id);
      if (tvBookshelf == null) {
        break missingId;
      }

      id = R.id.tv_progress_chapter;
      TextView tvProgressChapter = rootView.findViewById(id);
      if (tvProgressChapter == null) {
        break missingId;
      }

      id = R.id.tv_progress_chapter_name;
      TextView tvProgressChapterName = rootView.findViewById(id);
      if (tvProgressChapterName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The three sub-layouts are passed as their
      // binding objects rather than as raw views, and the root is cast again for the constructor.
      return new ReadMenuBinding((ConstraintLayout) rootView, back, bookCoverIv, bookCoverNightMode,
          bookMark, bookOption, binding_brightnessMenu, chapter, clProgressPop, closeIv,
          downloadAllBook, ivJumpTipView0, ivJumpTipView1, ivWidgetExcVip, listenBookIv,
          listenerBookCl, listenerBookLine, listenerBookVipRoot, llMenuBottom, mainMenu, menuTopBg,
          binding_moreOptionMenu, navigationBarHeight, nextChapter, night, openVipContainer,
          openVipCover, openVipIv, option, binding_optionMenu, playIv, preChapter, readMenuCl,
          readProgress, rlStatusBar, tvBookshelf, tvProgressChapter, tvProgressChapterName);
    }
    // getResourceName turns the failing int id into a readable name, for example
    // com.evveza.adreader:id/read_progress, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a view this binding requires; callers never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
