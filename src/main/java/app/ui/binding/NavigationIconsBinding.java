/*
 * Binds the navigation_icons layout: a ConstraintLayout root with navigation_icons, recycler_view
 * and title_text below it. inflate builds the tree without attaching and hands it to bind. bind
 * can also wrap a tree inflated elsewhere. It throws on the first missing id, so every field of a
 * returned binding is non-null.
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

import com.ralralor.dca.uipack.components.navigation.DcaNavigationIcons;
import com.ralralor.dca.uipack.components.text.DcaTextView;

public final class NavigationIconsBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final DcaNavigationIcons navigationIcons;

    public final RecyclerView recyclerView;

    public final DcaTextView titleText;

    private NavigationIconsBinding(ConstraintLayout rootView,
            DcaNavigationIcons navigationIcons, RecyclerView recyclerView,
            DcaTextView titleText) {
        this.rootView = rootView;
        this.navigationIcons = navigationIcons;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NavigationIconsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; a non-null parent only gives layout params, and the
        // addView below throws NullPointerException if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.navigation_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavigationIconsBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Checked in this order, so the error names the earliest missing one:
            // navigation_icons, recycler_view, then title_text.
            id = R.id.navigation_icons;
            // The result is cast to DcaNavigationIcons on assignment; a view of another class at
            // this id throws ClassCastException.
            DcaNavigationIcons navigationIcons = ViewBindings.findChildViewById(rootView, id);
            if (navigationIcons == null) {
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

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new NavigationIconsBinding((ConstraintLayout) rootView, navigationIcons,
                    recyclerView, titleText);
        }
        // The message holds the resource name of the failing id, e.g. ending in
        // id/navigation_icons if that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
