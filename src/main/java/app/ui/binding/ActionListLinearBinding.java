/*
 * Gives typed access to the ViewIds.actionListLinear layout, whose LinearLayout root contains an
 * action text view, a RecyclerView and a text view. inflate produces the tree and delegates to
 * bind. bind resolves the three children by ID in a fixed order and either builds the binding or
 * throws naming the first absent ID. All fields are final and set once in the private constructor.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ActionListLinearBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DcaActionTextView actionTextView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DcaTextView text;

    private ActionListLinearBinding(@NonNull LinearLayout rootView,
            @NonNull DcaActionTextView actionTextView, @NonNull RecyclerView recyclerView,
            @NonNull DcaTextView text) {
        this.rootView = rootView;
        this.actionTextView = actionTextView;
        this.recyclerView = recyclerView;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionListLinearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the inflated root itself rather than the
        // parent. The explicit addView then attaches it when requested.
        View root = inflater.inflate(ViewIds.actionListLinear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static ActionListLinearBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The action text is looked up by listActionTextView, a different ID from the one
            // ActionListBinding3 uses.
            id = ResourceIds.listActionTextView;
            DcaActionTextView actionTextView = ViewBindings.findChildViewById(rootView, id);
            if (actionTextView == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.noteText;
            // text comes from the noteText ID.
            DcaTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ActionListLinearBinding((LinearLayout) rootView, actionTextView, recyclerView,
                    text);
        }
        // Only reached via a break, with id still holding the failed lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
