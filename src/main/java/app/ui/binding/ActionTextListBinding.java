/*
 * Inflates the action_text_list layout and keeps typed references to its ConstraintLayout root and
 * three required views. inflate builds the view tree and passes it to bind. bind can also be
 * called on a tree inflated elsewhere. bind must find every id or it throws, so a returned binding
 * never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ActionTextListBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final DcaActionTextView actionText;

    public final RecyclerView recyclerView;

    public final DcaTextView titleText;

    private ActionTextListBinding(ConstraintLayout rootView,
            DcaActionTextView actionText, RecyclerView recyclerView,
            DcaTextView titleText) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActionTextListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, but a non-null parent still lets the inflater build
        // matching layout params; attaching happens in the addView below, which throws
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.action_text_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionTextListBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are missing the error names the
            // earliest: action_text, then recycler_view, then title_text.
            id = R.id.action_text;
            // The lookup result is cast to the declared type on assignment, so a view with this id
            // but another class throws ClassCastException instead of taking the break.
            DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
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

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActionTextListBinding((ConstraintLayout) rootView, actionText,
                    recyclerView, titleText);
        }
        // getResourceName turns the int id into a package:id/entry name, so with title_text absent
        // the message ends in id/title_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
