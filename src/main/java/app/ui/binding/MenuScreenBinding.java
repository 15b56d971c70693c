/*
 * Binds the menu screen layout: an action text, a button, navigation icons, header and footer
 * decorators, an expandable layout, a RecyclerView and a title text under a ConstraintLayout root.
 * inflate creates the tree from ViewIds.menuScreen and hands it to bind. bind checks the eight
 * children in a fixed order and constructs the binding only after all are found. Every field is
 * final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.button.DcaButton;
import com.ralralor.dca.uipack.components.layout.DcaExpandableLayout;
import com.ralralor.dca.uipack.components.navigation.DcaNavigationIcons;
import com.ralralor.dca.uipack.components.text.DcaActionTextView;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;
import app.res.ResourceIds;
import app.res.ViewIds;

// Привязка представлений разметки; если обязательного представления нет,
// бросается NullPointerException с именем его ресурса.
public final class MenuScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given view to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final DcaActionTextView actionText;
    public final DcaButton button;
    public final DcaNavigationIcons navigationIcons;
    public final RecyclerView recyclerView;
    /**
     * Found by ResourceIds.decorator.
     */
    public final DcaViewDecorator headerDecorator;
    /**
     * Found by ResourceIds.footerDecorator and checked last in bind.
     */
    public final DcaViewDecorator footerDecorator;
    public final DcaExpandableLayout expandableLayout;
    /**
     * Filled from the view with ResourceIds.captionText.
     */
    public final DcaTextView titleText;

    /**
     * Parameter order follows the lookups in bind, not the field order. headerDecorator and
     * footerDecorator share a type, so swapping them in the call compiles and binds the wrong
     * views.
     */
    private MenuScreenBinding(
            ConstraintLayout rootView,
            DcaActionTextView actionText,
            DcaButton button,
            DcaNavigationIcons navigationIcons,
            DcaViewDecorator headerDecorator,
            DcaExpandableLayout expandableLayout,
            RecyclerView recyclerView,
            DcaTextView titleText,
            DcaViewDecorator footerDecorator) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.button = button;
        this.navigationIcons = navigationIcons;
        this.headerDecorator = headerDecorator;
        this.expandableLayout = expandableLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.footerDecorator = footerDecorator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Layout params come from parent even when the view is not attached. When attachToParent is
     * true the view is added before bind, so it stays attached if bind throws.
     */
    public static MenuScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.menuScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from actionText through navigationIcons and the decorator, then the expandable
     * layout, recyclerView and captionText, and end with footerDecorator. The first null stops the
     * chain.
     */
    public static MenuScreenBinding bind(View rootView) {
        int id = ResourceIds.actionText;
        DcaActionTextView actionText = ViewBindings.findChildViewById(rootView, id);
        if (actionText != null) {
            id = ResourceIds.button;
            DcaButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ResourceIds.navigationIcons;
                DcaNavigationIcons navigationIcons = ViewBindings.findChildViewById(rootView, id);
                if (navigationIcons != null) {
                    id = ResourceIds.decorator;
                    DcaViewDecorator headerDecorator = ViewBindings.findChildViewById(rootView, id);
                    if (headerDecorator != null) {
                        id = ResourceIds.expandableLayout;
                        DcaExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
                        if (expandableLayout != null) {
                            id = ResourceIds.recyclerView;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = ResourceIds.captionText;
                                DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = ResourceIds.footerDecorator;
                                    DcaViewDecorator footerDecorator = ViewBindings.findChildViewById(rootView, id);
                                    if (footerDecorator != null) {
                                        // The ConstraintLayout cast throws ClassCastException for
                                        // any other root type.
                                        return new MenuScreenBinding(
                                                (ConstraintLayout) rootView,
                                                actionText,
                                                button,
                                                navigationIcons,
                                                headerDecorator,
                                                expandableLayout,
                                                recyclerView,
                                                titleText,
                                                footerDecorator);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: everything up to recyclerView is found but captionText is missing, so id is
        // ResourceIds.captionText and footerDecorator is never searched.
        String missedId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missedId));
    }
}
