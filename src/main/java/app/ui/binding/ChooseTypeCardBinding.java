/*
 * Gives typed references to the ViewIds.chooseTypeCard layout, whose root is a CardView. inflate
 * creates the layout and passes its root to bind. bind looks up four required children by resource
 * ID in order and builds the holder, or throws a NullPointerException naming the first ID it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaAutoCompleteTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChooseTypeCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not a looked-up child: bind stores the root itself here, so cardView and getRoot() return the
   * same object.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final DcaChooseType chooseType;

  @NonNull
  public final DcaAutoCompleteTextView dcaAutoCompleteTextView;

  @NonNull
  public final DcaButton dcaButton;

  @NonNull
  public final DcaImageView image;

  private ChooseTypeCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull DcaChooseType chooseType,
      @NonNull DcaAutoCompleteTextView dcaAutoCompleteTextView, @NonNull DcaButton dcaButton,
      @NonNull DcaImageView image) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chooseType = chooseType;
    this.dcaAutoCompleteTextView = dcaAutoCompleteTextView;
    this.dcaButton = dcaButton;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseTypeCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns this layout's root rather than parent, which is what
    // bind must receive; attaching happens below when requested.
    View root = inflater.inflate(ViewIds.chooseTypeCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseTypeCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one falls through to the
    // exception below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CardView fails with ClassCastException
      // before any missing-view check can run.
      CardView cardView = (CardView) rootView;

      // ViewBindings.findChildViewById searches the root's descendants only, never the root
      // itself, which is why the root is taken directly above.
      id = ResourceIds.chooseType;
      DcaChooseType chooseType = ViewBindings.findChildViewById(rootView, id);
      if (chooseType == null) {
        break missingId;
      }

      id = ResourceIds.dcaAutoCompleteTextView;
      DcaAutoCompleteTextView dcaAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (dcaAutoCompleteTextView == null) {
        break missingId;
      }

      id = ResourceIds.dcaButton;
      DcaButton dcaButton = ViewBindings.findChildViewById(rootView, id);
      if (dcaButton == null) {
        break missingId;
      }

      id = ResourceIds.image;
      DcaImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ChooseTypeCardBinding((CardView) rootView, cardView, chooseType,
          dcaAutoCompleteTextView, dcaButton, image);
    }
    // id is the last ID assigned before the break. For example, with the button absent it is
    // ResourceIds.dcaButton and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
