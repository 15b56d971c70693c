/*
 * Binds the linear_recycler layout: a LinearLayout root with decorator, recycler_view and
 * title_text below it. inflate creates the tree without attaching it and passes it to bind. bind
 * looks up the three views in that order and throws a NullPointerException naming the first id it
 * cannot find.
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

import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class LinearRecyclerBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final DcaViewDecorator decorator;

    public final RecyclerView recyclerView;

    public final DcaTextView titleText;

    private LinearRecyclerBinding(LinearLayout rootView,
            DcaViewDecorator decorator, RecyclerView recyclerView,
            DcaTextView titleText) {
        this.rootView = rootView;
        this.decorator = decorator;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LinearRecyclerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the parent only supplies layout params; addView below
        // attaches when asked, and throws NullPointerException for a null parent.
        View root = inflater.inflate(R.layout.linear_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearRecyclerBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.decorator;
            // Assigning the lookup result casts it to DcaViewDecorator, so a view with this id but
            // another class throws ClassCastException.
            DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
            if (decorator == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_text;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type throws ClassCastException here,
            // after all three lookups have passed.
            return new LinearRecyclerBinding((LinearLayout) rootView, decorator, recyclerView,
                    titleText);
        }
        // The message carries the resource name of the failing id, e.g. ending in id/decorator if
        // that view is the first missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
