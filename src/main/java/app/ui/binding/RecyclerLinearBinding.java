/*
 * Binds the recycler_linear layout: a LinearLayout root with one required recycler_view below it.
 * inflate builds the tree and passes it to bind, which throws if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class RecyclerLinearBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    private RecyclerLinearBinding(LinearLayout rootView,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecyclerLinearBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; the addView below attaches when asked, throwing
        // NullPointerException for a null parent.
        View root = inflater.inflate(R.layout.recycler_linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerLinearBinding bind(View rootView) {
        // Leaves the block with the id of the required view if it is missing.
        int id;
        missingId: {
            id = R.id.recycler_view;
            // Assigning the result casts it to RecyclerView, so a view of another class with this
            // id throws ClassCastException.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here.
            return new RecyclerLinearBinding((LinearLayout) rootView, recyclerView);
        }
        // The message ends in id/recycler_view, the only id this method checks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
