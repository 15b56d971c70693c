/*
 * Binds the card detail layout to typed fields: an action text, a MaterialCardView, a CardView, a
 * DcaViewDecorator, an image and three text views, plus the ConstraintLayout root under two names.
 * inflate builds the tree from ViewIds.cardDetail and passes it to bind. bind looks up the
 * required children one at a time in a fixed order, stopping at the first one absent. A successful
 * bind returns a binding whose fields are set once through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class CardDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DcaActionTextView actionText;

    public final MaterialCardView materialCard;

    public final CardView cardView;

    /**
     * Holds the root itself, not a child found by ID; getRoot returns the same object.
     */
    public final ConstraintLayout contentLayout;

    public final DcaViewDecorator decorator;

    public final DcaImageView image;

    public final DcaTextView title;

    public final DcaTextView subtitle;

    public final DcaTextView caption;

    /**
     * Called only from bind, once every looked-up view is known to be non-null.
     */
    private CardDetailBinding(ConstraintLayout rootView, DcaActionTextView actionText,
            MaterialCardView materialCard, CardView cardView, ConstraintLayout contentLayout,
            DcaViewDecorator decorator, DcaImageView image, DcaTextView title, DcaTextView subtitle,
            DcaTextView caption) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.materialCard = materialCard;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.decorator = decorator;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CardDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; adding to the parent
        // happens on the next lines and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(ViewIds.cardDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardDetailBinding bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.actionText;
            DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = ResourceIds.materialCard;
            // The target type comes from this declaration; a view with this ID that is not a
            // MaterialCardView throws ClassCastException instead of breaking.
            MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
            if (materialCard == null) {
                break missingId;
            }

            id = ResourceIds.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // The root cast sits between the cardView and decorator checks, so a
            // non-ConstraintLayout root with actionText, materialCard and cardView present throws
            // ClassCastException before decorator and later IDs are tried.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.decorator;
            DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
            if (decorator == null) {
                break missingId;
            }

            id = ResourceIds.detailImage;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.detailTitle;
            DcaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.detailSubtitle;
            DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // If only detailCaption is absent, all earlier steps pass and the break leaves id at
            // ResourceIds.detailCaption, so that name appears in the message.
            id = ResourceIds.detailCaption;
            DcaTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            return new CardDetailBinding((ConstraintLayout) rootView, actionText, materialCard,
                    cardView, contentLayout, decorator, image, title, subtitle, caption);
        }
        // getResourceName returns the full package:type/entry form of the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
