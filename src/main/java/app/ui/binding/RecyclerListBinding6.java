/*
 * Keeps a typed reference to a single RecyclerView inside a LinearLayout root. inflate builds the
 * layout from ViewIds.recyclerList6 and passes it to bind. bind finds the list by ResourceIds.list
 * or throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class RecyclerListBinding6 implements ViewBinding {
    public final RecyclerView list;

    private final LinearLayout root;

    private RecyclerListBinding6(LinearLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RecyclerListBinding6 bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        missingId: {
            id = ResourceIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after the list is found. A root of another type
            // raises a ClassCastException here.
            return new RecyclerListBinding6((LinearLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root is added to parent only when attachToParent is true. In that case a null parent
     * makes addView fail.
     */
    public static RecyclerListBinding6 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int resource = ViewIds.recyclerList6;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
