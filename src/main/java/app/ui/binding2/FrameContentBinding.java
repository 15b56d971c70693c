/*
 * Binds a layout whose ConstraintLayout root doubles as the content layout and contains a
 * FrameLayout container. The one-argument inflate forwards a null parent and no attaching to the
 * full inflate, which builds the tree and calls bind. bind fills the fields or throws with the
 * container's resource name.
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

public final class FrameContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout frameContainer;

    private FrameContentBinding(

            @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout frameContainer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout parameters from a parent, and
        // attachToParent false keeps addView from being reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameContentBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIdConstants.frameContentLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameContentBinding bind(@NonNull View rootView) {


        int id;
        missingId: {
            // The content layout is the root itself, so it needs no lookup and can never be the
            // missing view; only the container is searched for.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = MenuIds.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer != null) {
                // rootView and contentLayout are the same object, so both fields point at one
                // view.
                return new FrameContentBinding((ConstraintLayout) rootView, contentLayout, frameContainer);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
