/*
 * Keeps typed references to an action text view, a RecyclerView and a footer text view inside a
 * ConstraintLayout root. inflate builds the layout from ViewIds.headerList and passes it to bind.
 * bind resolves the three ids in order and throws, naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.res.ResourceIds;
import app.res.ViewIds;

public final class HeaderListBinding2 implements ViewBinding {
    public final DcaActionTextView actionText;

    public final RecyclerView list;

    public final DcaTextView footer;

    private final ConstraintLayout root;

    private HeaderListBinding2(ConstraintLayout root, DcaActionTextView actionText,
            RecyclerView list, DcaTextView footer) {
        this.root = root;
        this.actionText = actionText;
        this.list = list;
        this.footer = footer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The ids headerAction, list and footer are also used by SwitchListBinding, whose root is a
     * LinearLayout and which has two extra switch rows.
     */
    public static HeaderListBinding2 bind(View rootView) {
        // id holds the last looked-up id so a missing view can be reported by name.
        int id;
        missingId: {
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

            // The lookup order decides which id is reported. If both list and footer are missing,
            // the message names only the list id.
            id = ResourceIds.footer;
            DcaTextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            return new HeaderListBinding2((ConstraintLayout) rootView, actionText, list, footer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent gives layout parameters during inflation. addView is called only when attachToParent
     * is true.
     */
    public static HeaderListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        int resource = ViewIds.headerList;
        View root = inflater.inflate(resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
