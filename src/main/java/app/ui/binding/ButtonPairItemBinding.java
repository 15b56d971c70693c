/*
 * Gives typed access to the two buttons, the image and the two texts of the button-pair item
 * layout. inflate creates the layout from ViewIds.buttonPairItem and delegates to bind. bind
 * checks the five children in a fixed order and builds the binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ButtonPairItemBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final DcaButton firstButton;

    public final DcaButton secondButton;

    public final DcaImageView imageView;

    /**
     * Bound to the view with ID ResourceIds.headlineText.
     */
    public final DcaTextView titleText;

    public final DcaTextView subtitleText;

    private ButtonPairItemBinding(
            ConstraintLayout root,
            DcaButton firstButton,
            DcaButton secondButton,
            DcaImageView imageView,
            DcaTextView titleText,
            DcaTextView subtitleText) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes false to the inflater so the parent only supplies layout parameters, then attaches
     * the root by hand when attachToParent is true. That step requires a non-null parent.
     */
    public static ButtonPairItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ViewIds.buttonPairItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonPairItemBinding bind(View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported below.
        int id;
        // A failed check leaves id at the ID just tried, and break then skips to the error path
        // below.
        missingId: {
            id = ResourceIds.firstButton;
            DcaButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = ResourceIds.secondButton;
                DcaButton secondButton = ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = ResourceIds.image;
                    DcaImageView imageView = ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = ResourceIds.headlineText;
                        DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ResourceIds.subtitleText;
                            DcaTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                              // The root is cast to ConstraintLayout only once all five children
                              // are found, so a wrong root type surfaces as ClassCastException.
                              return new ButtonPairItemBinding((ConstraintLayout) rootView, firstButton, secondButton, imageView, titleText, subtitleText);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with firstButton present and secondButton absent, id is
        // ResourceIds.secondButton and the exception message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
