/*
 * Inflates the expandable_card layout and binds its ConstraintLayout root plus twelve public
 * views. Eleven of them are found by id under the root, and rootContainer is the root itself.
 * inflate creates the tree and hands it to bind. bind checks each id in a fixed order and throws
 * on the first one it cannot find, so a constructed binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.R;

import com.ralralor.dca.uipack.components.content.DcaContentView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ExpandableCardBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final DcaActionTextView cardActionText;

    public final DcaImageView image;

    public final ConstraintLayout contentContainer;

    public final DcaContentView content;

    public final DcaExpandableLayout expandableLayout;

    public final FrameLayout frame;

    public final DcaImageView secondaryImage;

    public final ConstraintLayout rootContainer;

    public final MaterialCardView card;

    public final DcaTextView cardText;

    public final RecyclerView recyclerView;

    public final DcaTextView titleText;

    private ExpandableCardBinding(ConstraintLayout rootView,
            DcaActionTextView cardActionText, DcaImageView image,
            ConstraintLayout contentContainer,
            DcaContentView content,
            DcaExpandableLayout expandableLayout,
            FrameLayout frame, DcaImageView secondaryImage,
            ConstraintLayout rootContainer,
            MaterialCardView card,
            DcaTextView cardText, RecyclerView recyclerView,
            DcaTextView titleText) {
        this.rootView = rootView;
        this.cardActionText = cardActionText;
        this.image = image;
        this.contentContainer = contentContainer;
        this.content = content;
        this.expandableLayout = expandableLayout;
        this.frame = frame;
        this.secondaryImage = secondaryImage;
        this.rootContainer = rootContainer;
        this.card = card;
        this.cardText = cardText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ExpandableCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; a non-null parent only gives the inflater its layout
        // params. With attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.expandable_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExpandableCardBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order of the lookups decides which id the error names when several are absent;
            // for example, with both frame and card missing, the message names frame because frame
            // is checked first.
            id = R.id.card_action_text;
            // findChildViewById's result is cast to DcaActionTextView on assignment, so a view
            // with this id but another class throws ClassCastException rather than breaking out to
            // the missing-id path.
            DcaActionTextView cardActionText = ViewBindings.findChildViewById(rootView, id);
            if (cardActionText == null) {
                break missingId;
            }

            id = R.id.image;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.content_container;
            // Typed as ConstraintLayout, so a different layout class at content_container fails
            // with ClassCastException.
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.content;
            DcaContentView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.expandable_layout;
            DcaExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandableLayout == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.secondary_image;
            DcaImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            // rootContainer is not looked up: it is the root cast to ConstraintLayout, the same
            // object getRoot() returns. Because this cast sits between lookups, a root of another
            // ViewGroup type fails here with ClassCastException once the first seven views are
            // found, and card is never searched.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.card;
            // Typed as MaterialCardView, so another view class at this id throws
            // ClassCastException.
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.card_text;
            DcaTextView cardText = ViewBindings.findChildViewById(rootView, id);
            if (cardText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_text;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root object is passed twice: once as rootView and once as rootContainer.
            return new ExpandableCardBinding((ConstraintLayout) rootView, cardActionText,
                    image, contentContainer, content,
                    expandableLayout, frame,
                    secondaryImage, rootContainer, card,
                    cardText, recyclerView, titleText);
        }
        // The id left in id is always the failed one; getResourceName renders it as
        // package:id/entry, e.g. ending in id/card_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
