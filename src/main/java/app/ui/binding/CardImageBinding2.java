/*
 * Binds a card layout with an image, a title and a subtitle, and exposes the root card both as
 * getRoot and as the content field. bind checks three child ids in order and throws a
 * NullPointerException naming the first one it cannot find. inflate inflates ViewIds.cardImage2,
 * can attach it to a parent, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class CardImageBinding2 implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final DcaImageView image;
    /**
     * The same object as rootView, so changes made through content and through getRoot affect one
     * view.
     */
    @NonNull
    public final CardView content;
    @NonNull
    public final DcaTextView title;
    @NonNull
    public final DcaTextView subtitle;

    private CardImageBinding2(
            @NonNull CardView rootView,
            @NonNull DcaImageView image,
            @NonNull CardView content,
            @NonNull DcaTextView title,
            @NonNull DcaTextView subtitle
    ) {
        this.rootView = rootView;
        this.image = image;
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static CardImageBinding2 bind(@NonNull View rootView) {
        int id = ResourceIds.cardImageView;
        // findChildViewById only searches below the root, so the root card cannot be found by id.
        // It is cast directly instead, and that cast runs only once the image lookup has
        // succeeded.
        DcaImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            // The root card itself is also exposed as the content view
            CardView content = (CardView) rootView;
            // If the title is missing, id holds cardImageTitle at the throw, so the message names
            // the title rather than the image.
            id = ResourceIds.cardImageTitle;
            DcaTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ResourceIds.cardImageSubtitle;
                DcaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    // content is passed twice, filling both rootView and the content field with
                    // the root card.
                    return new CardImageBinding2(content, image, content, title, subtitle);
                }
            }
        }
        // id holds the first required child that was not found
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static CardImageBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent false here lets parent give layout params without adding the view.
        View root = inflater.inflate(ViewIds.cardImage2, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
