/*
 * Binds the scanner layout, rooted at a FrameLayout, to the single CodeScannerView it must
 * contain. inflate builds the layout and passes the root to bind. bind throws a
 * NullPointerException naming R.id.scanner if that child is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;

import app.R;

public final class ScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Read from R.id.scanner.
   */
  @NonNull
  public final CodeScannerView scanner;

  private ScannerBinding(@NonNull FrameLayout rootView, @NonNull CodeScannerView scanner) {
    this.rootView = rootView;
    this.scanner = scanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Adding happens below, and only when asked, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScannerBinding bind(@NonNull View rootView) {
    // The single lookup is checked inline, and a miss reports the id's resource name.
    int id = R.id.scanner;
    CodeScannerView scanner = ViewBindings.findChildViewById(rootView, id);
    if (scanner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or the cast throws a ClassCastException.
    return new ScannerBinding((FrameLayout) rootView, scanner);
  }
}
