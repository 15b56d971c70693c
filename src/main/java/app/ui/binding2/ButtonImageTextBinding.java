/*
 * Gives typed access to a ConstraintLayout root and the button, image and text view inside it.
 * inflate builds the tree from a layout id and passes its root to bind. bind looks each child up
 * by id and returns a filled binding, or throws naming the first id it could not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class ButtonImageTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DcaButton button;

    @NonNull
    public final DcaImageView image;

    @NonNull
    public final DcaTextView textView;

    private ButtonImageTextBinding(

            @NonNull ConstraintLayout rootView, @NonNull DcaButton button, @NonNull DcaImageView image,
            @NonNull DcaTextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonImageTextBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout parameters from it without
        // attaching, so root is always the inflated view; attaching, when asked for, happens next.
        View root = inflater.inflate(LayoutIdConstants.buttonImageTextLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonImageTextBinding bind(@NonNull View rootView) {


        // id is set before each lookup so that after a break it holds the missing view's id; with
        // the button and image found but no text view, the message names the textView id.
        int id;
        missingId: {
            id = MenuIds.button;
            DcaButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = MenuIds.image;
            DcaImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = MenuIds.textView;
            DcaTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root ends in
            // a ClassCastException here.
            return new ButtonImageTextBinding((ConstraintLayout) rootView, button, image, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
