/*
 * Binds the views of the layout named by ViewIds.catalogContainer. inflate creates the view tree
 * and hands it to bind. bind looks up six required children by resource id and wraps them,
 * together with the ConstraintLayout root, in one holder. Callers then reach each child through a
 * public final field instead of searching the tree again. bind stops at the first child it cannot
 * find and throws a NullPointerException naming that id, so a returned binding never has a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.res.ResourceIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.container.DcaCatalogContainer;
import com.ralralor.dca.uipack.components.image.DcaImageButton;
import com.ralralor.dca.uipack.components.tab.DcaTab;

public final class CatalogContainerBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot. bind casts the root to ConstraintLayout, so a layout
   * with any other root type fails with a ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final CardView headerCard;

  public final DcaCatalogContainer catalog;

  public final DcaImageButton imageButton;

  public final NestedScrollView scrollView;

  public final LinearLayout contentLayout;

  public final DcaTab tab;

  private CatalogContainerBinding(ConstraintLayout rootView,
      CardView headerCard, DcaCatalogContainer catalog,
      DcaImageButton imageButton, NestedScrollView scrollView,
      LinearLayout contentLayout, DcaTab tab) {
    this.rootView = rootView;
    this.headerCard = headerCard;
    this.catalog = catalog;
    this.imageButton = imageButton;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.tab = tab;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CatalogContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent while leaving the adding to the next step. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(ViewIds.catalogContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogContainerBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = ResourceIds.headerCard;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = ResourceIds.catalog;
      DcaCatalogContainer catalog = ViewBindings.findChildViewById(rootView, id);
      if (catalog == null) {
        break missingId;
      }

      id = ResourceIds.imageButton;
      DcaImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.scrollContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.tab;
      DcaTab tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. Lookups run in field order, so if both catalog
      // and tab are missing, id stops at catalog and the message names catalog, never tab.
      return new CatalogContainerBinding((ConstraintLayout) rootView, headerCard, catalog,
          imageButton, scrollView, contentLayout, tab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
