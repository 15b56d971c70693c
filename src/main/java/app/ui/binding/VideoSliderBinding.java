/*
 * Wraps a layout whose root is itself a DcaVideoImageSlider. inflate builds the layout and hands
 * it to bind, which does no child lookups and casts the root, so rootView and slider refer to the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;

import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider;

public final class VideoSliderBinding implements ViewBinding {
  @NonNull
  private final DcaVideoImageSlider rootView;

  @NonNull
  public final DcaVideoImageSlider slider;

  private VideoSliderBinding(@NonNull DcaVideoImageSlider rootView,
      @NonNull DcaVideoImageSlider slider) {
    this.rootView = rootView;
    this.slider = slider;
  }

  @Override
  @NonNull
  public DcaVideoImageSlider getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.videoSlider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSliderBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message rootView before the cast; a
    // non-null root of any other type fails the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DcaVideoImageSlider slider = (DcaVideoImageSlider) rootView;

    return new VideoSliderBinding((DcaVideoImageSlider) rootView, slider);
  }
}
