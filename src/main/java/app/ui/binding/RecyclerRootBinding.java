/*
 * Builds the binding by casting the inflated root, with no child lookup. inflate uses
 * ViewIds.recyclerRoot and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;

// Корнем разметки служит сам RecyclerView.
public final class RecyclerRootBinding implements ViewBinding {
    private final RecyclerView rootView;

    /**
     * The same object as rootView, since both fields are set from the one cast.
     */
    public final RecyclerView recyclerView;

    private RecyclerRootBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    public static RecyclerRootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.recyclerRoot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null root throws with the message rootView, and a non-null view of another type throws
     * ClassCastException at the cast.
     */
    public static RecyclerRootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RecyclerView recyclerView = (RecyclerView) rootView;
        return new RecyclerRootBinding(recyclerView, recyclerView);
    }
}
