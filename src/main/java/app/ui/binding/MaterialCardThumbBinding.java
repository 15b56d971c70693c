/*
 * Binds a thumbnail card layout, with an image, a title and a subtitle under a root
 * MaterialCardView. bind checks the three ids in order and throws a NullPointerException that
 * names the first absent one. inflate inflates ViewIds.materialCardThumb, attaches it if asked,
 * and then calls bind.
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

public final class MaterialCardThumbBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final DcaImageView image;
    @NonNull
    public final DcaTextView title;
    @NonNull
    public final DcaTextView subtitle;

    private MaterialCardThumbBinding(
            @NonNull MaterialCardView rootView,
            @NonNull DcaImageView image,
            @NonNull DcaTextView title,
            @NonNull DcaTextView subtitle
    ) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static MaterialCardThumbBinding bind(@NonNull View rootView) {
        // The generic ResourceIds.image and ResourceIds.subtitle ids are shared with the action
        // card binding. Only the title uses an id of its own, thumbTitle.
        int id = ResourceIds.image;
        DcaImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            // If the image is found but the title is not, id holds thumbTitle when the message is
            // built.
            id = ResourceIds.thumbTitle;
            DcaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ResourceIds.subtitle;
                DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    // The cast to MaterialCardView runs only after all three children are found.
                    return new MaterialCardThumbBinding((MaterialCardView) rootView, image, title, subtitle);
                }
            }
        }
        // id holds the first required child that was not found
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static MaterialCardThumbBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout params come from parent, but the view is not attached during inflation.
        View root = inflater.inflate(ViewIds.materialCardThumb, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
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
