/*
 * Binds the image-with-text layout: a decorator, an image, a LinearLayout text container and two
 * texts under a ConstraintLayout root. inflate uses ViewIds.imageText and delegates to bind, which
 * checks the five children in order and builds the binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.res.ResourceIds;
import app.res.ViewIds;

// Привязка представлений разметки; если обязательного представления нет,
// бросается NullPointerException с именем его ресурса.
public final class ImageTextBinding2 implements ViewBinding {
    /**
     * Holds the ConstraintLayout cast in bind; getRoot returns it.
     */
    private final ConstraintLayout root;
    public final DcaViewDecorator decorator;
    public final DcaImageView image;
    public final LinearLayout container;
    /**
     * Filled from the view with ResourceIds.headlineText.
     */
    public final DcaTextView titleText;
    /**
     * Filled from the view with ResourceIds.captionText.
     */
    public final DcaTextView subtitleText;

    /**
     * Arguments must follow this order; titleText and subtitleText share a type, so swapping them
     * compiles without error.
     */
    private ImageTextBinding2(
            ConstraintLayout rootView,
            DcaViewDecorator decorator,
            DcaImageView image,
            LinearLayout container,
            DcaTextView titleText,
            DcaTextView subtitleText) {
        this.root = rootView;
        this.decorator = decorator;
        this.image = image;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Layout params come from parent, but the view is attached only when attachToParent is true,
     * and only before bind runs.
     */
    public static ImageTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.imageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in this order: decorator, image, textContainer, headlineText, captionText. id
     * tracks the current check, so the error names the first absent view.
     */
    public static ImageTextBinding2 bind(View rootView) {
        int id = ResourceIds.decorator;
        DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
        if (decorator != null) {
            id = ResourceIds.image;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ResourceIds.textContainer;
                LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = ResourceIds.headlineText;
                    DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIds.captionText;
                        DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The ConstraintLayout cast throws ClassCastException for a root of
                            // another type, and it happens only after all lookups succeeded.
                            return new ImageTextBinding2(
                                    (ConstraintLayout) rootView,
                                    decorator,
                                    image,
                                    container,
                                    titleText,
                                    subtitleText);
                        }
                    }
                }
            }
        }

        // Example: decorator and image exist but textContainer does not, so id is
        // ResourceIds.textContainer and neither text lookup runs.
        String missedId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missedId));
    }
}
