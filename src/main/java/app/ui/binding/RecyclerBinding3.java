/*
 * Wraps the ViewIds.recycler3 layout, whose root is itself a RecyclerView. inflate builds it and
 * hands it to bind. bind performs no child lookups, so rootView and recyclerView hold the same
 * object.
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

public final class RecyclerBinding3 implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerBinding3(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null; otherwise addView throws.
        View root = inflater.inflate(ViewIds.recycler3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBinding3 bind(@NonNull View rootView) {
        // Casting null would succeed silently in Java, so this check is what keeps a null view
        // from producing a binding full of null references.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new RecyclerBinding3((RecyclerView) rootView, recyclerView);
    }
}
