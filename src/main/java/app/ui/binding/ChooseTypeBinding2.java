/*
 * Holds a layout made of a type selector, a note and a button under a ConstraintLayout root.
 * inflate creates the tree unattached, optionally adds it to the parent, and passes it to bind.
 * bind resolves the three children in a fixed order and stops at the first one that is absent, so
 * a returned binding always has all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType;
import com.ralralor.dca.uipack.components.note.DcaNote;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class ChooseTypeBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DcaChooseType chooseType;

  @NonNull
  public final DcaNote note;

  @NonNull
  public final DcaButton button;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ChooseTypeBinding2(@NonNull ConstraintLayout root, @NonNull DcaChooseType chooseType,
      @NonNull DcaNote note, @NonNull DcaButton button) {
    this.root = root;
    this.chooseType = chooseType;
    this.note = note;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChooseTypeBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ViewIds.chooseType2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseTypeBinding2 bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before each lookup. If the note is absent, for example, the break leaves
      // id at ResourceIds.chooseTypeNote, and the exception names that resource rather than the
      // selector.
      id = ResourceIds.chooseTypeSelector;
      DcaChooseType chooseType = ViewBindings.findChildViewById(rootView, id);
      if (chooseType == null) {
        break missingId;
      }

      id = ResourceIds.chooseTypeNote;
      DcaNote note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = ResourceIds.chooseTypeButton;
      DcaButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces as ClassCastException only once
      // all three children were found.
      return new ChooseTypeBinding2((ConstraintLayout) rootView, chooseType, note, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
