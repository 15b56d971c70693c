/*
 * Keeps a typed reference to a single RecyclerView inside a ConstraintLayout root. inflate builds
 * the layout from ViewIds.recyclerScreen and passes it to bind. bind finds the list by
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

public final class RecyclerScreenBinding implements ViewBinding {
    public final RecyclerView list;

    private final ConstraintLayout root;

    private RecyclerScreenBinding(ConstraintLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerScreenBinding bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        missingId: {
            id = ResourceIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after the list is found. A root of another
            // type raises a ClassCastException here.
            return new RecyclerScreenBinding((ConstraintLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent supplies layout parameters while inflating. addView runs only when attachToParent is
     * true, and then parent must be non-null.
     */
    public static RecyclerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int resource = ViewIds.recyclerScreen;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
