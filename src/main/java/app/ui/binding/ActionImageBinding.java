/*
 * Holds typed references to the views of the ViewIds.actionImage layout, so callers reach the
 * action text, the image and two text views without repeated lookups. inflate builds the view tree
 * and hands its root to bind. bind resolves each child by resource ID in a fixed order and either
 * returns a fully populated binding or throws naming the first ID it could not find. The
 * constructor is private, so instances come only from bind, and every field is final.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.text.DcaActionTextView;

public final class ActionImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DcaActionTextView actionTextView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView secondText;

    private ActionImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull DcaActionTextView actionTextView, @NonNull ImageView imageView,
            @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.actionTextView = actionTextView;
        this.imageView = imageView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToRoot false lets the inflater build layout
        // parameters from the parent while leaving attachment to the next step. With
        // attachToParent true and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(ViewIds.actionImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static ActionImageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Each id is stored before its lookup, so on a break the variable still holds the ID
            // that failed. findChildViewById searches the views under rootView.
            id = ResourceIds.imageActionTextView;
            DcaActionTextView actionTextView = ViewBindings.findChildViewById(rootView, id);
            if (actionTextView == null) {
                break missingId;
            }

            id = ResourceIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.priceText;
            // The TextView held in firstText is the one with the priceText ID, and secondText
            // below is the noteText view.
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResourceIds.noteText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ActionImageBinding((ConstraintLayout) rootView, actionTextView, imageView,
                    firstText, secondText);
        }
        // Reached only through a break. getResourceName turns the failing numeric ID into its
        // resource name for the message, which names the first absent view of the four checked in
        // order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
