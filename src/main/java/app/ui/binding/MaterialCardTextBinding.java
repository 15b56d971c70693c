/*
 * Binds a text card layout with a title, an image and a subtitle under a root MaterialCardView.
 * bind checks the ids in that order and throws a NullPointerException naming the first one that is
 * absent. inflate inflates ViewIds.materialCardText, can attach it to a parent, and returns the
 * result of bind.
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
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class MaterialCardTextBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final DcaTextView title;
    @NonNull
    public final DcaImageView image;
    @NonNull
    public final DcaTextView subtitle;

    private MaterialCardTextBinding(
            @NonNull MaterialCardView rootView,
            @NonNull DcaTextView title,
            @NonNull DcaImageView image,
            @NonNull DcaTextView subtitle
    ) {
        this.rootView = rootView;
        this.title = title;
        this.image = image;
        this.subtitle = subtitle;
    }

    @NonNull
    public static MaterialCardTextBinding bind(@NonNull View rootView) {
        // If the title is found but ResourceIds.cardTextImage is not, id names cardTextImage at
        // the throw and the subtitle is never looked up.
        int id = ResourceIds.cardTextTitle;
        DcaTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ResourceIds.cardTextImage;
            // A child with this id but of a class other than DcaImageView fails with
            // ClassCastException, not the missing-view message.
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ResourceIds.cardTextSubtitle;
                DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    // The root is cast last, after all three children exist.
                    return new MaterialCardTextBinding((MaterialCardView) rootView, title, image, subtitle);
                }
            }
        }
        // id holds the first required child that was not found
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static MaterialCardTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent gives layout params only; attaching is done below on request.
        View root = inflater.inflate(ViewIds.materialCardText, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
