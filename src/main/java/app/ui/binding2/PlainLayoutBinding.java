/*
 * Binds a layout whose binding needs no child views, so it holds only its ConstraintLayout root.
 * inflate builds the tree, adds it to parent when asked, and passes the root to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources2.LayoutIdConstants;

public final class PlainLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private PlainLayoutBinding(

            @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlainLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIdConstants.plainLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlainLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups, a null root is the one failure bind checks, and it throws a
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires a ConstraintLayout root.
        return new PlainLayoutBinding((ConstraintLayout) rootView);
    }
}
