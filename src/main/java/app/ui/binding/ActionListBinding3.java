/*
 * Binds the ViewIds.actionList3 layout to final typed fields: a ConstraintLayout root holding an
 * action text, a decorator, a RecyclerView and a text view. inflate creates the tree and passes
 * its root to bind, which looks up the four children by ID in order and stops at the first one
 * absent. A caller gets either a binding with all four references set or a NullPointerException
 * naming the missing ID, never a partly filled object.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class ActionListBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DcaActionTextView actionTextView;

    @NonNull
    public final DcaViewDecorator decorator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DcaTextView textView;

    private ActionListBinding3(@NonNull ConstraintLayout rootView,
            @NonNull DcaActionTextView actionTextView, @NonNull DcaViewDecorator decorator,
            @NonNull RecyclerView recyclerView, @NonNull DcaTextView textView) {
        this.rootView = rootView;
        this.actionTextView = actionTextView;
        this.decorator = decorator;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionListBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can derive layout parameters. Attachment
        // happens just below and only when attachToParent is true, in which case a null parent
        // makes addView throw.
        View root = inflater.inflate(ViewIds.actionList3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static ActionListBinding3 bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are absent the message names the
            // earliest: actionTextView, then decorator, recyclerView and noteText.
            id = ResourceIds.actionTextView;
            DcaActionTextView actionTextView = ViewBindings.findChildViewById(rootView, id);
            if (actionTextView == null) {
                break missingId;
            }

            id = ResourceIds.decorator;
            DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
            if (decorator == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.noteText;
            // The field named textView is filled from the noteText ID.
            DcaTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Casting the root requires the layout's top view to be a ConstraintLayout; any other
            // type raises ClassCastException here.
            return new ActionListBinding3((ConstraintLayout) rootView, actionTextView, decorator,
                    recyclerView, textView);
        }
        // The id left over from the break is the one that failed, and getResourceName converts it
        // into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
