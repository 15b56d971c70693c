/*
 * Binds a layout whose root is itself the RecyclerView, so bind does no child lookups. It only
 * casts the root and stores it in both rootView and list. inflate inflates ViewIds.recyclerList4,
 * attaches it if asked, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.ViewIds;

public final class RecyclerListBinding4 implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;
    @NonNull
    public final RecyclerView list;

    private RecyclerListBinding4(
            @NonNull RecyclerView rootView,
            @NonNull RecyclerView list
    ) {
        this.rootView = rootView;
        this.list = list;
    }

    @NonNull
    public static RecyclerListBinding4 bind(@NonNull View rootView) {
        // This explicit check names rootView when a null is passed, even though the parameter is
        // annotated non-null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RecyclerView throws ClassCastException here. No id search takes
        // place.
        RecyclerView list = (RecyclerView) rootView;
        // Both fields refer to the same view, so list and getRoot return one object.
        return new RecyclerListBinding4(list, list);
    }

    @NonNull
    public static RecyclerListBinding4 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(ViewIds.recyclerList4, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }
}
