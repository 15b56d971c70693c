/*
 * Binds the recycler screen layout, a ConstraintLayout root holding one RecyclerView, to a typed
 * field. inflate creates the tree from ViewIds.recyclerScreen and hands it to bind. bind needs
 * only one lookup, so it checks that lookup directly instead of using a labeled block.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class RecyclerScreenBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    private RecyclerScreenBinding2(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RecyclerScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params but the view is not attached to it; addView runs only
        // when requested and then needs a non-null parent.
        View root = inflater.inflate(ViewIds.recyclerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerScreenBinding2 bind(View rootView) {
        int id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        // A missing RecyclerView throws NullPointerException with the full resource name of
        // ResourceIds.recyclerView.
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast comes after the lookup, so a root that is not a ConstraintLayout fails
        // here with ClassCastException.
        return new RecyclerScreenBinding2((ConstraintLayout) rootView, recyclerView);
    }
}
