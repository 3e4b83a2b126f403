/*
 * Binds the brightness panel layout to typed fields. inflate builds the tree from
 * R.layout.read_menu_brightness and passes its root to bind, which looks up five required children
 * by id. ReadMenuBinding.bind also calls bind directly on the view it finds under
 * R.id.brightness_menu, so that included view must meet the same requirements as a standalone
 * inflation.
 */
package com.evveza.adreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class ReadMenuBrightnessBinding implements ViewBinding {
  /**
   * The panel's outermost view, returned by getRoot; bind casts to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView brightnessBigImg;

  @NonNull
  public final SeekBar brightnessProgress;

  @NonNull
  public final ImageView brightnessSmallImg;

  @NonNull
  public final LinearLayout llMenuBright;

  @NonNull
  public final TextView systemBrightness;

  private ReadMenuBrightnessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView brightnessBigImg, @NonNull SeekBar brightnessProgress,
      @NonNull ImageView brightnessSmallImg, @NonNull LinearLayout llMenuBright,
      @NonNull TextView systemBrightness) {
    this.rootView = rootView;
    this.brightnessBigImg = brightnessBigImg;
    this.brightnessProgress = brightnessProgress;
    this.brightnessSmallImg = brightnessSmallImg;
    this.llMenuBright = llMenuBright;
    this.systemBrightness = systemBrightness;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadMenuBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadMenuBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so LayoutInflater returns the new root instead of parent; attaching is done by
    // hand just below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.read_menu_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadMenuBrightnessBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    // Lookups run in a fixed order, so if both brightness_small_img and system_brightness are
    // absent the exception names brightness_small_img.
    missingId: {
      id = R.id.brightness_big_img;
      ImageView brightnessBigImg = rootView.findViewById(id);
      if (brightnessBigImg == null) {
        break missingId;
      }

      id = R.id.brightness_progress;
      SeekBar brightnessProgress = rootView.findViewById(id);
      if (brightnessProgress == null) {
        break missingId;
      }

      id = R.id.brightness_small_img;
      ImageView brightnessSmallImg = rootView.findViewById(id);
      if (brightnessSmallImg == null) {
        break missingId;
      }

      id = R.id.ll_menu_bright;
      LinearLayout llMenuBright = rootView.findViewById(id);
      if (llMenuBright == null) {
        break missingId;
      }

      id = R.id.system_brightness;
      TextView systemBrightness = rootView.findViewById(id);
      if (systemBrightness == null) {
        break missingId;
      }

      // Because ReadMenuBinding passes its included view here, that view must have a
      // RelativeLayout as its root or this cast throws ClassCastException.
      return new ReadMenuBrightnessBinding((RelativeLayout) rootView, brightnessBigImg,
          brightnessProgress, brightnessSmallImg, llMenuBright, systemBrightness);
    }
    // getResourceName turns the int id into a readable name, such as
    // com.evveza.adreader:id/ll_menu_bright, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
