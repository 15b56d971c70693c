/*
 * Binds the expandable item layout to typed fields: an action text, a MaterialCardView, a
 * DcaExpandableLayout, a LinearLayout for details, three DcaImageViews and two DcaTextViews, with
 * the ConstraintLayout root stored both as rootView and contentLayout. inflate builds the tree
 * from ViewIds.expandableItem and hands it to bind. bind checks the nine looked-up children in a
 * fixed order, and the first one missing aborts with a NullPointerException that names its
 * resource. Only a complete tree yields a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;
import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ExpandableItemBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final DcaActionTextView actionText;

    public final MaterialCardView card;

    /**
     * Set from the root cast in bind, so it is the same object getRoot returns rather than a
     * separate child.
     */
    public final ConstraintLayout contentLayout;

    public final DcaExpandableLayout expandable;

    public final LinearLayout detailsLayout;

    public final DcaImageView iconImage;

    public final DcaImageView arrowImage;

    public final DcaImageView thumbnailImage;

    public final DcaTextView title;

    public final DcaTextView subtitle;

    /**
     * Private, so bind is the only way to get an instance, and every looked-up argument has
     * already passed its null check.
     */
    private ExpandableItemBinding2(ConstraintLayout rootView, DcaActionTextView actionText,
            MaterialCardView card, ConstraintLayout contentLayout, DcaExpandableLayout expandable,
            LinearLayout detailsLayout, DcaImageView iconImage, DcaImageView arrowImage,
            DcaImageView thumbnailImage, DcaTextView title, DcaTextView subtitle) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.card = card;
        this.contentLayout = contentLayout;
        this.expandable = expandable;
        this.detailsLayout = detailsLayout;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.thumbnailImage = thumbnailImage;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ExpandableItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // without adding the view; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(ViewIds.expandableItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExpandableItemBinding2 bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.expandableAction;
            DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = ResourceIds.expandableCard;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after
            // actionText and card pass but before expandable and the rest are checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.expandableLayout;
            DcaExpandableLayout expandable = ViewBindings.findChildViewById(rootView, id);
            if (expandable == null) {
                break missingId;
            }

            id = ResourceIds.detailsLayout;
            // detailsLayout is typed as LinearLayout, so a view under ResourceIds.detailsLayout of
            // another type fails at this assignment with ClassCastException.
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = ResourceIds.iconImage;
            DcaImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.arrowImage;
            DcaImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = ResourceIds.thumbnailImage;
            DcaImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = ResourceIds.expandableTitle;
            DcaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The subtitle field is read from ResourceIds.labelText, the same ID
            // RecyclerListBinding7 uses for its label.
            id = ResourceIds.labelText;
            DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the root is cast a second time for the
            // rootView argument.
            return new ExpandableItemBinding2((ConstraintLayout) rootView, actionText, card, contentLayout, expandable, detailsLayout, iconImage, arrowImage, thumbnailImage, title, subtitle);
        }
        // If, say, arrowImage is absent, the block breaks with id equal to ResourceIds.arrowImage,
        // and its package:type/entry name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
