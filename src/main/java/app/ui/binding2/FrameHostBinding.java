/*
 * Binds a layout whose ConstraintLayout root contains one FrameLayout container, exposed as
 * frameContainer. Both inflate overloads end in bind, the one-argument form by passing a null
 * parent and false. bind checks that the container exists and otherwise throws a
 * NullPointerException naming its id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIdConstants;
import app.resources2.MenuIds;

public final class FrameHostBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    private FrameHostBinding(

            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameContainer) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameHostBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only to give the root matching layout parameters; the separate
        // addView below decides attachment.
        View root = inflater.inflate(LayoutIdConstants.frameHostLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameHostBinding bind(@NonNull View rootView) {


        int id;
        missingId: {
            // This is the only required child, so a layout without a descendant of this id fails
            // at bind time rather than on first use.
            id = MenuIds.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to pass.
            return new FrameHostBinding((ConstraintLayout) rootView, frameContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
