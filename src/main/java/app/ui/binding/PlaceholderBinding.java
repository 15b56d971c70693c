/*
 * Wraps the root of the placeholder layout and nothing else; bind performs no id lookups, so it
 * cannot throw for a missing child view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.R;

/**
 * Binding of the empty home section: a single plain view with nothing to bind.
 */
public final class PlaceholderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PlaceholderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the placeholder root as the result; a true flag needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderBinding bind(@NonNull View rootView) {
    // No cast is applied, so the root may be any View type.
    return new PlaceholderBinding(rootView);
  }
}
