/*
 * Keeps a typed reference to a single RecyclerView inside a ConstraintLayout root. inflate builds
 * the layout from ViewIds.recyclerLayout and passes it to bind. bind finds the list by
 * ResourceIds.list or throws with that id's resource name.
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

public final class RecyclerBinding2 implements ViewBinding {
    public final RecyclerView list;

    private final ConstraintLayout root;

    private RecyclerBinding2(ConstraintLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerBinding2 bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        missingId: {
            id = ResourceIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after the list is found. A root of another
            // type fails here with a ClassCastException.
            return new RecyclerBinding2((ConstraintLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, the root is added to parent after inflation, so parent must be
     * non-null then.
     */
    public static RecyclerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int resource = ViewIds.recyclerLayout;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
