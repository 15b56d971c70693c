/*
 * Gives typed access to the slider layout's pager, dot indicator and two arrow images. inflate
 * inflates the layout unattached, optionally adds it to parent, and returns bind's result. bind
 * checks the four children in a fixed order and builds the binding only when all are present;
 * otherwise it throws with the first missing id. The fields are final, so a binding keeps the
 * views of the one tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.R;

/**
 * Binding for a ConstraintLayout root holding the slider pager, its dot indicator and the
 * previous/next arrows.
 */
public final class VideoImageSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPagerImagesList;

  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final ImageView imageViewPreviousVideo;

  @NonNull
  public final ImageView imageViewNextVideo;

  private VideoImageSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 viewPagerImagesList, @NonNull DotsIndicator indicator,
      @NonNull ImageView imageViewPreviousVideo, @NonNull ImageView imageViewNextVideo) {
    this.rootView = rootView;
    this.viewPagerImagesList = viewPagerImagesList;
    this.indicator = indicator;
    this.imageViewPreviousVideo = imageViewPreviousVideo;
    this.imageViewNextVideo = imageViewNextVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching lets the parent's layout params apply without adding
    // the view. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.video_image_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoImageSliderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. A break skips the constructor and leaves this value for the
    // error, so a layout lacking both arrows reports imageViewPreviousVideo, the earlier lookup.
    int id;
    missingId: {
      id = R.id.viewPagerImagesList;
      ViewPager2 viewPagerImagesList = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImagesList == null) {
        break missingId;
      }

      id = R.id.indicator;
      DotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.imageViewPreviousVideo;
      ImageView imageViewPreviousVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreviousVideo == null) {
        break missingId;
      }

      id = R.id.imageViewNextVideo;
      ImageView imageViewNextVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNextVideo == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout; a layout with another root type fails here with
      // a ClassCastException.
      return new VideoImageSliderBinding((ConstraintLayout) rootView, viewPagerImagesList,
          indicator, imageViewPreviousVideo, imageViewNextVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
