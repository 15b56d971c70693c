/*
 * Gives typed access to a RecyclerView and a DcaTextView label in the ViewIds.recyclerList7
 * layout. inflate creates the view tree, adds it to the parent only on request, and passes it to
 * bind. bind finds the RecyclerView first and the label second; the first absent view ends the
 * lookup with a NullPointerException carrying its resource name.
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

/**
 * Holds the RecyclerView and label of the ViewIds.recyclerList7 layout. The root must be a
 * LinearLayout or the cast in bind throws ClassCastException.
 */
public final class RecyclerListBinding7 implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;

    public final DcaTextView label;

    private RecyclerListBinding7(LinearLayout rootView, RecyclerView recyclerView,
            DcaTextView label) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecyclerListBinding7 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent's layout params apply while
        // leaving attachment to the check below, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(ViewIds.recyclerList7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerListBinding7 bind(View rootView) {
        // Every child view is required; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.labelText;
            // Found by ResourceIds.labelText, which ExpandableItemBinding2 also reads, into its
            // subtitle field.
            DcaTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new RecyclerListBinding7((LinearLayout) rootView, recyclerView, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
