/*
 * Keeps typed references to thirteen child views of the card-row layout: a MaterialCardView, five
 * image views, five text views and two action text views, plus the ConstraintLayout root. inflate
 * builds the layout from ViewIds.cardRow and passes it to bind. bind resolves the children one by
 * one in declaration order. It constructs the binding only when every lookup is non-null, and
 * otherwise it throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class CardRowBinding implements ViewBinding {
    public final DcaActionTextView actionText;

    public final MaterialCardView card;

    public final DcaImageView icon;

    public final DcaImageView thumbnail;

    public final DcaImageView badge;

    public final DcaImageView photo;

    public final DcaImageView banner;

    public final DcaTextView title;

    public final DcaTextView subtitle;

    public final DcaTextView caption;

    public final DcaTextView footer;

    public final DcaActionTextView actionLink;

    public final DcaTextView price;

    /**
     * This is the same object as the rootView passed to bind, and it is returned unchanged by
     * getRoot.
     */
    private final ConstraintLayout root;

    private CardRowBinding(ConstraintLayout root, DcaActionTextView actionText, MaterialCardView card,
            DcaImageView icon, DcaImageView thumbnail, DcaImageView badge, DcaImageView photo,
            DcaImageView banner, DcaTextView title, DcaTextView subtitle, DcaTextView caption,
            DcaTextView footer, DcaActionTextView actionLink, DcaTextView price) {
        this.root = root;
        this.actionText = actionText;
        this.card = card;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.photo = photo;
        this.banner = banner;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.footer = footer;
        this.actionLink = actionLink;
        this.price = price;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The lookups run in the same order as the constructor's parameters. If several children are
     * missing, only the first one in this order appears in the exception.
     */
    public static CardRowBinding bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        // Each break skips the return at the end of this block. Control jumps to the throw below
        // with id set to the id that just failed.
        missingId: {
            // actionText and actionLink below have the same view type but come from different ids
            // (ResourceIds.cardActionText and ResourceIds.actionLink). Swapping either id would
            // bind the wrong view without any error.
            id = ResourceIds.cardActionText;
            DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = ResourceIds.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.cardIcon;
            DcaImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.thumbnail;
            DcaImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds.cardBadge;
            DcaImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ResourceIds.photo;
            DcaImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = ResourceIds.banner;
            DcaImageView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = ResourceIds.cardTitle;
            DcaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.cardSubtitle;
            DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.caption;
            DcaTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = ResourceIds.cardFooter;
            DcaTextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ResourceIds.actionLink;
            DcaActionTextView actionLink = ViewBindings.findChildViewById(rootView, id);
            if (actionLink == null) {
                break missingId;
            }

            id = ResourceIds.price;
            DcaTextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // The ConstraintLayout cast is done only after all thirteen children are found. A root
            // of another type therefore fails with a ClassCastException rather than the
            // missing-view message.
            return new CardRowBinding((ConstraintLayout) rootView, actionText, card, icon, thumbnail, badge, photo, banner, title, subtitle, caption, footer, actionLink, price);
        }
        // getResourceName turns the numeric id into its full resource name for the message. If the
        // id is unknown to the resources, it throws its own exception instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root is always inflated unattached and then added to parent by hand when attachToParent
     * is true. A null parent only works with attachToParent false.
     */
    public static CardRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int resource = ViewIds.cardRow;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
