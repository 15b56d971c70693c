/*
 * Binds the barrierText layout, whose ConstraintLayout root holds a Barrier, a decorator and three
 * text views. inflate creates the root from ViewIds.barrierText and passes it to bind. bind
 * resolves every child by id in a fixed order and throws on the first one absent. The root is
 * exposed twice, through getRoot() and through the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.res.ResourceIds;
import app.res.ViewIds;

public final class BarrierTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final DcaViewDecorator decorator;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DcaTextView firstText;

  @NonNull
  public final DcaTextView secondText;

  @NonNull
  public final DcaTextView thirdText;

  private BarrierTextBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull DcaViewDecorator decorator, @NonNull ConstraintLayout container,
      @NonNull DcaTextView firstText, @NonNull DcaTextView secondText,
      @NonNull DcaTextView thirdText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.decorator = decorator;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarrierTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here and is attached below on request; with
    // attachToParent true it must be non-null, since addView is called on it.
    View root = inflater.inflate(ViewIds.barrierText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarrierTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup and the block is left on the first null, so later lookups never
    // run; with barrier present but decorator absent, the error names decorator and the three
    // texts are not searched.
    missingId: {
      id = ResourceIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.decorator;
      DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
      if (decorator == null) {
        break missingId;
      }

      // container is not a child lookup but the root itself, cast, so it has no id step and cannot
      // be missing; it is the same object getRoot returns, and the cast throws ClassCastException
      // for a root of another type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.barrierFirstText;
      DcaTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.barrierSecondText;
      DcaTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.barrierThirdText;
      DcaTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only after all five child lookups returned non-null views.
      return new BarrierTextBinding((ConstraintLayout) rootView, barrier, decorator, container,
          firstText, secondText, thirdText);
    }
    // Resources.getResourceName turns the int id into its full package:type/entry name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
