/*
 * Binds the list_header layout: a ConstraintLayout root with seven required views. These are an
 * item recycler, a content decorator, two LinearLayout containers and three text views. inflate
 * creates the tree and passes it to bind. bind looks up each id in a fixed order and stops at the
 * first miss. A binding is therefore built only when all seven views exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class ListHeaderBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final RecyclerView itemRecyclerView;

    public final DcaViewDecorator contentDecorator;

    public final LinearLayout primaryContainer;

    public final LinearLayout secondaryContainer;

    public final DcaTextView primaryText;

    public final DcaTextView secondaryText;

    public final DcaTextView titleText;

    private ListHeaderBinding(ConstraintLayout rootView,
            RecyclerView itemRecyclerView, DcaViewDecorator contentDecorator,
            LinearLayout primaryContainer, LinearLayout secondaryContainer,
            DcaTextView primaryText, DcaTextView secondaryText,
            DcaTextView titleText) {
        this.rootView = rootView;
        this.itemRecyclerView = itemRecyclerView;
        this.contentDecorator = contentDecorator;
        this.primaryContainer = primaryContainer;
        this.secondaryContainer = secondaryContainer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the parent, if non-null, only provides layout params,
        // and the addView below attaches it when attachToParent is true, throwing
        // NullPointerException for a null parent.
        View root = inflater.inflate(R.layout.list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListHeaderBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The order of the checks is item_recycler_view, content_decorator, primary_container,
            // secondary_container, primary_text, secondary_text, title_text. If only
            // secondary_text and title_text are absent, the error names secondary_text.
            id = R.id.item_recycler_view;
            // The lookup result is cast to RecyclerView on assignment, so a view of another class
            // at this id throws ClassCastException instead of reaching the break.
            RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (itemRecyclerView == null) {
                break missingId;
            }

            id = R.id.content_decorator;
            DcaViewDecorator contentDecorator = ViewBindings.findChildViewById(rootView, id);
            if (contentDecorator == null) {
                break missingId;
            }

            id = R.id.primary_container;
            // Both containers are typed LinearLayout; any other ViewGroup at primary_container or
            // secondary_container throws ClassCastException.
            LinearLayout primaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (primaryContainer == null) {
                break missingId;
            }

            id = R.id.secondary_container;
            LinearLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondaryContainer == null) {
                break missingId;
            }

            id = R.id.primary_text;
            DcaTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            DcaTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.title_text;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout; this is reached
            // only after every lookup succeeds.
            return new ListHeaderBinding((ConstraintLayout) rootView, itemRecyclerView,
                    contentDecorator, primaryContainer, secondaryContainer, primaryText, secondaryText,
                    titleText);
        }
        // id still holds the failing lookup, which getResourceName renders as package:id/entry,
        // e.g. ending in id/primary_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
