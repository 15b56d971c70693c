/*
 * Binds the video player layout, whose root is a FrameLayout holding one required
 * YouTubePlayerView. inflate passes no parent, inflateAttached inflates
 * LayoutIdConstants.videoPlayerLayout and optionally attaches it, and both end in bind. bind
 * either wraps the found player or throws a NullPointerException naming MenuIds.videoPlayerId.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.youtube.player.YouTubePlayerView;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YouTubePlayerView videoPlayer;

  private VideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull YouTubePlayerView videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static VideoPlayerBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int id = LayoutIdConstants.videoPlayerLayout;
    View root = inflater.inflate(id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves its id here for the error message.
    int id;
    missingId: {
      id = MenuIds.videoPlayerId;
      YouTubePlayerView videoPlayer = (YouTubePlayerView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, not ConstraintLayout as in the other bindings here, so
      // the layout's top-level element must be a FrameLayout.
      return new VideoPlayerBinding((FrameLayout) rootView, videoPlayer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
