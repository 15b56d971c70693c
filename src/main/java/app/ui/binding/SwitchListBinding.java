/*
 * Keeps typed references to an action text view, a RecyclerView, two switch rows and a footer text
 * view inside a LinearLayout root. inflate builds the layout from ViewIds.switchList and passes it
 * to bind. bind resolves the five ids in order. It constructs the binding only if all are found,
 * and otherwise throws with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.row.DcaSwitchRow;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class SwitchListBinding implements ViewBinding {
    public final DcaActionTextView actionText;

    public final RecyclerView list;

    /**
     * firstSwitch and secondSwitch have the same type and are told apart only by their ids,
     * ResourceIds.firstSwitch and ResourceIds.secondSwitch.
     */
    public final DcaSwitchRow firstSwitch;

    public final DcaSwitchRow secondSwitch;

    public final DcaTextView footer;

    private final LinearLayout root;

    private SwitchListBinding(LinearLayout root, DcaActionTextView actionText, RecyclerView list,
            DcaSwitchRow firstSwitch, DcaSwitchRow secondSwitch, DcaTextView footer) {
        this.root = root;
        this.actionText = actionText;
        this.list = list;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.footer = footer;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SwitchListBinding bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        missingId: {
            // The headerAction, list and footer ids match those read by HeaderListBinding2. This
            // layout adds the two switch rows between the list and the footer lookups.
            id = ResourceIds.headerAction;
            DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = ResourceIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds.firstSwitch;
            DcaSwitchRow firstSwitch = ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch == null) {
                break missingId;
            }

            id = ResourceIds.secondSwitch;
            DcaSwitchRow secondSwitch = ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            DcaTextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all five children are found. A root of
            // another type fails here with a ClassCastException.
            return new SwitchListBinding((LinearLayout) rootView, actionText, list, firstSwitch, secondSwitch, footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, the root is added to parent after inflation, so parent must be
     * non-null then.
     */
    public static SwitchListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int resource = ViewIds.switchList;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
