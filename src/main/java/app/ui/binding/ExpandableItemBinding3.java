/*
 * Gives typed access to an expandable list item: two images, a default input, an expandable
 * layout, an inner container and a text view, all under a constraint-layout root. inflate builds
 * ViewIds.expandableItem detached, attaches it on request and passes it to bind. bind resolves the
 * six children in declaration order. It either returns a binding holding all of them or throws,
 * naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.input.DcaDefaultInput;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ExpandableItemBinding3 implements ViewBinding {
  private final ConstraintLayout root;

  public final DcaImageView firstImage;

  public final DcaImageView secondImage;

  public final DcaDefaultInput input;

  public final DcaExpandableLayout layout;

  public final ConstraintLayout container;

  public final DcaTextView text;

  private ExpandableItemBinding3(ConstraintLayout root, DcaImageView firstImage,
      DcaImageView secondImage, DcaDefaultInput input, DcaExpandableLayout layout,
      ConstraintLayout container, DcaTextView text) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.input = input;
    this.layout = layout;
    this.container = container;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ExpandableItemBinding3 bind(View rootView) {
    int id;
    // The labeled block has one normal exit, the return at its end. Each failed check breaks to
    // the throw below with id still holding the ID just tried.
    missingId: {
      id = ResourceIds.expandableFirstImage;
      DcaImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // ResourceIds.imageView and ResourceIds.textView are also used by other bindings in this
      // package. The lookup only searches below rootView, so the same ID in another layout does
      // not clash.
      id = ResourceIds.imageView;
      DcaImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ResourceIds.defaultInput;
      DcaDefaultInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.expandableLayout;
      DcaExpandableLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.expandableContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      DcaTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ExpandableItemBinding3((ConstraintLayout) rootView, firstImage, secondImage,
          input, layout, container, text);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ExpandableItemBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ViewIds.expandableItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
