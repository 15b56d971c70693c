/*
 * Binds a LinearLayout-rooted layout that holds a RecyclerView and one text view. inflate inflates
 * ViewIds.listWithTitle and hands it to bind, which checks both children and returns a binding
 * only when both are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ViewIds;

import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class ListWithTitleBinding implements ViewBinding {

    private final LinearLayout root;

    public final RecyclerView itemList;

    /**
     * Bound to the view with ID ResourceIds.titleText.
     */
    public final DcaTextView messageText;

    private ListWithTitleBinding(
            LinearLayout root,
            RecyclerView itemList,
            DcaTextView messageText) {
        this.root = root;
        this.itemList = itemList;
        this.messageText = messageText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached so the parent only supplies layout parameters, then attaches when asked;
     * parent must be non-null in that case.
     */
    public static ListWithTitleBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ViewIds.listWithTitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListWithTitleBinding bind(View rootView) {
        // Each required child view is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            id = ResourceIds.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList != null) {
                id = ResourceIds.titleText;
                DcaTextView messageText = ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    // The LinearLayout cast runs after both lookups succeed, so another root type
                    // throws ClassCastException.
                    return new ListWithTitleBinding((LinearLayout) rootView, itemList, messageText);
                }
            }
            break missingId;
        }
        // Example: if itemList exists but the titleText view does not, id is ResourceIds.titleText
        // and the exception names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
