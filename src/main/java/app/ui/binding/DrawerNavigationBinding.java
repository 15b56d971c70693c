/*
 * Resolves the views of a drawer layout whose root is a NavigationView and keeps them in final
 * public fields for callers. inflate builds the tree unattached, adds it to the parent when asked,
 * then calls bind. bind runs fifteen lookups in a fixed order and, between them, takes the
 * navigation view straight from the root. The first absent child ends the labelled block, and the
 * shared id variable then names it in the thrown exception, so a returned binding has every field
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class DrawerNavigationBinding implements ViewBinding {
  @NonNull
  private final NavigationView root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final DcaImageView imageFirst;

  @NonNull
  public final DcaImageView imageSecond;

  @NonNull
  public final DcaImageView imageThird;

  @NonNull
  public final DcaImageView imageFourth;

  /**
   * Holds the same object as root: bind fills both from rootView. So navigation and getRoot()
   * refer to one NavigationView.
   */
  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialCardView cardThird;

  @NonNull
  public final DcaTextView textFirst;

  @NonNull
  public final DcaTextView textSecond;

  @NonNull
  public final DcaTextView textThird;

  @NonNull
  public final DcaTextView textFourth;

  @NonNull
  public final DcaTextView textFifth;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Private, so only bind can build an instance, and only after all fifteen children resolve.
   */
  private DrawerNavigationBinding(@NonNull NavigationView root, @NonNull LinearLayout container,
      @NonNull MaterialCardView cardFirst, @NonNull MaterialCardView cardSecond,
      @NonNull DcaImageView imageFirst, @NonNull DcaImageView imageSecond,
      @NonNull DcaImageView imageThird, @NonNull DcaImageView imageFourth,
      @NonNull NavigationView navigation, @NonNull RecyclerView list,
      @NonNull MaterialCardView cardThird, @NonNull DcaTextView textFirst,
      @NonNull DcaTextView textSecond, @NonNull DcaTextView textThird, @NonNull DcaTextView textFourth,
      @NonNull DcaTextView textFifth, @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.container = container;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.navigation = navigation;
    this.list = list;
    this.cardThird = cardThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return root;
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; the addView below does the attaching,
    // and with attachToParent true it needs a non-null parent.
    View root = inflater.inflate(ViewIds.drawerNavigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerNavigationBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing child view.
    int id;
    missingId: {
      // Lookups stop at the first missing view, so when several are missing only the earliest in
      // this order is reported until it is restored.
      id = ResourceIds.drawerContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.drawerCardFirst;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = ResourceIds.drawerCardSecond;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = ResourceIds.drawerImageFirst;
      DcaImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.drawerImageSecond;
      DcaImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.drawerImageThird;
      DcaImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = ResourceIds.drawerImageFourth;
      DcaImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      // This view is not looked up. rootView itself is cast, and the cast sits between lookups. A
      // root that is not a NavigationView therefore throws ClassCastException after the four image
      // lookups pass and before the list, third card and texts are checked, which hides any
      // missing view among those later ones.
      NavigationView navigation = (NavigationView) rootView;

      id = ResourceIds.drawerList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.drawerCardThird;
      MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = ResourceIds.drawerTextFirst;
      DcaTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.drawerTextSecond;
      DcaTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.drawerTextThird;
      DcaTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ResourceIds.drawerTextFourth;
      DcaTextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ResourceIds.drawerTextFifth;
      DcaTextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      // Example: if only the content layout is absent, the fourteen earlier lookups pass, id is
      // left at ResourceIds.drawerContentLayout, and the message names that entry.
      id = ResourceIds.drawerContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // rootView is cast again here; this yields the same object already held in navigation.
      return new DrawerNavigationBinding((NavigationView) rootView, container, cardFirst,
          cardSecond, imageFirst, imageSecond, imageThird, imageFourth, navigation, list,
          cardThird, textFirst, textSecond, textThird, textFourth, textFifth, contentLayout);
    }
    // getResourceName gives the package:type/entry form of the failing id, which is appended to
    // the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
