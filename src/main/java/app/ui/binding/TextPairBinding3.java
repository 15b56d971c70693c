/*
 * Holds two text views under a constraint-layout root, taken from ViewIds.textPair3 or an existing
 * view. It refuses to build unless both views are found.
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
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class TextPairBinding3 implements ViewBinding {
  private final ConstraintLayout root;

  public final DcaTextView firstText;

  public final DcaTextView secondText;

  private TextPairBinding3(ConstraintLayout root, DcaTextView firstText, DcaTextView secondText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TextPairBinding3 bind(View rootView) {
    int id;
    // The first text is looked up before the second. With both missing, the error names
    // ResourceIds.pairFirstText; with only the second missing, it names
    // ResourceIds.pairSecondText.
    missingId: {
      id = ResourceIds.pairFirstText;
      DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.pairSecondText;
      DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TextPairBinding3((ConstraintLayout) rootView, firstText, secondText);
    }
    // The message becomes the fixed prefix followed by the package:type/entry resource name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TextPairBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // bind runs on the inflated root, not on parent, whichever value attachToParent has.
    View root = inflater.inflate(ViewIds.textPair3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
