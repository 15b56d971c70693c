/*
 * Holds typed references to the views of the image_button_bar layout: a ConstraintLayout root with
 * three image buttons, a LinearLayout and a text view. inflate creates the layout and hands its
 * root to bind. bind looks up each required child by ID and either builds the holder or throws,
 * naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageButton;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import app.R;

public final class ImageButtonBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DcaImageButton firstButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final DcaImageButton secondButton;

  @NonNull
  public final DcaTextView text;

  @NonNull
  public final DcaImageButton thirdButton;

  private ImageButtonBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull DcaImageButton firstButton, @NonNull DcaImageButton secondButton,
      @NonNull DcaImageButton thirdButton, @NonNull LinearLayout linearLayout,
      @NonNull DcaTextView text) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.linearLayout = linearLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, while parent still
    // supplies layout parameters. The view is then attached only when asked.
    View root = inflater.inflate(R.layout.image_button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit: a null result breaks out with id still
    // holding the failed ID. Reaching the return means all five views were found below the root.
    missingId: {
      id = R.id.first_button;
      DcaImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      DcaImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      DcaImageButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The linearLayout field is bound to R.id.button_bar.
      id = R.id.button_bar;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.bar_text;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageButtonBarBinding((ConstraintLayout) rootView, firstButton, secondButton,
          thirdButton, linearLayout, text);
    }
    // If third_button is absent, the first two lookups succeed and id is left at
    // R.id.third_button, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
