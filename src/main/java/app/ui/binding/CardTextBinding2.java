/*
 * Binds a card layout built from R.layout.dca_component_card_text2_uipack, whose root is a
 * MaterialCardView. It holds references to four text views, for title, subtitle, value and
 * caption. inflate creates the tree and delegates to bind. bind casts the root, then requires each
 * text child by its card-prefixed ID before building the binding. The root is also exposed as
 * cardView, so that field and getRoot refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.R;
import app.res.ResourceIds;

public final class CardTextBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final DcaTextView titleText;

  @NonNull
  public final DcaTextView subtitleText;

  @NonNull
  public final DcaTextView valueText;

  @NonNull
  public final DcaTextView captionText;

  private CardTextBinding2(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull DcaTextView titleText, @NonNull DcaTextView subtitleText,
      @NonNull DcaTextView valueText, @NonNull DcaTextView captionText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. Inflation itself never attaches the
    // view, so a tree passed through here is added at most once.
    View root = inflater.inflate(R.layout.dca_component_card_text2_uipack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding2 bind(@NonNull View rootView) {
    // The root card is also exposed as its own field.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id;
    // The lookups run in field order, and a missing view ends the sequence. If both the subtitle
    // and the caption are absent, id holds ResourceIds.cardSubtitleText when the break happens, so
    // only the subtitle is named in the exception.
    missingId: {
      id = ResourceIds.cardTitleText;
      DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitleText;
      DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.cardValueText;
      DcaTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.cardCaptionText;
      DcaTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field. The cast already succeeded
      // above, so this cast cannot fail at this point.
      return new CardTextBinding2((MaterialCardView) rootView, cardView, titleText, subtitleText,
          valueText, captionText);
    }
    // id names the first required view that was not found. The message is that resource's full
    // name appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
