/*
 * Binds the recycler_with_view layout: a ConstraintLayout root with a recycler_view and a divider
 * below it. inflate creates the tree and passes it to bind, which throws a NullPointerException
 * naming the first of the two ids it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class RecyclerWithViewBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final View divider;

    private RecyclerWithViewBinding(ConstraintLayout rootView,
            RecyclerView recyclerView, View divider) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecyclerWithViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; a non-null parent only gives layout params, and addView
        // below attaches when asked.
        View root = inflater.inflate(R.layout.recycler_with_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerWithViewBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.recycler_view;
            // Checked before divider, so if both are absent the error names recycler_view.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider is typed as plain View, so any view class at this id is accepted; only its
            // absence fails.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new RecyclerWithViewBinding((ConstraintLayout) rootView, recyclerView, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
