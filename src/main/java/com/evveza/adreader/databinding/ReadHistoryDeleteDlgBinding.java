/*
 * Binds the views of R.layout.read_history_delete_dlg to typed fields so callers can reach them
 * without their own lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind finds each required child by id and either returns a filled binding or throws, naming the
 * first id it could not find. All fields are final and set once in the private constructor, so
 * instances come only from inflate or bind.
 */
package com.evveza.adreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ReadHistoryDeleteDlgBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonDownload;

  @NonNull
  public final View dialogMask;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlLine;

  @NonNull
  public final TextView tvNotice;

  private ReadHistoryDeleteDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView buttonDownload,
      @NonNull View dialogMask, @NonNull ImageView ivClose, @NonNull RelativeLayout rlLine,
      @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDownload = buttonDownload;
    this.dialogMask = dialogMask;
    this.ivClose = ivClose;
    this.rlLine = rlLine;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadHistoryDeleteDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadHistoryDeleteDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here because with true LayoutInflater would return
    // parent rather than the new root, and bind needs the root. Attachment is done by hand below,
    // so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.read_history_delete_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadHistoryDeleteDlgBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      id = R.id.button_cancel;
      TextView buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_download;
      TextView buttonDownload = rootView.findViewById(id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.dialog_mask;
      View dialogMask = rootView.findViewById(id);
      if (dialogMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_line;
      RelativeLayout rlLine = rootView.findViewById(id);
      if (rlLine == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      // This cast succeeds only when the layout's root is a RelativeLayout; any other root type
      // throws ClassCastException.
      return new ReadHistoryDeleteDlgBinding((RelativeLayout) rootView, buttonCancel,
          buttonDownload, dialogMask, ivClose, rlLine, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
