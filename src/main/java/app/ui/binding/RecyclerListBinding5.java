/*
 * Binds a ConstraintLayout-rooted layout whose only required child is a RecyclerView. inflate
 * inflates ViewIds.recyclerList and passes it to bind, which returns a binding when the list is
 * found and otherwise throws a NullPointerException naming its ID.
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

public final class RecyclerListBinding5 implements ViewBinding {

    private final ConstraintLayout root;

    public final RecyclerView itemList;

    private RecyclerListBinding5(
            ConstraintLayout root,
            RecyclerView itemList) {
        this.root = root;
        this.itemList = itemList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching happens afterwards
     * when requested and needs a non-null parent.
     */
    public static RecyclerListBinding5 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ViewIds.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerListBinding5 bind(View rootView) {
        // The required list view is looked up; if it is missing it is reported below.
        int id;
        missingId: {
            id = ResourceIds.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList != null) {
                // The ConstraintLayout cast follows the successful lookup, so a root of another
                // type throws ClassCastException.
                return new RecyclerListBinding5((ConstraintLayout) rootView, itemList);
            }
            break missingId;
        }
        // With a single lookup, id here is always ResourceIds.itemList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
