/*
 * Gives typed references to the six required child views of the action-list layout, so callers
 * need not look them up by ID. inflate builds the layout from ViewIds.actionList and hands it to
 * bind; bind can also be called on a view that already exists. bind checks every child and calls
 * the private constructor only when all are present. Any absent child makes bind throw a
 * NullPointerException naming that resource, so a partial binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

/**
 * Every field is final and set once in the private constructor, and only bind calls that
 * constructor.
 */
public final class ActionListBinding2 implements ViewBinding {

    private final RelativeLayout root;

    public final DcaActionTextView actionText;

    public final DcaButton actionButton;

    public final LinearLayout bodyContainer;

    public final RecyclerView itemList;

    public final RelativeLayout footerContainer;

    public final DcaTextView footerText;

    /**
     * Receives views that bind has already checked are non-null; root is the view given to bind,
     * cast to RelativeLayout.
     */
    private ActionListBinding2(
            RelativeLayout root,
            DcaActionTextView actionText,
            DcaButton actionButton,
            LinearLayout bodyContainer,
            RecyclerView itemList,
            RelativeLayout footerContainer,
            DcaTextView footerText) {
        this.root = root;
        this.actionText = actionText;
        this.actionButton = actionButton;
        this.bodyContainer = bodyContainer;
        this.itemList = itemList;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Passes false to the inflater so the parent only supplies the root's layout parameters, then
     * adds the root by hand when attachToParent is true. In that case parent must be non-null, or
     * addView throws.
     */
    public static ActionListBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ViewIds.actionList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActionListBinding2 bind(View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported below.
        int id;
        // The labeled block sends every failed lookup to one error path below, with id still
        // holding the ID that was not found.
        missingId: {
            id = ResourceIds.actionText;
            DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText != null) {
                id = ResourceIds.actionButton;
                DcaButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = ResourceIds.bodyContainer;
                    LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
                    if (bodyContainer != null) {
                        id = ResourceIds.itemList;
                        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                        if (itemList != null) {
                            id = ResourceIds.footerContainer;
                            RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
                            if (footerContainer != null) {
                                id = ResourceIds.footerText;
                                DcaTextView footerText = ViewBindings.findChildViewById(rootView, id);
                                if (footerText != null) {
                                  // The RelativeLayout cast runs only after all six lookups
                                  // succeed, so a root of another type fails with
                                  // ClassCastException instead of the missing-view error.
                                  return new ActionListBinding2((RelativeLayout) rootView, actionText, actionButton, bodyContainer, itemList, footerContainer, footerText);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if actionText and actionButton are found but bodyContainer is not, id equals
        // ResourceIds.bodyContainer here and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
